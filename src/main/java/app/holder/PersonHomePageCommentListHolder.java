/*
 * Binds one comment from another user's home page into a list row. The base holder calls
 * onInitViews to look up the six views, then onBindItem reads the item's data as a comment record
 * and fills them, doing nothing when that data is null. The comment type chooses which header text
 * is built and whether like and reply counts are written. The time is cut to its month-to-minute
 * part and prefixed with a today marker when it falls on the current day.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.PHCommentInfo;
import com.yq.R;
import com.yq.ah.BaseHolder;

import text.DateUtils;
import text.StringUtils;

/**
 * 类描述：他人主页书评Holder
 */
public class PersonHomePageCommentListHolder extends BaseHolder {

	private TextView contentText;// 书评内容

	private TextView typeText;// 书评类型

	private TextView praiseText;// 点赞数

	private LinearLayout replyLayout;

	private TextView replyText;// 回复数

	private TextView timeText;//时间

	@Override
	protected void onInitViews(View view) {
		contentText = (TextView) find(R.id.item_ph_comment_content);
		typeText = (TextView) find(R.id.item_ph_comment_type_tv);
		praiseText = (TextView) find(R.id.item_ph_comment_praise_tv);
		replyText = (TextView) find(R.id.item_ph_comment_reply_tv);
		replyLayout = (LinearLayout) find(R.id.item_ph_comment_reply_layout);
		timeText = (TextView) find(R.id.item_ph_comment_list_time);
	}

	@Override
	protected void onBindItem() {
		PHCommentInfo commentInfo = (PHCommentInfo) getItem().getData();
		if (commentInfo == null) {
			return;
		}
		setDataForCommentInfo(commentInfo);
	}

	private void setDataForCommentInfo(PHCommentInfo commentInfo) {
		timeText.setText(getTimeStrByDate(commentInfo.getDate()));
		int commentType = commentInfo.getCommentType();
		// 只有类型 0、2、4 显示点赞数和回复数
		if (commentType == 0
				|| commentType == 2
				|| commentType == 4) {
			// For types 1, 3 and 5 the like and reply views are not written here.
			String likeStr = "点赞 " + commentInfo.getRank();
			String replyStr = "回复 " + commentInfo.getReply();
			praiseText.setText(likeStr);
			replyText.setText(replyStr);
		}
		// Types outside 0 to 5 leave the header empty. Odd types add a second line with the
		// original comment.
		String contenTypeStr = "";
		if (commentType == 0) {
			contenTypeStr = "《" + commentInfo.getName() + "》";
		} else if (commentType == 1) {
			contenTypeStr = "《" + commentInfo.getName() + "》\n  原评论:" + commentInfo.getOriginalContent();
		} else if (commentType == 2) {
			contenTypeStr = "  书荒互助";
		} else if (commentType == 3) {
			contenTypeStr = "  书荒互助" + "\n  原评论:" + commentInfo.getOriginalContent();
		} else if (commentType == 4) {
			contenTypeStr = "《" + commentInfo.getName() + "》 " + commentInfo.getChapterName();
		} else if (commentType == 5) {
			contenTypeStr =	"《" + commentInfo.getName() + "》 " + commentInfo.getChapterName() + "\n  原评论:" + commentInfo.getOriginalContent();
		}
		// The body is always shown inside curly quotes, whatever the type.
		contentText.setText(String.format("“%s”",commentInfo.getContent()));
		typeText.setText(contenTypeStr);
	}

	private String getTimeStrByDate(String dateStr){
		if(StringUtils.isEmpty(dateStr)){
			return "";
		}
		String needStr = "";
		try {
			// For a string shaped like yyyy-MM-dd HH:mm:ss, start is two before the last dash and
			// end is the last colon, so only MM-dd HH:mm is kept. With no dash the start is
			// negative, substring throws, and an empty string is returned.
			needStr = dateStr.substring(dateStr.lastIndexOf("-") - 2,
					dateStr.lastIndexOf(":"));
			long s = 0;
			s = DateUtils.getMillonsByDateStr(dateStr);
			String beginDate = DateUtils.formatDate(s);
			String todayDate = DateUtils.formatDate(System.currentTimeMillis());
			// Both timestamps are formatted the same way, so equal strings mean the same day. If
			// parsing throws, the shortened text is still returned, just without the prefix.
			if (beginDate.equals(todayDate)) {
				needStr = "今天" + "  " + needStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return needStr;
	}

	public PersonHomePageCommentListHolder(View view, Context ctx) {
		super(view, ctx);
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

}
