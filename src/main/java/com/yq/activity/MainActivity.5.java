package com.yq.activity;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.core.log.BaseApplication;
import com.core.log.BaseEvent;
import com.core.log.LoadCallback;
import com.core.log.Location;
import com.core.sk.task.BaseTask;
import com.core.sk.task.TaskService;
import com.core.sk.ui.TabAcitivty;
import com.google.inject.Inject;
import com.umeng.analytics.MobclickAgent;
import com.soltebex.pay.BasePay;
import com.soltebex.pay.retry.MyHelper;
import com.yq.R;
import com.yq.adt.ADRunnable;
import com.yq.adt.AdvProxyScheduler;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.yq.fragment.BookCityFragment;
import com.app.model.MsgLandModel;
import com.app.model.OpenTargetBook;
import com.app.model.VersionItem;
import com.yq.service.SettingService;
import com.app.util.BfdUtil;
import com.app.util.EyeTimer;
import com.app.util.PathUtil;
import com.app.util.StatisticsUtil;
import com.app.util.UserManager;

import app.dialog.ShieldDialog;
import app.image.FileDownloader;
import app.stat.StatUploadHelper;
import theme.ThemeManager;
import app.stat2.ActionType;
import app.stat2.PageLifecycleTracker;
import tracker.StatPage;
import app.stat2.StatRecord;
import com.yq.worker.Worker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import roboguice.inject.InjectView;

import text.Md5Util;
import text.NetworkUtil;
import text.StringUtils;
import text.ToastUtil;

public class MainActivity extends TabAcitivty implements View.OnClickListener {

	@InjectView(R.id.act_tabhost_TabWidget_top_line)
	View tabTopLine;
	@InjectView(R.id.act_tabhost_bottom_layout)
	View bottomLayout;
	@InjectView(R.id.act_tabhost_bottom_layout_jian_bian)
	View bottomGradientLayout;
	@Inject
	volatile AccountManager accountManager;
	Field reflectField = null;
	ActivityTask activityTask;
	private AlertDialog alertDialog;
	private boolean firstRun = true;
	
	private volatile TabListener pageChangeListener = null;
	private boolean hasLoaded = false;
	private long lastActionTime = 0;
	private final LinkedHashMap<String, KeyHandler> innerKeyListeners = new LinkedHashMap<>();
	boolean stateFlag = false;

	@Override
	protected void onTabChanged(int index) {
		super.onTabChanged(index);
		SupperActivity.checkHasNoHandUri(this);
		updateTabIcons(index);
		// With no listeners registered, the index is handed to a message delayed by 1500 ms. The
		// early return skips the Tabbar_Click event and leaves firstRun unchanged.
		if (tabListeners.size()==0){
			Message m = new Message();
			m.what = WHAT_DRAIN_NO_CALLBACK;
			m.arg1 = index;
			this.sendMessageDelayed(m, 1500);
			return;
		}else{
			for (TabListener l : tabListeners) {
				if (l == null) {
					continue;
				}
				l.setTabIndex2(index);
				final String cls = l.getClass().getName();
				if (index == l.getTabIndex3()) {
					setStatusBarForTab(index);
					pageChangeListener = l;
					// BookCityFragment is left out of page tracking here, and nothing is tracked
					// while the menu is open.
					if (!isMenuOpen() && !cls.equals(BookCityFragment.class.getName())) {
						PageLifecycleTracker.onResume(l, "MainActivity");
					}
				} else if (!isMenuOpen() && !cls.equals(BookCityFragment.class.getName())) {
					PageLifecycleTracker.onPause(l, PageLifecycleTracker.get_act_sr());
				}
			}
		}
		// The first tab change after creation is not reported. It only clears firstRun.
		if (!firstRun){
			HashMap<String, String> temp2 = new HashMap<String, String>();
			temp2.put("Tabbar_Click", index + "");
			StatisticsUtil.onEventWithMap(this, "Tabbar_Click", temp2);
		}else{
			firstRun = false;
		}
	}

	public int getCurrentTabIndex() {
		return mTabHost.getCurrentTab();
	}

	@Override
	protected AnimationType getAnimationType() {
		return AnimationType.none;
	}

	@Override
	protected boolean getNeedDestoryOnTabChanged() {
		return false;
	}

	public void selectTab(int index) {
		setTabIndex(index);
	}

	private void trackEvent(String event) {
		StatisticsUtil.onEvent(this, event);
	}
	/**
	 * 显示更新提示
	 * 
	 * @param item
	 */
	private void showUpdateDialog(final VersionItem item) {
		if (!isSelfDestoryed()) {
			if (!isDestroyed()) {
				if (!isFinishing()) {
					trackEvent("Update_PV");
					alertDialog = ShieldDialog.create(this);
					alertDialog.setCanceledOnTouchOutside(false);
					View view = LayoutInflater.from(this).inflate(R.layout.layout_app_update, null);
					View close = view.findViewById(R.id.layout_app_update_close);
					TextView ver = (TextView) view.findViewById(R.id.layout_app_update_ver);
					ListView desc = (ListView) view.findViewById(R.id.layout_app_update_desc);
					ImageView btn = (ImageView) view.findViewById(R.id.layout_app_update_btn);
					ver.setText("V" + item.getVersionDesc() + "版本");
					desc.setAdapter(new ArrayAdapter<String>(this, R.layout.item_app_update_list, item.getIntro()));
					final String url = item.getUrl();
					// Only type 1 hides the close button and applies setShieldBack(true).
					// INVISIBLE keeps the button's space in the layout.
					if (item.getType() != 1) {
						close.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								cancelUpdate();
							}
						});

					} else {
						if (alertDialog instanceof ShieldDialog) {
							((ShieldDialog)alertDialog).setShieldBack(true);
						}
						close.setVisibility(View.INVISIBLE);
					}
					btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (alertDialog != null) {
								alertDialog.dismiss();
							}
							downloadApk(url, "reader_new.apk");
							trackEvent("Update_Done");
						}
					});
					((ShieldDialog) alertDialog).setOnKeyDownBackListener(new ShieldDialog.BackListener() {
						@Override
						public boolean onBack() {
							cancelUpdate();
							return true;
						}
					});
					alertDialog.setView(getLayoutInflater().inflate(R.layout.layout_app_update, null));
					alertDialog.show();
					// The custom view is set on the window after show(), because the dialog builds
					// its own content during show() and would replace a view set earlier.
					alertDialog.getWindow().setContentView(view);
					// Every dismissal completes activityTask, whether from the close button, back,
					// or the download button. activityTask must be set before the dialog closes.
					alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							MainActivity.this.activityTask.complete();
						}
					});
				}
			}
		}
	}

	private void cancelUpdate() {
		if (alertDialog != null) {
			final AlertDialog dialog = alertDialog;
			dialog.dismiss();
		}
		UserManager.setUpdateCanceled(true);
		onUpdateCanceled();
		trackEvent("Update_Cancel");
	}

	public static void downloadApk(final String url, final String fileName) {
		// The file name is appended directly to the download dir string with no separator added.
		final String savePath = PathUtil.getDownloadDir() + fileName;
		Bundle params = new Bundle();
		params.putString("url", url);
		params.putString("file_name", fileName);
		params.putString("save_path", savePath);
		startDownload(url, new File(savePath), params);
	}
	
	public static void startDownload(final String url, final File saveFile, Bundle params) {
		Uri uri = null;
		
		try {
			uri = Uri.parse(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each failed precondition ends the call silently, with no toast and no task. This covers
		// an unparsable url, a missing file or parent directory, and an absent message sender.
		if (uri == null) {
			return;
		}

		if (saveFile == null) {
			return;
		}

		File saveDir = saveFile.getParentFile();
		if (saveDir == null) {
			return;
		}

		if (!saveDir.exists()) {
			saveDir.mkdirs();
		}

		final String savePath = saveFile.getAbsolutePath();
		final LoadCallback messageSender = BaseApplication.getDefaultMessageSender();
		if (messageSender == null) {
			return;
		}

		// Any url, file_name or save_path passed in by the caller is replaced with values derived
		// from the url and saveFile.
		if (params == null) {
			params = new Bundle();
		} else {
			params.remove("url");
			params.remove("file_name");
			params.remove("save_path");
		}

		params.putString("url", url);
		params.putString("file_name", saveFile.getName());
		params.putString("save_path", savePath);

		// The name shown in toasts comes from the url's apk_name query parameter when it is
		// present, or from the file name otherwise.
		String apkName = uri.getQueryParameter("apk_name");
		if (StringUtils.isEmpty(apkName)) {
			apkName = saveFile.getName();
		}

		params.putString("apk_name", apkName);
		
		final DownloadFileWatcher taskWatcher = new DownloadFileWatcher(params);
		// The watcher is queued before the network and duplicate checks run. It stays in
		// pendingTasks even when no download starts.
		pendingTasks.add(taskWatcher);
		
		final String tip = apkName;
		BaseTask.getTaskHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!NetworkUtil.isAvailable(SupperApplication.getContext())) {
					ToastUtil.show(SupperApplication.getContext(), "无网络连接，请检查网络");
				} else {
					// Downloads are keyed by the MD5 of the url, so a second request for the same
					// url only shows a toast.
					String key = Md5Util.toMd5(url);
					if (TaskService.isExistsFromPollTaskMap(key)) {
						ToastUtil.show(SupperApplication.getContext(), "正在为您下载," + tip);
					} else {
						FileDownloader.createTask(messageSender, taskWatcher, url, savePath);
						ToastUtil.show(SupperApplication.getContext(), "开始为您下载：『" + tip + "』,请稍候...");
					}
				}
			}
		});
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.onResume((Context) this);
		// When both are waiting, only messageQueue is processed on this resume, and pendingItems
		// waits for a later one.
		if (pendingItems.size() > 0 || messageQueue.size() > 0) {
			if (messageQueue.size() > 0) {
				runNextWork();
			} else if (pendingItems.size() > 0) {
				drainPendingItems();
			}
		}
		hasLoaded = false;

		removeAllAds();

		System.gc();
		initFlag.set(true);
		// The activity is forced back to portrait on every resume.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		MobclickAgent.onResume(this);
		BfdUtil.onResumeAndPageStart(this);
		sendEvent(new BaseEvent(getLocation(), SettingService.MAIN_RESUMED));
		if (!isMenuOpen()) {
			PageLifecycleTracker.onResume(pageChangeListener);
		}
		if(getPrimaryAd() != null){
			getPrimaryAd().reload();
		}
		SupperActivity.checkHasNoHandUri(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		hasLoaded = true;
		StatisticsUtil.onPause(this);
		MobclickAgent.onPause(this);
		BfdUtil.onPauseAndPageEnd(this);
		if (!isMenuOpen()) {
			PageLifecycleTracker.onPause(pageChangeListener, PageLifecycleTracker.get_act_sr());
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isMenuOpen()) {
				mMenuDrawer.closeMenu();
				return true;
			}
			if (blockingBack) {
				return true;
			}
			// Handlers run in the order they were registered, and the first one that returns true
			// consumes the key. The menu and blockingBack are checked before any of them.
			if (innerKeyListeners.size() > 0) {
				for (KeyHandler keyHandler : innerKeyListeners.values()) {
					if (keyHandler.onKey(keyCode, event)) {
						return true;
					}
				}
			}
			// Two back presses within 3500 ms exit the app. For example, a press at t=0 shows the
			// toast, and a second press at t=2000 exits. A second press at t=4000 only shows the
			// toast again. A lastActionTime of 0 marks the first press.
			if ((lastActionTime == 0) || ((System.currentTimeMillis() - lastActionTime) > 3500)) {
				ToastUtil.show(SupperApplication.getContext(), "再按一次退出程序");
				lastActionTime = System.currentTimeMillis();
			} else {
				StatRecord statRecord = StatRecord.getNewInstance();
                statRecord.setPage(StatPage.exit_app.name());
                statRecord.setTarget("物理返回_button");
                statRecord.setAction(ActionType.click.name());
                StatUploadHelper.addToDB(statRecord);
				finish();
				System.exit(0);
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SupperApplication.onMainDestroyed();
		pendingTasks.clear();
		initFlag.set(false);
		currentActivity = null;
		// The ad is destroyed inside its own try so that a failure there does not stop the theme
		// detach and the settings save.
		try {
			if(getPrimaryAd() != null){
				getPrimaryAd().destroy();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		ThemeManager.getInstance().detach(getGlobalView());
		try {
			if (UserManager.isDirty()) {
				UserManager.setDirty(false);
			}
			SettingService.saveSettings(this);
			ThemeManager.getInstance().release();
			clearKeyHandlers();
			clearTabListeners();
			// The timer is stopped before its used time is read, and the event is sent only when
			// that time is above zero.
			EyeTimer.stop();
			final long count=EyeTimer.getUsedTime();
			if (count>0){
				Map<String,String> params=new HashMap<>();
				params.put("version_code",String.valueOf(SettingService.getVersionCode()));
				params.put("time",String.valueOf(count));
				MobclickAgent.onEventValue(SupperApplication.getContext(),"EYE_COUNT_BY_USED_TIME",params, 1);
			}
			UserManager.setRunning(false);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (payment != null) {
				payment.destroy();
				payment = null;
			}
			if (retryHelper != null) {
				retryHelper.destroy();
			}

		}
	}

	/**
	 * Reusing a name replaces the earlier handler but keeps its original position in the iteration
	 * order.
	 */
	public void addKeyHandler(String name, KeyHandler key) {
		innerKeyListeners.put(name, key);
	}

	public void removeKeyHandler(String key) {
		innerKeyListeners.remove(key);
	}

	private void clearKeyHandlers() {
		innerKeyListeners.clear();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Sends an event from the given location to this activity.
	 */
	public static void sendToMain(LoadCallback sender, Location from) {
		// The sender must be non-null, because it is used without a check.
		BaseEvent event = new BaseEvent(from, findLocation(MainActivity.class));
		event.setWhat(SettingService.WHAT_MAIN_EVENT);
		sender.sendEvent(event);
	}

	// --------------------------------------------Static
	// Util-------------------------------------------
	private static volatile WeakReference<Activity> currentActivity = null;
	public static interface TabListener {
		/**
		 * 向接口传递tabIndex
		 * 
		 * @param currentTab
		 */
		void setTabIndex2(int currentTab);

		/**
		 * 获取接口当前的tabIndex
		 */
		int getTabIndex3();
	}

	public static interface KeyHandler {
		/**
		 * 回调方法
		 * 
		 * @param keyCode
		 * @param event
		 * @return 返回onKeyDown事件处理
		 */
		boolean onKey(int keyCode, KeyEvent event);
	}
	private static final int WHAT_DRAIN_NO_CALLBACK = 1111;
	private static final AtomicBoolean initFlag = new AtomicBoolean(false);
	/**
	 * Static, so it outlives any single activity instance. onDestroy clears it.
	 */
	private static final List<DownloadFileWatcher> pendingTasks = new LinkedList<DownloadFileWatcher>();
	private static List<TabListener> tabListeners = new LinkedList<TabListener>();
	
	private static volatile AtomicLong lastActivityTime = new AtomicLong(0);
	private volatile static int loadCount = 0;
	static volatile boolean blockingBack = false;
	private static volatile int stateCount;

	private static volatile ADRunnable primaryAd = null;
	private static volatile AdvProxyScheduler adScheduler = null;

	private static BasePay payment=null;
	private static MyHelper retryHelper=null;

	/**
	 * Holds the activity weakly so that a queued task does not keep it alive. If the activity has
	 * been collected, run does nothing.
	 */
	public static class ActivityTask extends Worker {
		private WeakReference<MainActivity> activityRef;
		private final VersionItem item;

		public ActivityTask(MainActivity activity, VersionItem item) {
			super();
			activityRef = new WeakReference<MainActivity>(activity);
			this.item = item;
		}

		@Override
		public void run() {
			MainActivity ma = activityRef.get();
			if (ma == null) {
				return;
			}
			ma.showUpdateDialog(item);
		}

	}

	/**
	 * Same weak-reference rule as ActivityTask. The refresh is skipped once the activity is gone.
	 */
	public static class ActivityRefreshRunnable extends Worker {
		private WeakReference<MainActivity> activityRef;

		public ActivityRefreshRunnable(MainActivity activity) {
			super();
			activityRef = new WeakReference<MainActivity>(activity);
		}

		@Override
		public void run() {
			MainActivity ma = activityRef.get();
			if (ma == null) {
				return;
			}
			ma.refreshActivity();
		}
	}

	private static final LinkedBlockingQueue<OpenTargetBook> messageQueue = new LinkedBlockingQueue<OpenTargetBook>();
	private static final LinkedList<MsgLandModel> pendingItems = new LinkedList<MsgLandModel>();
}
