/*
 * Drives the user-center drawer page: a ListView with an inflated account header above a fixed
 * menu of items. onViewCreated builds the header and menu, then starts a user load. The user load,
 * a throttled coin-balance sync, the message check and the avatar fetch run as async tasks. Each
 * task writes back into the header through updateUser, or into the menu extras through
 * notifyDataSetChanged. A blurred copy of the avatar, cropped to the header height, becomes the
 * header background. Clicks and scrolling record StatRecord entries, and events from the app bus
 * trigger reloads.
 */
package com.yq.fragment;

import app.net.CdnUrlUtil;
import app.net.UmengConfigLoader;

import app.resp.UrlInfo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.stat.StatUploadHelper;

import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.PageLifecycleTracker;
import app.stat2.StatRecord;

import app.message.LoadMessageTaskNew;
import app.image.BitmapLoadTask;

import com.core.log.AppInfo;
import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.core.sk.ui.imageview.CircleImageView;
import com.yq.R;
import com.yq.activity.BarHasSharedWebActivity;
import com.yq.activity.BookClubMyCommentActivity;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.BookListActivity;
import com.yq.activity.LoginActivityNew;
import com.yq.activity.MainActivity;
import com.yq.activity.MessageCenterActivityNew;
import com.yq.activity.MyAccountActivity;
import com.yq.activity.MyReadingRecordActivity;
import com.yq.activity.MyVouchersActivity;
import com.yq.activity.PersonHomePageActivityNew;
import com.yq.activity.R1Activity;
import com.yq.activity.SelectPreferenceCardActivity;
import com.yq.activity.SettingActivity;
import com.yq.activity.UserCloudBookShelfCategoryActivity;
import com.yq.activity.UserExperienceActivityNew;
import com.yq.activity.UserNotesListActivity;
import com.yq.activity.UserOwnBookListActivity;
import com.yq.activity.VIPZoneActivity;
import com.yq.activity.WebViewActivity;
import com.yq.adapter.UserCenterItemAdapter;
import com.yq.ah.ItemStateListener;
import com.yq.ah.NewAdapterItem;
import com.yq.base.SuperFragment;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.app.model.AppContast;
import com.app.model.LoginSource;
import com.app.model.UserFrom;
import com.app.model.MsgItem;
import com.app.model.TaskItemExtraInfo;
import com.app.model.UpdateProgressParam;
import com.app.model.UserInfo;
import com.app.model.UserCenterItem;
import com.app.model.VipInfo;
import com.app.model.Book2;
import com.yq.service.SettingService;
import com.zalratec.task.CheckLoginHighTask;
import com.zalratec.task.UpdateProgressTask;
import com.zalratec.task.SyncUserGoldNumTask;
import com.zalratec.task.UserLoadTask;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.app.util.BlurUtil;
import com.app.util.Analytics;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import roboguice.inject.InjectView;

import text.Md5Util;
import text.DensityUtil;
import text.StringUtils;
import text.GsonHolder;

/**
 * 用户中心
 */
public class UserCenterFragment extends SuperFragment implements View.OnClickListener {

    /**
     * Identity key passed to PageLifecycleTracker in onResume and onPause, so both calls refer to
     * the same page.
     */
    public static final Object pageKey = new Object();

    /**
     * Source of menu item ids. The fields below take values in textual order starting at 100, so
     * messageCenterItemId is 100, booklistItemId 101, vipZoneItemId 102, and so on up to
     * wishlistItemId at 112. Moving a declaration changes every id after it.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(100);
    private static final int messageCenterItemId = idCounter.getAndIncrement();//消息中心
    private static final int booklistItemId = idCounter.getAndIncrement();//我的书单
    /**
     * Public, unlike the other ids, so it can be read outside this class.
     */
    public static final int vipZoneItemId = idCounter.getAndIncrement();
    private static final int settingItemId = idCounter.getAndIncrement();
    private static final int helpItemId = idCounter.getAndIncrement();
    private static final int readingRecordItemId = idCounter.getAndIncrement();
    private static final int cloudShelfItemId = idCounter.getAndIncrement();
    private static final int preferenceCardItemId = idCounter.getAndIncrement();
    private static final int commentItemId = idCounter.getAndIncrement();
    private static final int noteItemId = idCounter.getAndIncrement();
    private static final int collectItemId = idCounter.getAndIncrement();
    private static final int experienceItemId = idCounter.getAndIncrement();
    private static final int wishlistItemId = idCounter.getAndIncrement();
    /**
     * onActivityResult matches the literals 1 and 2, so these values must stay in step with its
     * switch.
     */
    private final  int requestCodeHomePage = 1;
    private final  int requestCodeLogin = 2;
    /**
     * Created in onViewCreated, then filled by fillAdapterData; onItemClick indexes it by list
     * position minus the header count.
     */
    UserCenterItemAdapter adapter = null;
    /**
     * Holds the fragment only through a WeakReference, so views and tasks that keep the listener
     * do not keep the fragment alive.
     */
    CenterClickListener clickListener = null;
    /**
     * 加载用户中
     */
    private final AtomicBoolean userLoading = new AtomicBoolean();
    //列表容器
    @InjectView(R.id.fg_user_center_list_view)
    ListView listView;
    private TextView loginTipView;
    //屏幕上半部分用户头像
    CircleImageView headImageView;
    TextView userNameView;
    View headerView;
    TextView goldNumView;
    TextView couponNumView;
    TextView vipNumView;
    TextView tipsView;
    View rechargeView;
    View accountView;
    View coinView;
    View couponView;
    View vipView;
    View backView;
    View headLayoutView;
    ImageView flagImageView;
    /**
     * CDN-adjusted URL of the last avatar that loaded successfully; loadUserHeadImage skips a
     * fetch when the URL matches. It is cleared whenever the default image is shown and in
     * onDestroyView, so the next real URL loads again.
     */
    private String lastIconUrl;
    /**
     * Time of the last coin sync request; refreshUserGoldNum uses it to drop calls that come
     * within 2000 ms.
     */
    private volatile long lastRefreshTime = 0L;
    /**
     * Keeps loadMessageCenterData to one request at a time; cleared in that task's onFinally.
     */
    private volatile boolean menuLoading;
    /*** 监听用户变化 & 加载用户头像***/
    private String lastUserId = null;
    /**
     * The cropped header background currently on screen; it is recycled when replaced in
     * mohuBitmap or in onDestroyView.
     */
    Bitmap headBitmap = null;
    /**
     * Passed with the avatar view to MainActivity.loadUserIcon each time an avatar URL is loaded.
     */
    private final StringBuffer headFlagTag = new StringBuffer("");

    /**
     * True until the first message check finds unhandled messages; while it stays true, onResume
     * checks messages again.
     */
    private boolean needReload = true;

    @Override
    protected int getContentView() {
        return R.layout.fg_user_center;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener must exist before addUserHeaderView, because that method attaches it to
        // every header view.
        clickListener = new CenterClickListener(UserCenterFragment.this);
        listView.setOnItemClickListener(clickListener);
        //列表滑动监听
        listView.setOnScrollListener(scrollListener);
        adapter = new UserCenterItemAdapter(getActivity());
        // The header is added before setAdapter; on older platform versions addHeaderView throws
        // once an adapter is set.
        addUserHeaderView();
        listView.setAdapter(adapter);
        //显示item项目
        fillAdapterData();
        //加载用户详情
        loadUser(false, true);
        // Fixed header height of 145dp in pixels, e.g. 435 px at density 3; mohuBitmap uses it to
        // crop the blurred background.
        if (headerHeight == 0)
            headerHeight = DensityUtil.dip2px(getActivity(), 145);
    }

    int headerHeight = 0;

    /**
     * Reads the platform dimen status_bar_height by name and returns 0 when the resource id is not
     * found.
     */
    public int getStatusBarHeight() {
        Resources res = getResources();
        int statusBarCode = res.getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (statusBarCode != 0)
            statusHeight = res.getDimensionPixelOffset(statusBarCode);
        return statusHeight;
    }

    /**
     * Inflates the header with a null parent, binds its views and clicks, then adds it to the
     * list.
     */
    private void addUserHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_user_center_header, null);
        headLayoutView = headerView.findViewById(R.id.fg_user_center_user_head_layout);
        View headChild = headerView.findViewById(R.id.fg_user_center_user_head_layout_child);
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        headChild.setPadding(0, getStatusBarHeight(), 0, 0);
        flagImageView = (ImageView) headerView.findViewById(R.id.fg_usre_center_head_flag_iv);
        loginTipView = (TextView) headerView.findViewById(R.id.layout_user_center_header_tmp_user_login_tv);
        loginTipView.setOnClickListener(clickListener);
        // The login prompt shows for a missing or temporary user; updateUser applies the same rule
        // after every load.
        UserInfo currentUser = UserManager.getCurrentUser();
        if (currentUser != null && !currentUser.isTempUser()) {
            loginTipView.setVisibility(View.GONE);
        } else
            loginTipView.setVisibility(View.VISIBLE);
        headerView.setOnClickListener(clickListener);
        // The tips text from config replaces the layout's default only when it is non-empty;
        // EVENT_TIPS_UPDATE reapplies it later.
        String tipsText = UserManager.getConfig().getA9();
        tipsView = (TextView) headerView.findViewById(R.id.fg_usre_center_head_view_tips_view);
        if (StringUtils.isNotEmpty(tipsText))
            tipsView.setText(tipsText);
        rechargeView = headerView.findViewById(R.id.fg_usre_center_head_view_recharge);
        rechargeView.setOnClickListener(clickListener);
        //返回图标
        backView = headerView.findViewById(R.id.fg_user_center_user_back_iv);
        backView.setOnClickListener(clickListener);
        //帐户头部
        accountView = headerView.findViewById(R.id.fg_usre_center_head_view_account_layout);
        accountView.setOnClickListener(clickListener);
        coinView = headerView.findViewById(R.id.fg_usre_center_head_view_account_coin_layout);
        coinView.setOnClickListener(clickListener);
        couponView = headerView.findViewById(R.id.fg_usre_center_head_view_account_coupon_layout);
        couponView.setOnClickListener(clickListener);
        vipView = headerView.findViewById(R.id.fg_usre_center_head_view_account_vip_layout);
        vipView.setOnClickListener(clickListener);
        goldNumView = (TextView) headerView.findViewById(R.id.item_user_center_gold_num_tv);
        couponNumView = (TextView) headerView.findViewById(R.id.item_user_center_coupon_tv);
        vipNumView = (TextView) headerView.findViewById(R.id.item_user_center_vip_tv);
        // A view inflated with a null parent usually has no layout params, so list params of full
        // width and wrapped height are created for it.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) headerView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        headerView.setLayoutParams(layoutParams);
        headImageView = (CircleImageView) headerView.findViewById(R.id.fg_usre_center_head_view);
        userNameView = (TextView) headerView.findViewById(R.id.fg_usre_center_user_name);
        headImageView.setOnClickListener(clickListener);
        userNameView.setOnClickListener(clickListener);
        listView.addHeaderView(headerView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen (request code 2) or the login-for-profile
        // screen (request code 1) reloads the user. Code 2 also logs a login-completed event.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 1:
            case 2:
                if (requestCode == 2) {
                    Analytics.onEvent("Person_Login_Done");
                }
                loadUser(false, true);
                break;
        }
    }

    /**
     * Drops the avatar and background so the recycled headBitmap is not drawn. Clearing
     * lastIconUrl forces the avatar to load again when the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        headImageView.setImageBitmap(null);
        headLayoutView.setBackgroundDrawable(null);
        lastIconUrl = null;
        if (headBitmap != null) {
            headBitmap.recycle();
            headBitmap = null;
        }
    }

    /**
     * 加载用户详情
     */
    private void loadUser(boolean forceReload, boolean needSync) {
        // Tasks need a live activity; a detached fragment skips the load.
        if (getActivity() == null)
            return;
        // A load already in flight blocks new ones unless forceReload is set.
        // EVENT_FORCE_RELOAD_USER passes forceReload, and then the load runs even during another
        // one.
        if (forceReload || !userLoading.get()) {
            userLoading.set(true);
            UserLoadTask userLoadTask = new UserLoadTask(getActivity(), forceReload) {
                @Override
                protected void onSuccess(UserInfo user) throws Exception {
                    super.onSuccess(user);
                    // The stat record is written only when the user came from the server, not from
                    // a local source.
                    if (getState() == UserFrom.Server) {
                        UserLoadTask.statTj(user, StatPage.ge_ren_zhong_xin, null,
                                UserLoadTask.getLoginTypeText(getLoginName(), user), new HashMap<String, Object>(UserCenterFragment.this.getPageHistoryMap()));
                    }
                    //正式用户需要时同步阅读进度
                    if (user != null && isNeedSync() && !user.isTempUser()) {
                        // Reading progress is synced without a dialog, and only for a
                        // non-temporary user when the task was created with needSync.
                        syncReadProgress(false);
                    }
                }

                @Override
                protected void onFinally() throws RuntimeException {
                    // Runs on success and on failure, so the loading flag is always reset and the
                    // header is redrawn from UserManager's current user.
                    userLoading.set(false);
                    UserCenterFragment.this.closeProgressDialog();
                    UserInfo user = UserManager.getCurrentUser();
                    // A null user here makes updateUser show the logged-out header.
                    updateUser(user);
                    if (user != null) {
                        refreshUserGoldNum(user.getUserID());
                    }
                }
            };
            // True from onViewCreated and from login results, false from onResume and events, so
            // progress sync follows only a fresh start or a login.
            userLoadTask.setNeedSync(needSync);
            userLoadTask.execute();
        }
    }

    /**
     * Static class with a weak back-reference, so the anonymous tasks it starts cannot pin a
     * destroyed fragment. Each handler returns early when the fragment is already gone.
     */
    private static class CenterClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
        WeakReference<UserCenterFragment> fragmentRef = null;

        public CenterClickListener(UserCenterFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Dereferences the weak reference again; callers check it for null first.
         */
        private Activity getActivity2() {
            return fragmentRef.get().getActivity();
        }

        @Override
        public void onClick(View v) {
            UserCenterFragment fragment = fragmentRef.get();
            // The branches compare the view by identity with the header fields assigned in
            // addUserHeaderView.
            if (fragment == null)
                return;
            if (v == fragment.loginTipView) {
                fragment.startActivityForResult(LoginActivityNew.createIntent(fragment.getActivity()), fragment.requestCodeLogin);
                Analytics.onEvent("Person_Login");
                StatUploadHelper.addToDB(fragment.getMySR(ActionType.click, "登录_button", null));
                return;
            } else if (v == fragment.backView) {
                if (fragment.getActivity() instanceof MainActivity)
                    ((MainActivity) fragment.getActivity()).closeDrawer();
                return;
            } else if (fragment.rechargeView == v) {
                Analytics.onEvent(getActivity2(), "Person_Recharge");
                StatUploadHelper.addToDB(fragment.getMySR(ActionType.click, "选项_item", fragment.uploadAP("我的账户", "充值")));
                // Recharge and coins both open the recharge screen, but only after
                // Analytics.checkNeedLogin returns false. Coupons open without that check.
                if (Analytics.checkNeedLogin(getActivity2()))
                    return;
                //打开充值界面
                Intent intent = R1Activity.createIntent(getActivity2(), "个人中心");
                fragment.startActivity(intent);
                return;
            } else if (v == fragment.coinView) { /*获取金币界面*/
                Analytics.onEvent("Person_Balance", "金币");
                StatUploadHelper.addToDB(fragment.getMySR(ActionType.click, "选项_item", fragment.uploadAP("我的账户", "金币")));
                if (Analytics.checkNeedLogin(getActivity2()))
                    return;
                Intent intent = R1Activity.createIntent(getActivity2(), "个人中心");
                fragment.startActivity(intent);
                return;
            } else if (v == fragment.couponView) { /*获取代金券界面*/
                Analytics.onEvent("Person_Balance", "代金券");
                StatUploadHelper.addToDB(fragment.getMySR(ActionType.click, "选项_item", fragment.uploadAP("我的账户", "代金券")));
                Intent intent = MyVouchersActivity.createIntent(getActivity2());
                fragment.startActivity(intent);
                return;
            } else if (v == fragment.vipView) { /*获取VIP*/
                // The VIP cell and the header background accept clicks but do nothing.
                return;
            } else if (v == fragment.headerView) { /*点击了头部*/
                return;
            } else if (v == fragment.accountView) { /*账户信息*/
                Analytics.onEvent(getActivity2(), "Person_Account");
                StatUploadHelper.addToDB(fragment.getMySR(ActionType.click, "选项_item", fragment.uploadAP("我的账户", "")));
                Intent intent = MyAccountActivity.createIntent(getActivity2());
                fragment.startActivity(intent);
                return;
            } else if (v == fragment.userNameView || v == fragment.headImageView) {
                StatUploadHelper.addToDB(fragment.getMySR(ActionType.click, "用户头像", null));
                //此处点击未登录的，应该是登录
                if (UserManager.getCurrentUser() == null) {
                    // A missing user is sent to login with request code 1; onActivityResult then
                    // reloads the user. Otherwise the profile page opens with the user id.
                    fragment.startActivityForResult(LoginActivityNew.createIntent(getActivity2()), fragment.requestCodeHomePage);
                    return;
                }
                UserInfo user = UserManager.getCurrentUser();
                String userID = "";
                if (user != null) {
                    userID = user.getUserID();
                }
                Intent intent = PersonHomePageActivityNew.createIntent(getActivity2(), userID);
                fragment.startActivity(intent);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final UserCenterFragment fragment = fragmentRef.get();
            if (fragment == null)
                return;
            // Converts the list position to an adapter index. With one header and the default
            // menu, position 2 gives index 1, which is the message-center item, since index 0 is a
            // spacer.
            int posIndex = position - fragment.listView.getHeaderViewsCount();
            if (posIndex >= 0 && posIndex < fragment.adapter.getCount()) {
                NewAdapterItem adapterItem = fragment.adapter.getItem(posIndex);
                UserCenterItem itemData = (UserCenterItem) adapterItem.getData();
                StatUploadHelper.addToDB(fragment.getMySR(ActionType.click, "选项_item", fragment.uploadAP(itemData.getTitle(), "")));
                if (itemData.getItemId() == commentItemId) {//我的评论
                    Analytics.onEvent("Person_Comment");
                    fragment.startActivity(BookClubMyCommentActivity.createIntent(getActivity2()));
                } else if (itemData.getItemType() == UserCenterItem.ItemType.empty_line || itemData.getItemType() == UserCenterItem.ItemType.empty_line_max) {
                } else if (itemData.getItemId() == booklistItemId) { //我的书单通过checkLogin跳转
                    fragment.startActByCheckLoginHigh(UserOwnBookListActivity.createIntent(getActivity2()));
                    Analytics.onEvent(getActivity2(), "Person_Booklist");
                } else if (itemData.getItemId() == cloudShelfItemId) {//我的云书架
                    // Opens the screen only after the login-check task succeeds. The fragment is
                    // fetched again because it may be destroyed by the time the task returns.
                    new CheckLoginHighTask(getActivity2()) {
                        @Override
                        protected void onSuccess(Void result) throws Exception {
                            super.onSuccess(result);
                            UserCenterFragment current = fragmentRef.get();
                            if (current == null || current.getActivity() == null)
                                return;
                            Intent intent = UserCloudBookShelfCategoryActivity.createIntent(current.getActivity());
                            current.startActivity(intent);
                            Analytics.onEvent(current.getActivity(), "Person_Cloud");
                        }
                    }.setFragment_cls_name(UserCenterFragment.class.getName()).execute();
                } else if (itemData.getItemId() == readingRecordItemId) { //我的阅读记录
                    Intent intent = MyReadingRecordActivity.createIntent(getActivity2(), UserCenterFragment.class.getSimpleName());
                    fragment.startActivity(intent);
                } else if (itemData.getItemId() == settingItemId) { //设置
                    fragment.startActivity(SettingActivity.createIntent(getActivity2()));
                    Analytics.onEvent("Setting_PV");
                } else if (itemData.getItemId() == helpItemId) {//帮助与反馈
                    Analytics.onEvent("Person_Help");
                    // With no remote URL info, the help page falls back to a fixed address;
                    // otherwise it uses the configured feedback home page.
                    UrlInfo urlInfo = UmengConfigLoader.getIrcUrlInfo();
                    String urlStr;
                    if (urlInfo == null) {
                        urlStr = "https://act.reader.example/qa?hostsdk=unshareable";
                    } else {
                        urlStr = urlInfo.getFeedbackHomePage();
                    }
                    Intent intent = WebViewActivity.createIntent(getActivity2(), "帮助与反馈",
                            urlStr, false);
                    fragment.startActivity(intent);
                } else if (itemData.getItemId() == vipZoneItemId) {//Vip专区
                    fragment.startActivity(VIPZoneActivity.createIntent(getActivity2()));
                    Analytics.onEvent(getActivity2(), "Person_VIP");
                } else if (itemData.getItemId() == wishlistItemId) {
                    // This item is told apart by its title: one title opens a fixed book's detail
                    // page, the other opens a web page; any other title does nothing.
                    String title = itemData.getTitle();
                    if("心愿书单".equals(title)){
                        //默认进入心愿书单，id为心愿书单id
                        Book2 model = new Book2();
                        model.setBookID("01dd97f3b3154e37a7cdec978ba1a6ea");//心愿书单id
                        fragment.startActivity(BookDetailsActivity.createIntent(getActivity2(),model,
                                UserCenterFragment.class.getSimpleName()));
                    } else if ("活动测试".equals(title)) {
                        //活动测试进入webView
                        String url = "https://c.reader.example/WebResource/page/spa/clientTest.html";
                        Intent intent = BarHasSharedWebActivity.createIntent(getActivity2(), title,
                                url, false);
                        fragment.startActivity(intent);
                    }
                } else if (itemData.getItemId() == noteItemId) {//笔记
                    Intent intent = UserNotesListActivity.createIntent(getActivity2());
                    fragment.startActivity(intent);
                    Analytics.onEvent(getActivity2(), "Person_Note");
                } else if (itemData.getItemId() == collectItemId) { //收藏
                    fragment.startActByCheckLoginHigh(BookListActivity.createIntent(getActivity2()));
                    Analytics.onEvent(getActivity2(), "Person_Collect");
                } else if (itemData.getItemId() == experienceItemId) { //体验账户
                    new CheckLoginHighTask(getActivity2()) {
                        @Override
                        protected void onSuccess(Void result) throws Exception {
                            super.onSuccess(result);
                            UserCenterFragment current = fragmentRef.get();
                            if (current == null || current.getActivity() == null)
                                return;
                            Intent intent = UserExperienceActivityNew.createIntent(current.getActivity());
                            current.startActivity(intent);
                            Analytics.onEvent(current.getActivity(), "Person_Exp");
                        }
                    }.setFragment_cls_name(UserCenterFragment.class.getName()).execute();
                } else if (itemData.getItemId() == messageCenterItemId) { //消息中心
                    Intent intent = MessageCenterActivityNew.createIntent(getActivity2());
                    fragment.startActivity(intent);
                    Analytics.onEvent(getActivity2(), "Person_Msg");
                } else if (itemData.getItemId() == preferenceCardItemId) { //偏好精选人群卡
                    fragment.startActivity(SelectPreferenceCardActivity.createIntent(getActivity2(), "个人中心"));
                }
            }
        }
    }

    /**
     * Static, so the in-progress guard is shared by every instance of this fragment.
     */
    private static volatile boolean goldRefreshing = false;

    /**
     * Refreshes the coin balance after a user load, then redraws the header with the result.
     */
    private void refreshUserGoldNum(String userID) {
        if (getActivity() == null)
            return;
        if (goldRefreshing)
            return;
        // Throttles to one request per 2000 ms. A call at t=10000 sets lastRefreshTime, and a call
        // at t=11500 returns because 1500 < 2000.
        if ((System.currentTimeMillis() - lastRefreshTime) < 2000)
            return;
        goldRefreshing = true;
        lastRefreshTime = System.currentTimeMillis();
        // The string passed to the task labels where the sync was requested.
        new SyncUserGoldNumTask(getActivity(), userID, "UserCenterFragment->refreshUserGoldNum()") {

            @Override
            protected void onSuccess(UserInfo userInfo) throws Exception {
                updateUser(userInfo);
            }

            @Override
            protected void onException(Exception exception) throws RuntimeException {
                super.onException(exception);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                goldRefreshing = false;
            }
        }.execute();
    }

    /**
     * 更新用户信息
     *
     * @param userInfo
     */
    private void updateUser(final UserInfo userInfo) {
        // A null argument falls back to UserManager's current user; if both are null, the header
        // is reset.
        final UserInfo user = userInfo != null ? userInfo : UserManager.getCurrentUser();
        //非正式用户显示登录提示
        if (user != null && !user.isTempUser()) {
            loginTipView.setVisibility(View.GONE);
        } else
            loginTipView.setVisibility(View.VISIBLE);
        // Logged-out state: placeholder name, zero counts and the default avatar, which
        // mohuBitmap(null) blurs lightly as the background.
        if (user == null) {
            userNameView.setText("点击登录");
            goldNumView.setText("0");
            couponNumView.setText("0");
            vipNumView.setText("0");
            if (setDefaultUser(null, headImageView)) {
                //开始模糊化掉
                mohuBitmap((Bitmap) null);
            }
            return;
        }
        VipInfo vipInfo = UserManager.getVipInfo();
        // The VIP flag is tinted orange for a positive VIP free time and grey otherwise.
        if (vipInfo != null && vipInfo.getVipFreeTime() > 0) {
            //说明是会员，本类中flagImageView为VIP标识。
            flagImageView.setColorFilter(0xfff59739);
        } else {
            flagImageView.setColorFilter(0xffd1d1d1);
        }
        // The coin value is cast to int before it is shown.
        String goldStr = "" + (int) user.getAndroidGoldNum();
        goldNumView.setText(goldStr);
        String couponStr = "" + user.getCoupon();
        couponNumView.setText(couponStr);

        String vipNumStr = "" + getVipFreeNum();//vipFreeTime
        vipNumView.setText(vipNumStr);
        String nickName = user.getTempNickNameBy();
        userNameView.setText(nickName.trim());
        //account变化了，重新加载
        boolean reset = false;
        // A change of user id, compared without case, refreshes the menu. The first call, with
        // lastUserId still null, does not count as a change.
        if (StringUtils.isNotEmpty(lastUserId) && !lastUserId.equalsIgnoreCase(user.getUserID())) {
            reset = true;
        }
        if (reset) {
            //用户切换了
            adapter.notifyDataSetChanged();
        }
        lastUserId = user.getUserID();
        // With no icon URL the avatar is cleared and setDefaultUser puts in the default image;
        // otherwise the image is fetched.
        if (StringUtils.isEmpty(user.getUserIconURL())) {
            headImageView.setImageBitmap(null);
            if (setDefaultUser(user, headImageView)) {
                //开始模糊化掉
                mohuBitmap((Bitmap) null);
            }
        } else {
            loadUserHeadImage(user);
        }
    }

    /**
     * Shows 0 when no VIP info is stored.
     */
    private long getVipFreeNum() {
        VipInfo vipInfo = UserManager.getVipInfo();
        return vipInfo != null ? vipInfo.getVipFreeTime() : 0;
    }

    /**
     * 加载用户图像
     *
     * @param user
     */
    private void loadUserHeadImage(final UserInfo user) {
        // A user without an icon URL gets the default avatar and the default blurred background,
        // and no fetch starts.
        if (user == null)
            return;
        if (setDefaultUser(user, headImageView)) {
            mohuBitmap((Bitmap) null);
            return;
        }
        final String userIconURL = user.getUserIconURL();
        if (StringUtils.isNotEmpty(userIconURL)) {
            // The cache file is named from the MD5 of the CDN-adjusted URL, so the same URL always
            // maps to the same file in the image directory.
            final String iconUrl = CdnUrlUtil.appendUrlForCDN(userIconURL);
            String md5Key = Md5Util.toMd5(iconUrl);
            String fileName = "user_" + md5Key + ".jpgx";
            String savePath = PathUtil.getImageDir() + fileName;
            // The same URL as the last successful load means the background already matches, so no
            // task starts.
            if (iconUrl.equals(lastIconUrl)){
                return;
            }
            // The downloaded bitmap goes to mohuBitmap, which recycles it after building the
            // background. A failed download falls back to the default background.
            new BitmapLoadTask(getActivity(), iconUrl, savePath) {
                @Override
                protected void onSuccess(Bitmap bitmap) throws Exception {
                    super.onSuccess(bitmap);
                    mohuBitmap(bitmap);
                    // Recorded only for a non-null bitmap, so a failed decode is retried on the
                    // next update.
                    if (bitmap != null)
                        lastIconUrl = getUrl();
                }

                @Override
                protected void onException(Exception e) throws RuntimeException {
                    mohuBitmap((Bitmap) null);
                }
            }.execute();
            //通知主界面加载用户头像
            if (getActivity() instanceof MainActivity) {
                // MainActivity loads the round avatar into headImageView itself; this task only
                // handles the background.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.loadUserIcon(headImageView, headFlagTag);
            }
        }
    }

    /*同步阅读进度*/
    private void syncReadProgress(boolean showDawnLoading) {
        // A progress dialog appears only on request; onFinally closes it either way.
        if (showDawnLoading) {
            showProgressDialog("同步中...");
        }
        // The success result is ignored; the sync only needs to run.
        new UpdateProgressTask(getActivity()) {
            @Override
            protected void onSuccess(List<UpdateProgressParam> result) throws Exception {
            }

            // Returns false for the task's isOpened check.
            @Override
            protected boolean isOpened() {
                return false;
            }

            @Override
            protected void onFinally() throws RuntimeException {
                UserCenterFragment.this.closeProgressDialog();
            }
        }.setFragment_cls_name(getClass().getName()).execute();
    }

    /*
     检查登录后跳转
     */
    private void startActByCheckLoginHigh(final Intent intent) {
        // Starts the given intent only when the login-check task succeeds.
        new CheckLoginHighTask(getActivity()) {
            @Override
            protected void onSuccess(Void result) throws Exception {
                super.onSuccess(result);
                startActivity(intent);
            }
        }.setFragment_cls_name(getClass().getName()).execute();
    }

    /**
     * Reports the page resume only while the drawer holding this page is visible; onPause uses the
     * same check.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The host is cast directly to MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null && mainActivity.isDrawerVisible())
            PageLifecycleTracker.onResume(pageKey);
        //加载消息中心
        if (needReload) {
            // Checks messages again on each resume until the first check finds unhandled messages.
            loadMessageCenterData();
        }
        //检查是否需要重新加载用户
        loadUser(false, false);
    }

    /**
     * Closes the page-stat span opened in onResume, under the same drawer-visibility condition.
     */
    @Override
    public void onPause() {
        super.onPause();
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null && mainActivity.isDrawerVisible())
            PageLifecycleTracker.onPause(pageKey, PageLifecycleTracker.get_act_sr(StatPage.ge_ren_zhong_xin.name(), null));
    }

    /**
     * Fetches messages and sets the message-center red dot from whether any of them are still
     * unhandled.
     */
    private void loadMessageCenterData() {
        // A request in flight makes further calls return until its onFinally clears the flag.
        if (menuLoading)
            return;
        menuLoading = true;
        new LoadMessageTaskNew(getActivity(), true) {

            @Override
            protected void onSuccess(List<MsgItem> msgList) throws Exception {
                super.onSuccess(msgList);
                boolean offNew = false;
                if (msgList != null && msgList.size() > 0) {
                    // Counts messages not yet handled. For example, 3 messages with 2 handled
                    // gives num 1, so offNew is true.
                    int num = msgList.size();
                    for (MsgItem item : msgList) {
                        if (isHandedByMessageId(item.getId()))
                            num--;
                    }
                    offNew = num != 0;
                }
                // Only the item with messageCenterItemId gets the dot; the loop finds it through
                // its TaskItemExtraInfo extra.
                boolean show = offNew;
                boolean reload = false;
                List<NewAdapterItem> items = adapter.getItems();
                for (NewAdapterItem item : items) {
                    UserCenterItem userCenterItem = (UserCenterItem) item.getData();
                    Object extra = userCenterItem.getExtra();
                    if (extra instanceof TaskItemExtraInfo) {
                        TaskItemExtraInfo taskItemExtraInfo = (TaskItemExtraInfo) extra;
                        if (userCenterItem.getItemId() == messageCenterItemId) {
                            taskItemExtraInfo.setShowReadPoint(show);
                            reload = true;
                        }
                    }
                }
                // After the list redraws, an EVENT_SHOW_READ_POINT event with data 1 tells other
                // listeners about the message-center dot.
                if (reload) {
                    adapter.notifyDataSetChanged();
                    BaseEvent event = new BaseEvent(AppInfo.any, SettingService.EVENT_SHOW_READ_POINT);
                    event.setData(1);//消息中心
                    sendEvent(event);
                }
                // The red-dot state is stored in UserManager; on the first detection the read
                // point is also marked handled and needReload is cleared.
                if (offNew) {
                    //首次发现新消息时标记
                    if (needReload) {
                        // Clearing needReload stops onResume from checking messages again.
                        UserManager.setReadPointHandled(true);
                        needReload = false;
                    }
                    UserManager.setHasReadPoint(true);
                } else {
                    UserManager.setHasReadPoint(false);
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                menuLoading = false;
            }
        }.execute();
    }

    /**
     * Puts the default avatar into the view and returns true when there is no user or no icon URL.
     * Callers then use the default blurred background instead of fetching.
     */
    static public boolean setDefaultUser(UserInfo user, final ImageView mIvHeadImageView) {
        if (user == null || StringUtils.isEmpty(user.getUserIconURL())) {
            mIvHeadImageView.setImageResource(R.drawable.ic_user_default);
            return true;
        }
        return false;
    }

    /**
     * Handles app events: full refresh, plain or forced user reload, tips text updates and the
     * settings red dot.
     */
    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        // Full refresh reloads the user and messages, then records page and item views.
        if (evt.getWhat() == SettingService.EVENT_REFRESH_ALL) {//刷新全部
            loadUser(false, false);
            loadMessageCenterData();
            // Resetting the scroll-report state makes every visible menu title get reported again
            // after the refresh.
            if (reportedTitles != null) {
                reportedTitles.clear();
                lastFirstVisible = -1;
                lastVisibleCount = -1;
                scrollY = -1;
            }
            //统计
            StatUploadHelper.addToDB(getMySR(ActionType.view, StatPage.page_self.name(), null).addPageHistoryMap(getPageHistoryMap()));
            StatUploadHelper.addToDB(getMySR(ActionType.view, "选项_item", uploadAP("我的账户", "")));
            UserInfo currentUser = UserManager.getCurrentUser();
            // The login button is reported as viewed only while the user is missing or temporary.
            if (currentUser == null || currentUser.isTempUser()) {
                StatUploadHelper.addToDB(getMySR(ActionType.view, "登录_button", null));
            }
        } else if (evt.getWhat() == SettingService.EVENT_RELOAD_USER) {
            loadUser(false, false);
        } else if (evt.getWhat() == SettingService.EVENT_FORCE_RELOAD_USER) {
            // Forced reload runs even when another user load is in progress.
            loadUser(true, false);
        } else if (evt.getWhat() == SettingService.EVENT_TIPS_UPDATE) {
            // The tips text is updated on the UI thread, and only while the header exists.
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    String tipsText = UserManager.getConfig().getA9();
                    if (StringUtils.isNotEmpty(tipsText) && tipsView != null) {
                        tipsView.setText(tipsText);
                    }
                }
            });
        } else if (evt.getWhat() == SettingService.EVENT_AVATAR_UPDATE) {
            Object data = evt.getData();
            // Only a Boolean payload changes the settings red dot; any other payload is ignored.
            if (data instanceof Boolean) {
                final boolean show = (boolean) data;
                postRunOnUi(new UITask() {
                    @Override
                    public void run() {
                        setRemindSetting(show);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 填充适配器数据
     */
    private void fillAdapterData() {
        // Rebuilds the menu from scratch: spacers alternate with message center, reading record,
        // cloud shelf, help and settings, at adapter indices 1, 3, 5, 7 and 9.
        adapter.clearItems();
        // Spacer rows take clicks but no action; the scroll reporter skips them.
        adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line_max), null);
        UserCenterItem<TaskItemExtraInfo> userCenterItem1 = new UserCenterItem<TaskItemExtraInfo>(UserCenterItem.ItemType.task_center, R.drawable.ic_user_center_msg, "消息中心", messageCenterItemId);
        TaskItemExtraInfo taskItemExtraInfo = new TaskItemExtraInfo();
        taskItemExtraInfo.setShowReadPoint(false);
        userCenterItem1.setExtra(taskItemExtraInfo);
        adapter.addItem(userCenterItem1, null);
        adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line_max), null);
        adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_reading_record, "我的阅读记录", readingRecordItemId), null);
        adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line_max), null);
        adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_cloud_bf, "我的云书架", cloudShelfItemId), null);
        adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line_max), null);
        adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.normal, R.drawable.ic_user_center_help, "帮助与反馈", helpItemId), null);
        adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line_max), null);
        UserCenterItem<TaskItemExtraInfo> userCenterItem2 = new UserCenterItem<TaskItemExtraInfo>(UserCenterItem.ItemType.task_center, R.drawable.ic_user_center_setting, "设置", settingItemId);
        TaskItemExtraInfo extraInfo2 = new TaskItemExtraInfo();
        // The settings dot shows unless the reminder is closed; EVENT_AVATAR_UPDATE can change it
        // later through setRemindSetting.
        boolean needRemind = !UserManager.isRemindClosed();
        extraInfo2.setShowReadPoint(needRemind);
        userCenterItem2.setExtra(extraInfo2);
        adapter.addItem(userCenterItem2, null);
        adapter.addItem(new UserCenterItem(UserCenterItem.ItemType.empty_line_max), null);
        // Devices with a navigation bar get a trailing empty item carrying the application's
        // default extra.
        if (SupperActivity.hasNavigationBar(getActivity())) {
            UserCenterItem emptyItem = new UserCenterItem(UserCenterItem.ItemType.empty_item);
            emptyItem.setExtra(SupperApplication.getDefaultExtra());
            adapter.addItem(emptyItem, null);
        }
        if (AppContast.isDebugModel()) {
        }
        // Redraws the list once after all items are added.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the red dot on the settings item only, found by settingItemId, then redraws the list.
     */
    protected void setRemindSetting(boolean needRemind) {
        //刷新设置
        List<NewAdapterItem> tlist = adapter.getItems();
        for (NewAdapterItem newAdapterItem : tlist) {
            Object item = newAdapterItem.getData();
            if (item instanceof UserCenterItem) {
                UserCenterItem centerItem = (UserCenterItem) item;
                int itemId = centerItem.getItemId();
                if (settingItemId == itemId) {
                    Object taskItem = centerItem.getExtra();
                    if (taskItem instanceof TaskItemExtraInfo) {
                        TaskItemExtraInfo taskItemExtraInfo = (TaskItemExtraInfo) taskItem;
                        taskItemExtraInfo.setShowReadPoint(needRemind);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /*模糊处理头像作为头部背景*/
    private void mohuBitmap(Bitmap bitmap) {
        // A radius of 20 blurs a real avatar; the default image uses radius 1.
        int radius = 20;
        try {
            Bitmap bmp = bitmap;
            // With no bitmap, the default avatar resource is decoded instead, and lastIconUrl is
            // cleared so a later real avatar is not skipped.
            if (bitmap == null) {
                lastIconUrl = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_user_default, options);
                bitmap = bmp;
                radius = 1;
            }
            // The blurred bitmap is cropped from its top edge into the header background.
            bitmap = BlurUtil.getBlurBitmap(getActivity(), radius, bitmap);
            if (bitmap != null) {
                int w1 = bitmap.getWidth();
                int h1 = bitmap.getHeight();
                // h2 is the image height when scaled to screen width, and h3 is the source rows
                // that fill headerHeight. For a 200x200 image, a 1080-px screen and a 435-px
                // header: h2 = 1080, h3 = 435*200/1080 = 80.
                int h2 = SupperApplication.getScreenWidth() * h1 / w1;
                int h3 = headerHeight * h1 / h2;
                // If h3 is larger than the bitmap height, createBitmap throws and the catch below
                // leaves the old background in place.
                Bitmap headBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), h3);
                headLayoutView.setBackgroundDrawable(new BitmapDrawable(headBmp));
                // The previous background is recycled only after the new drawable is set, so the
                // view never draws a recycled bitmap.
                if (headBitmap != null) {
                    headBitmap.recycle();
                    headBitmap = null;
                }
                headBitmap = headBmp;
                // createBitmap may return the same instance for a full-size crop, so the blurred
                // bitmap is recycled only when it is a separate object.
                if (bitmap != headBmp) {
                    bitmap.recycle();
                }
            }
            // The input bitmap is recycled here, so callers must not use it after this call.
            if (bmp != null) {
                bmp.recycle();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports menu items seen while scrolling, only while the host is MainActivity and its menu
     * drawer is open.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Scrolling with no activity, under another host, or with the menu closed reports
            // nothing.
            if (getActivity() == null)
                return;
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                boolean menuVisible = mainActivity.getMenuDrawer().isMenuVisible();
                if (!menuVisible)
                    return;
            } else
                return;
            // The first visible position plus the visible count, minus one, gives the last visible
            // position. For example, 0 and 6 report positions 0 to 5.
            scrollY = firstVisibleItem + visibleItemCount;
            handScrollForListView(firstVisibleItem, scrollY - 1);
        }
    };

    /**
     * The last reported range; an identical range from repeated scroll callbacks is skipped.
     */
    private int lastFirstVisible = -1;
    private int lastVisibleCount = -1;
    private int scrollY = -1;
    /**
     * Titles already reported, so each item is reported once until EVENT_REFRESH_ALL clears the
     * map.
     */
    private Map<String, String> reportedTitles = new HashMap<>();

    /**
     * Reports each non-spacer item in the range whose title has not been reported yet.
     */
    private void handScrollForListView(int firstVisibleItem, int scrollY) {
        try {
            // An empty or missing adapter makes this return without changing the stored range.
            if (adapter == null || adapter.getCount() < 1)
                return;
            // Repeated callbacks with the same range do no work.
            if (lastFirstVisible == firstVisibleItem && lastVisibleCount == scrollY)
                return;
            //判断区域范围内没有上报
            for (int i = firstVisibleItem; i <= scrollY && i < adapter.getCount(); i++) {
                // The loop also stops at the adapter's end, so a range running past the last item
                // is cut short.
                NewAdapterItem adapterItem = adapter.getItem(i);
                if (!(adapterItem.getData() instanceof UserCenterItem))
                    continue;
                UserCenterItem item = (UserCenterItem) adapterItem.getData();
                UserCenterItem.ItemType itemType = item.getItemType();
                // Spacer and empty rows carry no title worth reporting.
                if (itemType == UserCenterItem.ItemType.empty_item
                        || itemType == UserCenterItem.ItemType.empty_line
                        || itemType == UserCenterItem.ItemType.empty_line_max)
                    continue;
                String title = item.getTitle();
                // Titles are the key, so two items with the same title are reported only once.
                if (!reportedTitles.containsKey(title)) {
                    reportedTitles.put(title, "");
                    StatUploadHelper.addToDB(getMySR(ActionType.view, "选项_item", uploadAP(title, "")));
                }
            }
            // The range is stored only after the loop finishes; an exception leaves the old range,
            // and the same range is tried again.
            lastFirstVisible = firstVisibleItem;
            lastVisibleCount = scrollY;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null.
     */
    @Override
    public Map<String, Object> getCurPageParams() {
        return null;
    }

    /**
     * Builds a stat record for the user-center page with the action name and target. Params are
     * stored as JSON only when non-null.
     */
    public StatRecord getMySR(ActionType action, String target, Object params) {
        StatRecord statRecord = StatRecord.getNewInstance();
        statRecord.setPage(StatPage.ge_ren_zhong_xin.name());
        statRecord.setAction(action.name());
        if (params != null)
            statRecord.setActionParams(GsonHolder.getGson().toJson(params));
        statRecord.setTarget(target);
        return statRecord;
    }

    /**
     * Builds the action params for stat records, e.g. ("我的账户", "") gives only a title entry.
     */
    private Map<String, Object> uploadAP(String title, String subTitle) {
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        // An empty subtitle is left out instead of stored as an empty value.
        if (StringUtils.isNotEmpty(subTitle))
            params.put("subTitle", subTitle);
        return params;
    }

    /**
     * Records a click with a fixed subtitle when the state of an item backed by a UserCenterItem
     * changes.
     */
    private ItemStateListener itemStateListener = new ItemStateListener() {
        @Override
        public void onStateChanged(NewAdapterItem item, View v, int... posIndex) {
            if (item.getData() instanceof UserCenterItem) {
                UserCenterItem data = (UserCenterItem) item.getData();
                StatUploadHelper.addToDB(getMySR(ActionType.click, "选项_item", uploadAP(data.getTitle(), "开通")));
            }
        }
    };
}
