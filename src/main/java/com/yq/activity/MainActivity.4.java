package com.yq.activity;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabWidget;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import app.net.UmengConfigLoader;

import com.core.log.BaseActivity;
import com.core.log.BaseEvent;
import com.core.log.OnViewSizeConfirmedListener;
import com.core.sk.ui.TabAcitivty;
import com.core.sk.ui.menu.MenuDrawer;
import com.google.inject.Inject;
import com.soltebex.pay.retry.MyHelper;
import com.yq.R;
import com.yq.adt.ADRunnable;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ReaderStyle;
import com.yq.fragment.BookCityFragment;
import com.yq.fragment.BookLibraryCategoryFragment;
import com.yq.fragment.BookLibraryFragment;
import com.yq.fragment.BookSearchFragmentNew;
import com.yq.fragment.BookShelfFragment;
import com.yq.fragment.SocialFragment;
import com.yq.fragment.UserCenterFragment;
import com.app.model.MsgLandModel;
import com.app.model.OpenTargetBook;
import com.app.model.SocialConfig;
import com.yq.service.SettingService;
import com.zalratec.task.FontThemeLoadTask;
import com.zalratec.task.ReadStyleLoadTask;
import com.app.util.ActivityLifecycleManager;
import com.app.util.Analytics;
import com.app.util.PageHelper;
import com.app.util.ScreenShotViewHelper;
import com.app.util.SkinThemeUtil;
import com.app.util.UserManager;
import com.app.util.ValidateUtil;
import com.yq.util.old.DeviceUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import pl.droidsonroids.gif.GifImageView;

import app.stat.StatUploadHelper;
import roboguice.inject.InjectView;
import skin.SkinChangeManager;
import app.stat2.ActionType;
import app.stat2.PageLifecycleTracker;
import stat.StatPage;
import com.yq.worker.Worker;

public class MainActivity extends TabAcitivty implements View.OnClickListener {
	@InjectView(R.id.act_tabhost_TabWidget_top_line)//顶部横线
	View tabTopLine;

	@InjectView(R.id.act_tabhost_bottom_layout)
	View bottomLayout;

	@InjectView(R.id.act_tabhost_bottom_layout_jian_bian)
	View bottomGradientLayout;
    @InjectView(R.id.act_tabhost_bottom_layout)   //这里与bottomLayout是一样的id
	View bottomBar;

	GifImageView adImageView;
    @Inject
	volatile AccountManager accountManager;
	

	
    private static final AtomicBoolean busy;
    static volatile boolean blockingBack;
    private boolean floatingEnabled = false;
    private static volatile int activeCount;
	private static final List<DownloadFileWatcher> pendingTasks;
    private static final LinkedList<MsgLandModel> pendingItems;
    private static List<ItemClickListener> listeners;
    private static MyHelper retryHelper;
    private static volatile ADRunnable currentAdRunnable;
    private static final LinkedBlockingQueue<OpenTargetBook> messageQueue;
    private static final AtomicInteger currentIndex;
    private final SparseArray<String> tabTitles = new SparseArray<>();
    private String currentTabTag;
    private static Map<String, String> cacheMap;
    private ViewGroup contentContainer;
    private ViewGroup bottomContainer;
    private PageHelper loader;
    private final String pageName;
   
   Field reflectField = null; //用于读取ptr
   private long lastActionTime = 0L;
    private static volatile WeakReference<Activity> currentActivity;
    boolean isReady = false;
    private boolean clipboardChecking = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
    	Window window = getWindow();
        if (Analytics.isImmersive()) {//沉浸式状态栏
			 window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			 
			 if(Analytics.isLightStatusBar()){
				 window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			 }else{
				 window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			 }
			 window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        
        // The support library restores saved fragments from the "android:support:fragments" entry
        // during super.onCreate, so this entry must be cleared before that call. Clearing it makes
        // the tab fragments get built fresh instead of being restored.
        if(savedInstanceState != null){  //清除保存的Fragment状态
        	try {
				savedInstanceState.putParcelable("android:support:fragments", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
            
        }
        super.onCreate(savedInstanceState);
		adImageView = (GifImageView)findViewById(R.id.act_tabhost_yy_ad);//广告图
		adImageView.setOnClickListener(this);
		// Weak, so this static field does not keep a destroyed activity in memory.
		currentActivity = new WeakReference<Activity>(this);
   		connectHwDevice();
     
		UserManager.init();
		
		createSelfTempUser(MainActivity.this, 1);
		pendingTasks.clear();
    	SupperActivity.handIntentByWidget(getIntent());
		SupperApplication.setMainActivity(MainActivity.this);
		SkinChangeManager.getInstance().register(getGlobalView());

		checkSelfValid();
		clearTabListeners();
		FontThemeLoadTask.initThemeList();
		int mTabIndex = getIntent().getIntExtra("tab_index", 0);
		// A saved tab index takes precedence over the "tab_index" intent extra. Both default to 0,
		// the first tab.
		if(null != savedInstanceState){
			mTabIndex  = savedInstanceState.getInt("tabIndex", 0) ;
		}
		//切为书架
		boolean isSetCurrentTab = false;
		// TabHost.addTab selects the first tab on its own while mCurrentTab is -1. Forcing it to 0
		// before the tabs are added stops that when a different start tab is requested. If the
		// reflection fails, the error is only printed and the first tab gets selected as usual.
		if(mTabIndex !=0){
			try{
	            //通过反射强制设为0，之后再设为-1
	            Field currentTab=mTabHost.getClass().getDeclaredField("mCurrentTab");
	            currentTab.setAccessible(true);
	            currentTab.setInt(mTabHost, 0);
            }catch (Exception e) {
            	e.printStackTrace();
            }
			isSetCurrentTab = true;
		}
          int tabIndex = SettingService.getTabIndex();
           if(tabIndex != UserManager.getTabIndex()){
        	   UserManager.setTabIndex(tabIndex);
           }
		

		createTabDrawable(this,R.drawable.ic_znz_normal,R.drawable.ic_znz_pressed);
		addTab("书架", createTabDrawable(this,R.drawable.ic_bookshelf_nor,R.drawable.ic_bookshelf_pressed), 0,BookShelfFragment.class, null);
		addTab("精选", createTabDrawable(this,R.drawable.ic_hot_nor,R.drawable.ic_hot_pressed), 0,BookCityFragment.class, null);
		addTab("书库", createTabDrawable(this,R.drawable.ic_recommand_nor,R.drawable.ic_recommand_pressed), 0,BookLibraryCategoryFragment.class, null);

		
		calcViewSize(bottomLayout,new OnViewSizeConfirmedListener() {
			@Override
			public void onViewSizeConfirmed(View view, int width, int height) {
				saveBottomHeight(height);
			}
		});//底部菜单栏
		// 下面要为侧滑栏设置视图，分两步，MenuDrawer为侧滑栏对象
        mMenuDrawer.setMenuView(R.layout.fg_menu);
		mMenuDrawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {
			@Override
			public void onDrawerSlide(float openRatio, int offsetPixels) {
			}
			@Override
			public void onDrawerStateChange(int oldState, int newState) {
				// Opening the drawer counts as leaving the current page and entering the user
				// center. State 0 ends the user-center page.
				if (newState == 8) {//侧栏打开
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("Person_PV", "PanAll");
					Analytics.onEvent(MainActivity.this, "Person_PV", map);
					
					sendEvent(new BaseEvent(BaseActivity.findLocation(UserCenterFragment.class), SettingService.REFRESH_USER_CENTER));  //更新个人中心
					PageLifecycleTracker.onResume(UserCenterFragment.pageKey);
					PageLifecycleTracker.onPause(getShowPageKey(), PageLifecycleTracker.get_act_sr());

				}else if(newState==0){
		            PageLifecycleTracker.onPause(UserCenterFragment.pageKey, PageLifecycleTracker.get_act_sr(StatPage.ge_ren_zhong_xin.name(), null));
				}
			}
		});
		mMenuDrawer.setOnInterceptMoveEventListener(new MenuDrawer.OnInterceptMoveEventListener() {
			@Override
			public boolean isViewDraggable(View v, int dx, int x, int y) {

				// A TabWidget lets the drawer open only when dx is below 16. That includes every
				// negative dx.
				if (v instanceof TabWidget) {  //返回true,就是开了侧滑了
					if (dx < 16) {
                        return true;
                    }
					return false;
				} else if (v instanceof FamiliarRecyclerView
						&& getCurrentTabIndex() == 0) {//第一个
					FamiliarRecyclerView mRecyclerView=(FamiliarRecyclerView) v;
					if (mRecyclerView.isVerSlide() || mRecyclerView.getItemViewHandLongClick()) {
						return true;
					}else{
						return false;
					}
				}else if (v instanceof PtrFrameLayout
						&& getCurrentTabIndex() == 0) {
							// The drawer may drag here only when the status read is 2.
							// getPtrStatus returns 0 when the reflection fails, so a failed read
							// blocks the drag.
							byte mStatus = getPtrStatus((PtrFrameLayout) v);
							if (mStatus == 2) {
								return true;
							}else{
								return false;
							}
				} else if (v.getId() == R.id.layout_hot_header_view_pager && getCurrentTabIndex() == 1) {
					try {
						ViewPager mViewPager = (ViewPager) v;
						int currentItem = mViewPager.getCurrentItem();
						// A missing tag, or a view that is not a ViewPager, throws here and ends
						// up in the catch, which returns false. Otherwise the drawer is blocked
						// only on page 0 with tag 0 and dx >= 0.
						int tag = (Integer) mViewPager.getTag();
                        return currentItem != 0 || tag != 0 || dx < 0;
					} catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				}

				return false;
			}
		});
		// This puts mCurrentTab back to -1 ("no tab selected"), so that setTabIndex below does a
		// full switch to the requested tab.
		if(isSetCurrentTab){//切为书架
			try {
	            Field currentTab=mTabHost.getClass().getDeclaredField("mCurrentTab");
	            currentTab.setAccessible(true);
	            currentTab.set(mTabHost, -1);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
			
		}
		setTabIndex(mTabIndex);
		currentTabTag  = mTabHost.getCurrentTabTag();
        updateTabIcons(mTabIndex);

		new ReadStyleLoadTask(SupperApplication.getAppContext()) {
            @Override
            protected void onSuccess(ReaderStyle rs) throws Exception {
                BookReadingActivityNew.setReaderCallback(rs);
            }
		}.execute();

		// The delayed init message fires 1000 ms after onCreate.
		sendEmptyMessageDelayed(SettingService.MSG_DELAY_INIT,1000);

		mTabWidget.post(new Runnable() {
           public void run() {
        	   updateTabWidgetHeight();
           }
        });

		contentContainer = mMenuDrawer.getMenuContainer();
	    bottomContainer = (ViewGroup) mMenuDrawer.getContentContainer().getChildAt(0);
		
		// Padding by the status bar height keeps the content below the status bar, since the
		// window is laid out fullscreen in immersive mode.
		if (Analytics.isImmersive() && Build.VERSION.SDK_INT >= 21) {
            final int statusHeight = getStatusBarHeight(MainActivity.this);
            contentContainer.setBackgroundColor(Color.TRANSPARENT);
            bottomContainer.setPadding(0, statusHeight, 0, 0);
            bottomContainer.setBackgroundColor(SkinThemeUtil.getActionBarBgColor());
            
            getWindow().setStatusBarColor(Analytics.getStatusBarColor(true));
        }
		
		 // The update check is skipped while pending items or queued messages are waiting.
		 boolean isF = pendingItems.size() > 0;
         boolean isDown = messageQueue.size() > 0;
         if (!isF && !isDown)checkAppUpdate();
		 SupperApplication.onMainActivityCreated();
		 
		 initGooglePay(MainActivity.this);
		 DeviceUtils.print_device_map();
		
		this.setupListeners();
	    this.logMainVisit();
	    this.loadBottomRightAd();
    }

	private void updateTabWidgetHeight() {
		// Before layout, getHeight() can still be 0, so the measured height is used as a fallback.
		// This method is posted to mTabWidget so that it runs after layout.
		activeCount = mTabWidget.getHeight();
		if (activeCount <= 0) {
			activeCount = mTabWidget.getMeasuredHeight();
		}
	}

	private void setupListeners() {
		
		loader = PageHelper.create(SupperApplication.getAppContext());
		loader.start();
		loader.setOnShotListener(new PageHelper.OnShotListener()  {
			@Override
			public void onShot(String path) {
				Activity top = ActivityLifecycleManager.getInstance().getTopActivity();
				
				if(ValidateUtil.isValidate(path)
						&&ActivityLifecycleManager.getInstance().isForeground()
						&& top != null
						&&top instanceof FragmentActivity
						){
					// The screenshot preview stays up for 5000 ms. It only shows while the app is
					// in the foreground and the top activity is a FragmentActivity.
					long showTime = 5000;
					ScreenShotViewHelper.with((FragmentActivity)top).show(path, showTime);
				}
			}
		});

		// The screenshot watcher runs only while the app is in the foreground. It is also started
		// once above, at setup.
		ActivityLifecycleManager.getInstance().addOnBackGroundListener(new ActivityLifecycleManager.OnBackGroundListener() {
			@Override
			public void onForeground(Activity activity) {
				loader.start();
			}

			@Override
			public void onBackground(Activity activity) {
				loader.stop();
			}
		});



	}
	
	 public void updateStatusBarForTab(int tabPostion) {
        if (Analytics.isImmersive() && Build.VERSION.SDK_INT >= 21) { //如果不是沉浸式，，api小于21，直接返回
            // A positive argument clears the top padding only when the current tab has an entry in
            // tabTitles or is tab 0. Zero or a negative argument always restores the status bar
            // padding.
            if (tabPostion > 0) {
                int position = getCurrentTabIndex();
                if (tabTitles.indexOfKey(position) >= 0 || position == 0) {
    	            bottomContainer.setPadding(0, 0, 0, 0);
                    bottomContainer.setBackgroundColor(Color.TRANSPARENT);    
                }
            } else {
                int statusHeight = getStatusBarHeight(MainActivity.this);
                bottomContainer.setPadding(0, statusHeight, 0, 0);
                bottomContainer.setBackgroundColor(SkinThemeUtil.getActionBarBgColor());
            }

            getWindow().setStatusBarColor(Analytics.getStatusBarColor(true));
        }
    }
	
	
	/**
     * 通知修改状态栏
     */
     public void setStatusBarForTab(int position) {
        if (Analytics.isImmersive() && Build.VERSION.SDK_INT >= 21) {
            // Tab 0 draws under the status bar. Other tabs get status bar padding only when they
            // have no entry in tabTitles.
            if (position == 0) {
                bottomContainer.setPadding(0, 0, 0, 0);
                bottomContainer.setBackgroundColor(Color.TRANSPARENT);

                getWindow().setStatusBarColor(Analytics.getStatusBarColor(true));
            } else {
                int statusHeight = getStatusBarHeight(MainActivity.this);
                if (tabTitles.indexOfKey(position) < 0) {
                    bottomContainer.setPadding(0, statusHeight, 0, 0);
                    bottomContainer.setBackgroundColor(SkinThemeUtil.getActionBarBgColor());

                    getWindow().setStatusBarColor(Analytics.getStatusBarColor(true));
                }
            }
        }
    }
	/**
	 * The Field is looked up once and cached in reflectField for later calls. Any failure returns
	 * 0.
	 */
	private byte getPtrStatus(PtrFrameLayout view) {
		/**
		 * 为了拦截PtrFrameLayout本身的分发
		 */
		 byte mStatus = 0;
		try {
			if (reflectField == null) {
                    reflectField = PtrFrameLayout.class.getDeclaredField("mStatus");
                    reflectField.setAccessible(true);
                }
           mStatus = reflectField.getByte(view);
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
		return mStatus;
	}

	/**
	 * 处理菜单栏点击
	 */
	public void openDrawer(){
		if(null!=mMenuDrawer){
			mMenuDrawer.openMenu(true);
		}
	}
	
	public void closeDrawer(){
		if(null!=mMenuDrawer){
			mMenuDrawer.closeMenu(true);
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		super.onTabChanged(tabId);
		// A tab's red point is cleared only the first time it is selected. Removing the key makes
		// later selections skip this.
		if(cacheMap!=null&&cacheMap.size()>0&&cacheMap.containsKey(tabId)){
			UserManager.clearRedPoint(tabId);
			cacheMap.remove(tabId);
		}


		hideCurrentRedPoint();
		MainActivity.this.createSelfTempUser(MainActivity.this, 2);

		SocialConfig model = UmengConfigLoader.getSocialConfig();
		// With open type 2, the social tab does not stay selected. The previous tab is re-selected
		// and a web page opens instead. currentTabTag is left unchanged, so it still names the
		// previous tab.
		if(model!=null&&SocialFragment.class.getSimpleName().equalsIgnoreCase(tabId)&&model.getOpenType()==2){//跳回之前的tab，打开webview


             mTabHost.setCurrentTabByTag(currentTabTag);
             Intent intent = WebViewActivity.createIntent(this, model.getItemText(), model.getPageUrl(), false);
			 startActivity(intent);

		}else{
             currentTabTag  = tabId;

		}


		// Stats use display names for known tabs. Any other tag is logged as it is.
		if(tabId.equalsIgnoreCase(BookShelfFragment.class.getSimpleName())) tabId = "书架";
        else if(tabId.equalsIgnoreCase(BookCityFragment.class.getSimpleName())) tabId = "精选";
        else if(tabId.equalsIgnoreCase(BookLibraryFragment.class.getSimpleName())) tabId = "书库";
        else if(tabId.equalsIgnoreCase(BookSearchFragmentNew.class.getSimpleName())) tabId = "发现";

		StatUploadHelper.addToDB(
				buildPageAction(ActionType.click,null,"tabbar_item").addParamForAction("tabbar",tabId)
		);
	}
	public interface KeyHandler {
		public boolean onKey(int keyCode, KeyEvent event);
	}
	public interface OnBookShelfRefreshListener{
		public void setTabIndex2(int index);
		public int getTabIndex3();
	}




	/**
	 * Holds the activity through a WeakReference so that a queued worker does not keep it alive.
	 */
	public static class ActivityRefreshRunnable extends Worker{
		private WeakReference<MainActivity> ref;
		public ActivityRefreshRunnable(MainActivity context){
			ref = new WeakReference<MainActivity>(context);
		}
		
		@Override
		public void run() {
			ref.get().showSelfOrderRefreshDialog();
		}
		
	}

}
