/*
 * Shows the VIP zone screen: a list of VIP card sections under one header, which switches between
 * a member layout and a non-member layout. onCreate attaches the adapter and starts a first card
 * request. That request's completion always starts a second one, whose completion refreshes the
 * list and closes the progress dialog. onResume rebuilds the header from the current VipInfo and
 * inflates each header variant at most once. Header clicks go through onClick to other screens and
 * log stat records and analytics events. Card names collected in a static list are reported as
 * events in onDestroy.
 */
package com.yq.activity;

import app.net.UmengConfigLoader;

import app.resp.UrlInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.stat.StatUploadHelper;

import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.core.log.ActionBarMenu;
import com.core.sk.ui.imageview.CircleImageView;
import com.yq.R;
import com.yq.adapter.VIPZoneAdapter;
import com.yq.base.SupperActivity;
import com.app.model.TjViewState;
import com.app.model.UserInfo;
import com.app.model.VipCard;
import com.app.model.VipInfo;
import com.zalratec.task.VIPCardTask;
import com.app.util.ImageLoaderUtil;
import com.app.util.UserManager;
import com.app.util.Analytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import roboguice.inject.InjectView;

public class VIPZoneActivity extends SupperActivity implements View.OnClickListener {
    @InjectView(R.id.act_vip_zone_list)
    private FamiliarRecyclerView recyclerView;
    private VIPZoneAdapter adapter;

    //页头
    private CircleImageView avatarView;
    /**
     * avatarView, nameView and dateView are shared by both headers; each inflation method
     * reassigns them to the views of the layout it just inflated.
     */
    private TextView nameView;
    private TextView dateView;
    private View openHeaderView;
    /**
     * Guards loadOpenHeaderView so the member header is inflated and wired only once per activity
     * instance.
     */
    private boolean openHeaderInflated = false;
    private View privilegeView;
    private View bookLibView;
    private TextView goZoneView;

    //未开通VIP
    private View noOpenHeaderView;
    private View noOpenBtnView;
    private View noOpenLookView;
    private FamiliarRecyclerView noOpenRecyclerView;
    private OpenVipActivity.OpenAdapter openAdapter;
    /**
     * Guards loadNoOpenHeaderView the same way; the privilege adapter is built only during that
     * single inflation.
     */
    private boolean noOpenHeaderInflated = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, VIPZoneActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_vip_zone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before loadVIPCardContent, because both task callbacks add items
        // to it.
        adapter = new VIPZoneAdapter(this);
        recyclerView.setAdapter(adapter);

        loadVIPCardContent();
        StatUploadHelper.addToDB(getMySr(ActionType.view, StatPage.page_self.name()));
        StatUploadHelper.addToDB(getMySr(ActionType.view, "开通VIP_button"));
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        ActionBarMenu actionBarMenu = new ActionBarMenu("VIP专区");
        ArrayList<ActionBarMenu.ActionBarMenuItem> actionBarMenuItems = new ArrayList<>();
        // The search icon is the only item, and it is made clickable so that onActionBarClick
        // fires.
        ActionBarMenu.ActionBarMenuItem actionBarMenuItem = new ActionBarMenu.ActionBarMenuItem(getTopImageView(this, R.drawable.shelf_search));
        actionBarMenuItem.setClickable(true);
        actionBarMenuItems.add(actionBarMenuItem);
        actionBarMenu.setItems(actionBarMenuItems);
        return actionBarMenu;
    }

    private StatRecord getMySr(ActionType action, String target) {
        StatRecord statRecord = StatRecord.getNewInstance();
        statRecord.setPage(StatPage.vip_zhu_ye.name());
        statRecord.setParentPage(null);
        statRecord.setAction(action.name());
        statRecord.setTarget(target);
        return statRecord;
    }

    @Override
    protected void onGoBack() {
        finish();
    }

    @Override
    public void onActionBarClick(View v) {
        super.onActionBarClick(v);
        // Every action bar click opens search, since the menu built in onActionBarCreate has no
        // other item.
        startActivity(VIPZoneSearchActivity.createIntent(this));
        umengTj("VIP_Search");
        StatUploadHelper.addToDB(getMySr(ActionType.click, "搜索_button"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is checked on every resume, so a VIP state change made on another screen
        // shows up when the user returns here.
        addHeaderView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) adapter.destroy();
        // Both adapters are released here; openAdapter is null if the non-member header was never
        // inflated.
        if (openAdapter != null) openAdapter.recycle();
        // Sends one analytics event per distinct card name gathered through addCardPVName, then
        // drops the list; addCardPVName recreates it on its next call.
        if (cardPvNames != null && cardPvNames.size() > 0) {
            for (String cardPvName : cardPvNames) {
                HashMap<String, String> map = new HashMap<>();
                map.put("VIP_Card_PV", cardPvName);
                Analytics.onEvent(this, "VIP_Card_PV",map);
            }
        }
        cardPvNames = null;
    }

    private void addHeaderView() {
        int headerCount = recyclerView.getHeaderViewsCount();
        VipInfo vipInfo = UserManager.getVipInfo();
        // A missing VipInfo, or a free time of zero or less, counts as not a member.
        boolean openVIP = vipInfo != null && vipInfo.getVipFreeTime() > 0;
        // If the header already shown matches the current state, nothing is rebuilt. For example,
        // a member resuming twice returns at the first check on the second call.
        if (headerCount > 0) {
            View lastHeaderView = recyclerView.getLastHeaderView();
            if (lastHeaderView == openHeaderView && openVIP) return;
            if (lastHeaderView == noOpenHeaderView && !openVIP) return;
        }
        View headerView;
        if (openVIP) {
            loadOpenHeaderView();
            // The end time is passed to Date as epoch milliseconds and shown as a day followed by
            // an expiry suffix.
            Date date = new Date(vipInfo.getVipEndTime());
            String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date) + " 到期";
            dateView.setText(dateStr);
            headerView = openHeaderView;
        } else {
            loadNoOpenHeaderView();
            dateView.setText("你还不是VIP哦");
            headerView = noOpenHeaderView;
        }

        UserInfo userInfo = UserManager.getCurrentUser();
        if (userInfo != null) {
            nameView.setText(userInfo.getTempNickNameBy());
            ImageLoaderUtil.loadImage(userInfo.getUserIconURL(), userInfo, avatarView);
        }
        // Both layouts get the same dark gray name and date text.
        nameView.setTextColor(0xFF353C46);
        dateView.setTextColor(0xFF353C46);

        // Old headers are removed before the new one is added, so the list never holds more than
        // one header.
        if (headerCount > 0) recyclerView.removeHeaderViews();
        recyclerView.addHeaderView(headerView);
    }

    private void loadOpenHeaderView() {
        // On reuse the method returns at once, and the shared text and image fields keep whatever
        // they were last assigned.
        if (openHeaderInflated) return;
        loadInflater();
        openHeaderView = inflater.inflate(R.layout.header_vip_zone_open, recyclerView, false);
        avatarView = openHeaderView.findViewById(R.id.header_open_vip_icon);
        nameView = openHeaderView.findViewById(R.id.header_open_vip_name);
        dateView = openHeaderView.findViewById(R.id.header_open_vip_date);
        bookLibView = openHeaderView.findViewById(R.id.header_vip_zone_open_book_lib);
        privilegeView = openHeaderView.findViewById(R.id.header_vip_zone_open_privilege);

        goZoneView = openHeaderView.findViewById(R.id.header_open_vip_go_zone);
        // In the member layout the shared go-zone button becomes a visible renewal button; the
        // non-member layout hides it instead.
        goZoneView.setText("续订VIP");
        goZoneView.setVisibility(View.VISIBLE);
        goZoneView.setBackgroundResource(R.drawable.sl_vip_zone_open_btn);

        bookLibView.setOnClickListener(this);
        privilegeView.setOnClickListener(this);
        goZoneView.setOnClickListener(this);
        openHeaderInflated = true;
    }

    private void loadNoOpenHeaderView() {
        if (noOpenHeaderInflated) return;
        loadInflater();
        noOpenHeaderView = inflater.inflate(R.layout.header_vip_zone_no_open, recyclerView, false);
        avatarView = noOpenHeaderView.findViewById(R.id.header_open_vip_icon);
        nameView = noOpenHeaderView.findViewById(R.id.header_open_vip_name);
        dateView = noOpenHeaderView.findViewById(R.id.header_open_vip_date);
        noOpenHeaderView.findViewById(R.id.header_open_vip_go_zone).setVisibility(View.GONE);

        noOpenBtnView = noOpenHeaderView.findViewById(R.id.header_vip_zone_no_open_btn);
        noOpenLookView = noOpenHeaderView.findViewById(R.id.header_vip_zone_no_open_look);

        noOpenRecyclerView = noOpenHeaderView.findViewById(R.id.header_vip_zone_no_open_recycler);

        // Fills the non-member header with four fixed privilege rows, each with an icon, a title
        // and a subtitle.
        openAdapter = new OpenVipActivity.OpenAdapter(this);
        openAdapter.addItem(new OpenVipActivity.OpenVipItem(R.drawable.footer_open_vip_free, "免费畅读",
                "VIP专区上万好书 在线免费阅读"), null);
        openAdapter.addItem(new OpenVipActivity.OpenVipItem(R.drawable.footer_open_vip_identity, "尊贵身份",
                "点亮VIP身份标识 彰显尊贵身份"), null);
        openAdapter.addItem(new OpenVipActivity.OpenVipItem(R.drawable.footer_open_vip_sale, "全场八折",
                "购买书籍享八折优惠 （除特价书）"), null);
        openAdapter.addItem(new OpenVipActivity.OpenVipItem(R.drawable.footer_open_vip_repair, "免费补签",
                "每周可免费补签1天 周末抽奖不掉队"), null);
        noOpenRecyclerView.setAdapter(openAdapter);
        // Every row opens the same privilege detail page; the clicked position is not used.
        noOpenRecyclerView.setOnItemClickListener(this::onPrivilegeItemClick);

        noOpenBtnView.setOnClickListener(this);
        noOpenLookView.setOnClickListener(this);
        noOpenHeaderInflated = true;
    }

    private void onPrivilegeItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        UrlInfo urlInfo = UmengConfigLoader.getIrcUrlInfo();
        // If the config loader returns no UrlInfo, a fixed page address is used instead of the
        // configured VIP description URL.
        startActivity(BarHasSharedWebActivity.createIntent(this, "VIP特权详情", urlInfo == null ? "https://c.app.example/WebResource/page/spa/vipDetail.html?hostsdk=unshareable" : urlInfo.getVipDesc(), false));
        Analytics.onEvent("VIP_Buy_Privilege_Clicked");
    }

    /**
     * 请求vip卡券内容
     */
    private void loadVIPCardContent() {
        new VIPCardTask(this, 0) {
            @Override
            protected void onSuccess(List<VipCard> VipCards) throws Exception {
                super.onSuccess(VipCards);
                // A null or empty result adds nothing, and cards with no books are skipped.
                if (VipCards == null) return;
                if (VipCards.size() == 0) return;

                for (VipCard cardInfo : VipCards) {
                    if (cardInfo.getBooks() != null && cardInfo.getBooks().size() > 0) {
                        // Items are added without a refresh; the list is redrawn once, in
                        // loadOtherData's onFinally.
                        adapter.addItem(cardInfo, new TjViewState(false));
                    }
                }
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                // The dialog opened here stays up through both requests and is closed only by the
                // second task.
                showProgressDialog("加载中...");
            }

            // onFinally runs whether or not the request succeeded, so the second request and its
            // dialog close always follow. The view record here carries a parent page, unlike the
            // one logged in onCreate.
            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                loadOtherData();
                StatUploadHelper.addToDB(getSignSR(ActionType.view, StatPage.page_self.name()));
            }
        }.execute();
    }

    private void loadOtherData() {
        // Second batch of cards, requested with a different argument and appended after the first
        // batch under the same filtering rules.
        new VIPCardTask(this, 2) {
            @Override
            protected void onSuccess(List<VipCard> VipCards) throws Exception {
                super.onSuccess(VipCards);
                if (VipCards == null) return;
                if (VipCards.size() == 0) return;

                for (VipCard cardInfo : VipCards) {
                    if (cardInfo.getBooks() != null && cardInfo.getBooks().size() > 0) {
                        adapter.addItem(cardInfo, new TjViewState(false));
                    }
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Redraws the list once for both batches and closes the dialog opened by the first
                // task.
                adapter.notifyDataSetChanged();
                closeProgressDialog();
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        // The member library entry and the non-member look button lead to the same category screen
        // and log the same record.
        if (v == bookLibView || v == noOpenLookView) {
            StatUploadHelper.addToDB(getMySr(ActionType.click, "VIP书库_button"));
            startActivity(VipClassifyDetailActivity.createIntent(this));
            umengTj("VIP_Category");
        } else if (v == privilegeView) {
            UrlInfo urlInfo = UmengConfigLoader.getIrcUrlInfo();
            // Uses the same fallback as onPrivilegeItemClick when no UrlInfo is loaded.
            startActivity(BarHasSharedWebActivity.createIntent(this, "VIP特权详情", urlInfo == null ? "https://c.app.example/WebResource/page/spa/vipDetail.html?hostsdk=unshareable" : urlInfo.getVipDesc(), false));
            umengTj("VIP_Privilege");
            StatUploadHelper.addToDB(getMySr(ActionType.click, "VIP特权_button"));
        } else if (v == goZoneView || v == noOpenBtnView) {
            // Renew and open both start the purchase screen with the same source label; they
            // differ only in the stat target and the event value.
            startActivity(OpenVipActivity.createIntent(this, "VIP专区"));
            if (v == goZoneView) {
                StatUploadHelper.addToDB(getMySr(ActionType.click, "续订VIP_button"));
                umengClickTj("VIP_Buy_Clicked", "续期VIP");
            } else {
                StatUploadHelper.addToDB(getMySr(ActionType.click, "开通VIP_button"));
                umengClickTj("VIP_Buy_Clicked", "开通VIP");
            }
        }
    }

    private void umengTj(String key) {
        Analytics.onEvent(this, key);
    }

    /**
     * The list is static, so names added by any caller stay until an instance's onDestroy reports
     * and clears them.
     */
    private static ArrayList<String> cardPvNames = new ArrayList<>();

    public static void addCardPVName(String cardPvName) {
        if (cardPvNames == null) cardPvNames = new ArrayList<>();
        // Duplicates are ignored, so each card name is reported at most once per flush.
        if (!cardPvNames.contains(cardPvName))
            cardPvNames.add(cardPvName);
    }

    /**
     * Builds the same record as getMySr, except that the parent page comes from getParentPage
     * instead of being null.
     */
    public StatRecord getSignSR(ActionType actionType, String target) {
        StatRecord statRecord = StatRecord.getNewInstance();
        statRecord.setPage(StatPage.vip_zhu_ye.name());
        statRecord.setParentPage(getParentPage());
        statRecord.setAction(actionType.name());
        statRecord.setTarget(target);
        return statRecord;
    }
}
