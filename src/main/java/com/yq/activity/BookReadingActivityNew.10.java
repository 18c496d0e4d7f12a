package com.yq.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import af.loading.BuyAction;
import af.loading.BuyState;
import com.core.log.AppInfo;
import com.core.log.BaseEvent;
import com.core.sk.ui.adapter.AdapterItem2;
import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.adt.Adv_Type;
import com.yq.adt.NativeAdResponse;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.PageInfo;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderCallback;
import com.pelvivik.core.ReaderStyle;
import com.yq.core.wdiget.CurlView;
import com.yq.core.wdiget.SimpleReaderView;
import com.zalratec.db.PageInfoPositionRecordDao;
import com.app.model.Book2;
import com.app.model.BookClub;
import com.app.model.FontTheme;
import com.app.model.LandModel;
import com.app.model.SecondaryTitle;
import com.app.model.VipInfo;
import com.yq.service.SettingService;
import com.app.util.Analytics;
import com.app.util.BrightnessUtil;
import com.app.util.LandUtil;
import com.app.util.UserManager;
import com.yq.widget.BatteryView;
import app.holder.FontThemeStatus;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.reader.BaseReaderHelper;
import app.reader.OnLineReadCallback;
import app.reader.ReaderShowable;
import app.resp.UrlInfo;
import roboguice.inject.InjectView;
import app.stat2.ActionType;
import app.stat2.StatRecord;
import app.stat.StatUploadHelper;
import text.StringUtils;
import text.ToastUtil;
import theme.ThemeManager;

public class BookReadingActivityNew extends R2cActivity implements
		OnLineReadCallback, View.OnClickListener,
		View.OnTouchListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, ErrorHandler, ReaderCallback {

	private static final JoinPoint.StaticPart readerJoinPoint = null;
	private static final JoinPoint.StaticPart onClickJoinPoint = null;
	private static final JoinPoint.StaticPart batchBuyJoinPoint = null;
	private static final JoinPoint.StaticPart createEmptyRecordPoint = null;
	private static final JoinPoint.StaticPart onTouchJoinPoint = null;
	private static final JoinPoint.StaticPart onItemClickJoinPoint = null;
	private static final JoinPoint.StaticPart activityJoinPoint = null;

	public static final AppInfo appInfo;


	private static volatile ReaderStyle readerListener = null;

	/**下一章*/
	@InjectView(R.id.layout_reader_progress_chapter_next)
	View chapterNextView;
	/**章节标题*/
	@InjectView(R.id.layout_reader_progress_chapter_title)
	TextView chapterTitleView;
	@InjectView(R.id.act_book_reading_battery_tv)
	BatteryView batteryView;
	@InjectView(R.id.act_book_reading_cur_time_tv)
	TextView currentTimeView;

	@InjectView(R.id.layout_reader_bottom_menu_buy)
	ImageView buyIcon;

		@Inject
		PageInfoPositionRecordDao pageInfoPositionRecordDao;

	@InjectView(R.id.layout_reader_bottom_menu_top_layout)
	View bottomMenuTopLayout;

	@InjectView(R.id.layout_reader_bottom_menu_comments_count)
	TextView commentsCountView;

	@InjectView(R.id.layout_reader_advert_content_iv)
	ImageView advertContentImage;

	@InjectView(R.id.act_book_reading_self_banner_layout)
	ViewGroup selfBannerLayout;
	@InjectView(R.id.layout_reader_advert_content_iv)
	ImageView advertContentView;
	/**
	 * Self-run banner config; a banner tap does nothing while this is null.
	 */
	SecondaryTitle adConfig;
	@InjectView(R.id.layout_reader_advert_top_banner_ping_bi_view)
	View topBannerPingBiView;
	@InjectView(R.id.act_book_reading_adv_tips)
	TextView advTipsView;
	@InjectView(R.id.act_book_reading_gdt_banner_close_iv_layout)
	ViewGroup gdtBannerCloseLayout;
	@InjectView(R.id.act_book_reading_gdt_banner_default_layout)
	View gdtBannerDefaultLayout;
	/**广告ICON*/
	@InjectView(R.id.layout_reader_bottom_vip_advert)
	ImageView vipAdvertImage;

	@InjectView(R.id.act_book_reading_progress_loading)
	View progressLoading;


	@InjectView(R.id.act_book_reading_layout)
	private volatile SimpleReaderView readerView;

	@InjectView(R.id.act_book_reading_progress_layout_child_pro)
	ProgressBar progressBar;

	@InjectView(R.id.act_book_reading_progress_layout_child_pro_night)
	ProgressBar progressBarNight;

	@InjectView(R.id.layout_reader_bottom_add_to_book_shelf)
	View addToShelfView;
	@InjectView(R.id.layout_reader_style_root)
	ViewGroup styleRoot;
	@InjectView(R.id.layout_reader_style_font_size_reduce)
	TextView fontSizeReduceView;
	@InjectView(R.id.layout_reader_style_font_size_plus)
	TextView fontSizePlusView;
	@InjectView(R.id.layout_reader_style_seekbar_day)
	SeekBar daySeekBar2;

	@InjectView(R.id.layout_reader_style_more_setting)
	TextView moreSettingView;
	@InjectView(R.id.layout_reader_bottom_menu_root)
	ViewGroup bottomMenuRoot;
	@InjectView(R.id.layout_reader_bottom_menu_dir)
	View dirView;
	@InjectView(R.id.layout_reader_bottom_menu_more_iv)
	View moreIconView;
	@InjectView(R.id.layout_reader_bottom_menu_options)
	View optionsView;
	@InjectView(R.id.layout_reader_bottom_menu_comments)
	View commentsView;
	@InjectView(R.id.layout_reader_bottom_menu_night)
	View bottomNight;
	@InjectView(R.id.layout_reader_bottom_menu_top_left_layout)
	View bottomTopLeft;
	@InjectView(R.id.layout_reader_progress_chapter_pre)
	View chapterPreView;

	/**
	 * Read by the purchase dialog click: only a value of exactly 1 triggers the empty-page reload.
	 */
	private final AtomicLong clickCount;
	private final AtomicLong lastAdTime;
	private volatile int flagLevel;
	int chapterPageOffset=0;

	private volatile BuyState buyState;

	NativeAdResponse nativeAdResponse;
	ReaderAdCallback adCallback;

	private class BatteryReceiver extends BroadcastReceiver {

		private static JoinPoint.StaticPart onReceiveJoinPoint = null;

		static {
			initJoinPoints();
		}

		private static void initJoinPoints() {
			Factory factory = new Factory("BookReadingActivityNew.java", BatteryReceiver.class);
			onReceiveJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceive", "com.yq.activity.BookReadingActivityNew$BatteryReceiver", "android.content.Context:android.content.Intent", "context:intent", "", "void"), 3177);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each entry point first reports its join point to the TestReader aspect, then runs
			// its own work.
			JoinPoint makeJP = Factory.makeJP(onReceiveJoinPoint, this, this, context, intent);
			TestReader.aspectOf().before(makeJP);
			// Only battery-change broadcasts update the battery view; the level comes from the
			// "level" extra.
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				int level = intent.getExtras().getInt("level");
				BookReadingActivityNew.this.batteryView.setPower(level);
			}
		}
	}

	@Override
	public void onClick(View v) {
		JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
		TestReader.aspectOf().before(makeJP);
		if (v == addToShelfView) {//加入书架
			Book2 book2 = getCurBook();
			if (book2 != null && book2.getBookType() == Book2.BookType.ONLINE) {

				// Only online books that are not yet on the shelf are added. The click event is
				// logged only when no chapters have been bought, but the book is added either way.
				if (buyState == BuyState.unexists) {
					int bought = getBoughtCache().size();
					if (bought > 0) {
						addToBookShelf(false);
					} else {
						StatRecord record = buildStatEvent(ActionType.click, null, "加入书架_button");
						try {
							record.addParamForAction("chapter_id", readerView.getCurPageInfo().getChapterId());
						} catch (Exception e) {
							e.printStackTrace();
						}
						StatUploadHelper.addToDB(record);
						addToBookShelf(false);
					}
				}
			}
			// Returns for every shelf click, so no later branch sees this view.
			return;
		}
		if (v.getId() == R.id.popup_book_reading_menu_more_setting) {
			closePopupWindow();
			Intent intent = BookReadSetting.createIntent(this, readerListener, getCurBook());
			startActivity(intent);
			return;
		}
		if (v.getId() == R.id.popup_book_reading_menu_download_chapters) {
			String ss = null;
			int curChapterIndex = -1;
			try {
				if (readerView != null) {
					PageInfo curPageInfo = readerView.getCurPageInfo();
					if (curPageInfo != null) {
						ss = curPageInfo.getChapterId();
						ReadRecord recordr = curPageInfo.getReadRecord();
						if (recordr != null) {
							curChapterIndex = recordr.getChapterIndex();
						}
					}
					// Chapter index falls back from the page's record to the reader's record, then
					// to 0. It stays -1 only when readerView is null.
					if (curChapterIndex == -1) {
						ReadRecord currentRecord = readerView.getCurrentReaderRecord();
						if (currentRecord != null) {
							curChapterIndex = currentRecord.getChapterIndex();
						} else {
							curChapterIndex = 0;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The chapter id is preferred; the index is used only when no id was found.
			if (StringUtils.isNotEmpty(ss)) {
				startActivity(BatchDownloadActivity.createIntent(this, getCurBook(), ss));
			} else {
				startActivity(BatchDownloadActivity.createIntent(this, getCurBook(), curChapterIndex));
			}
			return;
		}

		if (vipAdvertImage == v) {
			// The literal "null" is sent when the chapter lookup throws.
			String chapterId = "null";
			try {
				chapterId = readerView.getCurPageInfo().getChapterId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			StatUploadHelper.addToDB(buildStatEvent(ActionType.click, null, "去广告_button").addParamForAction("chapter_id", chapterId));
			removeAdvert();
		} else if (gdtBannerCloseLayout == v) {
            String chapterId2 = "null";
			try {
				chapterId2 = readerView.getCurPageInfo().getChapterId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			StatRecord record = buildStatEvent(ActionType.click, null, "关闭广告_button").addParamForAction("chapter_id", chapterId2);
			record.addParamForAction("position", "底部");
			record.addParamForAction("book_id", getCurBook().getBookID());
			record.addParamForAction("source", GuideActivity.getSourceByAdvertType(getAdvertType()));

			StatUploadHelper.addToDB(record);
			showAdOpenDialog(this, "onClick()");
		} else {
			super.onClick(v);

			Book2 book = getCurBook();
			if (v == advertContentImage) {

				if(adConfig != null){
					uploadBannerClick(Adv_Type.self);
					LandModel land=adConfig.getLand();
					land.setTempIntentData(buildReaderParams());
					LandUtil.handLand(this, land);
				}

			}  else if (v == buyDialogView) {

				// Only the click that finds the count at exactly 1 acts, and it lowers the count.
				// A blank current page then reopens the book from its start.
				if (clickCount.get() == 1) {
					clickCount.decrementAndGet();
					PageInfo curPageInfo = readerView.getCurPageInfo();
					if (curPageInfo == null || curPageInfo.getContentList() == null || curPageInfo.getContentList().size() <= 0) {
						startBookOpenInitTask(createEmptyRecord(), false, "onClick(buyBookDialogLayout)");
					}
				}
			}else if (v.getId() == R.id.popup_book_reading_menu_book_detail) {
				Analytics.onEvent("Read_Nav_Click", "书籍详情");
				closePopupWindow();
				Intent intent = BookDetailsActivity.createIntent(this, book, BookReadingActivityNew.class.getSimpleName() + "_" + book.getBookTitle() + "_" + book.getBookType().name() + "_" + book.getBookFrom());
				startActivity(intent);
				toggleBottomMenu();
			}else if (v == moreIconView) {
				Analytics.onEvent("Read_Nav_Click", "更多");
				startRotateIcon();
				showReadingMenu();
			} else if (v.getId() == R.id.popup_book_reading_menu_market_tv) {
				Analytics.onEvent("Read_Nav_Click", "添加书签");
				closePopupWindow();
				addBookmark();
			} else if (v == fontSizeReduceView) {

				decreaseFontSize();
			} else if (v == fontSizePlusView) {

				increaseFontSize();
			} else if (v == dirView) {
				Analytics.onEvent("Read_Tabbar_Click", "目录");
				ReadRecord record = readerView.getCurrentReaderRecord();
				if (record == null) {
					ToastUtil.show(this, "helper 未初始化成功！");
					return;
				}
				toggleBottomMenu();
				Intent intent = BookDirNewActivity.createIntent(this, book, record.getChapterIndex());
				// Request code 10 identifies the result coming back from the chapter list.
				startActivityForResult(intent, 10);
			} else if (v == optionsView) {
				Analytics.onEvent("Read_Tabbar_Click", "设置");
				PageInfo curPageInfo = readerView.getCurPageInfo();
				CurlView.logPageInfoText(tag, curPageInfo);
				toggleBottomMenu();
				toggleStyleLayout();
			} else if (v == commentsView) {
				Analytics.onEvent("Read_Nav_Click", "评论");
				Book2.BookType bt = book.getBookType();
				if (bt == Book2.BookType.ONLINE) {
					ReadRecord record = readerView.getCurPageInfo().getReadRecord();
					String chapterID = readerView.getHelper().getChapterId(record.getChapterIndex());
                    String chapterDesc =readerView.getHelper().getChapterTitleByIndex(record.getChapterIndex());
                    Analytics.onEvent("Read_Nav_Click", "章节评论");
                    startActivity(BookReadChapterDiscussActivity.createIntent(this,chapterID,chapterDesc,book));

				} else if (bt == Book2.BookType.EPUB || bt == Book2.BookType.PDF || bt == Book2.BookType.TXT || bt == Book2.BookType.PDFV2 || bt == Book2.BookType.EBK2 || bt == Book2.BookType.UMD) {
					String evaluateUrl = UrlInfo.makeCheckTokenUrl("https://m.bookapp.example/client/community/home/", book.getBookID());
					Intent intent = WebViewActivity.createUrlIntent(BookReadingActivityNew.this, book.getBookTitle(), evaluateUrl, false);
					startActivity(intent);

				} else {
					BookClub club = new BookClub(book.getBookID(), book.getBookDesc(), book.getBookTitle(), book.getBookCoverURL(), 0);
					club.setCartoon(book.isCartoonBook());
					Intent intent = BookClubSpecialActivity.createIntent(this, club, club.isCartoon());
					startActivity(intent);
				}
				commentsCountView.setVisibility(View.GONE);
			}else if (v == bottomNight) {
				// The theme is read before the switch. The reader style gets the inverse, so it
				// follows the new theme.
				boolean isNight = "night".equals(ThemeManager.getInstance().getThemeName());
				Analytics.onEvent("Read_Tabbar_Click", isNight ? "白天" : "黑夜");
				String themeName = isNight ? "day" : "night";
				ThemeManager.getInstance().setThemeName(themeName);
				sendEvent(new BaseEvent(AppInfo.any, SettingService.EVENT_THEME_CHANGED));
				if (readerListener != null) {
					readerListener.setNight(!isNight);
				}
				setFilterStatusBarColor();
				toggleBottomMenu();
				// The ad timer restarts before the page is rebuilt in the new colors.
				lastAdTime.set(System.currentTimeMillis());
				reloadPage(true);
			}else if (v == bottomMenuRoot) {
				toggleBottomMenu();
			}else if (v == styleRoot) {
				toggleStyleLayout();
			} else if (v == bottomTopLeft) {//退出阅读
				exitReader();
			} else if (v == moreSettingView) {
				toggleStyleLayout();
				Intent intent = BookReadSetting.createIntent(this, readerListener, book);
				startActivity(intent);
			} else if (v == chapterNextView) {//下一章
				Analytics.onEvent("Read_Schedule_Click", "下一章");
				if (readerView == null || readerView.getHelper() == null) {
					return;
				}
				if (readerView.getHelper().isLastChapter()) {
					ToastUtil.show(this, "当前已是最后一章");
					return;
				}
				ReadRecord record = readerView.getCurrentReaderRecord();
				if (record != null) {
					changeChapterIndex(record.getChapterIndex() + 1);
				}
			} else if (v == chapterPreView) {//上一章
				Analytics.onEvent("Read_Schedule_Click", "上一章");
				if (readerView == null || readerView.getHelper() == null) {
					return;
				}
				if (readerView.getHelper().isFirstChapter()) {
					ToastUtil.show(this, "当前已是第一章");
					return;
				}
				ReadRecord record = readerView.getCurrentReaderRecord();
				if (record != null) {
					changeChapterIndex(record.getChapterIndex() - 1);
				}
			} else if (v == buyIcon) {//批量下载
				if (readerView == null || readerView.getHelper() == null) {
					return;
				}
				VipInfo vipInfo = UserManager.getVipInfo();
				int state = 0;
				// States: 1 for books with no score (free), 2 or 3 for VIP books while VIP free
				// time is left, 5 for chapter-by-chapter purchase. Whole-book purchase outside VIP
				// shows buy info and returns here.
				if (book.getBookScore() <= 0) {
					state = 1;
					Analytics.onEvent("Read_Nav_Click", "批量下载");
				} else if (book.isVip() && vipInfo != null && vipInfo.getVipFreeTime() > 0) {
					if (book.isNeedBuyAll()) {
						state = 2;
						Analytics.onEvent("Read_Nav_Click", "批量下载");
					} else {
						state = 3;
						Analytics.onEvent("Read_Nav_Click", "批量下载");
					}
				} else {
					if (book.isNeedBuyAll()) {//如果整本购买
						Analytics.onEvent("Read_Nav_Click", "整本购买");
						updateBuyInfo(book);
						return;
					} else {
						state = 5;
						Analytics.onEvent("Read_Nav_Click", "批量购买");
					}

				}
				if (book != null && book.isImportedBook()) {
					setBuyButtonVisible2(false,"book.isImportedBook()");
				}
				updateBuyIcon();
				if (state == 1) {
					if (book.getBookType() == Book2.BookType.ONLINE) {
						batchBuy();
					}
				} else if (state == 2 || state == 3) {
					// Whole-book titles, state 2, never open batch purchase here; state 3 does
					// only for online books.
					if (!book.isNeedBuyAll() && book.getBookType() == Book2.BookType.ONLINE) {
						batchBuy();
					}
				} else if (state == 5) {
					batchBuy();
				}
			}
		}
	}

	private void batchBuy() {
		JoinPoint makeJP = Factory.makeJP(batchBuyJoinPoint, this, this);
		TestReader.aspectOf().before(makeJP);
		setBuyAction(BuyAction.batch_buy);
		resetBuyState();

		// Hides the purchase dialog so it does not stay on top of the batch flow.
		if (buyDialogView.getVisibility() == View.VISIBLE) {
			buyDialogView.setVisibility(View.GONE);
		}
		toggleBottomMenu();
	}

	private ReadRecord createEmptyRecord() {
		JoinPoint makeJP = Factory.makeJP(createEmptyRecordPoint, this, this);
		TestReader.aspectOf().before(makeJP);
		// A record at the very start of the current book: chapter 0, paragraph 0, offset 0.
		ReadRecord readRecord = new ReadRecord();
		readRecord.setBookId(getCurBook().getBookID());
		readRecord.setChapterIndex(0);
		readRecord.setParagraphIndex(0);
		readRecord.setCharOffset(0);
		return readRecord;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		JoinPoint makeJP = Factory.makeJP(onTouchJoinPoint, this, this, v, event);
		TestReader.aspectOf().before(makeJP);
		// Touches on this listener's views are handed to the activity's own touch handling.
		return super.onTouchEvent(event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JoinPoint makeJP = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
		TestReader.aspectOf().before(makeJP);
		super.onItemClick(parent, view, position, id);
		if (parent == fontThemeGrid) {
			String curCheckedThemeId = fontThemeAdapter.getItem(position).getData().getId();
			// Exactly one theme item, the tapped one, is marked selected.
			for (AdapterItem2<FontTheme, FontThemeStatus> item : fontThemeAdapter.getItems()) {
				item.getState().setSelected(item.getData().getId().equals(curCheckedThemeId));
			}
			readerListener.setThemeId(curCheckedThemeId);

			// In day mode a background choice also forces the "day" theme and shows the day
			// brightness bar instead of the night one.
			if (isDayMode()) {
				ThemeManager.getInstance().setThemeName("day");
				sendEvent(new BaseEvent(AppInfo.any, SettingService.EVENT_THEME_CHANGED));

				daySeekBar2.setVisibility(View.VISIBLE);
				nightSeekBar.setVisibility(View.GONE);
			}
			lastAdTime.set(System.currentTimeMillis());
			reloadPage(true);
			fontThemeAdapter.notifyDataSetChanged();
			updateBannerAdBackground("onItemClick()");
			Analytics.onEvent("Read_Setting_Used", "背景_" + fontThemeAdapter.getItem(position).getData().getName());
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		JoinPoint makeJP = Factory.makeJP(onProgressChangedJoinPoint, this, this, new Object[]{seekBar, Conversions.intObject(progress), Conversions.booleanObject(fromUser)});
		TestReader.aspectOf().before(makeJP);
		if (seekBar == daySeekBar2 || seekBar == nightSeekBar) {
			if (fromUser) {
				// From API 23 on, writing system settings needs the user's grant. Without it the
				// drag changes nothing and asks for it once; the flag keeps a second dialog from
				// stacking while one is open.
				if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(this)) {
					if (ab_dialog_is_showing.get()) {
						return;
					}
					showRequestPermDialogByWRITE_SETTINGS(112, "屏幕亮度调节");
					return;
				}
				if (BrightnessUtil.isAutoBrightness(getContentResolver())) {
					BrightnessUtil.stopAutoBrightness(this);
				}
				progress = Math.max(seekBar.getProgress(), 0);
				// Overlay alpha falls as brightness rises: progress 0 gives 0.5, 50 gives 0.25,
				// 100 gives 0.
				float newAlpha = 0.5f - progress * 0.005f;
				topPanel.setAlpha(newAlpha);
				// Keeps the day and night brightness bars at the same value. setProgress from code
				// calls back with fromUser false, so this does not loop.
				if (seekBar == nightSeekBar) {
					daySeekBar2.setProgress(progress);
				} else if (seekBar == daySeekBar2) {
					nightSeekBar.setProgress(progress);
				}
			}
		} else if (seekBar == daySeekBar || seekBar == nightProgressSeekBar) {
			if (fromUser) {
				// Capped at 99 so onStopTrackingTouch never jumps with 100. The value is kept here
				// and applied only when the drag ends.
				adShowCount.set(Math.min(99, seekBar.getProgress()));
				progressIndexText.setText(adShowCount.get() + "%");
				if (chapterLayout.getVisibility() != View.VISIBLE) {
					chapterLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void setScreenBrightness(int value) {
		JoinPoint makeJP = Factory.makeJP(setScreenBrightnessJoinPoint, this, this, Conversions.intObject(value));
		TestReader.aspectOf().before(makeJP);
		try {
			// The value is read back after writing; the window brightness changes only for 1..255,
			// mapped to 0..1 (e.g. 255 gives 1.0, 51 gives 0.2). A failed read gives -1 and leaves
			// the window as it is.
			Settings.System.putInt(getContentResolver(), "screen_brightness", value);
			int tmpInt = Settings.System.getInt(getContentResolver(),
					"screen_brightness", -1);
			WindowManager.LayoutParams wl = getWindow().getAttributes();
			if (tmpInt >= 1 && tmpInt <= 255) {
				float tmpFloat = (float) tmpInt / (float) 255;
				wl.screenBrightness = Float.valueOf(tmpFloat);
				getWindow().setAttributes(wl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		JoinPoint makeJP = Factory.makeJP(onStartTrackingTouchJoinPoint, this, this, seekBar);
		TestReader.aspectOf().before(makeJP);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		JoinPoint makeJP = Factory.makeJP(onStopTrackingTouchJoinPoint, this, this, seekBar);
		TestReader.aspectOf().before(makeJP);
		if (seekBar == daySeekBar || seekBar == nightProgressSeekBar) {
			// -1 means no chapter position was picked, so nothing is moved.
			if (adShowCount.get() != -1) {
				ReadRecord record = findRecordAtPercent(adShowCount.get(), readerView.getHelper());
				if (record != null) {
					try {
						// The record goes to the helper before the page reload, so the reload
						// starts at the chosen paragraph and offset.
						readerView.getHelper().setReadRecord(record);
						record.setTag(tag);
						readerView.loadCurPageInfoByFirst("BookReadingActivityNew_onStopTrackingTouch()");
						refreshReaderState();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				chapterLayout.setVisibility(View.VISIBLE);
			}
		} else if (seekBar == daySeekBar2 || seekBar == nightSeekBar) {
			// Brightness is saved once, at the end of the drag, not on every step.
			float ff = topPanel.getAlpha();
			UserManager.saveScreenAlpha(ff);
		}
	}

	/**按章节内百分比定位阅读记录*/
	public static ReadRecord findRecordAtPercent(float percentChapter, BaseReaderHelper helper) {
		// Percent is measured against the characters of the helper's current showable list, so it
		// locates a spot inside the loaded chapter only. Values above 100 are cut to 100 below.
		JoinPoint makeJP = Factory.makeJP(convertProgressToReadRecordJoinPoint, null, null, Conversions.floatObject(percentChapter), helper);
		TestReader.aspectOf().before(makeJP);
		if (percentChapter > 100) {
			percentChapter = 100;
		}
		if (helper == null) {
			return null;
		}

		// When the helper has a record, that same object is changed and returned. A new record
		// starts at chapter 0 of the helper's book.
		ArrayList<ReaderShowable> contentList = helper.getCurShowableList();
		ReadRecord record = helper.getReaderRecord();
		if (record == null) {
			record = new ReadRecord();
			record.setChapterIndex(0);
			record.setBookId(helper.getBook().getBookID());
		}
		// With no content the record comes back with its paragraph index and char offset
		// unchanged.
		if (contentList == null || contentList.size() == 0) {
			return record;
		}
		int totalChars = 0;
		for (ReaderShowable pi : contentList) {
			String ss = pi.getContent();
			totalChars += ss.length();
		}
		float ff = percentChapter / 100f;
		// Target character, e.g. paragraphs of 10, 20 and 30 chars give 60 in total; 50% gives
		// charc 30.
		int charc = (int) (ff * totalChars);
		int curOffsetInChapter = 0;
		int pos = 0;
		for (ReaderShowable pi : contentList) {
			String ss = pi.getContent();
			curOffsetInChapter += ss.length();
			// The first paragraph whose running total reaches charc holds the target. In the
			// example the running totals are 10, then 30, so it stops at pos 1 with offset 20 -
			// (30 - 30) = 20. At 0% it always stops at paragraph 0 with offset 0.
			if (curOffsetInChapter >= charc) {
				record.setParagraphIndex(pos);
				record.setCharOffset(ss.length() - (curOffsetInChapter - charc));
				break;
			}
			pos++;
		}
		return record;
	}

}
