/*
 * Binds one chapter discussion into a list row: avatar, nickname, content, date, praise and reply
 * counts, and an optional divider. A full bind fills the text first, then the avatar. A refresh
 * redraws only the text, so the avatar stays as last loaded. Each bind step reads the item again
 * from getItem().getData() and gives up on a null item.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.core.sk.ui.imageview.CircleImageView;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.model.ChapterDiscuss;
import com.app.model.UserItem;
import com.app.util.ImageLoaderUtil;
import com.app.util.SpannableStringUtil;

import text.DateUtils;
import text.StringUtils;
import theme.ThemeManager;

public class ChapterDiscussListHolder extends BaseHolder {

	private CircleImageView icon;
	private TextView nickName;
	private TextView content;
	private TextView date;
	private TextView praise;
	private TextView reply;
	private TextView divider;

	public ChapterDiscussListHolder(View itemView, Context myContext) {
		super(itemView, myContext);

	}

	@Override
	protected void onInitViews(View view) {
		icon = (CircleImageView) find(R.id.item_chapter_discuss_icon);
		nickName = (TextView) find(R.id.item_chapter_discuss_nickName);
		content = (TextView) find(R.id.item_chapter_discuss_content);
		date = (TextView) find(R.id.item_chapter_discuss_date);
		praise = (TextView) find(R.id.item_chapter_discuss_parise);
		reply = (TextView) find(R.id.item_chapter_discuss_reply);
		divider = (TextView) find(R.id.item_chapter_discuss_divider);

	}

	@Override
	protected void onBindItem() {
		bindText();
		bindImage();
	}

	private void bindText() {
		ChapterDiscuss item = (ChapterDiscuss) getItem().getData();
		// When there is no item, none of the text views are touched.
		if (item == null) {
			return;
		}
		UserItem user = item.getUser();
		if (user != null) {
			String nick = user.getNick();
			nickName.setText(nick);
		}
		content.setText(item.getContent());
		// The stored date string is parsed with the "yyyy-MM-dd HH:mm:ss" pattern into epoch
		// milliseconds, and SpannableStringUtil renders those into the date view.
		SpannableStringUtil.setTvDate(DateUtils.getMillonsByDateStr(item.getCreateDate(), "yyyy-MM-dd HH:mm:ss"), date);

		// The %d format needs getPariseNum to return an integral type, or String.format throws
		// IllegalFormatConversionException; the same holds for getReplyNum below.
		praise.setText(String.format("点赞 %d", item.getPariseNum()));

		reply.setText(String.format("评论 %d", item.getReplyNum()));

		// The divider is set both ways because the row view is reused for other items.
		if (item.isShowDivider()) {
			divider.setVisibility(View.VISIBLE);
		} else {
			divider.setVisibility(View.GONE);
		}

	}

	private void bindImage() {
		// Dim the avatar in night mode
		if (ThemeManager.getInstance().getThemeName().equals("night")) {
			icon.setAlpha(0.22f);
		} else {
			icon.setAlpha(1.0f);
		}
		// The default avatar is set before any load, so a reused row never keeps the previous
		// user's picture when this user has no icon URL or while the image loads.
		icon.setImageResource(R.drawable.ic_user_default);

		ChapterDiscuss item = (ChapterDiscuss) getItem().getData();
		if (item == null) {
			return;
		}
		UserItem user = item.getUser();
		if (user != null) {
			String iconUrl = user.getIcon();
			if (StringUtils.isNotEmpty(iconUrl)) {
				// The default drawable is also passed to the loader as its fallback image.
				ImageLoaderUtil.loadImage(iconUrl, icon, R.drawable.ic_user_default);
			}
		}

	}
	
	@Override
	protected void onRecycleItem() {
		
	}

	/**
	 * Only the text is rebound here, so the avatar loader is not run again.
	 */
	@Override
	protected void onRefreshView() {
		bindText();
	}

	@Override
	protected void onDestroy() {

	}

	
}
