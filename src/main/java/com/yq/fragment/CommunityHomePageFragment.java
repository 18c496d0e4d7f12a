/*
 * Builds a community home screen from one server request: a top bar with two configurable icons
 * and a message entry, an auto-rotating advert carousel with dot indicators, a grid of channel
 * shortcuts, a topic list, pinned posts, and a two-tab post pager under a collapsing app bar.
 * onViewCreated wires the UI and starts the load, whose success callback hands each section of the
 * response to its own handler and then asks for the unread message count. Pull-to-refresh can
 * start only while the app bar is fully expanded, and it is forwarded as an event to the child
 * fragment of the current tab; a matching completion event closes the header. The carousel is
 * driven by a Handler that posts a weakly held runnable every five seconds, which onPause stops
 * and onResume restarts through the shared resumeFlag. Impressions and clicks are written as stat
 * records, and carousel, channel and topic impressions are deduplicated through the tjKeys set.
 */
package com.yq.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.stat.StatUploadHelper;

import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;

import com.core.log.AppInfo;
import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.core.sk.ui.AdvPager;
import com.yq.R;
import com.yq.activity.MainActivity;
import com.yq.adapter.CommunityHomePageAdapter_VP;
import com.yq.adapter.CommunityHomePageNavAdapter;
import com.yq.adapter.CommunityHomePagePostAdapter;
import com.yq.adapter.JXImageItemAdapter;
import com.yq.widget.PtrRefreshHeader;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.SuperFragment;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.app.model.CommunityHomePageIconInfo;
import com.app.model.CommunityHomePageInfo;
import com.app.model.CommunityHomePagePostItem;
import com.app.model.TopPostItem;
import com.app.model.JXImageItem;
import com.app.model.MsgLandModel;
import com.yq.service.SettingService;
import com.zalratec.task.CheckLoginHighTask;
import com.zalratec.task.GetCommunityHomePageDataTask;
import com.zalratec.task.GetCommunityMsgByUserTask;
import com.app.util.ImageLoaderUtil;
import com.app.util.SkinThemeUtil;
import com.app.util.Analytics;
import com.app.util.LandUtil;
import com.yq.widget.NoScrollViewPager;
import com.yq.widget.tl.SlidingTabLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

import text.GsonHolder;
import text.Md5Util;
import text.DensityUtil;

public class CommunityHomePageFragment extends SuperFragment implements
        View.OnClickListener, MainActivity.KeyHandler, MainActivity.TabListener, PtrHandler {

    //吸顶
    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Before the bar is measured its height is 0, and abs(0) >= 0 would count as
            // collapsed, so nothing changes until a real height exists.
            if (CommunityHomePageFragment.this.appBarLayout.getHeight() == 0) {
                return;
            }

            CommunityHomePageFragment.this.appBarOffset = verticalOffset;
            // For example, with a height of 300, an offset of -300 shows the tabs and an offset of
            // -120 keeps the title.
            if (Math.abs(verticalOffset) >= CommunityHomePageFragment.this.appBarLayout.getHeight()) {
                CommunityHomePageFragment.this.tabLayout.setVisibility(View.VISIBLE);
                CommunityHomePageFragment.this.titleView.setVisibility(View.GONE);
                CommunityHomePageFragment.this.postPager.setNoScroll(false);
            } else {
                CommunityHomePageFragment.this.tabLayout.setVisibility(View.GONE);
                CommunityHomePageFragment.this.titleView.setVisibility(View.VISIBLE);
                CommunityHomePageFragment.this.postPager.setNoScroll(true);
            }
        }
    };

    /**
     * Last vertical offset reported by the app bar. 0 means fully expanded, the only state in
     * which pull-to-refresh may start, and the carousel loop also compares it with the bar height.
     */
    private int appBarOffset;

    private final int essenceTabIndex = 1;
    private final int allTabIndex = 2;

    @Override
    protected int getContentView() {
        return R.layout.community_hp_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page view is logged with its page history before the UI is wired, and the UI is
        // wired before the request starts, so the load callbacks find their views already
        // configured.
        StatUploadHelper.addToDB(getMySR(ActionType.view, null, StatPage.page_self.name()).addPageHistoryMap(getPageHistoryMap()));//addPageHistoryMap设置页面来源参数
        initUI();
        startLoadData();
    }

    @InjectView(R.id.main_tab_bar_rlayout)
    RelativeLayout tabBarLayout;
    @InjectView(R.id.main_tab_bar_layout_back_iv)
    ImageView backIcon;
    @InjectView(R.id.main_tab_bar_layout_title)
    TextView titleView;
    @InjectView(R.id.main_tab_bar_layout_right)
    ImageView rightIcon;
    @InjectView(R.id.main_tab_bar_layout_community_left1)
    ImageView leftTabIcon;
    @InjectView(R.id.main_tab_bar_layout_community_right1)
    ImageView rightTabIcon;
    @InjectView(R.id.main_tab_bar_layout_right_point)
    View rightRedDot;
    @InjectView(R.id.main_tab_bar_layout_tab)
    SlidingTabLayout tabLayout;
    @InjectView(R.id.fg_chp_err_layout)
    RelativeLayout errLayout;

    @InjectView(R.id.id_community_hp_frame_layout)
    PtrFrameLayout refreshLayout;

    @InjectView(R.id.id_community_hp_abl_layout)
    AppBarLayout appBarLayout;

    @InjectView(R.id.id_community_hp_post_vp)
    NoScrollViewPager postPager;
    private CommunityHomePageAdapter_VP pagerAdapter;

    /**
     * Applies theme colours, attaches click handlers and the offset listener, registers with the
     * host when it is MainActivity, then builds the tab pager and the pull-to-refresh frame.
     */
    private void initUI() {
        tabBarLayout.setBackgroundColor(SkinThemeUtil.getActionBarBgColor());
        setTabLayoutUIByTheme();

        rightIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        leftTabIcon.setOnClickListener(this);
        rightTabIcon.setOnClickListener(this);

        appBarLayout.addOnOffsetChangedListener(offsetListener);

        // Inside MainActivity the fragment registers as a tab listener and as the back-key
        // handler, keyed by the back key code as a string. In any other host it shows its own back
        // icon, and onClick finishes the activity when that icon is tapped.
        if (getActivity() instanceof MainActivity) {
            MainActivity.addTabListener(this);
            ((MainActivity) getActivity()).addKeyHandler(KeyEvent.KEYCODE_BACK + "", this);
        } else {
            backIcon.setVisibility(View.VISIBLE);
            // The ripple background is applied only when the platform supports it; otherwise the
            // icon keeps its plain background.
            if (Analytics.supportsRipple()) {
                backIcon.setBackgroundResource(SkinThemeUtil.getBackRipple());
            }
        }
        setupViewPage();
        initPtrFrameLayout();
    }

    /**
     * The title order fixes what each position means: 0 is the essence tab and 1 is the all tab.
     * onPageSelected and onRefreshBegin both rely on this order.
     */
    private void setupViewPage() {
        String[] mTitles = {"精华", "全部"};
        pagerAdapter = new CommunityHomePageAdapter_VP(getFragmentManager(), Arrays.asList(mTitles));
        postPager.setAdapter(pagerAdapter);

        postPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe to position 1 is logged as the all tab, and any other position as the
                // essence tab.
                Map map = new HashMap();
                map.put("tab", position == 1 ? "全部" : "精华");
                StatUploadHelper.addToDB(getMySR(ActionType.click, map, "滑动切换"));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The tab layout is bound after the adapter is set, so it can read the two titles from it.
        tabLayout.setViewPager(postPager);
    }

    /**
     * The header must be pulled its full height (ratio 1.0) against a resistance of 1.7, and
     * because setPullToRefresh(false) is used, refresh starts on release. Horizontal drags never
     * start it, so carousel and pager swipes pass through. The header stays visible while
     * refreshing, and touches are intercepted during that time.
     */
    private void initPtrFrameLayout() {
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.0f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);

        refreshLayout.setPullToRefresh(false);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setInterceptEventWhileWorking(true);

        PtrRefreshHeader refreshHeaderLayout = new PtrRefreshHeader(getActivity());
        refreshLayout.setHeaderView(refreshHeaderLayout);
        refreshLayout.addPtrUIHandler(refreshHeaderLayout);
        refreshLayout.setPtrHandler(this);
    }

    /**
     * Allows a refresh only when the app bar is fully expanded. With any other offset the drag is
     * left to the scrolling content.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (appBarOffset == 0) {
            return true;
        }
        return false;
    }

    /**
     * Does no loading itself. Tab 0 maps to the essence child fragment and any other tab to the
     * all child fragment, and the refresh event is sent to that fragment's location. The header
     * closes only when REFRESH_COMPLETED arrives in executeEvent.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        Class c = tabLayout.getCurrentTab() == 0 ? CommunityHomePageFragmentEssence.class : CommunityHomePageFragmentAll.class;
        AppInfo appInfo = findLocation(c);
        sendEvent(new BaseEvent(appInfo, SettingService.REFRESH_CURRENT_TAB));
    }

    /**
     * Shows a progress dialog before the request and closes it in onFinally on both success and
     * failure. A failure puts the error view into errLayout, and onRetryButtonClick hides it and
     * calls this method again.
     */
    private void startLoadData() {
        new GetCommunityHomePageDataTask(getActivity()) {
            @Override
            protected void onSuccess(CommunityHomePageInfo communityHomePageInfo) throws Exception {
                super.onSuccess(communityHomePageInfo);
                if (communityHomePageInfo == null) {
                    return;
                }

                // messageLand is stored first; handMessageClick does nothing while it is still
                // null.
                messageLand = communityHomePageInfo.getMessageLand();
                handTopIcons(communityHomePageInfo.getIcons());

                // Each section handler returns early on a null or empty list, so a missing section
                // leaves its header area as laid out. The unread count is requested only after a
                // successful load.
                handAdvert(communityHomePageInfo.getCarousels());
                handNav(communityHomePageInfo.getNavigations());
                handPost(communityHomePageInfo.getTopics());
                handTopPost(communityHomePageInfo.getTopPosts());


                checkUpdateMessageCenter();
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("正在加载...");
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                showErrorView(errLayout, e);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }
        }.execute();
    }

    /**
     * The red dot is only ever switched on, when the count is positive; nothing here hides it
     * again.
     */
    private void checkUpdateMessageCenter() {
        new GetCommunityMsgByUserTask(getActivity()) {
            @Override
            protected void onSuccess(Integer integer) throws Exception {
                super.onSuccess(integer);
                if (integer > 0) {
                    rightRedDot.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }


    /**
     * Holds the fragment through a weak reference, so a queued post does not keep a destroyed
     * fragment alive. If the fragment has been collected, run does nothing and the rotation chain
     * ends.
     */
    private static class AdvertLoopRunnable implements Runnable {
        WeakReference<CommunityHomePageFragment> fragmentRef = null;

        public AdvertLoopRunnable(CommunityHomePageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (fragmentRef.get() != null) {
                fragmentRef.get().loopChangeAdvert();
            }
        }
    }

    /**
     * resumeFlag starts at 1, so the first resume does nothing and handAdvert starts the rotation.
     * After a pause (flag 2), resume calls loopChangeAdvert directly, which moves one page at once
     * and queues the next tick. Exceptions are printed and dropped.
     */
    @Override
    public void onResume() {
        super.onResume();
        int oldResumeType = resumeFlag;
        resumeFlag = 1;
        if (oldResumeType != 1) {
            try {
                loopChangeAdvert();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flag 2 makes a tick that is already running return without reposting. The queued runnable
     * and every other callback and message on this handler are removed. While no carousel data has
     * arrived, handler is null and there is nothing to remove.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumeFlag = 2;
        if (handler != null) {
            if (advertLoopRunnable != null) {
                handler.removeCallbacks(advertLoopRunnable);
            }
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Besides reloading this screen, broadcasts RELOAD_DATA to any listener so the child fragments
     * can reload as well.
     */
    @Override
    protected void onRetryButtonClick() {
        super.onRetryButtonClick();
        errLayout.setVisibility(View.GONE);
        startLoadData();

        sendEvent(new BaseEvent(AppInfo.any, SettingService.RELOAD_DATA));
    }

    /**
     * The left top icon maps to orientation 0 and the right one to orientation 1, matching the
     * keys built by getKeyByOrientationAndPos.
     */
    @Override
    public void onClick(View v) {
        if (v == rightIcon) {
            handMessageClick();
        } else if (v == backIcon) {
            getActivity().finish();
        } else if (v == leftTabIcon) {
            handTopIvClick(0);
        } else if (v == rightTabIcon) {
            handTopIvClick(1);
        }
    }


    //右上角消息
    private MsgLandModel messageLand;

    /**
     * Looks up the landing that handTopIcons stored under LEFT or RIGHT. If there is none, the
     * click is neither logged nor followed. The stat target uses the icon name stored under the
     * same key.
     */
    private void handTopIvClick(int orientation) {
        String key = getKeyByOrientationAndPos(orientation);
        final MsgLandModel land = topIvLandMap.get(key);
        if (land == null) {
            return;
        }

        StatUploadHelper.addToDB(getMySR(ActionType.click, land, topIvNameMap.get(key) + "_button"));
        LandUtil.handLand(getActivity(), land);
    }

    /**
     * Navigation and the click stat happen only in the success callback of the login check. The
     * fragment class name is passed so the task knows which fragment asked.
     */
    private void handMessageClick() {
        if (messageLand == null) {
            return;
        }

        new CheckLoginHighTask(getActivity()) {
            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                super.onSuccess(aVoid);
                messageLand.setTempIntentData(getTempParentMap());
                LandUtil.handLand(CommunityHomePageFragment.this.getActivity(), messageLand);
                StatUploadHelper.addToDB(getMySR(ActionType.click, null, "消息中心_button"));
            }
        }.setFragment_cls_name(getClass().getName()).execute();
    }

    /**
     * Removes the tab listener and destroys only the adapters that were created; each one stays
     * null when its section arrived empty.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MainActivity.removeTabListener(this);
        if (postAdapter != null) {
            postAdapter.destroy();
        }
        if (navAdapter != null) {
            navAdapter.destroy();
        }
        if (advertAdapter != null) {
            advertAdapter.destroy();
        }
    }

    /**
     * Three maps keyed "LEFT" and "RIGHT", created together by initTopIvMap. They hold the icon
     * view, the landing to open and the icon name for stats.
     */
    private Map<String, ImageView> topIvMap = null;
    private Map<String, MsgLandModel> topIvLandMap = null;
    private Map<String, String> topIvNameMap = null;

    /**
     * Orientation 0 goes to LEFT and any other value to RIGHT, so two icons with non-zero
     * orientation share RIGHT and the later one wins. The image load starts now and the view is
     * made visible 500 ms later. The parent map is attached to the landing here, ahead of any
     * click.
     */
    private void handTopIcons(List<CommunityHomePageIconInfo> icons) {
        if (icons == null || icons.size() == 0) {
            return;
        }

        // The maps are created on the first non-empty icon list; later lists reuse them and
        // overwrite entries by key.
        if (topIvMap == null || topIvMap.size() == 0) {
            initTopIvMap();
        }

        CommunityHomePageIconInfo iconInfo;
        String key;
        for (int i = 0; i < icons.size(); i++) {
            iconInfo = icons.get(i);
            key = getKeyByOrientationAndPos(iconInfo.getOrientation());

            if (topIvMap.containsKey(key)) {
                final ImageView imageView = topIvMap.get(key);
                if (imageView == null) {
                    continue;
                }
                StatUploadHelper.addToDB(getMySR(ActionType.view, iconInfo.getLand(), iconInfo.getName() + "_button"));
                ImageLoaderUtil.loadImage(iconInfo.getImg(), imageView);
                imageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }, 500);
                if (iconInfo.getLand() != null) iconInfo.getLand().setTempIntentData(getTempParentMap());
                topIvLandMap.put(key, iconInfo.getLand());
                topIvNameMap.put(key, iconInfo.getName());
            }
        }
    }

    /**
     * For example, 0 gives "LEFT", and 1 or 2 give "RIGHT".
     */
    private String getKeyByOrientationAndPos(int orientation) {
        return orientation == 0 ? "LEFT" : "RIGHT";
    }

    private void initTopIvMap() {
        topIvMap = new HashMap<>();
        topIvLandMap = new HashMap<>();
        topIvNameMap = new HashMap<>();
        topIvMap.put("LEFT", leftTabIcon);
        topIvMap.put("RIGHT", rightTabIcon);
    }

    private JXImageItemAdapter advertAdapter = null;

    //顶部广告
    @InjectView(R.id.layout_hot_header_view_pager)
    AdvPager advertPager;
    @InjectView(R.id.layout_hot_header_dots_layout)
    LinearLayout advertDotsLayout;
    /**
     * Created once and reused, so removeCallbacks always matches the instance that was posted.
     */
    private AdvertLoopRunnable advertLoopRunnable = null;

    /**
     * With the default 2 the loop moves the pager. At 1 the loop keeps rescheduling but leaves the
     * page where it is.
     */
    private volatile int advertScrollMode = 2;

    /**
     * A null or empty list leaves the carousel root hidden. The runnable and handler are created
     * only once. The steps run in a fixed order: show the header and attach listeners, set the
     * adapter, build one dot per page, then queue the first tick. Any exception is printed, which
     * can leave the carousel partly set up.
     */
    private void handAdvert(List<JXImageItem> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }

        StatUploadHelper.addToDB(getMySR(ActionType.view, null, "轮播图_card"));

        if (advertLoopRunnable == null) {
            advertLoopRunnable = new AdvertLoopRunnable(CommunityHomePageFragment.this);
        }
        if (handler == null) {
            handler = new Handler();
        }

        try {
            addHeaderView();
            advertAdapter = new JXImageItemAdapter(itemList, getActivity());
            advertPager.setAdapter(advertAdapter);
            initDotsView(advertAdapter.getCount());
            sendPostRunnable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addHeaderView() {
        advertRootLayout.setVisibility(View.VISIBLE);
        advertPager.setDuration(500);
        advertPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position passed here is the page at the left edge, so the dots follow it
                // while the user drags.
                if (advertPager != null) {
                    advertPager.setTag(positionOffsetPixels);
                }
                onTabChangedForDotsLayout(position);
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    JXImageItem advertItem = advertAdapter.getItemList().get(position);

                    // Impressions are keyed by the MD5 of the image URL, so the same image is
                    // logged once per fragment instance, even if it appears at several positions
                    // or is selected again.
                    String key = ActionType.view + "_" + Md5Util.toMd5(advertItem.getImg());
                    if (!isTjed(key)) {
                        StatUploadHelper.addToDB(getMySR(ActionType.view, advertItem, "轮播图_item"));
                        addTjKey(key);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        advertPager.setOnItemClickListener(new AdvPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps are ignored when there are no items or the position falls outside the list;
                // a landing is opened only when the item has one.
                if (advertAdapter == null || advertAdapter.getCount() == 0) {
                    return;
                }

                List<JXImageItem> list = advertAdapter.getItemList();
                if (list == null || list.size() == 0 || position < 0 || position >= list.size()) {
                    return;
                }

                MsgLandModel msgLandModel = list.get(position).getLand();

                if (msgLandModel != null) {
                    msgLandModel.setTempIntentData(getTempParentMap());
                    LandUtil.handLand(getActivity(), msgLandModel);
                }

                try {
                    JXImageItem advertItem = advertAdapter.getItemList().get(position);
                    StatUploadHelper.addToDB(getMySR(ActionType.click, advertItem, "轮播图_item"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The height is 113/360 of the screen width, rounded. For example, a width of 1080 gives
        // 339 and a width of 720 gives 226. New params are created when the pager has none.
        int screenWidth = SupperApplication.getScreenWidth();
        int hpHeight = Math.round(screenWidth * 113 * 1.0f / 360);
        ViewGroup.LayoutParams layoutParams = advertPager.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(screenWidth, hpHeight);
        } else {
            layoutParams.width = screenWidth;
            layoutParams.height = hpHeight;
        }
        advertPager.setLayoutParams(layoutParams);
    }


    /**
     * Used as a set, with "-" as a placeholder value. Keys combine the view action, a section tag
     * and an image hash, and they last as long as the fragment instance, so a reload does not log
     * the same impression again.
     */
    private volatile  Map<String, String> tjKeys = new HashMap<>();

    private void addTjKey(String key) {
        tjKeys.put(key, "-");
    }

    private boolean isTjed(String key) {
        return tjKeys.containsKey(key);
    }

    /**
     * TO_UP steps the carousel forward and TO_DOWN steps it back; loopChangeAdvert flips the
     * direction at either end, so the carousel swings back and forth.
     */
    BookHotFragment.ScrollDirection scrollDirection = BookHotFragment.ScrollDirection.TO_UP;

    //轮播图+圆点
    protected void onTabChangedForDotsLayout(int pos) {
        if (advertDotsLayout == null) {
            return;
        }

        final int count = advertDotsLayout.getChildCount();
        if (count == 0) {
            return;
        }

        if (pos > count - 1) {//处理越界
            pos = pos % count;
        }

        ImageView imageView;
        for (int i = 0; i < count; i++) {
            imageView = (ImageView) advertDotsLayout.getChildAt(i);
            setCheckedImageView(imageView, i == pos);
        }
    }

    /**
     * Both states use the same drawable and differ only in the colour filter.
     */
    private void setCheckedImageView(ImageView imageView, boolean checked) {
        if (checked) {
            imageView.setImageResource(R.drawable.point_tab_normal);
            imageView.setColorFilter(getResources().getColor(R.color.white));
        } else {
            imageView.setImageResource(R.drawable.point_tab_normal);
            imageView.setColorFilter(getResources().getColor(R.color.col_gary));
        }
    }

    /**
     * 根据页面展示个数显示圆点
     */
    protected final void initDotsView(int count) {
        // Does nothing while the dots layout is hidden, so its visibility must be set first.
        // Existing dots are removed before count new ones are added, each with 4 dp on both sides,
        // giving 8 dp between dots. The first dot starts checked to match page 0.
        if (advertDotsLayout == null) {
            return;
        }

        if (advertDotsLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        if (advertDotsLayout.getChildCount() > 0) {
            advertDotsLayout.removeAllViews();
        }
        int margin = DensityUtil.dip2px(getActivity(), 4f);

        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            setCheckedImageView(imageView, i == 0);
            advertDotsLayout.addView(imageView);
        }
    }


    /**
     * Removing first keeps at most one tick pending across repeated calls. With no pages, or while
     * the fragment is not visible to the user, no tick is queued; a later resume after a pause
     * starts one.
     */
    private void sendPostRunnable() {
        //remove
        handler.removeCallbacks(advertLoopRunnable);
        if (advertAdapter == null || advertAdapter.getCount() < 1) {
            return;
        }

        if (!getUserVisibleHint()) {
            return;
        }

        handler.postDelayed(advertLoopRunnable, 5000);
    }

    /**
     * Runs every five seconds. It stops when the fragment is detached or paused, only reschedules
     * while the stored offset exceeds the bar height, stops for good with a single page, and
     * otherwise moves one page in the current direction and queues the next tick.
     */
    private void loopChangeAdvert() {
        if (advertLoopRunnable == null || handler == null || !isAdded()) {
            return;
        }

        // Returns without reposting; onResume restarts the chain.
        if (resumeFlag == 2) {
            return;
        }

        //往下滑，不自动滚
        if (appBarOffset > appBarLayout.getHeight()) {
            handler.removeCallbacks(advertLoopRunnable);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(advertLoopRunnable, 5000);

            return;
        }

        int pagerCount = advertAdapter.getCount();

        // Zero or one page leaves nothing to rotate, so the chain ends here without a repost.
        if (pagerCount <= 1) {
            handler.removeCallbacks(advertLoopRunnable);
            return;
        }

        int pagerCurrentItem = advertPager.getCurrentItem();

        // Traced with 3 pages, starting forward: 0→1→2. The next step gives 3, which is ≥ 3, so it
        // becomes 1 and the direction turns to TO_DOWN. Then comes 0, then -1, which clamps to 0
        // and turns to TO_UP, so page 0 stays for two ticks before 1 follows.
        if (scrollDirection == BookHotFragment.ScrollDirection.TO_UP) {
            pagerCurrentItem += 1;
        } else {//到了最后一张，向左滑
            pagerCurrentItem -= 1;
        }

        if (pagerCurrentItem >= pagerCount) {
            pagerCurrentItem = pagerCount - 2;//上一张
            scrollDirection = BookHotFragment.ScrollDirection.TO_DOWN;
        }

        if (pagerCurrentItem < 0) {
            pagerCurrentItem = 0;//下一张
            scrollDirection = BookHotFragment.ScrollDirection.TO_UP;
        }

        if (advertScrollMode != 1) {
            advertPager.setCurrentItem(pagerCurrentItem);
        }

        // Removing before posting keeps a single pending tick, and the isAdded check stops
        // rescheduling after the fragment detaches.
        handler.removeCallbacks(advertLoopRunnable);
        if (!isAdded()) {
            return;
        }
        handler.postDelayed(advertLoopRunnable, 5000);
    }


    //导航
    @InjectView(R.id.header_community_hp_advert_root_layout)
    RelativeLayout advertRootLayout;

    @InjectView(R.id.header_community_hp_nav_root_layout)
    LinearLayout navRootLayout;
    @InjectView(R.id.header_community_hp_nav_recycle)
    WrapRecyclerView navRecycler;
    private CommunityHomePageNavAdapter navAdapter;
    /**
     * Full channel list, kept only when more than 8 items arrive; the "more" cell reads it when
     * tapped.
     */
    private List<CommunityHomePagePostItem> navItems;

    private void addHeaderViewNav() {
        navRootLayout.setVisibility(View.VISIBLE);

        navAdapter = new CommunityHomePageNavAdapter(getActivity());
        navRecycler.setAdapter(navAdapter);

        navRecycler.setOnItemClickListener(new WrapRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Server items carry a resId of -1. Only the added "more" cell carries a drawable
                // id, so a resId other than -1 marks that cell.
                CommunityHomePagePostItem item = (CommunityHomePagePostItem) navAdapter.getItem(position).getData();

                StatUploadHelper.addToDB(getMySR(ActionType.click, item, "子频道_item"));
                // Expands in place. With 12 items the grid shows items 0–6 plus "more" at position
                // 7. A tap there removes position 7, appends items 7–11, and reports 5 inserted
                // rows starting at 7. Each appended item is logged once through tjKeys.
                if (item.getResId() != -1) {
                    navAdapter.removeItem(position);
                    navAdapter.notifyItemRemoved(position);

                    CommunityHomePagePostItem itemTemp;
                    for (int j = 7; j < CommunityHomePageFragment.this.navItems.size(); j++) {
                        itemTemp = CommunityHomePageFragment.this.navItems.get(j);
                        navAdapter.addItem(itemTemp, null);
                        String suffix = itemTemp.getResId() == -1 ? Md5Util.toMd5(itemTemp.getImg()) : "查看更多";
                        String key = ActionType.view + "_nav_" + suffix;
                        if (!isTjed(key)) {
                            StatUploadHelper.addToDB(getMySR(ActionType.view, itemTemp, "子频道_item"));
                            addTjKey(key);
                        }
                    }

                    navAdapter.notifyItemRangeInserted(7, CommunityHomePageFragment.this.navItems.size() - 7);
                } else {
                    MsgLandModel msgLandModel = item.getLand();

                    if (msgLandModel != null) {
                        msgLandModel.setTempIntentData(getTempParentMap());
                        LandUtil.handLand(getActivity(), msgLandModel);
                    }
                }
            }
        });
    }

    /**
     * Eight or fewer items are shown whole with no "more" cell. More than 8 are cut to the first 7
     * plus the "more" cell, so the grid stays at 8 cells. Each shown cell is logged as an
     * impression once, keyed by its image hash or by the "more" label.
     */
    private void handNav(List<CommunityHomePagePostItem> navItemList) {
        if (navItemList == null || navItemList.size() == 0) {
            return;
        }

        addHeaderViewNav();

        if (navItemList.size() > 8) {
            navItems = navItemList;
            List<CommunityHomePagePostItem> newList = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                newList.add(navItemList.get(i));
            }
            newList.add(new CommunityHomePagePostItem("查看更多", R.drawable.icon_community_hp_nav));
            navItemList = newList;
        }

        CommunityHomePagePostItem itemTemp;
        for (int j = 0; j < navItemList.size(); j++) {
            itemTemp = navItemList.get(j);
            navAdapter.addItem(itemTemp, null);

            String suffix = itemTemp.getResId() == -1 ? Md5Util.toMd5(itemTemp.getImg()) : "查看更多";
            String key = ActionType.view + "_nav_" + suffix;
            if (!isTjed(key)) {
                StatUploadHelper.addToDB(getMySR(ActionType.view, itemTemp, "子频道_item"));
                addTjKey(key);
            }
        }
        navAdapter.notifyDataSetChanged();
    }

    //home post frag
    @InjectView(R.id.header_community_hp_post_root_layout)
    LinearLayout postRootLayout;
    @InjectView(R.id.header_community_hp_post_recycle)
    WrapRecyclerView postRecycler;

    @InjectView(R.id.header_community_hp_top_post)
    LinearLayout topPostLayout;
    private Handler handler = null;

    private CommunityHomePagePostAdapter postAdapter;

    /**
     * Creates the topic adapter and attaches click navigation and impression logging driven by
     * scrolling.
     */
    private void addHeaderViewPost() {
        postRootLayout.setVisibility(View.VISIBLE);

        postAdapter = new CommunityHomePagePostAdapter(getActivity());
        postRecycler.setAdapter(postAdapter);

        postRecycler.setOnItemClickListener(new WrapRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommunityHomePagePostItem item = (CommunityHomePagePostItem) postAdapter.getItem(position).getData();

                StatUploadHelper.addToDB(getMySR(ActionType.click, item, "话题_item"));
                MsgLandModel msgLandModel = item.getLand();

                if (msgLandModel != null) {
                    msgLandModel.setTempIntentData(getTempParentMap());
                    LandUtil.handLand(getActivity(), msgLandModel);
                }
            }
        });

        postRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Logs impressions only when the last visible row passes the highest row seen so far,
            // then checks every row from the first to the last visible one against tjKeys. For
            // example, with rows 0–4 seen, scrolling back logs nothing; scrolling to show 2–6 logs
            // only 5 and 6.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    if (postAdapter == null || postAdapter.getItemCount() < 1) {
                        return;
                    }

                    LinearLayoutManager layoutManager = (LinearLayoutManager) postRecycler.getLayoutManager();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItemPosition <= postLastVisibleIndex) {
                        return;
                    }

                    CommunityHomePagePostItem item;
                    for (int index = firstVisibleItemPosition; index <= lastVisibleItemPosition; index++) {
                        item = (CommunityHomePagePostItem) postAdapter.getItem(index).getData();

                        String key = ActionType.view + "_post_" + Md5Util.toMd5(item.getImg());
                        if (!isTjed(key)) {
                            StatUploadHelper.addToDB(getMySR(ActionType.view, item, "话题_item"));
                            addTjKey(key);
                        }
                    }

                    // High-water mark of the last visible row, which stops repeated work on
                    // back-and-forth scrolling.
                    postLastVisibleIndex = lastVisibleItemPosition;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * All topics are added first and the adapter is notified once at the end.
     */
    private void handPost(List<CommunityHomePagePostItem> postItemList) {
        if (postItemList == null || postItemList.size() == 0) {
            return;
        }

        addHeaderViewPost();

        for (int i = 0; i < postItemList.size(); i++) {
            postAdapter.addItem(postItemList.get(i), null);
        }
        postAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates one row per pinned post without a parent and sets its title. The impression is
     * logged for each row every time this runs, with no tjKeys check. A click opens the landing
     * when there is one and always logs the click.
     */
    private void handTopPost(List<TopPostItem> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }

        for (int i = 0; i < itemList.size(); i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_community_hp_post_1, null);

            TextView descView = (TextView) view.findViewById(R.id.item_community_hp_top_post_desc);

            final TopPostItem topPost = itemList.get(i);
            StatUploadHelper.addToDB(getMySR(ActionType.view, topPost, "置顶帖_item"));
            descView.setText(itemList.get(i).getTitle());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (topPost.getLand() != null) {
                        topPost.getLand().setTempIntentData(getTempParentMap());
                        LandUtil.handLand(getActivity(), topPost.getLand());
                    }
                    StatUploadHelper.addToDB(getMySR(ActionType.click, topPost, "置顶帖_item"));
                }
            });

            topPostLayout.addView(view);
        }
    }

    /**
     * Starts at -1 so the first visible rows, from index 0 up, pass the check in onScrolled.
     */
    private int postLastVisibleIndex = -1;

    /**
     * Set to 2 in onPause and to 1 in onResume; the loop and onResume read it to decide whether to
     * rotate.
     */
    private int resumeFlag = 1;//1resume,2pause


    @Override
    public void setTabIndex2(int itemIndex) {
        if (itemIndex != getTabIndex3()) {
        }
    }

    /**
     * Asks MainActivity for the index it gives this class; in any other host the index is 4.
     */
    @Override
    public int getTabIndex3() {
        if (getActivity() instanceof MainActivity) {
            return ((MainActivity) getActivity()).getTabIndex2(CommunityHomePageFragment.class);
        }
        return 4;
    }

    @Override
    public Map<String, Object> getCurPageParams() {
        return null;
    }

    /**
     * Reports the back key as not handled.
     */
    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * A theme change re-tints the bar, title, icons and tabs; a refresh-complete event closes the
     * pull header. Both run as UI tasks through postRunOnUi.
     */
    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        if (evt == null) {
            return;
        }
        if (evt.getWhat() == SettingService.THEME_CHANGED) {
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    tabBarLayout.setBackgroundColor(SkinThemeUtil.getActionBarBgColor());
                    int color1 = SkinThemeUtil.getActionBarTitleColor();
                    titleView.setTextColor(color1);
                    rightIcon.setColorFilter(color1);
                    backIcon.setColorFilter(color1);
                    leftTabIcon.setColorFilter(color1);
                    rightTabIcon.setColorFilter(color1);

                    setTabLayoutUIByTheme();
                }
            });
        } else if (evt.getWhat() == SettingService.REFRESH_COMPLETED) {
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    refreshLayout.refreshComplete();
                }
            });
        }
    }

    /**
     * Selected and unselected tab text share one colour, so only the indicator marks the current
     * tab.
     */
    private void setTabLayoutUIByTheme() {
        int mainColor = SkinThemeUtil.getActionBarTitleColor();
        tabLayout.setIndicatorColor(mainColor);
        tabLayout.setTextSelectColor(mainColor);
        tabLayout.setTextUnselectColor(mainColor);
    }

    /**
     * Each record gets the action name, the fixed shequ page and the target. The params are
     * serialized to JSON with Gson only when they are non-null.
     */
    private StatRecord getMySR(ActionType actionType, Object actionParams, String target) {
        StatRecord sr = StatRecord.getNewInstance();
        sr.setAction(actionType.name());
        sr.setPage(StatPage.shequ.name());
        sr.setTarget(target);
        if (actionParams != null) sr.setActionParams(GsonHolder.getGson().toJson(actionParams));
        return sr;
    }

    /**
     * A fresh map on each call, carrying the source page, the URL params and, only while the
     * fragment is attached to an activity, the page history built from that activity's intent.
     */
    private Map<String, String> getTempParentMap() {
        Map<String, String> map = new HashMap<>();
        map.put("_s_from_m_address_e_", StatPage.shequ.name());
        map.put("KEY_FROM_URL_PARAMS", getFromUrlParams());
        if (CommunityHomePageFragment.this.getActivity() != null)
            map.put("KEY_FROM_PAGE_HISTORY", SupperActivity.getPageHistory_append_to_str(CommunityHomePageFragment.this.getActivity().getIntent(), getClass().getName()));
        return map;
    }
}
