/*
 * Binds a ChapterInfo into a chapter list row, showing its title, a coin flag for unpaid chapters,
 * a vertical reading-progress bar and a divider. The title color is applied in layers: first the
 * theme's base color, then a dimmer color when the chapter costs coins and is not bought, and last
 * the read color from ChapterInfoStatus. The book passed to the constructor feeds the price check
 * in R2aActivity.getPayInfo. A full bind and a refresh both run bindContent.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.R;
import com.yq.activity.BookReadingActivityNew;
import com.yq.activity.R2aActivity;
import com.pelvivik.core.ChapterInfo;
import com.app.model.Book2;
import com.app.model.OnlineChapterInfo;
import com.zalratec.task.ChapterInfoLoadTask;
import com.yq.widget.VerticalProgressBar;

import app.holder.base.AbstractItemHolder;
import theme.ThemeManager;

public class ChapterInfoHolder extends AbstractItemHolder<ChapterInfo, ChapterInfoStatus> {
	TextView title;
	ImageView moneyFlag;
	VerticalProgressBar progress;
	TextView divider;
	Book2 chapterModel;

	public ChapterInfoHolder(View itemView, Context myContext, Book2 chapterModel) {
		super(itemView, myContext);
		this.chapterModel = chapterModel;
	}

	@Override
	protected void onInitViews(View view) {
		title = (TextView) find(R.id.item_chapter_info_tv);
		moneyFlag = (ImageView) find(R.id.item_chapter_info_iv_money_flag);
		progress = (VerticalProgressBar) find(R.id.item_chapter_info_progress);
		divider = (TextView) find(R.id.item_chapter_info_divider);

	}

	@Override
	protected void onBindItem() {
		bindContent();
	}

	private void bindContent() {
		ChapterInfo mChapterInfo = getItem().getData();
		// The online chapter name wins over the local title when online info exists.
		StringBuffer str = new StringBuffer();
		if (mChapterInfo.getOnLineChapterInfo() != null) {
			str.append(mChapterInfo.getOnLineChapterInfo().getName());
		} else {
			str.append(mChapterInfo.getTitle());
		}

		boolean isNightMode = ThemeManager.getInstance().getThemeName().equals("night");
		// The flag is hidden first so a reused row starts clean; only the unpaid branch below
		// shows it again.
		moneyFlag.setVisibility(View.GONE);
		if (isNightMode) {
			title.setTextColor(getColor4(R.color.col_7b7f82));
		} else {
			title.setTextColor(getColor4(R.color.col_353C46));
		}
		OnlineChapterInfo ci = mChapterInfo.getOnLineChapterInfo();
		// A chapter counts as paid content only when online info exists and the pay info reports a
		// pay count above zero.
		if (ci != null && (R2aActivity.getPayInfo(ci, ci.getCoin(), chapterModel)
				.getPayNum() > 0)) {
			// Chapter still has to be paid for: show the coin flag and dim the title
			if (!BookReadingActivityNew.isBought(ci.getId())) {
				moneyFlag.setVisibility(View.VISIBLE);
				if (isNightMode) {
					title.setTextColor(getColor4(R.color.col_4c5054));
				} else {
					title.setTextColor(getColor4(R.color.col_919191));
				}
			}
		}

		// If the read record lookup throws, progress stays at 0 and the bar shows empty.
		int p = 0;
		try {
			p = ChapterInfoLoadTask.getChapterReadRecord(mChapterInfo.getId());
		} catch (Exception e) {

		}
		progress.setProgress(p);

		title.setText(str.toString());

		// Highlight chapters marked as read
		ChapterInfoStatus status = getItem().getState();
		// The read color is set after the unpaid dimming, so a read chapter shows the read color
		// even when unbought.
		if (status != null && status.isReaded()) {
			if (isNightMode) {
				title.setTextColor(getColor4(R.color.col_31588c));
			} else {
				title.setTextColor(getColor4(R.color.col_529bff));
			}
		}
		// The divider shows by default and is hidden only when a status exists and says not to
		// show it.
		this.divider.setVisibility(View.VISIBLE);
		if (status != null && !status.isShowDivider()) {
			this.divider.setVisibility(View.GONE);
		}
	}

	/**
	 * Resolves a color resource through the holder's context.
	 */
	private int getColor4(int resId) {
		return getMyContext().getResources().getColor(resId);
	}

	@Override
	protected void onResetViews() {

	}

	@Override
	protected void onRecycleItem() {

	}

	@Override
	protected void onRefreshView() {
		bindContent();
	}

	@Override
	protected void onDestroy() {
		title = null;
	}

	

}
