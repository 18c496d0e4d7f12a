package com.yq.fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.stat2.ActionType;
import stat.StatPage;
import app.stat2.StatRecord;
import app.stat.StatUploadHelper;
import com.google.inject.Inject;
import com.xj.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.yq.R;
import com.yq.activity.MainActivity;
import com.yq.base.SuperFragment;
import com.zalratec.db.BookFeedDao;
import com.app.model.BannerItem;
import com.app.model.BookGroup;
import com.app.model.GlobalBannerConfig;
import com.app.model.PageType;
import com.app.model.UserInfo;
import com.yq.ah3.WrapRecyclerView;
import com.yq.refresh.PullToRefreshRecyclerView;
import com.zalratec.task.BookShelfBannerAndNoticeTask;
import com.app.util.BannerImageLoader;
import com.app.util.LandUtil;
import com.app.util.ScreenUtil;
import com.app.util.UserManager;
import com.yq.widget.GuideArrowsMarkView;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import text.GsonHolder;
import com.yq.worker.Worker;

import roboguice.inject.InjectView;

public class BookShelfFragment extends SuperFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, MainActivity.OnBookShelfChangeListener,
        MainActivity.OnBookShelfRefreshListener, PullToRefreshRecyclerView.OnRefreshListener,
        WrapRecyclerView.OnLoadMoreListener, WrapRecyclerView.OnScrollListener {

    /**
     * Holds the fragment only weakly, so a queued run does not keep a destroyed fragment alive.
     * Once it has been collected, run does nothing.
     */
    public static class Worker2 extends Worker {
        private WeakReference<BookShelfFragment> fragmentRef;

        @Override
        public void run() {
            BookShelfFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.popupMenuHelper();
        }

        public Worker2(BookShelfFragment bookShelfFragment){
                    this.fragmentRef = new WeakReference<BookShelfFragment>(bookShelfFragment);
                }
    }
    
    /**
     * Same weak-reference rule as Worker2. Its run anchors the record guide on the record icon
     * inside readingRecordView.
     */
    public static class Worker3 extends Worker {
        private WeakReference<BookShelfFragment> fragmentRef;

        @Override
        public void run() {
            BookShelfFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            View view = fragment.readingRecordView.findViewById(R.id.fg_book_shelf_record_imv);
            fragment.showRecordGuide(view);
        }

        public Worker3(BookShelfFragment bookShelfFragment){
                    this.fragmentRef = new WeakReference<BookShelfFragment>(bookShelfFragment);
                }
    }

    View headerView;
    MarqueeView marqueeView;
    View header3View;
    Worker2 worker2;
    Worker3 worker3;
    PopupWindow shelfPopupWindow;
    WrapRecyclerView recyclerView;
    private List<BookGroup> groups;
    @InjectView(R.id.fg_book_shelf_finished)
    TextView finishedView;
    @InjectView(R.id.fg_book_shelf_delete)
    TextView deleteButton;
    @Inject
    BookFeedDao bookDao;


    private  final AtomicInteger pendingCount = new AtomicInteger(0);
    private  volatile int bookIndex=0;
    private volatile boolean isloadingFinish;
    private AtomicBoolean readyToEvent;
    private volatile boolean startloading;
    private volatile boolean isLoadingBanner;

    /**
     * isLoadingBanner stops overlapping requests. onFinally clears it after success or failure, so
     * a later call can reload.
     */
    private void loadAdBanner() {
        if (this.isLoadingBanner) {
            return;
        }
        this.isLoadingBanner = true;
        new BookShelfBannerAndNoticeTask(getActivity(), PageType.shu_jia_lun_bo) {
            @Override
            protected void onSuccess(GlobalBannerConfig config) throws Exception {
                super.onSuccess(config);
                boolean hasBanner = bannerConfig != null && bannerConfig.getBannerQos() != null
                        && bannerConfig.getBannerQos().size() > 0;
                boolean hasNotice = noticeConfig != null && noticeConfig.getBannerQos() != null
                        && noticeConfig.getBannerQos().size() > 0;
                // The header is added only when at least one of the two lists has items. Null or
                // empty configs leave the shelf without a header.
                if (!hasBanner && !hasNotice) {
                    return;
                }
                BookShelfFragment.this.showHeaderBanners(bannerConfig, noticeConfig);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Runs whether the request succeeded or failed. The adapter is refreshed and
                // rebound so the list picks up any header that onSuccess inserted.
                BookShelfFragment.this.finishLoading();
                BookShelfFragment.this.isLoadingBanner = false;
                if (BookShelfFragment.this.adapter != null) {
                    BookShelfFragment.this.adapter.refreshData();
                    BookShelfFragment.this.adapter.bindRecyclerView(BookShelfFragment.this.recyclerView);
                }
                if (BookShelfFragment.this.adapter != null && BookShelfFragment.this.adapter.getItemCount() > 0) {
                    // Any failure while updating the item range is only logged, so the loading
                    // flag above has already been cleared.
                    try {
                        BookShelfFragment.this.updateItemRange(0, BookShelfFragment.this.adapter.getItemCount(),
                                "loadAdBanner()");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    private void increasePendingCount() {
        this.pendingCount.incrementAndGet();
    }

    /**
     * The page is always shu_jia with no parent page. exInfo is serialised to JSON only when
     * non-null; otherwise action params stay unset.
     */
    private StatRecord createEvent(final ActionType actionType, final Object exInfo, final String target) {
        final StatRecord instance = StatRecord.getNewInstance();
        instance.setPage(StatPage.shu_jia.name());
        instance.setParentPage(null);
        instance.addParamForPage(this.getStatParams());
        instance.setAction(actionType.name());
        if (exInfo != null) {
            instance.setActionParams(GsonHolder.getGson().toJson(exInfo));
        }
        instance.setTarget(target);
        return instance;
    }

    @Override
    public Map<String, Object> getStatParams() {
        Map<String, Object> map = new HashMap<>();
        UserInfo userInfo = UserManager.getUserInfo();
        // The gold count must be strictly greater than 1.0 for the first label. A count of exactly
        // 1.0, or a null user, gets the second label.
        map.put("type",
                userInfo != null && userInfo.getAndroidGoldNum() > 1.0F ? "\u4ed8\u8d39\u7528\u6237" : "\u514d\u8d39\u7528\u6237");
        return map;
    }
    
    /**
     * The first config feeds the carousel and the second feeds the notice marquee. Each part is
     * shown only when its list has items and is GONE otherwise. Any exception is logged, so a
     * failed header leaves the shelf list in place.
     */
    private void showHeaderBanners(final GlobalBannerConfig globalBannerConfig, final GlobalBannerConfig globalBannerConfig2) {
        try {
            this.headerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.layout_book_shelf_header_banner, (ViewGroup)null);
            final Banner banner = (Banner)this.headerView.findViewById(R.id.layout_book_shelf_header_banner);
            this.marqueeView = (MarqueeView)this.headerView.findViewById(R.id.layout_book_shelf_header_notice_layout);
            // The header is inserted at header index 1 rather than appended.
            this.recyclerView.addHeaderView(1, this.headerView);
            if (globalBannerConfig != null && globalBannerConfig.getBannerQos() != null && globalBannerConfig.getBannerQos().size() > 0) {
                banner.setVisibility(View.VISIBLE);
                // Positions passed to the click and page listeners below index into this list.
                final List list = globalBannerConfig.getBannerQos();
                banner.setOnBannerListener(new OnBannerListener() {
                    public void OnBannerClick(final int n) {
                        BookShelfFragment.this.onBannerClick(list, globalBannerConfig, n);
                    }
                });
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public void onPageScrollStateChanged(final int n) {
                    }
                    
                    public void onPageScrolled(final int n, final float n2, final int n3) {
                    }
                    
                    public void onPageSelected(final int n) {
                        // View events are recorded only once readyToEvent is set, so page changes
                        // before that are not counted.
                        if (BookShelfFragment.this.readyToEvent.get()) {
                            StatUploadHelper.addToDB(BookShelfFragment.this.createEvent(ActionType.view, list.get(n), "轮播图_item"));
                        }
                    }
                });
                banner.setImageLoader(new BannerImageLoader());
                banner.setImages(list);
                banner.start();
            }
            else {
                banner.setVisibility(View.GONE);
            }
            if (globalBannerConfig2 != null && globalBannerConfig2.getBannerQos() != null && globalBannerConfig2.getBannerQos().size() > 0) {
                this.marqueeView.setVisibility(View.VISIBLE);
                final NoticeAdapter adapter = new NoticeAdapter(this.getActivity(), globalBannerConfig2.getBannerQos());
                this.marqueeView.setAdapter(adapter);
                this.marqueeView.startFlip();
                adapter.setOnNoticeClickListener((n, view) -> BookShelfFragment.this.onNoticeClick(globalBannerConfig2, n, view));
                this.marqueeView.setIFlipListener(new MarqueeView.IFlipListener() {
                    @Override
                    public void onFilpStart(final int n, final View view) {
                    }
                    
                    @Override
                    public void onFilpSelect(final int n, final View view) {
                        if (BookShelfFragment.this.readyToEvent.get()) {
                            try {
                                // The lookup is wrapped so that a position outside the list only
                                // logs.
                                StatUploadHelper.addToDB(BookShelfFragment.this.createEvent(ActionType.view, globalBannerConfig2.getBannerQos().get(n), "小喇叭_item"));
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
            }
            else {
                this.marqueeView.setVisibility(View.GONE);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void onBannerClick(final List list, final GlobalBannerConfig globalBannerConfig, final int n) {
        // The click is recorded before navigating, so it is counted even if the landing fails.
        StatUploadHelper.addToDB(this.createEvent(ActionType.click, list.get(n), "轮播图_item"));
        try {
            LandUtil.handLand(this.getActivity(), ((BannerItem) globalBannerConfig.getBannerQos().get(n)).getLand());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    
    private void onNoticeClick(final GlobalBannerConfig globalBannerConfig, final int n, final View view) {
        // Lookup, event and landing share one try. If the item cannot be read, neither the event
        // nor the navigation happens.
        try {
            final BannerItem item = (BannerItem) globalBannerConfig.getBannerQos().get(n);
            StatUploadHelper.addToDB(this.createEvent(ActionType.click, item, "小喇叭_item"));
            LandUtil.handLand(this.getActivity(), item.getLand());
        }
        catch (Exception ex) {
            // a failed notice click is ignored
        }
    }

    private void addHeader3View() {
        // Appended after any existing headers, unlike the banner header, which goes in at index 1.
        View view = this.header3View = LayoutInflater.from(getActivity()).inflate(R.layout.layout_book_shelf_header_3, null);
        this.recyclerView.addHeaderView(view);
    }

    /**
     * Uses the shared popupWindow field. Any popup already showing is dismissed first, so only one
     * is open at a time.
     */
    private void showRecordGuide(View view) {
        initInflater();
        View guideView = inflater.inflate(R.layout.layout_book_shelf_record_guide, getPopupRoot());
        RelativeLayout descLayout = (RelativeLayout) guideView.findViewById(R.id.layout_welfare_guide_desc_layout);
        GuideArrowsMarkView markView = (GuideArrowsMarkView) guideView.findViewById(R.id.layout_welfare_guide_mark_view);
        markView.setView(view);
        setViewHeight(guideView.findViewById(R.id.layout_welfare_temp_iv), getStatusBarHeight());
        // The description sits at the bottom line reported by the mark view, just below the
        // highlighted anchor.
        descLayout.setY(markView.getBottomLine());
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // -1 is MATCH_PARENT for both sides, so the guide covers the screen. true makes it
        // focusable.
        popupWindow = new PopupWindow(guideView, -1, -1, true);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookShelfFragment.this.onRecordGuideClick();
            }
        });
        descLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookShelfFragment.this.onRecordGuideDescClick();
            }
        });
        markView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookShelfFragment.this.onRecordGuideMarkClick();
            }
        });
        // Giving PopupWindow a background drawable, even one without a bitmap, is what lets it
        // handle back-key and outside-touch dismissal on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Dismissal starts worker3 if one exists and always clears the guide-showing flag.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (BookShelfFragment.this.worker3 != null) {
                    BookShelfFragment.this.worker3.start();
                }
                UserManager.setGuideShowing(false);
            }
        });
        // 16 is SOFT_INPUT_ADJUST_RESIZE.
        popupWindow.setSoftInputMode(16);
        // With clipping off, the popup may be placed over the status bar area.
        popupWindow.setClippingEnabled(false);
        // without a status bar offset the guide is shown from the very top
        int y = ScreenUtil.isStatusBarHidden() ? 0 : getStatusBarHeight();
        // Gravity 0 means the offsets are measured from the top-left corner.
        popupWindow.showAtLocation(guideView, 0, 0, y);
    }

    /**
     * Shares the single popupWindow slot with the record guide. Dismissing this tip starts
     * worker2, which runs popupMenuHelper.
     */
    private void showNewYearThemeTip() {
        initInflater();
        View tipView = inflater.inflate(R.layout.popup_new_year_theme_tip, getPopupRoot());
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new PopupWindow(tipView, -1, -1, true);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookShelfFragment.this.onNewYearTipClick();
            }
        });
        tipView.findViewById(R.id.popup_new_year_theme_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookShelfFragment.this.onNewYearTipOkClick();
            }
        });
        // A translucent dark background dims the shelf and also enables back-key and outside-touch
        // dismissal.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans_black_50)));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BookShelfFragment.this.worker2.start();
            }
        });
        popupWindow.setSoftInputMode(16);
        popupWindow.setClippingEnabled(false);
        // Shown at 0,0 with clipping off, so unlike the record guide it is not shifted below the
        // status bar.
        popupWindow.showAtLocation(tipView, 0, 0, 0);
    }
}
