package com.yq.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import com.core.log.AppInfo;
import com.core.log.BaseEvent;
import com.core.log.LoadCallback;
import com.core.log.UITask;
import com.core.sk.ui.TabAcitivty;
import com.google.inject.Inject;
import com.soltebex.pay.BasePay;
import com.yq.R;
import com.yq.adt.ADRunnable;
import com.yq.account.AccountUtil;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.yq.fragment.UserCenterFragment;
import com.app.model.AppContast;
import com.app.model.HuoDongModel;
import com.app.model.MsgLandModel;
import com.app.model.OperateAd;
import com.app.model.UserInfo;
import com.yq.service.SettingService;
import com.zalratec.task.CheckSelfValidTask;
import com.zalratec.task.CreateTmpUserTask;
import com.zalratec.task.LandModel;
import com.zalratec.task.VipStateRefresher;
import com.app.util.Analytics;
import com.app.util.SkinThemeUtil;
import com.app.util.UserManager;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import pl.droidsonroids.gif.GifImageView;

import roboguice.inject.InjectView;

import text.NetworkUtil;
import text.StringUtils;
import text.ToastUtil;

public class MainActivity extends TabAcitivty implements View.OnClickListener {

	@InjectView(R.id.act_tabhost_TabWidget_top_line)
	View tabTopLine;
	/** 底部按钮布局栏 */
	@InjectView(R.id.act_tabhost_bottom_layout)
	View bottomLayout;

	private final SparseArray<String> tabTitles = new SparseArray<String>();

	@InjectView(R.id.act_tabhost_bottom_layout)
	View bottomBar;

	@Inject
	volatile AccountManager mAccountManager;

	private static List<TabListener> tabListeners;

	public interface TabListener {
		void setTabIndex2(int tab);

		int getTabIndex3();
	}

	public interface OnKeyDownListener {
		boolean onKeyDown(int keyCode, KeyEvent event);
	}

	/**
	 * Keys "uid" and "pwd" must match what the EVENT_LOGIN branch of executeEvent reads.
	 */
	public static void sendLoginEvent(LoadCallback callback, AppInfo fromApp,
									  AppInfo desApp, String uid, String pwd) {

		BaseEvent event = new BaseEvent(fromApp, desApp);
		event.setWhat(SettingService.EVENT_LOGIN);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("pwd", pwd);
		event.setExtra(map);
		callback.sendEvent(event);
	}

	/**
	 * 显示个人中心
	 */
	public static void showUserCenter() {
		BaseEvent event = new BaseEvent(findLocation(UserCenterFragment.class),
				SettingService.EVENT_SHOW_USER_CENTER);
		SupperApplication.getDefaultMessageSender().sendEvent(event);
	}

	/**
	 * 显示首页
	 */
	public static void showMainActivity() {

		BaseEvent event = new BaseEvent(findLocation(MainActivity.class),
				SettingService.EVENT_SHOW_MAIN);
		SupperApplication.getDefaultMessageSender().sendEvent(event);

	}

	@Override
	public void executeEvent(BaseEvent event) {
		super.executeEvent(event);
		if (event.getWhat() == SettingService.EVENT_NO_ACTION) {
			return;
		}
		if (event.getWhat() == SettingService.EVENT_REFRESH_TABS) {
			// The flag is set on the calling thread before the refresh is posted to the UI thread.
			UserManager.setUserChanged(true);

			postRunOnUi(new UITask() {
				@Override
				public void run() {
					refreshMainTabs(MainActivity.this);
				}
			});

		} else if (event.getWhat() == SettingService.EVENT_SHOW_MAIN) {

			postRunOnUi(new UITask() {
				@Override
				public void run() {
					refreshBookShelf(MainActivity.this);
				}
			});

		} else if (event.getWhat() == SettingService.EVENT_ACCOUNT_LOGIN) {// 登陆事件(收到账号服务的)
			// Only the first stored account is used. The password falls back to the account's
			// "pwd" user data when the stored password is null or blank. Login happens only when
			// both values are non-blank, and any exception is printed and swallowed.
			try {
				if (mAccountManager == null) {
					mAccountManager = AccountManager
							.get(getApplicationContext());
				}
				Account account = null;
				Account[] accs = AccountUtil.getAccounts(mAccountManager);
				if (accs != null && accs.length > 0) {
					account = accs[0];
				}
				if (account == null) {
					return;
				}

				String uid = account.name;
				String pwd = mAccountManager.getPassword(account);
				if (pwd == null || pwd.trim().length() == 0) {
					String udpwd = mAccountManager.getUserData(account, "pwd");
					if (udpwd != null && udpwd.trim().length() > 0) {
						pwd = udpwd;
					}
				}
				if (uid != null && uid.trim().length() > 0 && pwd != null
						&& pwd.trim().length() > 0) {
					loginWithCredentials(uid, pwd);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (event.getWhat() == SettingService.EVENT_LOGIN) {

			try {
				// The extra must be a map with "uid" and "pwd" keys, as sendLoginEvent builds it.
				// A missing extra throws and is caught below, so no login happens.
				String uid = (String) event.getExtra().get("uid");
				String pwd = (String) event.getExtra().get("pwd");

				if (uid != null && uid.trim().length() > 0 && pwd != null
						&& pwd.trim().length() > 0) {

					loginWithCredentials(uid, pwd);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (event.getWhat() == SettingService.EVENT_RELOGIN) {

			try {
				// Handled exactly like EVENT_LOGIN, using the same extra keys.
				String uid = (String) event.getExtra().get("uid");
				String pwd = (String) event.getExtra().get("pwd");

				if (uid != null && uid.trim().length() > 0 && pwd != null
						&& pwd.trim().length() > 0) {

					loginWithCredentials(uid, pwd);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (event.getWhat() == SettingService.EVENT_SWITCH_TAB) {
			// 更新tab栏并且跳转
			try {
				// Event data must be a decimal string. Anything else throws NumberFormatException,
				// which is caught below, so no tab switch is posted.
				int tabIndex = Integer.parseInt(event.getData().toString());
				final Bundle bundle = new Bundle();
				bundle.putInt("tab", tabIndex);

				postRunOnUi(new UITask(MainActivity.this, bundle) {

					public void run() {
						MainActivity.this
								.startActivity(MainActivity
										.createTabIntent(getContext()));

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (event.getWhat() == SettingService.EVENT_SYNC) {

			runPeriodicSync();

		} else if (event.getWhat() == SettingService.EVENT_THEME_CHANGED) {

			// 修改背景主题
			postRunOnUi(new UITask() {
				@Override
				public void run() {
					MainActivity activity = MainActivity.this;
					applyStatusBarForTab(activity, activity.getCurrentTabIndex());

					// Window.setStatusBarColor exists only from API 21 (LOLLIPOP). The per-tab
					// status bar above is still applied on older versions or when theming is off.
					if ((Analytics.isEnabled()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						getTopContainer(MainActivity.this).setBackgroundColor(Analytics.getThemeColor());
						getBottomContainer(MainActivity.this).setBackgroundColor(SkinThemeUtil.getActionBarBgColor());
						MainActivity.this.getWindow().setStatusBarColor(Analytics.getStatusBarColor(true));
					}
				}
			});

		} else if (event.getWhat() == SettingService.EVENT_CONNECT_CONFLICT) {

			postRunOnUi(new UITask() {

				@Override
				public void run() {

					ToastUtil.show(context,
							MainActivity.this.getString(R.string.connect_conflict));

				}
			});

		} else if (event.getWhat() == SettingService.EVENT_LOGGED_IN_ELSEWHERE) {

			postRunOnUi(new UITask() {

				@Override
				public void run() {

					ToastUtil.show(MainActivity.this,
							"用户在其他设备上登录了账号，如需要通讯功能，需要您重新登录！");

				}
			});

		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing "tab_index" extra selects tab 0.
		int index = intent.getIntExtra("tab_index", 0);
		setTabIndex(index);

		drainPendingItems();
		if (mMenuDrawer.isMenuVisible()) {
			closeDrawer();
		}

		// For a VIEW intent, a numeric "tab" query parameter overrides the tab chosen above. Parse
		// errors are printed and leave the earlier tab in place.
		if ("android.intent.action.VIEW".equalsIgnoreCase(getIntent()
				.getAction())) {

			try {
				Uri uri = getIntent().getData();
				String tabValue = uri.getQueryParameter("tab");

				if (!StringUtils.isEmpty(tabValue)) {
					int tab = Integer.parseInt(tabValue);
					setTabIndex(tab);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	}

	@Override
	public void executeMessage(Message msg) {
		super.executeMessage(msg);
		if (msg.what == 1111) {
			onTabChanged(msg.arg1);
		}
	}

	/**
	 * One refresher task is started per call, with "reLogin" as its tag.
	 */
	private void loginWithCredentials(String username, String password) {
		new VipStateRefresher(this, username, password, "reLogin") {

			@Override
			protected boolean isOpened() {
				return	false;

			}
		}.execute();
	}

	/**
	 * 发送订单号事件
	 */
	public static void sendOrderNumEvent(LoadCallback callback,
										 AppInfo fromApp, AppInfo desApp, String order_num) {
		BaseEvent event = new BaseEvent(fromApp, desApp);
		// The extra is attached only for a non-empty order number, so receivers may get this event
		// with no extra.
		if (StringUtils.isNotEmpty(order_num)) {
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("order_num", order_num);
			event.setExtra(data);
		}

		event.setWhat(SettingService.EVENT_ORDER_NUM);
		callback.sendEvent(event);
	}

	/**
	 * 发送支付事件
	 */
	public static void sendPaymentEvent(LoadCallback callback,
										AppInfo fromApp, AppInfo desApp) {
		// Exceptions from building or sending are printed and not rethrown to the caller.
		try {
			BaseEvent event = new BaseEvent(fromApp, desApp);
			event.setWhat(SettingService.EVENT_PAYMENT_STATE);
			callback.sendEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加Fragment改变监听接口
	 */
	public static void addTabListener(TabListener listener) {
		if (listener == null) {
			return;
		}

		tabListeners.add(listener);
	}

	/**
	 * 删除Fragment改变监听接口
	 */
	public static void removeTabListener(TabListener listener) {
		if (listener == null) {
			return;
		}

		tabListeners.remove(listener);
	}

	/**
	 * 清空Fragment改变监听接口
	 */
	public static void clearTabListeners() {
		tabListeners.clear();
	}

	/**
	 * Shared by createTempUser and createSelfTempUser, so only one temp-user task runs at a time
	 * across both. Both paths clear it in onFinally, so a failed task does not block later
	 * attempts.
	 */
	private static final AtomicBoolean busy = new AtomicBoolean(false);

	/**
	 * 创建临时用户
	 */
	public static void createTempUser(final String tjp) {

		// Does nothing when offline, when a user already exists, or while a temp-user creation is
		// running. Success is judged after the task by whether UserManager holds a user with a
		// non-empty ID, so a run whose onSuccess was skipped is logged as a failure.
		if (!NetworkUtil.isAvailable(SupperApplication.getAppContext())) {
			return;
		}
		if (UserManager.getUser() != null) {
			return;
		}
		if (busy.get()) {
			return;
		}

		busy.set(true);
		SupperApplication.logStat(tjp, AppContast.STAT("创建临时用户_开始"));
		new CreateTmpUserTask("MainActivity") {
			@Override
			protected void onSuccess(final UserInfo user) {
				super.onSuccess(user);
				LandModel.handleLogin(
						user,
						stat.StatPage.background, null, "临时用户",
						null);

			}

			@Override
			protected void onFinally() {
				busy.set(false);
				final UserInfo u = UserManager.getUser();
				if (u != null && !StringUtils.isEmpty(u.getUserID())) {
					SupperApplication.logStat(tjp, AppContast.STAT("创建临时用户_成功"));
				} else {
					SupperApplication.logStat(tjp, AppContast.STAT("创建临时用户_失败"));
				}
			}
		}.execute();

	}

	/**
	 * 创建临时用户，已有用户时直接进入后续处理
	 */
	private void createSelfTempUser(Context context, final int currTab) {
		// With an existing user this goes straight to checkClipboard. Otherwise
		// afterTempUserCreated runs after the task whether it succeeded or not. If another
		// creation holds busy, neither step runs from this call.
		if (UserManager.getUser() != null) {
			checkClipboard();
			return;
		}
		if (busy.get()) {
			return;
		}
		busy.set(true);
		new CreateTmpUserTask("createTempUserBySelf") {
			@Override
			protected void onSuccess(final UserInfo user) {
				super.onSuccess(user);
				LandModel.handleLogin(
						user,
						stat.StatPage.background, null, "临时用户",
						null);
			}

			@Override
			protected void onFinally() throws RuntimeException {
				busy.set(false);
				afterTempUserCreated(MainActivity.this);
			}
		}.execute();

	}

	private static volatile ADRunnable firstAd;
	private static volatile ADRunnable reserveAd1;

	Field reflectField = null;

	ActivityTask dataTask;
	GifImageView adImageView;

	static volatile boolean syncRequested;

	private static final AtomicInteger currentIndex = new AtomicInteger();
	private static volatile int activeCount;

	private static final LinkedList<MsgLandModel> pendingItems = new LinkedList<MsgLandModel>();

	/**
	 * 校验应用自身是否有效
	 */
	private void checkSelfValid() {
		// Skipped in debug builds. A false result shows the exit dialog over this activity.
		if (AppContast.isDebugModel())
			return;

		new CheckSelfValidTask(this) {
			@Override
			protected void onSuccess(Boolean bool) throws Exception {
				super.onSuccess(bool);
				if (!bool) {

					SupperActivity.showExitDialog(MainActivity.this);

				}
			}
		}.execute();
	}

	private HuoDongModel activityInfo = null;
	boolean isReady = false;

	List<OperateAd> itemList = null;

	private ViewGroup contentContainer;

	private static BasePay payment;

	ActivityRefreshRunnable reloadTask;

	public static class ActivityRefreshRunnable extends Workers.Worker {
		// 作为弱引用避免持有activity
		private WeakReference<MainActivity> activityRef;

		public ActivityRefreshRunnable(MainActivity activity) {
			activityRef = new WeakReference<MainActivity>(activity);
		}

		@Override
		public void run() {
			// The reference is empty once the activity has been collected, and that null is passed
			// on as is.
			runCheckSelfValid(activityRef.get());

		}

	}

}
