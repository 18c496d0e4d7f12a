package com.yq.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import app.reader.OnLineReadCallback;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatRecord;
import af.loading.AdvLoadStatus;
import skin.SkinManager;
import com.core.log.AppInfo;
import com.core.log.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.adt.ADRunnable;
import com.yq.adt.Adv_Type;
import com.yq.adt.impl.ClickModel;
import com.yq.adt.impl.PresentModel;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.ReaderCallback;
import com.pelvivik.core.ReaderStyle;
import com.pelvivik.core.ThemeManager;
import com.yq.core.wdiget.SimpleReaderView;
import com.app.model.GlobalConfig;
import com.app.model.OperateAd;
import com.app.util.ImageLoaderUtil;
import com.app.util.LandUtil;
import com.app.util.UserManager;
import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import pub.devrel.easypermissions.EasyPermissions;

import roboguice.inject.InjectView;
import text.StringUtils;

/**
 * 阅读页
 */
public class BookReadingActivityNew extends R2cActivity implements
		OnLineReadCallback, View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener,
		SeekBar.OnSeekBarChangeListener, ErrorHandler, ReaderCallback {
	public static final AppInfo logger;

	/**
	 * This is static, so the static getBannerBackgroundColor can read the current theme without an
	 * activity instance.
	 */
	private static volatile ReaderStyle readerListener;

	/**
	 * 底部广告
	 */
	private volatile Adv_Type advType;
	private View adView;

	private final AtomicBoolean adEnabled;
	private final AtomicBoolean adStatsEnabled;
	private final AtomicInteger bannerTurnCount;
	private final AtomicInteger bannerShowCount;
	private volatile int advState = 0;

	/**
	 * The INTERNET message drives scheduleBannerRefresh and refreshBannerNow. The LOCAL message
	 * drives the 30 s self-banner rotation.
	 */
	private static final int MSG_BANNER_REFRESH_INTERNET = -1206;
	private static final int MSG_BANNER_REFRESH_LOCAL = -1205;

	@InjectView(R.id.act_book_reading_layout)
	private volatile SimpleReaderView readerView;
	/**
	 * This is the delay scheduleBannerRefresh waits before sending MSG_BANNER_REFRESH_INTERNET.
	 */
	private long adTimeoutMillis;

	@InjectView(R.id.act_book_reading_progress_loading)
	View progressLoading;

	@InjectView(R.id.act_book_reading_progress_layout_child_pro)
	ProgressBar progressBar;

	@InjectView(R.id.act_book_reading_progress_layout_child_pro_night)
	ProgressBar progressBarNight;

	@InjectView(R.id.act_book_reading_self_banner_iv)
	private ImageView selfBannerImage;

	@InjectView(R.id.act_book_reading_self_banner_layout)
	ViewGroup selfBannerLayout;

	@InjectView(R.id.act_book_reading_gdt_banner_group)
	RelativeLayout gdtBannerGroup;

	@InjectView(R.id.act_book_reading_gdt_banner_default_layout)
	View gdtBannerDefaultLayout;

	ADRunnable adRunnable;
	private ADRunnable adRunnable2;

	@InjectView(R.id.layout_reader_bottom_vip_advert)
	ImageView vipAdvertImage;

	@InjectView(R.id.act_read_sel_start_iv)
	ImageView selectStartImage;

	@InjectView(R.id.act_read_sel_end_iv)
	ImageView selectEndImage;

	@InjectView(R.id.layout_reader_style_font_size_plus)
	TextView fontSizePlusView;

	@InjectView(R.id.layout_reader_style_seekbar_day)
	SeekBar daySeekBar;

	@InjectView(R.id.layout_reader_style_font_theme_lv)
	GridView fontThemeGrid;

	@InjectView(R.id.layout_reader_bottom_menu_root)
	ViewGroup bottomMenuRoot;

	@InjectView(R.id.layout_reader_bottom_menu_dir)
	View bottomMenuDir;

	private final List<OperateAd> bannerList;
	/**
	 * This is the time of the last changeSelfBannerView call that picked an ad, used for the 30 s
	 * throttle.
	 */
	private final AtomicLong lastBannerTime;

	private String bookId;

	private static final JoinPoint.StaticPart defaultBannerPoint = null;
	private static final JoinPoint.StaticPart updateBannerLayoutVisiblePoint = null;
	private static final JoinPoint.StaticPart scheduleBannerRefreshPoint = null;
	private static final JoinPoint.StaticPart refreshBannerNowPoint = null;
	private static final JoinPoint.StaticPart updateBannerAdBackgroundPoint = null;
	private static final JoinPoint.StaticPart getBannerBackgroundColorPoint = null;
	private static final JoinPoint.StaticPart changeSelfBannerViewPoint = null;
	private static final JoinPoint.StaticPart applyPresentModelPoint = null;
	private static final JoinPoint.StaticPart closeAllBannersPoint = null;
	private static final JoinPoint.StaticPart loadAdvertConfigPoint = null;
	private static final JoinPoint.StaticPart reloadBannerOnLoadFailedPoint = null;
	private static final JoinPoint.StaticPart uploadBannerStatsPoint = null;
	private static final JoinPoint.StaticPart uploadBannerClickPoint = null;

	private class BatteryReceiver extends BroadcastReceiver {
		private static JoinPoint.StaticPart receiveJoinPoint = null;

		/** Ajc环织入* */
		static {
			ajc$preClinit();
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The join point is built from the static part and the call arguments, and passed to
			// the TestReader aspect before the method body runs.
			JoinPoint pointCallPoint = Factory.makeJP(receiveJoinPoint, this,
					this, context, intent);
			TestReader.aspectOf().before(pointCallPoint);
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {

				// The battery level extra is passed to the battery view as it is.
				int extra = intent.getExtras().getInt(BatteryManager.EXTRA_LEVEL);
				batteryView.setPower(extra);

			}

		}

		/**
		 * This runs from the static initializer, so receiveJoinPoint is set before the first
		 * onReceive.
		 */
		private static void ajc$preClinit() {
			Factory pocFactory = new Factory("BookReadingActivityNew.java",
					BatteryReceiver.class);
			receiveJoinPoint = pocFactory.makeSJP(
					JoinPoint.METHOD_EXECUTION,
					pocFactory.makeMethodSig(
									"1",
									"onReceive",
									"com.yq.activity.BookReadingActivityNew$BatteryReceiver",
									"android.content.Context:android.content.Intent",
									"context:intent", "", "void"), 3177);
		}
	}

	/**
	 * Applies the requested banner visibility to the banner group, the default placeholder and
	 * their parent, given the ad switch and the current advert type.
	 */
	private void  updateBannerLayoutVisible2(int oldVisibility ,String from) {
		JoinPoint pointCallPoint = Factory.makeJP(
				updateBannerLayoutVisiblePoint, this, this,
				Conversions.intObject(oldVisibility), from);
		TestReader.aspectOf().before(pointCallPoint);
		final boolean need_show_adv = checkNeedShowAdvert();
		// Visibility can only be lowered here: a requested VISIBLE becomes GONE when no advert
		// should show, and GONE is never raised to VISIBLE.
		int newVisibility = (oldVisibility == View.VISIBLE && !need_show_adv) ? View.GONE
				: oldVisibility;
		Logger.e("TAG_FOR_BANNER", "updateBannerLayoutVisible(),need_show_adv=" + need_show_adv
				+ ",oldVisibility="
				+ (oldVisibility == View.VISIBLE ? "VISIBLE" : "GONE")
				+ ",newVisibility=" + (newVisibility == View.VISIBLE ? "VISIBLE" : "GONE") + ",from="
				+ from);

		// The decision is logged first, but no view changes unless both banner views are injected.
		if (null == gdtBannerGroup || null == gdtBannerDefaultLayout) {
			return;
		}
		if (adEnabled.get()) {
			// Adv_Type.none hides the group, the placeholder and their parent, whatever visibility
			// was asked for.
			if (advType == Adv_Type.none) {
				gdtBannerGroup.setVisibility(View.GONE);
				gdtBannerDefaultLayout.setVisibility(View.GONE);
				((View) gdtBannerGroup.getParent()).setVisibility(View.GONE);
			} else {
				// The placeholder is hidden while the banner group is visible. It is also hidden
				// when from contains "1_" or "all_close_banner", so a close never brings it back.
				gdtBannerGroup.setVisibility(newVisibility);
				// 广告不可见时显示默认占位布局
				if ((newVisibility == View.VISIBLE)
						|| (from.contains("1_"))
						|| from.contains("all_close_banner")) {
					gdtBannerDefaultLayout.setVisibility(View.GONE);
				} else {
					gdtBannerDefaultLayout.setVisibility(View.VISIBLE);
				}
				// The parent is shown when either child is visible and hidden when both are gone.
				View parent = (View) gdtBannerGroup.getParent();
				if ((gdtBannerGroup.getVisibility() == View.VISIBLE)
						|| (gdtBannerDefaultLayout.getVisibility() == View.VISIBLE)) {
					parent.setVisibility(View.VISIBLE);
				} else {
					parent.setVisibility(View.GONE);
				}
			}
		} else {
			((View) gdtBannerGroup.getParent()).setVisibility(View.GONE);
		}
	}

	private void scheduleBannerRefresh() {
		JoinPoint pointCallPoint = Factory.makeJP(scheduleBannerRefreshPoint,
				this, this);
		TestReader.aspectOf().before(pointCallPoint);
		// The pending refresh is removed first, so at most one refresh message is queued at a
		// time.
		removeMessage(MSG_BANNER_REFRESH_INTERNET);
		this.sendEmptyMessageDelayed(MSG_BANNER_REFRESH_INTERNET,
				adTimeoutMillis);
	}

	private void refreshBannerNow() {
		JoinPoint pointCallPoint = Factory.makeJP(refreshBannerNowPoint, this,
				this);
		TestReader.aspectOf().before(pointCallPoint);
		removeMessage(MSG_BANNER_REFRESH_INTERNET);
		this.sendEmptyMessage(MSG_BANNER_REFRESH_INTERNET);
	}

	/**
	 * 根据当前的背景色给当前的广告；
	 */
	private void updateBannerAdBackground(String from) {
		JoinPoint pointCallPoint = Factory.makeJP(
				updateBannerAdBackgroundPoint, this, this, from);
		TestReader.aspectOf().before(pointCallPoint);
		Logger.e("BookReadingActivityNew", "updateBannerAdViewBgColor(),from="
				+ from);
		int advColor = getBannerBackgroundColor(currentAdvType());
		if (null != adView) {
			adView.setBackgroundColor(advColor);
			try {
				SkinManager.getInstance().apply(adView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 底部广告背景色，随夜间模式和阅读主题变化
	 */
	public static int getBannerBackgroundColor(Adv_Type advertType) {
		JoinPoint pointCallPoint = Factory.makeJP(
				getBannerBackgroundColorPoint, null, null, advertType);
		TestReader.aspectOf().before(pointCallPoint);
		// Night mode always uses the dark colour, whatever the theme.
		boolean isDay = !ReaderStyle.isNight();
		if (!isDay) {
			return Color.parseColor("#FF414141");
		}
		ReaderStyle l = readerListener;
		// With no style listener, theme "1" is used. The resolved font-theme id is compared
		// without regard to case.
		String theme = l == null ? "1" : l.getThemeId();
		final String lid = ThemeManager.getFontThemeById(theme).getId();
		if ("8".equalsIgnoreCase(lid)) {
			return Color.parseColor("#EAE6CA");
		} else if ("53".equalsIgnoreCase(lid)) {
			return Color.parseColor("#EDD9B9");
		} else if ("52".equalsIgnoreCase(lid)) {
			return Color.parseColor("#ABC4AE");
		}
		// Every other theme uses the default light background.
		return Color.parseColor("#F9F3E2");
	}

	/**
	 * 自运营banner，每30秒最多换一次图
	 */
	private void changeSelfBannerView(final PresentModel pm) {
		JoinPoint pointCallPoint = Factory.makeJP(changeSelfBannerViewPoint,
				this, this, pm);
		TestReader.aspectOf().before(pointCallPoint);
		if (pm == null) {
			Logger.e("TAG_FOR_BANNER", "self_change_banner_view(), pm is null , will return");
			return;
		}
		if (isSelfAdvert()) {
			Logger.e("TAG_FOR_BANNER", "---err---self_change_banner_view(),bt=" + pm.getAdvType());
			return;
		}
		// When no ad is picked, nothing changes and no rotation is rescheduled.
		final OperateAd ad = pickWeightedItem(bannerList);
		if (null != ad) {
			Logger.e("TAG_FOR_BANNER", "self_change_banner_view(),oa.img=" + ad.getImg());
			selfBannerLayout.setTag(ad);
			selfBannerLayout.setVisibility(View.VISIBLE);
			// A new listener is attached on each change. It captures this call's pm and ad, so a
			// click reports and opens the ad that is currently shown.
			selfBannerLayout.setOnClickListener(new View.OnClickListener() {

				private static JoinPoint.StaticPart clickPoint = null;

				/** Ajc环织入* */
				static {
					ajc$preClinit();
				}

				@Override
				public void onClick(final View v) {
					JoinPoint pointCallPoint = Factory.makeJP(clickPoint,
							this, this, v);
					TestReader.aspectOf().before(pointCallPoint);
					try {
						uploadPageClickAd(ClickModel.getInstance(0, -1,
								pm.getAdId(), pm.getAdv_Type()));
						LandUtil.handLand(BookReadingActivityNew.this, 
								ad.getLand());
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}

				private static void ajc$preClinit() {
					Factory pocFactory = new Factory(
							"BookReadingActivityNew.java",
							MethodHandles.lookup().lookupClass());
					clickPoint = pocFactory.makeSJP(
							JoinPoint.METHOD_EXECUTION,
							pocFactory.makeMethodSig(
											"1",
											"onClick",
											"com.yq.activity.BookReadingActivityNew$50",
											"android.view.View", "v", "",
											"void"), 5694);
				}
			});
			final long curr_millis = System.currentTimeMillis();
			// At most one local rotation message is pending at a time.
			removeMessage(MSG_BANNER_REFRESH_LOCAL);
			// bookId holds the last loaded banner image URI. When the picked ad has that same
			// image, no reload happens and only the 30 s rotation is rescheduled.
			if (null != bookId && bookId.equalsIgnoreCase(ad.getImg())) {
				this.sendEmptyMessageDelayed(MSG_BANNER_REFRESH_LOCAL,
						30 * 1000);
			} else {
				// Images change at most once per 30 s. Otherwise the next check is set for the
				// time left, but never sooner than 3 s. If the last change was 25 s ago, the delay
				// is 5000 ms; if it was 29 s ago, 1000 ms is raised to 3000 ms.
				if (curr_millis - lastBannerTime.get() >= 30 * 1000) {
					ImageLoaderUtil.loadImage_no_default(ad.getImg(),
							selfBannerImage, new ImageLoadingListener() {

								private static JoinPoint.StaticPart startedPoint = null;
								private static JoinPoint.StaticPart failedPoint = null;
								private static JoinPoint.StaticPart completePoint = null;
								private static JoinPoint.StaticPart cancelledPoint = null;

								/** Ajc环织入* */
								static {
									ajc$preClinit();
								}

								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
									JoinPoint pointCallPoint = Factory.makeJP(
											startedPoint, this, this,
											imageUri, view);
									TestReader.aspectOf().before(pointCallPoint);
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									JoinPoint pointCallPoint = Factory.makeJP(
											failedPoint, this, this, new Object[] {imageUri, view, failReason });
									TestReader.aspectOf().before(pointCallPoint);
									// A failed or cancelled load turns adverts off and asks for
									// the banner to be hidden. A completed load turns them back
									// on.
									adEnabled.set(false);
									updateBannerVisibility(-1,
											"onLoadingFailed()");
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									JoinPoint pointCallPoint = Factory.makeJP(
											completePoint, this, this, new Object[] {imageUri, view, loadedImage });
									TestReader.aspectOf().before(pointCallPoint);
									// A null bitmap leaves the ad state, the shown image and
									// bookId unchanged.
									if (null == loadedImage) {
										return;
									}
									// The query is cut at the first '?' only when the URI contains
									// "?id=", so "a.jpg?id=7" is stored as "a.jpg".
									if (null != imageUri
											&& imageUri.contains("?id=")) {
										int index = imageUri.indexOf("?");
										imageUri = imageUri
												.substring(0, index);
									}
									// adEnabled is set before the visibility update, which reads
									// it. The view report comes only after the image and bookId
									// are in place.
									adEnabled.set(true);
									updateBannerVisibility(1,
											"onLoadingComplete()");
									selfBannerImage
											.setImageBitmap(loadedImage);
									bookId = imageUri;
									applyPresentModel(pm, 2);
									// The previous bitmap is recycled only when it is a different
									// instance. Recycling the bitmap now set on selfBannerImage
									// would break its drawing. coverBitmap always ends up owning
									// the newly shown image.
									if (coverBitmap != null
											&& coverBitmap != loadedImage) {
										coverBitmap.recycle();
										coverBitmap = null;
									}
									coverBitmap = loadedImage;
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
									JoinPoint pointCallPoint = Factory.makeJP(
											cancelledPoint, this, this,
											imageUri, view);
									TestReader.aspectOf().before(pointCallPoint);
									adEnabled.set(false);
									updateBannerVisibility(-1,
											"onLoadingCancelled()");
								}

								private static void ajc$preClinit() {
									Factory pocFactory = new Factory(
											"BookReadingActivityNew.java",
											MethodHandles.lookup().lookupClass());
									startedPoint = pocFactory.makeSJP(
											JoinPoint.METHOD_EXECUTION,
											pocFactory.makeMethodSig(
															"1",
															"onLoadingStarted",
															"com.yq.activity.BookReadingActivityNew$51",
															"java.lang.String:android.view.View",
															"imageUri:view",
															"", "void"), 5715);
									failedPoint = pocFactory.makeSJP(
											JoinPoint.METHOD_EXECUTION,
											pocFactory.makeMethodSig(
															"1",
															"onLoadingFailed",
															"com.yq.activity.BookReadingActivityNew$51",
															"java.lang.String:android.view.View:com.nostra13.universalimageloader.core.assist.FailReason",
															"imageUri:view:failReason",
															"", "void"), 5719);
									completePoint = pocFactory
											.makeSJP(
													JoinPoint.METHOD_EXECUTION,
													pocFactory
															.makeMethodSig(
																	"1",
																	"onLoadingComplete",
																	"com.yq.activity.BookReadingActivityNew$51",
																	"java.lang.String:android.view.View:android.graphics.Bitmap",
																	"imageUri:view:loadedImage",
																	"", "void"),
													5725);
									cancelledPoint = pocFactory
											.makeSJP(
													JoinPoint.METHOD_EXECUTION,
													pocFactory
															.makeMethodSig(
																	"1",
																	"onLoadingCancelled",
																	"com.yq.activity.BookReadingActivityNew$51",
																	"java.lang.String:android.view.View",
																	"imageUri:view",
																	"", "void"),
													5744);
								}
							});
					this.sendEmptyMessageDelayed(MSG_BANNER_REFRESH_LOCAL,
							30 * 1000);
				} else {
					this.sendEmptyMessageDelayed(
							MSG_BANNER_REFRESH_LOCAL,
							Math.max(
									30 * 1000 - (curr_millis - lastBannerTime
											.get()), 3000));
				}
			}
			// This is updated on every call that picks an ad, including the same-image and
			// throttled paths. So the 30 s window counts from the previous call, not from the
			// previous image load.
			lastBannerTime.set(curr_millis);
		}
	}

	private void applyPresentModel(final PresentModel pm, int pageClick) {
		JoinPoint pointCallPoint = Factory.makeJP(applyPresentModelPoint, this,
				this, pm, Conversions.intObject(pageClick));
		TestReader.aspectOf().before(pointCallPoint);
		try {
			uploadBottomBannerView(pm);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every SDK banner view, destroys both runnables, hides the self banner and resets the
	 * type and load status.
	 */
	private void closeAllBanners(String from) {
		JoinPoint pointCallPoint = Factory.makeJP(closeAllBannersPoint, this,
				this, from);
		TestReader.aspectOf().before(pointCallPoint);
		try {
			Logger.e("TAG_FOR_BANNER", "all_close_banner(),from=" + from);
			// Children are first collected and then removed, because removing by index inside the
			// loop would shift later children and skip some. The self-banner layout always stays
			// in the group.
			int len = gdtBannerGroup.getChildCount();
			if (len > 0) {
				List<View> mv = new ArrayList<View>();
				for (int i = 0; i < len; i++) {
					final View cv = gdtBannerGroup.getChildAt(i);
					if (cv.getId() != R.id.act_book_reading_self_banner_layout) {
						mv.add(cv);
					}
				}
				if (mv.size() > 0) {
					for (View view : mv) {
						gdtBannerGroup.removeView(view);
					}
				}
			}
			// The "all_close_banner" text in from keeps the placeholder hidden while closing.
			updateBannerLayoutVisible2(View.GONE,
					"all_close_banner([" + from + "])");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each teardown step has its own try, so a failure in one still lets the others run.
		try {
			if (adRunnable != null) {
				adRunnable.destroy();
				adRunnable = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (null != selfBannerLayout) {
				selfBannerLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (adRunnable2 != null) {
				adRunnable2.destroy();
				adRunnable2 = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These go last, so a later visibility update sees Adv_Type.none and hides the whole
		// banner area.
		advType = Adv_Type.none;
		setBannerLoadStatus(AdvLoadStatus.IDLE, "all_close_banner()");
	}

	/**
	 * 广告初始化
	 */
	private void loadAdvertConfig(final int source) {
		JoinPoint pointCallPoint = Factory.makeJP(loadAdvertConfigPoint, this,
				this, Conversions.intObject(source));
		TestReader.aspectOf().before(pointCallPoint);
		// When permissions are required and not granted, nothing is set up, not even the VIP
		// advert click listener.
		if (!GuideActivity.arePermissionsEmpty()) {
			if (!EasyPermissions.hasPermissions(this,
					GuideActivity.permissions)) {
				return;
			}
		}
		if (!GlobalConfig.adv_is_opened()) {
			return;
		}
		if (source == 1) {
			vipAdvertImage.setOnClickListener(this);
		}
		// adEnabled is refreshed from the user's state on every call. When it is false, all
		// banners are torn down.
		adEnabled.set(UserManager.hasAdvert());
		if (!adEnabled.get()) {
			closeAllBanners("all_load_advert_config(" + source + ")");
			return;
		}
		if (source == 1) {
			// Only source 1 starts an SDK advert, and only when one is needed. Other sources go
			// straight to the visibility update.
			if(!checkNeedShowAdvert()) {
				return;
			}
			this.showSdkAdvert("all_load_advert_config(" + source + ")");
		}
		updateBannerVisibility(0, "all_load_advert_config()");
	}

	/**
	 * Asks the SDK banner to reload after a failed load, when the conditions allow it.
	 */
	private boolean reloadBannerOnLoadFailed2() {
		JoinPoint pointCallPoint = Factory.makeJP(
				reloadBannerOnLoadFailedPoint, this, this);
		TestReader.aspectOf().before(pointCallPoint);
		// A reload is asked for only when an SDK banner runnable exists and advState is still 0.
		// The result is true only when a reload was requested.
		if (null != adRunnable
				&& isSdkAdvert() && advState == 0) {
			adRunnable.reload();
			Logger.e("TAG_FOR_BANNER", "reloadBannerOnLoadFailed(1),banner_type=" + currentAdvType());
			return true;
		}
		return false;
	}

	/**
	 * 上报悬浮banner统计数据
	 */
	private void uploadBannerStats(int type) {
		JoinPoint pointCallPoint = Factory.makeJP(uploadBannerStatsPoint, this,
				this, Conversions.intObject(type));
		TestReader.aspectOf().before(pointCallPoint);
		if (!adEnabled.get()) {
			Logger.e("TAG_FOR_BANNER", "all_upload_tj_banner_view_old(),ab_has_advert=false");
			return;
		}
		if (gdtBannerGroup.getVisibility() != View.VISIBLE) {
			Logger.e("TAG_FOR_BANNER", "all_upload_tj_banner_view_old(),all_banner_layout.getVisibility()=GONE");
			return;
		}
		if (null == advType
				|| (advType == Adv_Type.none)) {
			Logger.e("TAG_FOR_BANNER", "all_upload_tj_banner_view_old(),adv_banner_type=NONE");
			return;
		}
		// A gdt banner is reported only after it has loaded (advState non-zero) and its runnable
		// still exists.
		if (advType == Adv_Type.gdt) {
			if (advState == 0 || null == adRunnable) {
				Logger.e("TAG_FOR_BANNER", "all_upload_tj_banner_view_old(),gdt load failed");
				return;
			}
		}
		try {
			// Shows are counted only while adStatsEnabled is set, but every call counts a page
			// turn. So show_count can be lower than turn_count.
			if (adStatsEnabled.get()) {
				bannerShowCount.incrementAndGet();
			}
			bannerTurnCount.incrementAndGet();
			final int min_count = 10;
			int show_count = bannerShowCount.get();
			int page_turn = bannerTurnCount.get();
			// type为0时，累计翻页满min_count次才上报
			if (type == 0 && page_turn < min_count) {
				return;
			}
			// The counters are reset before the record is built. If building or storing fails,
			// that batch is dropped rather than counted twice.
			bannerShowCount.set(0);
			bannerTurnCount.set(0);
			Map<String, Object> nh = new HashMap<String, Object>();
			nh.put("show_count", show_count);
			nh.put("turn_count", page_turn);
			nh.put("position", "底部");
			try {
				// The chapter id is optional. Any failure or empty id simply leaves it out of the
				// record.
				String id = readerView.getCurPageInfo().getChapterId();
				if (StringUtils.isNotEmpty(id)) {
					nh.put("chapter_id", id);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			StatRecord se = buildStatEvent(ActionType.view, nh, "广告");
			se.addParamForPage("source",
					GuideActivity.getSourceByAdvertType(currentAdvType()));
			try {
				if (null != selfBannerLayout
						&& selfBannerLayout.getTag() instanceof OperateAd) {
					se.addParamForAction("config",
							(OperateAd) selfBannerLayout.getTag());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			StatUploadHelper.addToDB(se);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上报悬浮banner点击数据
	 */
	private void uploadBannerClick(ClickModel model) {
		JoinPoint pointCallPoint = Factory.makeJP(uploadBannerClickPoint, this,
				this, model);
		TestReader.aspectOf().before(pointCallPoint);
		try {
			// The literal "null" is sent only when the chapter lookup throws. A null id from the
			// lookup is passed on as null.
			String chapter = "null";
			try {
				chapter = readerView.getCurPageInfo().getChapterId();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			StatRecord se = buildStatEvent(ActionType.click, null, "广告");
			se.addParamForAction("chapter_id", chapter);
			se.addParamForAction("position", "底部");
			se.addParamForAction("adID", model.getAdId());
			se.addParamForPage(
					"source",
					GuideActivity.getSourceByAdvertType(Adv_Type.valueOf(model
							.getAdvType())));
			try {
				if (null != selfBannerLayout
						&& selfBannerLayout.getTag() instanceof OperateAd) {
					se.addParamForAction("config",
							(OperateAd) selfBannerLayout.getTag());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			StatUploadHelper.addToDB(se);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
