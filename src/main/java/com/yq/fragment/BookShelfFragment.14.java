package com.yq.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.stat2.ActionType;
import com.core.log.Logger;
import com.google.inject.Inject;
import com.yq.R;
import com.yq.activity.MainActivity;
import com.yq.pulltorefresh.PullToRefreshRecyclerView;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.AppContext;
import com.yq.base.SuperFragment;
import com.yq.base.SupperApplication;
import com.app.model.BannerItem;
import com.app.model.BookGroup;
import com.app.model.BookUpdateFlag;
import com.app.model.OperateAd;
import com.zalratec.task.DownloadFileAsyncTask;
import com.zalratec.task.CommonAdvertTask;
import com.app.util.ImageLoaderUtil;
import com.app.util.UserManager;
import com.zalratec.db.BookFeedDao;
import com.yq.worker.Worker;
import adapter.SingleItemAdapter;
import adapter.ViewHolder;
import app.stat.StatUploadHelper;
import text.DensityUtil;
import text.Md5Util;
import text.StringUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import roboguice.inject.InjectView;

/**
 * 功能描述：
 *    书架fragment
 */
public class BookShelfFragment extends SuperFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        MainActivity.OnBookShelfChangeListener, MainActivity.OnBookShelfRefreshListener,
        PullToRefreshRecyclerView.OnRefreshListener, WrapRecyclerView.OnLoadMoreListener,
        WrapRecyclerView.OnScrollListener {

    private static final String logTag;

	@InjectView(R.id.fg_book_shelf_left_top_ad)
	GifImageView leftTopAd;

    PopupWindow stepTwoPopup;

    @InjectView(R.id.fg_book_shelf_frame_layout)
    PtrFrameLayout refreshLayout;
    @InjectView(R.id.fg_book_shelf_top_layout_normal)
    View topLayoutNormal;
    @Inject
    BookFeedDao bookDao;
    @InjectView(R.id.fg_book_shelf_finished)
    TextView finishedView;
    @InjectView(R.id.fg_book_shelf_top_title)
    TextView topTitle;
    @InjectView(R.id.fg_book_shelf_sort_name)
    TextView sortNameView;
    @InjectView(R.id.fg_book_shelf_back_icon)
    ImageView backIcon;
    @InjectView(R.id.fg_book_shelf_message_center_layout)
    View messageCenterLayout;
    @InjectView(R.id.fg_book_shelf_tips_read_point)
    TextView tipsReadPoint;
    @InjectView(R.id.fg_book_shelf_reading_record)
    View readingRecordView;

    private volatile int bookIndex;
    private AtomicBoolean loadingFlag;
    private static volatile Map<String, BookUpdateFlag> bookCache;
    private AtomicBoolean guideShown;

    /**
     * Holds the fragment weakly so a queued worker does not keep a destroyed fragment alive. If
     * the fragment has been collected, run() does nothing.
     */
    public static class RecordImageWorker extends Worker {

        private WeakReference<BookShelfFragment> fragmentRef;

        public RecordImageWorker(BookShelfFragment fragment) {
            this.fragmentRef = new WeakReference<BookShelfFragment>(fragment);
        }

        @Override
        public void run() {
            BookShelfFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            View view = fragment.readingRecordView.findViewById(R.id.fg_book_shelf_record_imv);
            applyRecordImage(fragment, view);
        }

    }

    /**
     * Uses the same weak-reference pattern as RecordImageWorker, so it is a no-op once the
     * fragment is gone.
     */
    public static class Worker2 extends Worker {

        private WeakReference<BookShelfFragment> fragmentRef;

        public Worker2(BookShelfFragment fragment) {
            this.fragmentRef = new WeakReference<BookShelfFragment>(fragment);
        }

        @Override
        public void run() {
            BookShelfFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            runWorker2Task(fragment);
        }

    }

    private static class NoticeAdapter extends SingleItemAdapter<BannerItem> {

        /**
         * @param context  上下文对象
         * @param datas    数据源
         */
        public NoticeAdapter(Context context, List<BannerItem> datas) {
            // Static nested class, so it holds no fragment reference. It only binds one BannerItem
            // per row.
            super(context, R.layout.header_book_shelf_marquee_item, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, BannerItem item, int position) {
            ImageView iconView = (ImageView) viewHolder.findView(R.id.layout_book_shelf_header_notice_icon);
            TextView titleView = (TextView) viewHolder.findView(R.id.layout_book_shelf_header_notice_title);
            titleView.setText(item.getTitle());

            String url = item.getIcon();
            // Falls back to the default flag icon when the icon URL is empty or when the image
            // loader throws.
            if (StringUtils.isEmpty(url)) {
                iconView.setImageResource(R.drawable.icon_book_shelf_notice_default_flag);
            } else {
                try {
                    ImageLoaderUtil.loadImage(url, iconView);
                } catch (Exception e) {
                    e.printStackTrace();
                    iconView.setImageResource(R.drawable.icon_book_shelf_notice_default_flag);
                }
            }
        }
    }

    private class GroupSelectedListener implements DialogInterface.OnClickListener {

        private List<String> names;
        private List<BookGroup> groups;

        GroupSelectedListener(List<String> names, List<BookGroup> groups) {
            this.names = names;
            this.groups = groups;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            BookGroup group = groups.get(which);
            // groupId 为 -1 时新建分组
            if (group.getGroupId() == -1) {
				showGroupInput(BookShelfFragment.this, null, names);
            } else {
		        moveBooksToGroup(BookShelfFragment.this, names, group.getGroupId());
            }
        }

    }

    // 功能引导START
    public void showFeedGuideStep1() {
        // 第一组引导
        if (stepOnePopup != null) {
            // Dismisses an earlier step-one popup before a new one replaces the field, so two
            // full-screen overlays are never left stacked.
            stepOnePopup.dismiss();
            stepOnePopup = null;
        }

        initInflater();
        View view = inflater.inflate(R.layout.popup_feed_guide_step1, null, false);
        int width = SupperApplication.getScreenWidth();
        int height = SupperApplication.getScreenHeight();
        stepOnePopup = new PopupWindow(view, width, height, false);
        view.findViewById(R.id.pop_feed_guide_setp1_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stepOnePopup.dismiss();
            }
        });

        stepOnePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                onGuideDismissed(BookShelfFragment.this);
                // Step two is chained to step one's dismissal. It appears 300 ms after step one
                // closes, whether the user tapped it or another caller dismissed it.
                refreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showFeedGuideStep2();
                    }
                }, 300);
            }
        });
        // Clipping is disabled and the popup is shown at 0,0, so it covers the status bar. Top
        // padding by the status bar height keeps the guide content below it.
        view.setPadding(0, DensityUtil.getStatusBarHeight(getActivity()), 0, 0);
        stepOnePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans_black_75)));
        stepOnePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        stepOnePopup.setClippingEnabled(false);
        stepOnePopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

    }

    public void showFeedGuideStep2() {
        // 第二组引导
        if(UserManager.isFeedGuideStep2Shown()){
            return;
        }
        Logger.i("tag_feed", "getFeedGuideStep2()");
        int rightMargin15dp = DensityUtil.dip2px(getActivity(), 15);
        int mainNavHeight48dp = DensityUtil.dip2px(getActivity(), 48);
        int weatherWidgetHeight90dp = DensityUtil.dip2px(getActivity(), 90);
        int offsetHeight = getStatusBarOffset();
        // 48 dp and 90 dp are density-scaled, but the 4 is raw pixels. Example at density 2 with a
        // zero offset: 96 + 180 + 4 = 280 px.
        int top = mainNavHeight48dp + weatherWidgetHeight90dp + 4 + offsetHeight;

        initInflater();
        View view = inflater.inflate(R.layout.popup_feed_guide_step2, null, false);
        int width = SupperApplication.getScreenWidth();
        int height = SupperApplication.getScreenHeight();
        stepTwoPopup = new PopupWindow(view, width, height, false);
        view.findViewById(R.id.pop_feed_guide_setp2_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stepTwoPopup.dismiss();
            }
        });
        // Places step-two content below the nav bar and weather widget, with a 15 dp gap on the
        // right.
        view.setPadding(0, top, rightMargin15dp, 0);
        stepTwoPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans_black_50)));
        stepTwoPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        stepTwoPopup.setClippingEnabled(false);
        stepTwoPopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        UserManager.setFeedGuideStep2Shown(true);
    }  // 功能引导END

    private void loadTopLeftAd() {
        // 广告开关
        if(!UserManager.isAdEnabled()){
            Logger.e(logTag,"loadTopLeftYYAd(),广告开关~关闭");
            return;
        }
        List<String> placementList = new ArrayList();
        placementList.add("BookSelfLeftAd");
        new CommonAdvertTask(getActivity(), placementList){

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                Logger.e("loadTopLeftYYAd","onException:"+e.getMessage());
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                Logger.e("loadTopLeftYYAd","onFinally");
                // Only the first ad of the first placement is used. Any empty or null level ends
                // the handler without touching the view.
                List<List<OperateAd>> advertList = getResultList();
                if (advertList == null || advertList.size() <= 0) {
                    return ;
                }

                List<OperateAd> adList = advertList.get(0);
                if (adList == null || adList.size() <= 0) {
                    return ;
                }
                final OperateAd operateAd = adList.get(0);
                if (operateAd == null) {
                    return ;
                }
                Logger.e("loadTopLeftYYAd","onFinally:operateAd suc.");
                // The tag is set before the URL check, so the ad object is attached to the view
                // even when it has no image.
                leftTopAd.setTag(operateAd);
                String url = operateAd.getImg();
                if(StringUtils.isEmpty(url)){
                    return;
                }
                // The format is chosen by URL suffix alone, case-sensitively. A ".GIF" URL is
                // treated as a static image.
                final boolean isGif = url.endsWith(".gif");
                final String filePath ;
                String path = AppContext.getInstance().getDownloadDirPath();
                // The file name is the MD5 of the URL, so the same URL always maps to the same
                // path. The branch avoids a doubled or missing slash.
                if (path.endsWith("/")) {
                    filePath = path + Md5Util.toMd5(url);
                } else {
                    filePath = path + "/" + Md5Util.toMd5(url);
                }
                new DownloadFileAsyncTask(filePath, url) {
                    @Override
                    protected void onSuccess(Boolean result) {
                        super.onSuccess(result);
                        if(result!=null && result){
                            try{
                                // The ad is marked visible before decoding. If GifDrawable or
                                // setImageURI throws, the exception is only logged.
                                setAdVisible(BookShelfFragment.this,true);
                                if(isGif){
                                    // 更换gif图片
                                    GifDrawable gifDrawable = new GifDrawable(filePath);
                                    leftTopAd.setImageDrawable(gifDrawable);
                                    Logger.e("loadTopLeftYYAd","load suc is gif.");
                                }else{
                                    Uri contentUri = Uri.fromFile(new File(filePath));
                                    leftTopAd.setImageURI(contentUri);
                                    Logger.e("loadTopLeftYYAd","load suc is static.");
                                }
                                // Even after a successful load, the ad view shows only when the
                                // target group and the current group have the same id.
                                if((getTargetGroup(BookShelfFragment.this).getGroupId()) == ((getCurrentGroup(BookShelfFragment.this).getGroupId()))){
                                    leftTopAd.setVisibility(View.VISIBLE);
                                }else{
                                    leftTopAd.setVisibility(View.GONE);
                                }
                            }catch (Exception e){
                                Logger.e("loadTopLeftYYAd","gif load fail:"+e.getMessage());
                            }

                        }

                    }
                }.execute();
                // The view event is queued right after the ad is parsed. This happens before, and
                // regardless of, whether the image download succeeds.
                Map map = new HashMap();
                map.put("config",operateAd);
                StatUploadHelper.addToDB(buildEventSource(BookShelfFragment.this,ActionType.view,map,"导航栏左侧gif_button"));
            }
        }.execute();
    }

}
