package com.yq.activity;

import app.reader.BaseReaderHelper;
import app.reader.OnLineReadCallback;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import com.core.log.AppInfo;
import com.umeng.analytics.MobclickAgent;
import com.yq.R;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ChapterInfo;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.PageInfo;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderCallback;
import com.pelvivik.core.ReaderStyle;
import com.yq.core.wdiget.SelectionView;
import com.yq.core.wdiget.SimpleReaderView;
import com.app.model.Book2;
import com.app.model.Bookmark;
import com.app.model.OnlineChapterInfo;
import com.app.model.PageInfoPositionRecord;
import com.app.model.UserInfo;
import com.app.model.VipInfo;
import com.yq.service.SettingService;
import com.zalratec.task.BookOpenInitTask;
import com.yq.task.online.TaskStatus;
import com.app.util.AppStorage;
import com.app.util.EyeShieldHelper;
import com.app.util.ReglexUtil;
import com.app.util.UserManager;
import com.yq.widget.BatteryView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import text.ToastUtil;

import roboguice.inject.InjectView;

public class BookReadingActivityNew extends R2cActivity implements
		OnLineReadCallback, View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener,
		SeekBar.OnSeekBarChangeListener, ErrorHandler, ReaderCallback {
	public static final AppInfo logger;
	private static volatile ReaderStyle readerListener;
	private static List<ChapterInfo> chapterList;

	@InjectView(R.id.act_book_reading_battery_tv)
	BatteryView batteryView;

	@InjectView(R.id.act_book_reading_grobal_progress_tv)
	TextView globalProgressText;

	@InjectView(R.id.act_book_reading_progress_loading)
	View progressLoading;

	@InjectView(R.id.act_book_reading_layout)
	private volatile SimpleReaderView readerView;

	private boolean freeReadTipShown;

	@InjectView(R.id.act_book_reading_progress_layout_child_pro)
	ProgressBar progressBar;

	@InjectView(R.id.act_book_reading_progress_layout_child_pro_night)
	ProgressBar progressBarNight;

	// 长按选中图标声明
	@InjectView(R.id.act_read_sel_start_iv)
	ImageView selStartImage;
	@InjectView(R.id.act_read_sel_end_iv)
	ImageView selEndImage;
	@InjectView(R.id.act_read_sel_canvas_sv)
	SelectionView selectionCanvas;
	@InjectView(R.id.layout_reader_bottom_add_to_book_shelf)
	View addToShelfView;
	@InjectView(R.id.layout_reader_style_content_group)
	ViewGroup styleContentGroup;
	@InjectView(R.id.layout_reader_style_root)
	ViewGroup styleRoot;
	@InjectView(R.id.layout_reader_style_font_size_reduce)
	TextView fontSizeReduceView;
	@InjectView(R.id.layout_reader_style_font_size_plus)
	TextView fontSizePlusView;
	@InjectView(R.id.layout_reader_style_seekbar_day)
	SeekBar daySeekBar2;
	@InjectView(R.id.layout_reader_style_seekbar_night)
	SeekBar nightSeekBar;
	@InjectView(R.id.layout_reader_style_font_theme_lv)
	GridView fontThemeGrid;
	@InjectView(R.id.layout_reader_style_more_setting)
	TextView moreSettingView;

	/**
	 * Reacts only to battery-change broadcasts and passes their level extra to the battery view.
	 */
	private class BatteryReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				int power = intent.getExtras().getInt("level");
				batteryView.setPower(power);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Runs for every result before any request code is checked.
		showOrHideAdvert2();

		Book2 curBook = getCurBook();

		// Only reports the missing write-settings permission; nothing is retried.
		if (requestCode == 110) {
			// 动态申请写设置权限的回调
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
				ToastUtil.show(this, "未获取到权限，导致初始化失败！");
			}
			return;
		} else if (requestCode == 41394
				&& resultCode == Activity.RESULT_OK) {
			loadVipInfo();
			return;
		} else if (requestCode == 114 && data != null) {
			ReglexUtil.SearchResult searchResult = (ReglexUtil.SearchResult) data
					.getSerializableExtra("search_result");
			if (searchResult == null) {
				return;
			}
			// Reopens the book at the search hit's chapter and start offset, showing the progress
			// view while the task runs.
			new BookOpenInitTask(this, curBook, readerListener, searchResult.getChapterIndex(),
					searchResult.getStart()) {

				@Override
				protected void onPreExecute() throws Exception {
					BookReadingActivityNew.this.showProgress(true,
							"onActivityResult_GLOBAL_SEARCH");
				}

				@Override
				protected void onSuccess(BaseReaderHelper t) throws Exception {
					BookReadingActivityNew.this.handleGlobalSearchOpenSuccess(t);
				}

				@Override
				protected void onFinally() throws RuntimeException {
					BookReadingActivityNew.this.showProgress(false,
							"onActivityResult_GLOBAL_SEARCH");
				}

				@Override
				protected void onException(Exception e) throws RuntimeException {
					// Errors that errorHandle does not take are passed to the task's default
					// handling.
					boolean isHandleErr = errorHandle(e, 1,
							"BookReadingActivityNew_onActivityResult()");
					if (!isHandleErr) {
						super.onException(e);
					}
				}
			}.execute();
		}

		// 跳出其他页面，重置文本选择框页面
		resetSecTextPage();

		// Both sliders are checked, so if both are visible the night value is applied last and
		// wins. Progress below 5 is raised to 5, so a slider at 0 still sets brightness 5.
		if (requestCode == 112) {
			// 有写设置权限时按当前亮度条重新设置亮度
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
				if (daySeekBar2 != null && daySeekBar2.getVisibility() == View.VISIBLE) {
					int brightness = daySeekBar2.getProgress();
					if (brightness < 5) {
						brightness = 5;
					}
					setScreenBrightness(brightness);
				}
				if (nightSeekBar != null && nightSeekBar.getVisibility() == View.VISIBLE) {
					int brightness = nightSeekBar.getProgress();
					if (brightness < 5) {
						brightness = 5;
					}
					setScreenBrightness(brightness);
				}
			}
			return;
		}

		if (requestCode == 12) {
			// 从购买页面返回
			if (resultCode != Activity.RESULT_OK) {
				// Purchase not completed. With no helper there is no page to stay on, so the
				// reader closes. For buy-all books it also closes when the next chapter costs
				// coins, but stays open on the last chapter.
				if (readerView == null || readerView.getHelper() == null) {
					finish();
				} else if (curBook != null && curBook.isNeedBuyAll()) {
					try {
						ReadRecord cpi = readerView.getCurrentReaderRecord();
						if (cpi != null && chapterList != null) {
							int chapterIndex = cpi.getChapterIndex();
							int maxChapterIndex = chapterList.size() - 1;
							// True only on the last chapter, e.g. 10 chapters gives max index 9,
							// and reading index 9 checks 10 > 9.
							if (chapterIndex + 1 > maxChapterIndex) {
								// 已是最后一章,不关闭
								return;
							}
							OnlineChapterInfo oChapter = chapterList.get(chapterIndex + 1).getOnLineChapterInfo();
							if (oChapter.getCoin() > 0) {
								finish();
								return;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return;
			}
			if (!freeReadTipShown && AppStorage.isFreeReadWithAd(curBook.getBookID())) {
				text.ToastUtil.show(this, "可在【阅读菜单】-【设置】中\n关闭“免费阅读（有广告）”功能");
			}
			int chapterIndex = data.getIntExtra("start_chapter_id_index", 0);
			int curChapter = -1;
			PageInfo pi = null;
			if (readerView != null &&
					(pi = readerView.getCurPageInfo()) != null
					&& pi.getReadRecord() != null) {
				ReadRecord cr = pi.getReadRecord();
				if (cr != null) {
					curChapter = cr.getChapterIndex();
				}
			}
			ReadRecord targetR = new ReadRecord();
			targetR.setChapterIndex(chapterIndex);
			targetR.setBookId(curBook.getBookID());
			// curChapter stays -1 when the current position is unknown; the target then opens with
			// default positions. Same chapter returns without reopening, an earlier chapter opens
			// backward, a later one opens from offset 0.
			if (curChapter != -1) {
				if (chapterIndex == curChapter) {
					return;
				} else if (curChapter > chapterIndex) {
					targetR.setBackward(true);
				} else if (curChapter < chapterIndex) {
					targetR.setPageStartShowableIndex(0);
					targetR.setPageStartIndexOfShowable(0);
				}
			}
			startBookOpenInitTask(targetR, false,
					"onActivityResult(buy)");
			refreshReadingState(false);
			return;
		}
		// Every request code handled below needs RESULT_OK; cancelled results stop here.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		if (requestCode == 11) {
			PageInfoPositionRecord pprd = (PageInfoPositionRecord) data
					.getSerializableExtra("data");
			// The record is added before the reload so the current page is drawn with it.
			BaseReaderHelper.addPPR(pprd);
			loadCurrentPage(false);
		} else if (requestCode == 111) {
			// 护眼模式所需的悬浮窗权限回调
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// On grant, eye shield is turned on and applied, and an analytics event is sent
				// with the app version code and value 1.
				if (Settings.canDrawOverlays(SupperApplication.getInstance())) {
					UserManager.setEyeShieldOpen(true);
					EyeShieldHelper.apply(this);
					Map<String, String> map = new HashMap<String, String>();
					map.put("version_code", "" + SettingService.getVersionCode());
					MobclickAgent.onEventValue(SupperApplication.getInstance(), "EYE_COUNT_BY_OPEN", //事件ID
							map,
							1);
				} else {
					ToastUtil.show(this, "未获取到“允许在其它应用的上层显示”权限，护眼模式将不能正常使用");
				}
			}
		} else if (requestCode == 10) {
			if ("ACTION_BOOK_DIR".equals(data.getAction())) {
				int chapterIndex = data.getIntExtra("index", -1);
				// A missing index extra defaults to -1 and is reported as a parameter error.
				if (chapterIndex >= 0) {
					changeChapterIndex(chapterIndex);
				} else {
					ToastUtil.show(this, "参数错误,请重试!chapterIndex=" + chapterIndex);
				}
			} else if ("ACTION_BOOK_MARK".equals(data.getAction())) {
				final Bookmark bookmark = (Bookmark) data.getSerializableExtra("data");
				if (bookmark == null) {
					return;
				}
				new BookOpenInitTask(BookReadingActivityNew.this.getApplicationContext(), curBook,
						readerListener, bookmark) {

					@Override
					protected void onPreExecute() throws Exception {
						BookReadingActivityNew.this.showProgress(true, "ACTION_BOOK_MARK");
					}

					@Override
					protected void onSuccess(BaseReaderHelper t) throws Exception {
						BookReadingActivityNew.this.handleGlobalSearchOpenSuccess(t);
					}

					@Override
					protected void onFinally() throws RuntimeException {
						BookReadingActivityNew.this.showProgress(false, "ACTION_BOOK_MARK");
					}

				}.execute();
			} else if ("ACTION_BOOK_NOTE".equals(data.getAction())) {
				PageInfoPositionRecord ppr = (PageInfoPositionRecord) data.getSerializableExtra
						("data");
				if (ppr == null) {
					return;
				}
				// Reuses the current read record when there is one, keeping its other fields, and
				// overwrites only the chapter and page positions from the note.
				ReadRecord curr = readerView.getCurrentReaderRecord();
				if (curr == null) {
					curr = new ReadRecord();
					curr.setBookId(curBook.getBookID());
				}

				curr.setChapterIndex(ppr.getChapterIndex());
				curr.setPageStartShowableIndex(ppr.getPageStartShowableIndex());
				curr.setPageStartIndexOfShowable(ppr.getPageStartIndexOfShowable());
				startBookOpenInitTask(curr, false, "onActivityResult(笔记)");
			}
		}

	}

	/**
	 * 更改章节
	 */
	private void changeChapterIndex(int chapterIndex) {
		// Negative, empty-list and out-of-range indexes are ignored silently, with no toast.
		if (chapterIndex < 0) {
			return;
		}
		Book2 curBook = getCurBook();
		ReadRecord targetR = new ReadRecord();
		targetR.setBookId(curBook.getBookID());
		targetR.setChapterIndex(chapterIndex);
		targetR.setPageStartShowableIndex(0);
		targetR.setPageStartIndexOfShowable(0);
		if (chapterList == null || chapterList.size() == 0) {
			return;
		}
		if (chapterIndex >= chapterList.size()) {
			return;
		}
		// Opening order for online books: free book or global free, then VIP free time, then a
		// per-chapter check. Non-online books open without any check.
		if (curBook.getBookType() == Book2.BookType.ONLINE) {
			if (curBook.hasFree() || UserInfo.hasGlobalFree()) {//bookinfo本身免费或者用户是全部免费的
				startBookOpenInitTask(targetR, false, "procressChangeChapterIndex(1)");
				return;
			}
			if (curBook.isVip()) {
				//如果是VIP用户，只判断VIP是否是免费阅读就可以了
				VipInfo vipInfo = UserManager.getVipInfo();
				if (vipInfo != null && vipInfo.getVipFreeTime() > 0) {
					startBookOpenInitTask(targetR, false, "procressChangeChapterIndex(2)");
					return;
				}
			}

			if (chapterList == null && readerView.getHelper() != null) {
				chapterList = readerView.getHelper().getChapters();
			}
			boolean canFreeRead = false;
			OnlineChapterInfo oChapter = null;
			//防止索引越界
			if (chapterList != null && chapterList.size() > 0 && chapterIndex < chapterList.size()) {
				oChapter = chapterList.get(chapterIndex).getOnLineChapterInfo();
			}

			// A chapter with no coin price, or with no chapter info, counts as free. A priced
			// chapter opens only if it is cached or auto-download returns STATUS_OK; otherwise the
			// buy page opens.
			if (oChapter != null && oChapter.getCoin() > 0) {
				if (isChapterCached(oChapter)) {
					canFreeRead = true;
				} else {
					int status = TaskStatus.canAutoDownload(oChapter, curBook, R2aActivity.createPayInfo(oChapter,
							oChapter.getCoin(), curBook).getPayNum());
					if (status == TaskStatus.STATUS_OK) {
						canFreeRead = true;
					}
				}
			} else {
				canFreeRead = true;
			}
			if (!canFreeRead) {
				startBuyActivity(this, oChapter, 1, true, BookReadingActivityNew.class
						.getName());
			} else {
				startBookOpenInitTask(targetR, false,
						"procressChangeChapterIndex(3)");
				return;
			}
		} else {
			startBookOpenInitTask(targetR, false,
					"procressChangeChapterIndex(4)");
			return;
		}
	}

}
