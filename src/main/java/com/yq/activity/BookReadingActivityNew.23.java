package com.yq.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import com.core.log.AppInfo;
import com.core.log.Logger;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.adt.ADCallback;
import com.yq.adt.impl.ClickModel;
import com.yq.adt.impl.DismissModel;
import com.yq.adt.impl.FailModel;
import com.yq.adt.impl.PresentModel;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.PageInfo;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderCallback;
import com.yq.core.wdiget.SelectionView;
import com.yq.core.wdiget.SimpleReaderView;
import com.app.model.MyTouchListener;
import com.yq.widget.BatteryView;
import java.util.ArrayList;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.reader.OnLineReadCallback;
import app.reader.ReaderShowable;
import roboguice.inject.InjectView;
import util.NetworkUtil;
import util.ToastUtil;

public class BookReadingActivityNew extends R2cActivity implements OnLineReadCallback,
		View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener,
		ErrorHandler, ReaderCallback {

	private static final JoinPoint.StaticPart joinPointPart = null;

	public static AppInfo appInfo;

	/**
	 * Handles touches on the reader page and opens the second showable's chapter when it is
	 * tapped.
	 */
	private class MyTouchListenerImpl implements MyTouchListener {
		private static JoinPoint.StaticPart touchPart;

		float downX;
		float downY;

		static {
			// The join point parts are built once when the class loads and are reused by every
			// call.
			initStaticParts();
		}

		// AspectJ join point for the advice of TestReader
		private static void initStaticParts() {
			Factory factory;
			touchPart = (factory = new Factory("BookReadingActivityNew.java", MyTouchListenerImpl.class))
					.makeSJP("method-execution",
					factory.makeMethodSig("1", "onMyTouch",
					"com.yq.activity.BookReadingActivityNew$MyTouchListenerImple", "android.view.MotionEvent", "event",
					"", "boolean"), 2017);
		}

		@Override
		public boolean onMyTouch(MotionEvent event) {
			// Every advised method first builds a join point and runs the TestReader advice before
			// its own body.
			JoinPoint point = Factory.makeJP(touchPart, this, this, event);
			TestReader.aspectOf().before(point);
			try {
				// downX and downY keep their values between events and change only on ACTION_DOWN.
				// An ACTION_UP with no earlier press is measured against 0.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downX = event.getX();
					downY = event.getY();
				}
				ArrayList<ReaderShowable> list = null;
				PageInfo pageInfo = null;
				if(readerView != null && (pageInfo = readerView.getCurPageInfo()) != null)
					list = pageInfo.getShowables();

				if (list != null && list.size() > 1) {
					// Only pages with at least two showables are handled, and only the one at
					// index 1 is examined; its ct must be 2.
					if (list.get(1).getCt() == 2) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							ReaderShowable obj = list.get(1);
							// A release within 10 pixels of the press on both axes counts as a
							// tap. Any larger movement is treated as a drag and falls through to
							// return false.
							if (Math.abs(event.getX() - downX) <= 10
									&& Math.abs(event.getY() - downY) <= 10) {
								Logger.e(getBookId(), "startY=" + downY
										+ ",rawStartY=" + obj.getRawStartY()
										+ ",rawEndY=" + obj.getRowEndY());

								// The tap only counts when the press started strictly inside the
								// vertical span of the second showable, with both edges excluded.
								// It tests the press position downY, not where the finger was
								// lifted.
								if (downY > obj.getRawStartY()
										&& downY < obj.getRowEndY()) {
									// With no network a toast is shown and the touch is still
									// consumed, so no read record is saved.
									if (!NetworkUtil.isAvailable(SupperApplication.getInstance())) {
										ToastUtil.show(
												SupperApplication.getInstance(),
												"请把你的网络打开后再试！");
										return true;
									}
									// A fresh record carrying only the chapter index is saved. Any
									// exception here is swallowed, and the touch still counts as
									// handled.
									try {
										int chapterIndex = pageInfo.getChapter().getChapterIndex();
										ReadRecord t = new ReadRecord();
										t.setChapterIndex(chapterIndex);
										saveReadRecord(t, false, "onMyTouch()");
									} catch (Exception e) {
										e.printStackTrace();
									}
									return true;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returning false leaves the event to other handlers. This also happens after any
			// caught exception.
			return false;
		}
	}

	/**
	 * Saves a read record for the chapter chosen through the intent or the current page, tagged
	 * with its caller for logging.
	 */
	private class MyRunnable implements Runnable {
		private static JoinPoint.StaticPart runPart;

		private ReadRecord chapterRequest;
		private final String tag;

		static {
			initStaticParts();
		}

		private static void initStaticParts() {
			Factory factory;
			runPart = (factory = new Factory("BookReadingActivityNew.java", MyRunnable.class))
					.makeSJP("method-execution",
					factory.makeMethodSig("1", "run", "com.yq.activity.BookReadingActivityNew$MyRunnable", "", "", "",
					"void"), 921);
		}

		public MyRunnable(ReadRecord chapterRequest, String tag) {
			this.chapterRequest = chapterRequest;
			this.tag = tag;
		}

		@Override
		public void run() {
			JoinPoint point = Factory.makeJP(runPart, this, this);
			TestReader.aspectOf().before(point);
			Intent data = getIntent();

			if (data != null) {
				// -1 marks an absent extra, and any negative value leaves the record untouched.
				int selIndex = data.getIntExtra("WHAT_SEL_INDEX", -1);
				if (selIndex >= 0) {
					// A record is built from the book id only when none was passed in and an index
					// has to be stored.
					if (chapterRequest == null)
						chapterRequest = ReadRecord.fromBookId(getBook().getBookID());
					chapterRequest.setChapterIndex(selIndex);
				}
			}
			// This runs after the intent index, so a non-negative current page index overwrites
			// WHAT_SEL_INDEX. It also resets the page index to 0 and asks for a reload.
			int curPageIndex = getCurrentPageIndex();
			if (curPageIndex >= 0 ) {
				if (chapterRequest == null)
					chapterRequest = ReadRecord.fromBookId(getBook().getBookID());

				chapterRequest.setChapterIndex(curPageIndex);
				chapterRequest.setPageIndex(0);
				chapterRequest.setPageIndex(0);
				chapterRequest.setReload(true);
			}
			// The record is passed on as it stands. It stays null when none was given and neither
			// index is non-negative.
			saveReadRecord(chapterRequest, true, "MyRunnable(" + tag + ")");
			
		}

	}

	@InjectView(R.id.act_book_reading_battery_tv)
	BatteryView batteryView;

	@InjectView(R.id.layout_reader_style_root)
	ViewGroup styleRoot;


	@InjectView(R.id.layout_reader_bottom_menu_root)
	ViewGroup bottomMenuRoot;

	@InjectView(R.id.act_read_sel_canvas_sv)
	SelectionView selectionCanvas;


	@InjectView(R.id.act_read_sel_start_iv)
	ImageView selStartImage;

	/**
	 * Only a click does work here: it reports the page click ad. Present, fail and dismiss only
	 * run the advice.
	 */
	private class AllUploadTjPageClickCallback implements ADCallback{
		private static JoinPoint.StaticPart presentPart = null;
		private static JoinPoint.StaticPart failPart = null;
		private static JoinPoint.StaticPart clickPart = null;
		private static JoinPoint.StaticPart dismissPart = null;

		static {
			initStaticParts();
		}

		private static void initStaticParts() {
			Factory factory = new Factory("BookReadingActivityNew.java", AllUploadTjPageClickCallback.class);
			presentPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onAdPresent",
					"com.yq.activity.BookReadingActivityNew$ALL_UPLOAD_TJ_PAGE_CLICK", "com.yq.adt.impl.PresentModel",
					"pm", "", "void"), 5888);
			failPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onAdFailed",
					"com.yq.activity.BookReadingActivityNew$ALL_UPLOAD_TJ_PAGE_CLICK", "com.yq.adt.impl.FailModel",
					"fm", "", "void"), 5893);
			clickPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onAdClick",
					"com.yq.activity.BookReadingActivityNew$ALL_UPLOAD_TJ_PAGE_CLICK", "com.yq.adt.impl.ClickModel",
					"obj", "", "void"), 5897);
			dismissPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onAdDismissed",
					"com.yq.activity.BookReadingActivityNew$ALL_UPLOAD_TJ_PAGE_CLICK", "com.yq.adt.impl.DismissModel",
					"dm", "", "void"), 5903);
		}

		@Override
		public void onAdPresent(PresentModel pm) {
			JoinPoint point = Factory.makeJP(presentPart, this, this, pm);
			TestReader.aspectOf().before(point);
		}

		@Override
		public void onAdFailed(FailModel fm) {
			JoinPoint point = Factory.makeJP(failPart, this, this, fm);
			TestReader.aspectOf().before(point);
		}

		@Override
		public void onAdClick(ClickModel obj) {
			JoinPoint point = Factory.makeJP(clickPart, this, this, obj);
			TestReader.aspectOf().before(point);
			uploadPageClickAd(obj);
		}

		@Override
		public void onAdDismissed(DismissModel dm) {
			JoinPoint point = Factory.makeJP(dismissPart, this, this, dm);
			TestReader.aspectOf().before(point);
		}
		
	}
	/**
	 * Same handling as the non-video callback: only a click is reported through uploadPageClickAd.
	 */
	private class AllUploadTjPageClickVideoCallback implements ADCallback{
		private static JoinPoint.StaticPart presentPart = null;
		private static JoinPoint.StaticPart failPart = null;
		private static JoinPoint.StaticPart clickPart = null;
		private static JoinPoint.StaticPart dismissPart = null;

		static {
			initStaticParts();
		}

		private static void initStaticParts() {
			Factory factory = new Factory("BookReadingActivityNew.java", AllUploadTjPageClickVideoCallback.class);
			presentPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onAdPresent",
					"com.yq.activity.BookReadingActivityNew$ALL_UPLOAD_TJ_PAGE_CLICK_VIDEO",
					"com.yq.adt.impl.PresentModel", "pm", "", "void"), 5865);
			failPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onAdFailed",
					"com.yq.activity.BookReadingActivityNew$ALL_UPLOAD_TJ_PAGE_CLICK_VIDEO",
					"com.yq.adt.impl.FailModel", "fm", "", "void"), 5870);
			clickPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onAdClick",
					"com.yq.activity.BookReadingActivityNew$ALL_UPLOAD_TJ_PAGE_CLICK_VIDEO",
					"com.yq.adt.impl.ClickModel", "obj", "", "void"), 5874);
			dismissPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onAdDismissed",
					"com.yq.activity.BookReadingActivityNew$ALL_UPLOAD_TJ_PAGE_CLICK_VIDEO",
					"com.yq.adt.impl.DismissModel", "dm", "", "void"), 5880);
		}

		@Override
		public void onAdPresent(PresentModel pm) {
			JoinPoint point = Factory.makeJP(presentPart, this, this, pm);
			TestReader.aspectOf().before(point);
		}

		@Override
		public void onAdFailed(FailModel fm) {
			JoinPoint point = Factory.makeJP(failPart, this, this, fm);
			TestReader.aspectOf().before(point);
		}

		@Override
		public void onAdClick(ClickModel obj) {
			JoinPoint point = Factory.makeJP(clickPart, this, this, obj);
			TestReader.aspectOf().before(point);
			uploadPageClickAd(obj);
		}

		@Override
		public void onAdDismissed(DismissModel dm) {
			JoinPoint point = Factory.makeJP(dismissPart, this, this, dm);
			TestReader.aspectOf().before(point);
		}
		
	}

	private class BatteryReceiver extends BroadcastReceiver {
		private static JoinPoint.StaticPart receivePart = null;

		static {
			initStaticParts();
		}

		private static void initStaticParts() {
			Factory factory;
			receivePart = (factory = new Factory("BookReadingActivityNew.java", BatteryReceiver.class))
					.makeSJP("method-execution",
					factory.makeMethodSig("1", "onReceive", "com.yq.activity.BookReadingActivityNew$BatteryReceiver",
					"android.content.Context:android.content.Intent", "context:intent", "", "void"), 3177);
		}

		/** 系统电量改变时，会触发ACTION_BATTERY_CHANGED信号 */
		@Override
		public void onReceive(Context context, Intent intent) {
			JoinPoint point = Factory.makeJP(receivePart, this, this, context, intent);
			TestReader.aspectOf().before(point);
			String action = intent.getAction();

			//如果捕捉到的action是ACTION_BATTERY_CHANGED
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				// Bundle.getInt returns 0 when "level" is missing, so the view would then show an
				// empty battery.
				int level = intent.getExtras().getInt("level");
				batteryView.setPower(level);
			}
		}
	}

}
