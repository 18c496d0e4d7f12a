/*
 * Binds one reply in a discussion to an avatar, a nickname, a date line and expandable content
 * text, from any of three reply model types. onBindItem picks the bind method by the data's
 * runtime type and records the author's id for the avatar click, which opens the profile screen
 * only when the user config value getA2 is 1. Taps on highlighted spans come back through the
 * OnHighlightTextListener methods. A nickname tap is passed on as a click on the whole item. A
 * book name tap opens a book list search. The night flag is read only in onInitViews, so it must
 * be set before views are set up to take effect.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.core.sk.ui.imageview.CircleImageView;
import com.yq.R;
import com.yq.activity.BookListActivity;
import com.yq.activity.PersonHomePageActivityNew;
import com.yq.ah.BaseHolder;
import com.app.model.BookPostReplyItem;
import com.app.model.CommentReplyItem;
import com.app.model.DiscussResult;
import com.app.model.UserItem;
import com.app.util.ImageLoaderUtil;
import com.app.util.SpannableStringUtil;
import com.app.util.UserManager;
import com.yq.widget.ExpandableSpanTextView;

import app.net.CdnUrlUtil;
import text.StringUtils;

/**
 * 讨论详情视图holder
 */

public class DiscussDetailHolder extends BaseHolder implements ExpandableSpanTextView.OnHighlightTextListener {
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView extraView;
    private ExpandableSpanTextView contentView;
    private String userId;
    private SpannableStringUtil replyBinder = new SpannableStringUtil();
    private boolean night = false;
    /**
     * Controls which book names onBookName accepts: if false, any name is accepted; if true, only
     * names that start with 《 are accepted.
     */
    private boolean openDiskKuoHao = false;

    public DiscussDetailHolder(View view, Context context) {
        super(view, context);
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    public void setOpenDiskKuoHao(boolean bool) {
        this.openDiskKuoHao = bool;
    }

    @Override
    protected void onInitViews(View view) {
        avatarView = (CircleImageView) find(R.id.layout_comment_banner_icon_id);
        nameView = (TextView) find(R.id.layout_comment_banner_name_id);
        extraView = (TextView) find(R.id.layout_comment_banner_extra_id);
        contentView = (ExpandableSpanTextView) find(R.id.item_book_club_special_list_content);
        contentView.setExpandable(true);
        View rating = find(R.id.layout_comment_banner_rating_id);
        rating.setVisibility(View.GONE);
        // Night mode changes the colours once, at view setup, and also passes the flag to the span
        // binder so the content spans match.
        if (night) {
            replyBinder.setNight(night);
            avatarView.setAlpha(0.22f);
            extraView.setTextColor(0xFF353C46);// 字体颜色
            contentView.setBackgroundColor(0xFF101418);
            find(R.id.layout_comment_banner_layout).setBackgroundColor(0xFF101418);
        }
    }

    @Override
    protected void onBindItem() {
        Object data = getItem().getData();
        if (data == null)
            return;
        // The date text is cleared first, so a reused row shows no old date if the data is none of
        // the three known types.
        extraView.setText("");
        contentView.setOnHighlightTextListener(this);
        if (data instanceof CommentReplyItem) {
            CommentReplyItem item = (CommentReplyItem) data;
            bindCommentReply(item);
            // userId is a field, and the avatar listener reads it at click time, so it always uses
            // the id from the most recent bind.
            userId = item.getUser().getId();
        } else if (data instanceof BookPostReplyItem) {
            BookPostReplyItem item = (BookPostReplyItem) data;
            bindPostReply(item);
            userId = item.getUser().getId();
        } else if (data instanceof DiscussResult.ListEntity) {
            DiscussResult.ListEntity item = (DiscussResult.ListEntity) data;
            bindListEntityReply(item);
            userId = item.getReplyUser().getId();
        }
        // With no user id, no avatar click listener is attached for this bind.
        if (StringUtils.isEmpty(userId))
            return;
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getConfig().getA2() == 1) {
                    getMyContext().startActivity(PersonHomePageActivityNew.createIntent(getMyContext(), userId));
                }
            }
        });
    }

    @Override
    protected void onRecycleItem() {
    }

    @Override
    protected void onRefreshView() {
    }

    @Override
    protected void onDestroy() {
    }

    @Override
    public void onNickName(String uid, String nick) {
        // The uid and nick are not used; tapping a nickname acts like tapping the row at posIndex,
        // and the adapter's click handling decides what to do.
        getItem().dispatchClick(contentView, posIndex);
    }

    @Override
    public void onBookName(String bkName) {
        if (!openDiskKuoHao || bkName.startsWith("《")) {
            // The first and last characters are stripped before searching, so a name like 《Title》
            // becomes Title.
            getMyContext().startActivity(BookListActivity.createIntent(getMyContext(), bkName.substring(1, bkName.length() - 1)));
        }
    }

    /**
     * The three bind methods share one layout and differ only in which getters supply the author,
     * the replied-to user, the time and the text. The content is decoded before the spans are
     * built.
     */
    private void bindPostReply(BookPostReplyItem item) {
        UserItem user = item.getUser();
        UserItem floorUser = item.getFloorUser();
        String name = user.getNick();
        nameView.setText(name);
        SpannableStringUtil.setTvDate(item.getAddTimeMills(), extraView);
        replyBinder.setTvSpanText(StringUtils.decode(item.getIntro()), floorUser.getId(), floorUser.getNick(), contentView);
        String icon = user.getIcon();
        // An empty icon shows the default avatar drawable; otherwise the icon path gets the CDN
        // prefix and is loaded from the network.
        if (StringUtils.isEmpty(icon)) {
            avatarView.setImageResource(R.drawable.ic_user_default);
        } else {
            icon = CdnUrlUtil.appendUrlForCDN(icon);
            ImageLoaderUtil.loadImage(icon, user, avatarView);//加载网络图片
        }
    }

    private void bindCommentReply(CommentReplyItem item) {
        UserItem user = item.getUser();
        UserItem floorUser = item.getFloorUser();
        String name = user.getNick();
        nameView.setText(name);
        SpannableStringUtil.setTvDate(item.getDateMills(), extraView);
        replyBinder.setTvSpanText(StringUtils.decode(item.getContent()), floorUser.getId(), floorUser.getNick(), contentView);
        String icon = user.getIcon();
        if (StringUtils.isEmpty(icon)) {
            avatarView.setImageResource(R.drawable.ic_user_default);
        } else {
            icon = CdnUrlUtil.appendUrlForCDN(icon);
            ImageLoaderUtil.loadImage(icon, user, avatarView);//加载网络图片
        }
    }


    private void bindListEntityReply(DiscussResult.ListEntity item) {
        UserItem replyUser = item.getReplyUser();
        UserItem followUser = item.getFollowUser();
        String name = replyUser.getNick();
        nameView.setText(name);
        SpannableStringUtil.setTvDate(item.getDateMills(), extraView);
        // For list entities, the follow user is the one passed to the span binder along with the
        // content.
        replyBinder.setTvSpanText(StringUtils.decode(item.getContent()), followUser.getId(), followUser.getNick(), contentView);
        String icon = replyUser.getIcon();
        if (StringUtils.isEmpty(icon)) {
            avatarView.setImageResource(R.drawable.ic_user_default);
        } else {
            icon = CdnUrlUtil.appendUrlForCDN(icon);
            ImageLoaderUtil.loadImage(icon, replyUser, avatarView);//加载网络图片
        }
    }


}
