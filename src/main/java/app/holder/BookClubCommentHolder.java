/*
 * Binds a book-club list row to either a book comment or a book post held in the item's data, with
 * avatar, nickname, rating, quoted content, date, and like and reply counts. onInitViews looks up
 * the views once and wires the avatar click and the highlight listener. onBindItem then fills the
 * text and avatar, while onRefreshView redraws only the text. The avatar click and the
 * highlighted-title callback open other screens only when config flags allow it.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.core.sk.ui.imageview.CircleImageView;
import com.yq.R;
import com.yq.activity.BookListActivity;
import com.yq.activity.PersonHomePageActivityNew;
import com.yq.ah.BaseHolder;
import com.app.model.BookCommentItem;
import com.app.model.BookPostItem;
import com.app.model.UserItem;
import com.app.util.ImageLoaderUtil;
import com.app.util.SpannableStringUtil;
import com.app.util.UserManager;
import com.yq.widget.ExpandableSpanTextView;

import app.net.CdnUrlUtil;
import text.NumberUtil;
import text.StringUtils;

public class BookClubCommentHolder extends BaseHolder implements ExpandableSpanTextView.OnHighlightTextListener {

    /**
     * Set from a config flag in the constructor; decides whether onBookName requires a 《-prefixed
     * name before opening the book list.
     */
    private boolean bookTitleMarkEnabled = true;
    /**
     * Chooses plain setText for comment content instead of the span formatter; only affects
     * BookCommentItem rows.
     */
    private boolean bookDetail = false;

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView signView;
    private RatingBar ratingBar;
    private TextView contentView;
    private TextView dateView;
    private TextView likeView;
    private TextView commentCountView;

    private SpannableStringUtil textFormatter=new SpannableStringUtil();

    public BookClubCommentHolder(View itemView, Context context) {
        super(itemView, context);
        // Read once per holder from the current config, so a config change does not reach holders
        // that already exist.
        this.bookTitleMarkEnabled =UserManager.getConfig().getOpenDiskGuaHao()==1;
    }

    public void setBookDetail(boolean bookDetail) {
        this.bookDetail = bookDetail;
    }

    @Override
    protected void onInitViews(View view) {
        avatarView = (CircleImageView) find(R.id.layout_comment_banner_icon_id);
        nameView = (TextView) find(R.id.layout_comment_banner_name_id);
        signView = (TextView) find(R.id.layout_comment_banner_sign_id);
        ratingBar = (RatingBar) find(R.id.layout_comment_banner_rating_id);
        contentView = (TextView) find(R.id.layout_comment_text_id);
        dateView = (TextView) find(R.id.item_bcc_frag_list_date);
        likeView = (TextView) find(R.id.item_bcc_frag_list_well);
        commentCountView = (TextView) find(R.id.item_bcc_frag_list_comment);
        // Disabled so the bar only displays the score and cannot be changed by touch.
        ratingBar.setEnabled(false);
        // The highlight callbacks below fire only when the layout's content view is the expandable
        // subclass; otherwise onBookName and onNickName are never reached from it.
        if (contentView instanceof ExpandableSpanTextView) {
            ((ExpandableSpanTextView) contentView).setOnHighlightTextListener(this);
        }
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Data is read at click time rather than captured at init, so a recycled holder
                // opens the user of the row it currently shows.
                Object object = getItem().getData();
                String userId = null;
                if (object instanceof BookCommentItem){
                    userId = ((BookCommentItem) object).getUser().getId();
                } else if(object instanceof BookPostItem){
                    userId = ((BookPostItem) object).getUser().getId();
                }
                //进入个人中心
                if(StringUtils.isNotEmpty(userId)&&UserManager.getConfig().getA2()==1)
                    getMyContext().startActivity(PersonHomePageActivityNew.createIntent(getMyContext(), userId));
            }
        });
    }

    @Override
    protected void onBindItem() {
        // Text is bound before the avatar; refresh skips the image so the avatar is not reloaded.
        bindText();
        bindImage();
    }

    @Override
    protected void onRecycleItem() {
    }

    @Override
    protected void onRefreshView() {
        bindText();
    }

    @Override
    protected void onDestroy() {
    }

    /**
     * Branches on the data type; any other type leaves every view as it was from the previous
     * binding.
     */
    private void bindText() {
        Object object = getItem().getData();
        if (object instanceof BookCommentItem){
            BookCommentItem data = (BookCommentItem) object;
            // Comments show a rating and never a signature, so both visibilities are reset on each
            // bind.
            ratingBar.setVisibility(View.VISIBLE);
            signView.setVisibility(View.GONE);
            final UserItem item = data.getUser();
            nameView.setText(item.getNick());
            // The ranking is halved for the bar, e.g. a ranking of 7 gives 3.5, kept to one
            // decimal place by formatNumber.
            float score = NumberUtil.formatNumber(data.getRanking() / 2f, 1);
            // A negative result is clamped to 0 so the bar never receives a negative rating.
            if (score < 0) {
                ratingBar.setRating(0);
            } else {
                ratingBar.setRating(score);
            }
            likeView.setText("点赞 " + data.getRank());
            commentCountView.setText("评论 " + data.getReply());
            SpannableStringUtil.setTvDate(data.getDateMills(), dateView);
            if (bookDetail) {
                String content = "\u201c " + StringUtils.decode(data.getContent()) + " \u201d";
                contentView.setText(content);
            } else {
                String content = "\u201c " + StringUtils.decode(data.getContent() + " \u201d");
                textFormatter.setTvSpanText(content, null, null, contentView);
            }
        } else if (object instanceof BookPostItem){
            // INVISIBLE rather than GONE keeps the bar's space, so post rows line up with comment
            // rows.
            ratingBar.setVisibility(View.INVISIBLE);
            BookPostItem data = (BookPostItem) object;
            final UserItem item = data.getUser();
            nameView.setText(item.getNick());
            likeView.setText("点赞 " + data.getPraiseCount());
            commentCountView.setText("评论 " + data.getReplyCount());
            SpannableStringUtil.setTvDate(data.getAddTimeMills(), dateView);
            String content = "\u201c " + StringUtils.decode(data.getIntro()) + " \u201d";
            textFormatter.setTvSpanText(content, null, null, contentView);
            String sign = item.getIntro();
            // Both branches set visibility because a recycled holder may still show a previous
            // row's signature.
            if (StringUtils.isNotEmpty(sign)) {
                signView.setVisibility(View.VISIBLE);
                signView.setText(sign);
            } else {
                signView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the same comment/post split as bindText; unknown types leave url null and fall into the
     * default icon.
     */
    private void bindImage() {
        Object object = getItem().getData();
        String url = null;
        if (object instanceof BookCommentItem){
            url = ((BookCommentItem) object).getUser().getIcon();
        } else if (object instanceof BookPostItem){
            url = ((BookPostItem) object).getUser().getIcon();
        }
        if (StringUtils.isEmpty(url)) {
            avatarView.setImageResource(R.drawable.ic_user_default);
            return;
        }
        // Only non-empty URLs are passed through the CDN helper.
        url = CdnUrlUtil.appendUrlForCDN(url);
        try {
            // The URL is passed as both the first and second argument; any exception from the
            // loader falls back to the default avatar.
            ImageLoaderUtil.loadImage(url, url, avatarView, R.drawable.ic_user_default);
        } catch (Exception e) {
            avatarView.setImageResource(R.drawable.ic_user_default);
        }
    }

    @Override
    public void onNickName(String id, String key) {
    }

    // Opens the book list for a highlighted title, without its enclosing marks
    @Override
    public void onBookName(String name) {
        // With marks disabled every name is trimmed; with marks enabled only names starting with 《
        // open the list, and others are ignored. Trimming drops the first and last character, e.g.
        // 《Dune》 becomes Dune.
        if(!bookTitleMarkEnabled||name.startsWith("《"))
            getMyContext().startActivity(BookListActivity.createIntent(getMyContext(), name.substring(1,name.length()-1)));
    }

}
