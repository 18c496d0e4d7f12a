/*
 * Shows the welfare center sign-in screen as a pull-to-refresh, paged list. The list headers hold
 * the Signer panel, an optional row of three entry cards and a snapping carousel of today's
 * activities. Task rows and content cards follow. onCreate wires the views, builds the Signer
 * header through initSign and requests page 1. The GetSignDetailInfoTask callbacks then rebuild or
 * append adapter items, with loadingMore, noMoreData and pageIndex gating further requests. Clicks
 * go to LandUtil or to task screens and record stats through StatUploadHelper and Analytics; view
 * stats for the main list are written when the activity is destroyed.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resp.RespSignCard;

import app.resp2.RespSignInfo;

import app.stat.SF;

import app.stat.StatUploadHelper;

import app.stat2.ActionType;

import app.stat2.StatPage;

import app.stat2.StatRecord;

import app.net.CdnUrlUtil;

import com.yq.R;
import com.app.model.Coupon;
import com.app.model.DividerItem;
import com.app.model.LandModel;
import com.app.model.MoreHeaderItem;
import com.app.model.NewWelfareItem;
import com.app.model.PunchPrize;
import com.app.model.PunchWeek;

import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;
import com.app.util.LandUtil;

import com.core.log.ActionBarMenu;
import com.core.sk.ui.adapter.AdapterItem2;

import com.yq.adapter.SignDetailActiveAdapter;
import com.yq.adapter.SignDetailCardAdapter;
import com.yq.ah3.RecyclerViewAdapter;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.SupperActivity;
import com.zalratec.task.CheckLoginHighTask;
import com.zalratec.task.GetBeanWelfaresTask;
import com.zalratec.task.GetSignDetailInfoTask;
import com.yq.widget.PtrRefreshHeader;

import activity.sign.ClickEvent;
import activity.sign.ESource;
import activity.sign.Signer;
import activity.sign.SignListener;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import roboguice.inject.InjectView;

import text.DensityUtil;
import text.GsonHolder;

/**
 * 福利中心：签到详情
 */

public class SignDetailActivity extends SupperActivity implements WrapRecyclerView.OnLoadMoreListener, WrapRecyclerView.OnItemClickListener, PtrHandler {
    /**
     * Analytics event keys shared by the task rows (view on destroy, click in onItemClick) and the
     * activity carousel (exposure on scroll, click on item).
     */
    private static final String signTaskPvEvent = "Sign_Task_PV";
    private static final String signTaskClickEvent = "Sign_Task_Click";
    private static final String signActivityPvEvent = "Sign_Activity_PV";
    private static final String signActivityClickEvent = "Sign_Activity_Click";

    @InjectView(R.id.act_sign_detail_root)
    FrameLayout rootLayout;

    @InjectView(R.id.act_sign_detail_ptr)
    PtrFrameLayout ptrLayout;

    /**
     * Window decor view that the Signer's sign and repair overlay views are added to; it is set in
     * initSign before any overlay event can arrive.
     */
    private ViewGroup decorView;
    private WrapRecyclerView recyclerView;
    /**
     * Vertical offset of the main list, summed from every onScrolled dy; checkCanDoRefresh allows
     * a pull only when it is back at 0.
     */
    private int scrollY = 0;
    private boolean fixedCardsAdded = true; //  false显示3个入口
    private boolean activeCardsAdded = false; //  false显示热门活动
    private SignDetailCardAdapter cardAdapter;
    private SignDetailActiveAdapter activeAdapter;
    /**
     * Activity cards already reported as exposed, so each card is reported once per activity
     * instance; membership uses RespSignCard's equals and hashCode.
     */
    private Set<RespSignCard> exposedCards = new HashSet<>();
    /**
     * noMoreData is set from the server's end flag and stops further pages; loadingMore is true
     * while a GetSignDetailInfoTask runs and is cleared in its onFinally.
     */
    private boolean noMoreData = false;
    private boolean loadingMore = false;
    private TextView noMoreView;
    /**
     * Last page that returned data. It is updated only inside onFirst/onMore, so a failed or empty
     * page leaves it unchanged and onLoadMore asks for the same next page again.
     */
    private int pageIndex = 1;
    /**
     * Adapter position of the first task row, fixed when page 1 is built; -1 until then.
     */
    private int headerCount = -1;
    private String fromSource;

    /**
     * Created once by initSign; null means the Signer header has not been built, and
     * onRetryButtonClick uses that to choose between retry() and initSign().
     */
    private Signer welfareCenter;
    /**
     * Guards checkRemoveWelfareItem so only one task-list request runs at a time; reset in that
     * request's onFinally.
     */
    private boolean welfareLoading;
    /**
     * Task list currently shown in the adapter; its size is what checkRemoveWelfareItem compares
     * against and uses to find the block to remove.
     */
    private List<NewWelfareItem> taskItems;
    /**
     * Set when a task screen is opened; onResume consumes it once to reload the task rows.
     */
    private boolean pendingLoad;


    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, SignDetailActivity.class);
    }

    /**
     * Stores the source under the "from" extra, which onCreate reads into fromSource.
     */
    public static Intent createIntentWithFrom(Context context, String from) {
        Intent intent = createIntent(context);
        intent.putExtra("from", from);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_sign_detail;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("福利中心");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is optional; fromSource stays null when started through createIntent.
        if (getIntent() != null)
            fromSource = getIntent().getStringExtra("from");

        // The header is cast to PtrRefreshHeader and registered as a UI handler so it follows the
        // pull state, while this activity decides when a pull may start and what it loads.
        PtrRefreshHeader header = (PtrRefreshHeader) ptrLayout.getHeaderView();
        ptrLayout.setPtrHandler(this);
        ptrLayout.disableWhenHorizontalMove(true);
        ptrLayout.addPtrUIHandler(header);

        // The PtrFrameLayout's content view is the WrapRecyclerView; the load-more and item-click
        // callbacks both route back to this activity.
        recyclerView = (WrapRecyclerView) ptrLayout.getContentView();
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setOnItemClickListener(this);

        cardAdapter = new SignDetailCardAdapter(this);
        recyclerView.setAdapter(cardAdapter);

        // dy is negative when scrolling up, so scrollY returns to 0 at the top. For example, 300
        // down and then 300 up gives 0, and pull-to-refresh is allowed again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
            }
        });

        addLoadMoreView();

        // initSign runs before loadCards, so the Signer header and its divider are added before
        // any header the first page adds.
        initSign();

        // First load asks for page 1 with the progress dialog shown; a failure on this page shows
        // the retry view.
        loadCards(true, 1);

        Analytics.onEvent("Sign_PV");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pendingLoad is set just before the read-time exchange page or the welfare list opens, so
        // the task list is reloaded once on return from it. It is not reloaded on every resume.
        if (pendingLoad) {
            // Reloads task rows after returning from a task screen; clearing the flag right after
            // makes it one reload per launch.
            checkRemoveWelfareItem();
            pendingLoad = false;
        }
        if (welfareCenter != null) {
            welfareCenter.onResume();
        }
    }

    /**
     * 重新获取任务列表，数量变化时替换列表中的任务项
     */
    private void checkRemoveWelfareItem() {
        // A request already in flight makes this call a no-op rather than queueing a second one.
        if (welfareLoading) return;

        welfareLoading = true;

        new GetBeanWelfaresTask(this) {
            @Override
            protected void onSuccess(List<NewWelfareItem> newWelfareItems) throws Exception {
                super.onSuccess(newWelfareItems);

                // An empty or null reply leaves the current task rows as they are.
                if (newWelfareItems == null || newWelfareItems.size() == 0)
                    return;
                // Rows are replaced only when the count changes; a reply with the same number of
                // tasks but different content is not applied.
                if (newWelfareItems.size() == taskItems.size()) return;
                //移除item
                int end = headerCount + taskItems.size() * 2 - 1;
                for (int i = headerCount; i < end; i++) {
                    cardAdapter.removeItem(headerCount);
                    cardAdapter.notifyItemRemoved(headerCount);
                }

                taskItems = newWelfareItems;
                // Rebuilds the block at the same start: task i goes to headerCount + 2i and a
                // divider follows every task but the last. For 2 new tasks that is task, divider,
                // task at headerCount, +1 and +2.
                for (int i = 0; i < newWelfareItems.size(); i++) {
                    int pos = headerCount + i * 2;
                    cardAdapter.addItem(pos, newWelfareItems.get(i), null);
                    if (i < newWelfareItems.size() - 1) {
                        cardAdapter.addItem(pos + 1, new DividerItem(), null);
                    }
                }
                // Range size 2n-1 matches the rows just inserted, e.g. 3 rows for 2 tasks.
                cardAdapter.notifyItemRangeInserted(headerCount, newWelfareItems.size() * 2 - 1);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                welfareLoading = false;
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the main card adapter reports view stats on destroy; the activity carousel has
        // already reported exposures while scrolling, so it is only destroyed.
        destroyAdapter(cardAdapter, true);
        destroyAdapter(activeAdapter, false);
    }

    private void destroyAdapter(RecyclerViewAdapter adapter, boolean isMd) {
        if (adapter != null) {
            if (isMd) {
                //埋点上报
                List<AdapterItem2> datas = adapter.getItems();
                // Each RespSignCard and NewWelfareItem still in the list is recorded as viewed,
                // whether or not it reached the screen. Headers and dividers are skipped by the
                // instanceof checks. The reporting reads getItems, so it runs before destroy().
                if (datas != null && datas.size() > 0) {
                    for (AdapterItem2 item : datas) {
                        Object data = item.getData();
                        if (data instanceof RespSignCard) {
                            final RespSignCard card = (RespSignCard) data;
                            Analytics.onEvent("Sign_Flow_Card_PV", card.getTitle());
                            StatUploadHelper.addToDB(getSignSR(ActionType.view, "信息流_item", getParentPage(), card));
                        } else if (data instanceof NewWelfareItem) {
                            final NewWelfareItem welfareItem = (NewWelfareItem) data;
                            Analytics.onEvent(signTaskPvEvent, welfareItem.getName());
                            StatUploadHelper.addToDB(getSignSR(ActionType.view, "任务_item", getParentPage(), welfareItem));
                        }
                    }
                }
            }
            //destroy不要移动这个下面
            adapter.destroy();
        }

    }

    /**
     * 页面报错，点击重试回调
     */
    @Override
    protected void onRetryButtonClick() {
        // Retrying reloads page 1 with the dialog. It also retries the Signer, or builds it if
        // initSign never completed.
        loadCards(true, 1);
        if (welfareCenter != null) {
            welfareCenter.retry();
        } else {
            initSign();
        }
    }

    @Override
    public Map<String, Object> getCurPageParams() {
        // Returning null means getTempParentMap adds no URL-params entry for this page.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (welfareCenter != null) {
            welfareCenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the repair overlay is showing, any key hides the overlays and is consumed;
        // otherwise normal key handling applies, including finishing on back.
        if (welfareCenter != null
                && welfareCenter.getRepairOverlay() != null
                && welfareCenter.getRepairOverlay().isShowing()) {
            welfareCenter.hideOverlays();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private Map<String, String> getTempParentMap() {
        Map<String, String> map = new HashMap<>();
        map.put("_s_from_m_address_e_", StatPage.qian_dao.name());
        // The page history and source page are passed along so the landing screen opened by
        // LandUtil can attribute the visit to this page.
        map.put("KEY_FROM_PAGE_HISTORY", getPageHistory_append_to_str(getIntent(), null));
        Map<String, Object> curP = getCurPageParams();
        // Params are added as one JSON string through Gson, and only when there are any.
        if (curP != null && curP.size() > 0) {
            map.put("KEY_FROM_URL_PARAMS", GsonHolder.getGson().toJson(curP));
        }
        return map;
    }

    private void initSign() {
        // Idempotent: once the Signer exists, further calls do nothing, so the header is never
        // added twice.
        if (welfareCenter != null) return;
        decorView = (ViewGroup) getWindow().getDecorView();

        welfareCenter = Signer.create(this);
        welfareCenter.setType(Signer.WelfareCenterType.WELFARE_CENTER);
        welfareCenter.getHeaderHolder().getContentView().setBackgroundColor(Color.WHITE);

        // The Signer header and a 5dp divider become the first list headers.
        recyclerView.addHeaderView(welfareCenter.getHeaderHolder().getView());
        addHeaderDivider();

        // The sign listener turns Signer click events into overlays, screen launches and progress
        // dialogs. Progress dialogs opened here are closed by onDataLoaded or onFailure.
        welfareCenter.setSignListener(new SignListener() {


            @Override
            public void onTipsChanged(PunchPrize punchPrize) {

            }

            @Override
            public void onStatusChanged(PunchWeek punchWeek, boolean isRefresh) {

            }

            @Override
            public void onDataLoaded(Coupon coupon) {
                closeProgressDialog();
            }

            @Override
            public void onEvent(ClickEvent event) {
                switch (event) {
                    // Signing hides any open overlay first. It then starts the sign request and
                    // attaches the sign overlay to the decor view, so the overlay covers the whole
                    // window before it is shown.
                    case EVENT_SIGNING:
                        showProgressDialog("");
                        welfareCenter.hideOverlays();
                        welfareCenter.sign();
                        // The overlay view is added on every sign event and on every repair-open
                        // event.
                        decorView.addView(welfareCenter.getSignOverlay().getView());
                        welfareCenter.showOverlays();
                        break;
                    // Repair shows the progress dialog until the Signer reports data or failure.
                    case EVENT_REPAIR:
                        showProgressDialog("");
                        welfareCenter.repair();
                        break;
                    case EVENT_COUPON:
                        startActivity(MyVouchersActivity.createIntent(SignDetailActivity.this, true));
                        break;
                    case EVENT_DRAWER:
                        // Request codes 999, 998, 997 and 996 (lottery, recharge, VIP, login) come
                        // back through onActivityResult, which forwards them to the Signer.
                        startActivityForResult(
                                BarHasSharedWebActivity.createIntent(SignDetailActivity.this, "抽奖", welfareCenter.getLotteryUrl(), true)
                                , 999);
                        break;
                    case EVENT_OPEN_VIP:
                        startActivityForResult(OpenVipActivity.createIntent(SignDetailActivity.this, SignDetailActivity.class.getName()), 997);
                        break;
                    case EVENT_RECHARGE:
                        // When interceptStart returns true, the recharge screen is not started
                        // from here.
                        if (Analytics.interceptStart(SignDetailActivity.this, 998)) break;
                        startActivityForResult(R1Activity.createIntent(SignDetailActivity.this, SignDetailActivity.class.getName()), 998);
                        break;
                    case EVENT_SHARE:
                        startActivity(
                                BarHasSharedWebActivity.createIntent(SignDetailActivity.this, "签到抽大奖", welfareCenter.getLotteryUrl(), true));
                        break;
                    // Opening repair attaches the repair overlay and then the sign overlay, so the
                    // sign overlay is added last; onKeyDown checks the repair overlay to close
                    // both.
                    case EVENT_OPEN_REPAIR:
                        welfareCenter.hideOverlays();
                        decorView.addView(welfareCenter.getRepairOverlay().getView());
                        decorView.addView(welfareCenter.getSignOverlay().getView());
                        welfareCenter.showOverlays();
                        break;
                    case EVENT_JUMP_LOGIN:
                        startActivityForResult(LoginActivityNew.createIntent(SignDetailActivity.this, true), 996);
                        break;
                    case EVENT_RELOAD_INFO:
                        welfareCenter.reload(false);
                        break;
                }
            }

            @Override
            public void onFailure(ESource eSource, Exception e) {
                closeProgressDialog();
            }
        });
        // The page view is recorded once, when the Signer is created, with the page history map
        // attached.
        StatUploadHelper.addToDB(welfareCenter.createStatRecord(ActionType.view, StatPage.page_self.name(), getParentPage())
                .addPageHistoryMap(getPageHistoryMap()));

    }

    /**
     * Shared 5dp spacer added after each header block: the Signer header, the fixed-card row and
     * the activity carousel.
     */
    private void addHeaderDivider() {
        loadInflater();
        View divider = inflater.inflate(R.layout.layout_5dp_divider, recyclerView, false);
        recyclerView.addHeaderView(divider);
    }

    /**
     * A weight sum of 7 splits the row 3:2:2 between the three cells built in addFixedModelCell;
     * the 0.5dp dividers have no weight and take their width first.
     */
    private LinearLayout createFixedHeader() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        linearLayout.setWeightSum(7f);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        return linearLayout;
    }

    private void addFixedModelCell(int index, RespSignCard model, LinearLayout parent) {
        // The first cell is wider (weight 3) and left-aligned; the other two get weight 2 and are
        // centered horizontally.
        float weight = 2f;
        boolean centered = true;
        if (index == 0) {
            weight = 3f;
            centered = false;
        }

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                weight
        ));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        if (centered) {
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // 15dp padding on all sides; the same value is reused as the divider's top and bottom
        // margin.
        int padding = DensityUtil.dip2px(this, 15f);
        linearLayout.setPadding(padding, padding, padding, padding);

        ImageView iconImageView = new ImageView(this);
        iconImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this, 17f)));
        try {
            String icon = model.getIcon();
            // Any exception while loading falls back to the default image, and the thumbnail below
            // does the same.
            ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(icon), icon, iconImageView, R.drawable.ic_book_default_hor);
        } catch (Exception e) {
            iconImageView.setImageResource(R.drawable.ic_book_default_hor);
        }

        String mainTitle = model.getDescription();
        TextView mainTextView = new TextView(this);
        mainTextView.setPadding(0, DensityUtil.dip2px(this, 5f), 0, DensityUtil.dip2px(this, 6f));
        mainTextView.setMaxLines(1);
        mainTextView.setEllipsize(TextUtils.TruncateAt.END);
        mainTextView.setGravity(Gravity.CENTER);
        mainTextView.setTextColor(0xFFA2A2A2);
        mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        mainTextView.setText(mainTitle);

        ImageView thumbImageView = new ImageView(this);
        thumbImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 82f)));
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            String thumb = model.getImg();
            ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(thumb), thumb, thumbImageView, R.drawable.ic_book_default_hor);
        } catch (Exception e) {
            thumbImageView.setImageResource(R.drawable.ic_book_default_hor);
        }

        linearLayout.addView(iconImageView);
        linearLayout.addView(mainTextView);
        linearLayout.addView(thumbImageView);

        // The sf map is set once when the cell is built; the temp intent data is set at click time
        // so the page history is current.
        LandModel land = model.getLand();
        land.setSf(SF.createTitleMap("009", model.getTitle()));

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                land.setTempIntentData(getTempParentMap());
                LandUtil.handLand(SignDetailActivity.this, land);
                Analytics.onEvent("Sign_Entrance_Click", mainTitle);

                // Action params are plain concatenation, not Gson output, e.g.
                // "{title:Daily,landType:2}"; getSignSR stores a String as-is.
                String actionParams = "{title:" + mainTitle + ",landType:" + land.getLandType() + "}";
                StatUploadHelper.addToDB(getSignSR(ActionType.click, "顶部入口_button", getParentPage(), actionParams));
            }
        });

        parent.addView(linearLayout);

        // Dividers follow cells 0 and 1 only, so the row reads cell | cell | cell with no trailing
        // divider.
        if (index < 2) {
            View divider = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(this, 0.5f),
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            params.setMargins(0, padding, 0, padding);
            divider.setLayoutParams(params);

            divider.setBackgroundColor(0xFFF6F5F6);

            parent.addView(divider);
        }

    }

    private void addBaselineFooter() {
        // Removes the earlier copy first so repeated calls, from loadCards and onFinally, leave
        // one "no more" footer.
        if (noMoreView != null && recyclerView.getFooterViewCount() > 0) {
            recyclerView.removeFooterView(noMoreView);
        }
        // The TextView is created once and reused for every later add.
        if (noMoreView == null) {
            noMoreView = new TextView(this);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(this, 48f)
            );
            noMoreView.setLayoutParams(params);

            noMoreView.setGravity(Gravity.CENTER);
            noMoreView.setText("没有更多啦～");
            noMoreView.setTextColor(0xFFA2A2A2);
        }
        // The footer is removed again by onRefreshBegin, which clears noMoreData before reloading
        // page 1.
        recyclerView.addFooterView(noMoreView);
    }

    private void addLoadMoreView() {
        loadInflater();
        // Inflated with the list as parent but not attached, then forced to full width and 45dp
        // high, whether or not the layout supplied params.
        View view = inflater.inflate(R.layout.refresh_footer_2, recyclerView, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int height = DensityUtil.dip2px(this, 45f);
        // Without layout params, new params are set; otherwise the inflated ones are changed in
        // place.
        if (layoutParams == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
            ));
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtil.dip2px(this, 45f);
        }

        // WrapRecyclerView shows this view and toggles its loading flag through the LoadMoreView
        // handler.
        recyclerView.setOnLoadMoreView(new LoadMoreView(view));
    }

    private void addFixedCards(List<RespSignCard> cardList) {
        // Adds the row at most once per activity; while fixedCardsAdded is true, which is its
        // initial value, this returns at once.
        if (fixedCardsAdded) return;

        LinearLayout fixedHeader = createFixedHeader();
        // Takes exactly the first three cards; onFirst only calls this when the list holds more
        // than two.
        for (int i = 0; i < 3; i++) {
            addFixedModelCell(i, cardList.get(i), fixedHeader);
        }
        recyclerView.addHeaderView(fixedHeader);
        addHeaderDivider();

        fixedCardsAdded = true;
    }


    private void addActiveCards(List<RespSignCard> cardList) {
        if (activeCardsAdded) return;
        loadInflater();
        // The carousel is a header of the main list holding its own WrapRecyclerView; the subtitle
        // is the first child of the subtitle layout.
        LinearLayout activeLayout = (LinearLayout) inflater.inflate(R.layout.layout_sign_detail_active, recyclerView, false);
        LinearLayout activeHeader = (LinearLayout) activeLayout.findViewById(R.id.layout_sign_detail_active_subtitle);
        TextView subTitle = (TextView) activeHeader.getChildAt(0);
        WrapRecyclerView wrapRecyclerView = (WrapRecyclerView) activeLayout.findViewById(R.id.layout_sign_detail_active_recycler);
        subTitle.setText("今日活动");

        // The adapter is told whether there is just one card. A single card also gets no edge
        // spacers below.
        activeAdapter = new SignDetailActiveAdapter(this, cardList.size() == 1);
        //按页滑动
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // PagerSnapHelper makes each fling settle on one card.
        snapHelper.attachToRecyclerView(wrapRecyclerView);
        for (RespSignCard card : cardList) {
            activeAdapter.addItem(card, null);
        }
        wrapRecyclerView.setAdapter(activeAdapter);
        // With two or more cards, 7dp spacers are added before the first and after the last card.
        if (cardList.size() != 1) {
            wrapRecyclerView.addHeaderView(createActiveBounds());
            wrapRecyclerView.addFooterView(createActiveBounds());
        }

        wrapRecyclerView.setOnItemClickListener(new WrapRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position goes straight to getItem; an exception there is caught and
                // printed, so a bad position does nothing.
                if (activeAdapter != null && activeAdapter.getItemCount() > 0) {
                    try {
                        Object data = activeAdapter.getItem(position).getData();
                        if (data instanceof RespSignCard) {
                            final RespSignCard card = (RespSignCard) data;
                            onRespSignCardClick(card, "今日活动_item");
                            Analytics.onEvent(signActivityClickEvent, card.getTitle());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        wrapRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Exposure is reported only from scroll callbacks and only while the carousel has
                // items.
                if (activeAdapter == null || activeAdapter.getItemCount() == 0) return;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    try {
                        //上报完整可见的活动卡片曝光
                        int firstVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        // Fully visible positions are read and bounds-checked against the adapter
                        // count. The first such card is reported, or else the last one, so one
                        // card per callback.
                        int lastVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                        Object firstData = null;
                        Object lastData = null;
                        if (firstVisible >= 0 && firstVisible < activeAdapter.getItemCount()) {
                            firstData = activeAdapter.getItem(firstVisible).getData();
                        }
                        if (lastVisible >= 0 && lastVisible < activeAdapter.getItemCount()) {
                            lastData = activeAdapter.getItem(lastVisible).getData();
                        }
                        if (firstData instanceof RespSignCard) {
                            RespSignCard cardData = (RespSignCard) firstData;
                            uploadActiveMD(cardData);
                        } else if (lastData instanceof RespSignCard) {
                            RespSignCard cardData = (RespSignCard) lastData;
                            uploadActiveMD(cardData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        recyclerView.addHeaderView(activeLayout);
        addHeaderDivider();

        activeCardsAdded = true;
    }

    private void uploadActiveMD(RespSignCard cardData) {
        // Reports a card the first time it is seen; later scrolls back to it are ignored because
        // it stays in exposedCards.
        if (!exposedCards.contains(cardData)) {
            exposedCards.add(cardData);
            StatUploadHelper.addToDB(getSignSR(ActionType.view, "今日活动_item", getParentPage(), cardData));
            Analytics.onEvent(signActivityPvEvent, cardData.getTitle());
        }
    }

    private View createActiveBounds() {
        View boundView = new View(this);
        int margin = DensityUtil.dip2px(this, 7f);
        // Empty 7dp-wide, full-height view used as a start or end spacer in the carousel.
        boundView.setLayoutParams(new ViewGroup.LayoutParams(margin, ViewGroup.LayoutParams.MATCH_PARENT));
        return boundView;
    }

    /**
     * 1 api
     * 2 回调
     * 3 展示数据
     */
    private void loadCards(final boolean showPro, int pageIndex) {
        //首页 二页
        if (noMoreData) {
            // Once the last page is reached, a request only re-adds the "no more" footer and no
            // task runs.
            addBaselineFooter();
        } else if (loadingMore) {

        } else {
            // Set before the task starts so onLoadMore and onRefreshBegin ignore calls until
            // onFinally clears it.
            loadingMore = true;
            if (showPro) {
                showProgressDialog("");
            }

            // The task's callbacks build the list: onFirst rebuilds it, onMore appends to it, and
            // onFinally resets the loading state whatever the outcome.
            new GetSignDetailInfoTask(this, pageIndex) {
                @Override
                protected void onException(Exception e) throws RuntimeException {
                    super.onException(e);
                    // Only a failed first page replaces the screen with the retry view; a failed
                    // later page leaves the shown list in place.
                    if (getPageIndex() == 1) {
                        addRetryView(rootLayout, e);
                    }
                    closeProgressDialog();
                }

                @Override
                protected void onSuccess(RespSignInfo respSignInfo) throws Exception {
                    super.onSuccess(respSignInfo);
                    // The end flag comes from each reply, so a refresh that returns fewer pages
                    // can end paging sooner.
                    noMoreData = respSignInfo.isEnd();
                }

                @Override
                protected void onFirst(List<RespSignCard> fixedCards, List<RespSignCard> activeCards, List<RespSignCard> wonderfulCards, List<NewWelfareItem> taskCenterItems) {
                    // Rebuilds the list from scratch: the retry view and old items go, and
                    // pageIndex resets to the page just loaded.
                    removeRetryView();
                    if (cardAdapter.getItemCount() > 0) {
                        cardAdapter.clearItems();
                    }
                    SignDetailActivity.this.pageIndex = getPageIndex();

                    // Header blocks are added once per activity because of their guards, so a
                    // later refresh does not rebuild the fixed row or carousel.
                    if (fixedCards != null && fixedCards.size() > 2) {
                        addFixedCards(fixedCards);
                    }
                    if (activeCards != null && activeCards.size() > 0) {
                        addActiveCards(activeCards);
                    }

                    // The task rows follow their subtitle: headerCount is the first task's
                    // position and the block is task, divider, ..., task, as the reload on return
                    // (checkRemoveWelfareItem) replaces it.
                    taskItems = taskCenterItems != null ? taskCenterItems : new ArrayList<NewWelfareItem>();
                    // The "任务中心" subtitle is added only when there is at least one task.
                    if (taskItems.size() > 0) {
                        cardAdapter.addItem(new MoreHeaderItem("任务中心"), null);
                    }
                    // Taken after the subtitle, so it points to the first task row. With no tasks
                    // it equals the position of whatever follows.
                    headerCount = cardAdapter.getItemCount();
                    for (int i = 0; i < taskItems.size(); i++) {
                        cardAdapter.addItem(taskItems.get(i), null);
                        if (i < taskItems.size() - 1) {
                            cardAdapter.addItem(new DividerItem(), null);
                        }
                    }

                    // The "更多精彩" subtitle and first cards come after the task block; later pages
                    // append more cards after them.
                    if (wonderfulCards != null && wonderfulCards.size() > 0) {
                        cardAdapter.addItem(new MoreHeaderItem("更多精彩"), null);
                        for (RespSignCard card : wonderfulCards) {
                            cardAdapter.addItem(card, null);
                        }
                    }

                    // A full refresh is used here because the items were cleared and rebuilt in
                    // one pass.
                    cardAdapter.notifyDataSetChanged();
                }

                @Override
                protected void onMore(List<RespSignCard> moreWonderful) {
                    // An empty later page adds nothing and leaves pageIndex as it was.
                    if (moreWonderful == null || moreWonderful.size() == 0) return;
                    SignDetailActivity.this.pageIndex = getPageIndex();
                    for (RespSignCard card : moreWonderful) {
                        cardAdapter.addItem(card, null);
                        cardAdapter.addItem(new DividerItem(), null);
                    }
                    int length = moreWonderful.size();
                    // Each card adds two rows (card, divider). Starting from 10 items, 3 cards
                    // make 16 items, so startPos = 16 - 6 = 10 and the range is 6 rows.
                    int startPos = cardAdapter.getItemCount() - length * 2;
                    cardAdapter.notifyItemRangeInserted(startPos, length * 2);

                }

                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    // Clears the guard, ends both the pull refresh and the load-more spinner, and
                    // closes the dialog, on success or failure.
                    loadingMore = false;
                    ptrLayout.refreshComplete();
                    recyclerView.refreshLoadMoreComplete();
                    closeProgressDialog();

                    // The footer is added only after the last page's reply has set noMoreData.
                    if (noMoreData) {
                        addBaselineFooter();
                    }
                }
            }.execute();
        }
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when the accumulated scroll offset is exactly 0.
        return scrollY == 0;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh during a running load is dropped.
        if (loadingMore) return;
        // Paging resets so page 1 can load and later pages are allowed again.
        noMoreData = false;
        if (recyclerView.getFooterViewCount() > 0 && noMoreView != null) {
            recyclerView.removeFooterView(noMoreView);
        }

        // Refresh reloads page 1 without the dialog; the pull header shows progress instead.
        loadCards(false, 1);
    }

    @Override
    public boolean onLoadMore() {
        // Returning false tells the list that no load was started.
        if (noMoreData || loadingMore) {
            return false;
        } else {
            // Requests the page after the last one that returned data. For example, pageIndex 2
            // asks for 3, and pageIndex stays 2 until that reply arrives.
            loadCards(false, pageIndex + 1);
            return true;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (cardAdapter != null) {
            // The position goes straight to getItem; card rows open their landing target, task
            // rows run their task and record a click, and subtitles and dividers do nothing.
            Object data = cardAdapter.getItem(position).getData();
            if (data instanceof RespSignCard) {
                final RespSignCard card = (RespSignCard) data;
                onRespSignCardClick(card, "信息流_item");
            } else if (data instanceof NewWelfareItem) {
                final NewWelfareItem taskItem = (NewWelfareItem) data;
                handleTaskClick(taskItem);
                StatUploadHelper.addToDB(getSignSR(ActionType.click, "任务_item", getParentPage(), taskItem));
                Analytics.onEvent(signTaskClickEvent, "任务点击数");
            }
        }
    }

    private void handleTaskClick(NewWelfareItem taskItem) {
        if (taskItem == null) return;
        // Only welfare type 4 goes through the login check; every other type opens the welfare
        // list directly.
        if (taskItem.getWelfare() == 4) {
            //时长兑换代金券
            handReadTimeExchangeClick();
        } else {
            // The other tasks' rewards are taken (领取) in the welfare list; the tasks are loaded
            // again on return.
            pendingLoad = true;
            // The tasks reload in onResume on return because pendingLoad was set just before this
            // launch.
            startActivity(new Intent(this, NewcomerWelfareActivity.class));
        }
    }

    private void handReadTimeExchangeClick() {
        new CheckLoginHighTask(this) {
            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                super.onSuccess(aVoid);
                // pendingLoad is set only after the login check succeeds, so a failed check does
                // not trigger a task reload.
                pendingLoad = true;
                SignDetailActivity.this.startActivity(ReadTimeExChangeActivity.createIntent(SignDetailActivity.this));
                Analytics.onEvent("Task_Center_Click", "时长兑换代金券");
            }
        }.execute();
    }

    private void onRespSignCardClick(RespSignCard card, String mdTarget) {
        // Each card click stamps the land with the sf map and the current page history before
        // LandUtil opens it; mdTarget says whether it came from the main list or the carousel.
        LandModel land = card.getLand();
        land.setSf(SF.createTitleMap("009", card.getTitle()));
        land.setTempIntentData(getTempParentMap());
        LandUtil.handLand(this, land);
        Analytics.onEvent("Sign_Flow_Card_Click", card.getTitle());
        StatUploadHelper.addToDB(getSignSR(ActionType.click, mdTarget, getParentPage(), card));
    }

    public StatRecord getSignSR(ActionType actionType, String target, String parentPage, Object jsonAction) {
        StatRecord sr = StatRecord.getNewInstance();
        sr.setPage(StatPage.qian_dao.name());
        sr.setParentPage(parentPage);
        // A String action is stored as-is; any other non-null object becomes Gson JSON; null
        // leaves the params unset.
        if (jsonAction != null)
            if (jsonAction instanceof String) {
                sr.setActionParams((String) jsonAction);
            } else {
                sr.setActionParams(GsonHolder.getGson().toJson(jsonAction));
            }
        sr.setAction(actionType.name());
        sr.setTarget(target);
        return sr;
    }

    /**
     * Load-more handler for WrapRecyclerView: it holds the footer view and a loading flag that the
     * list reads and sets.
     */
    static class LoadMoreView implements WrapRecyclerView.LoadMoreHandler {
        private final View view;
        /**
         * Starts false; only setLoading changes it.
         */
        private boolean loading = false;

        LoadMoreView(View view) {
            this.view = view;
        }

        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public void setLoading(boolean loading) {
            this.loading = loading;
        }

        @Override
        public View getView() {
            return view;
        }
    }
}
