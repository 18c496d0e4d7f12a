package com.yq.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.core.log.AppInfo;
import com.core.log.Logger;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.adt.ADRunnable;
import com.yq.adt.ADStyle;
import com.yq.adt.AdvProxyByChapterPageV2;
import com.yq.adt.AdvProxyByRewardVideo;
import com.yq.adt.Adv_Type;
import com.yq.adt.NativeAdResponse;
import com.yq.adt.impl.ClickModel;
import com.pelvivik.core.ChapterInfo;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.PageInfo;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderCallback;
import com.yq.core.wdiget.SimpleReaderView;
import com.app.model.AppContast;
import com.app.model.Book2;
import com.app.model.OperateAd;
import com.yq.service.SettingService;
import com.yq.widget.BatteryView;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.reader.BaseReaderHelper;
import app.reader.OnLineReadCallback;
import roboguice.inject.InjectView;
import app.stat.StatUploadHelper;
import text.GsonHolder;
import text.StringUtils;
import text.ToastUtil;
import app.stat2.ActionType;
import app.stat2.StatRecord;

/**
 * 阅读页面2
 */
public class BookReadingActivityNew extends R2cActivity implements OnLineReadCallback,
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, ErrorHandler, ReaderCallback
{
    private static final JoinPoint.StaticPart defaultBannerPoint = null;
    private static final JoinPoint.StaticPart uploadBannerClick2Point = null;
    private static final JoinPoint.StaticPart uploadChapterAdClickPoint = null;
    private static final JoinPoint.StaticPart uploadChapterEndAdClickPoint = null;
    private static final JoinPoint.StaticPart refreshReaderStatePoint = null;
    private static final JoinPoint.StaticPart onPageChanged2Point = null;
    private static final JoinPoint.StaticPart uploadPageViewAdPoint = null;
    private static final JoinPoint.StaticPart uploadPageClickAdPoint = null;
    private static final JoinPoint.StaticPart resolveAdvTypePoint = null;
    private static final JoinPoint.StaticPart toAdvModePoint = null;
    private static final JoinPoint.StaticPart showRewardAdPoint = null;
    public static final AppInfo logger;
    private static List<ChapterInfo> chapterList;
    @InjectView(R.id.layout_reader_progress_chapter_title)
    TextView chapterTitleView;
    @InjectView(R.id.act_book_reading_battery_tv)
    BatteryView batteryView;
    @InjectView(R.id.act_book_reading_self_banner_layout)
    ViewGroup selfBannerLayout;
    @InjectView(R.id.act_book_reading_gdt_banner_group)
    RelativeLayout gdtBannerGroup;
    @InjectView(R.id.act_book_reading_bottom_info)
    ViewGroup bottomInfoLayout;
    @InjectView(R.id.act_book_reading_progress_loading)
    View progressLoading;
    @InjectView(R.id.act_book_reading_layout)
    private volatile SimpleReaderView readerView;
    @InjectView(R.id.act_book_reading_progress_layout_child_pro)
    ProgressBar progressBar;
    @InjectView(R.id.act_book_reading_progress_layout_child_pro_night)
    ProgressBar progressBarNight;
    private AdvProxyByRewardVideo rewardVideoAd;
    @InjectView(R.id.act_read_sel_start_iv)
    ImageView selStartImage;
    @InjectView(R.id.layout_reader_style_root)
    ViewGroup styleRoot;
    @InjectView(R.id.layout_reader_style_seekbar_night)
    SeekBar nightSeekBar;
    @InjectView(R.id.layout_reader_style_more_setting)
    TextView moreSettingView;
    @InjectView(R.id.layout_reader_bottom_menu_dir)
    View dirView;
    private volatile String bookId2;
    AllUploadTjPageClickVideoCallback adCallbackA;
    AllUploadTjPageClickCallback adCallbackB;

    private class BatteryReceiver extends BroadcastReceiver
    {
        private static JoinPoint.StaticPart onReceivePoint = null;

        static
        {
            initJoinPoints();
        }

        private static void initJoinPoints()
        {
            Factory factory;
            onReceivePoint = (factory = new Factory("BookReadingActivityNew.java", BatteryReceiver.class))
                    .makeSJP("method-execution",
                    factory.makeMethodSig("1", "onReceive", "com.yq.activity.BookReadingActivityNew$BatteryReceiver",
                    "android.content.Context:android.content.Intent", "context:intent", "", "void"), 3177);
        }

        /**
         * 电池的信息广播接收者
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Each method first builds a join point from its static part and arguments. It hands
            // that join point to the TestReader aspect before doing its own work.
            JoinPoint point = Factory.makeJP(onReceivePoint, this, this, context, intent);
            TestReader.aspectOf().before(point);
            String action = intent.getAction();
            // Only battery-changed broadcasts update the view. Any other action is ignored.
            if(Intent.ACTION_BATTERY_CHANGED.equals(action))
            {
                // The "level" extra is passed to the battery view unchanged.
                int level = intent.getExtras().getInt("level"); // 获得当前电量
                batteryView.setPower(level);
            }
        }
    }

    private void uploadBannerClick2(ClickModel cm)
    {
        JoinPoint point = Factory.makeJP(uploadBannerClick2Point, this, this, cm);
        TestReader.aspectOf().before(point);
        /*banner*/
        try
        {
            // The literal "null" is the chapter_id sent when the current page or view cannot be
            // read. The parameter is therefore never a Java null.
            String fcId = "null";
            try
            {
                fcId = readerView.getCurPageInfo().getChapterId();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            StatRecord sr = buildStatEvent(ActionType.click, null, "广告");
            sr.addParamForAction("chapter_id", fcId);
            sr.addParamForAction("position", "阅读底部banner");
            sr.addParamForAction("adID", cm.getAdId());
            sr.addParamForAction("source", GuideActivity.getSourceByAdvertType(Adv_Type.valueOf(cm.getAdvType())));
            sr.addParamForAction("type", getAdvertTypeDesc());
            try
            {
                // Operating ad config is attached only when the banner layout's tag is an
                // OperateAd. A failure here leaves the rest of the record intact.
                if(selfBannerLayout != null && selfBannerLayout.getTag() instanceof OperateAd)
                {
                    OperateAd oa = (OperateAd) selfBannerLayout.getTag();
                    sr.addParamForAction("config", oa);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            StatUploadHelper.addToDB(sr);
            if(AppContast.isDebugModel())
            {
                Logger.e("ABCDEF123", "BookReadingActivityNew->" + "all_upload_tj_banner_click(),adv_type=" + cm.getAdvType() + "," + "sr=" + GsonHolder.getGson().toJson(sr));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Runs after the outer try, so the banner click is still forwarded even when building or
        // storing the record failed.
        uploadBannerClick(cm);
    }

    private void uploadChapterAdClick(ClickModel cm)
    {
        JoinPoint point = Factory.makeJP(uploadChapterAdClickPoint, this, this, cm);
        TestReader.aspectOf().before(point);
        try
        {
            if(AppContast.isDebugModel())
            {
                ToastUtil.show(this, "中间~广告已点击");
            }
            String fcId = "null";
            try
            {
                fcId = readerView.getCurPageInfo().getChapterId();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            StatRecord sr = buildStatEvent(ActionType.click, null, "广告");
            sr.addParamForAction("chapter_id", fcId);
            sr.addParamForAction("position", "章节内容");
            sr.addParamForAction("type", getAdvertTypeDesc());
            sr.addParamForAction("adID", cm.getAdId());
            // The record is stored only when reserve ad 6 exists. Otherwise this click is not
            // recorded at all.
            ADRunnable ad6 = MainActivity.getReserveAd6();
            if(ad6 != null)
            {
                sr.addParamForAction("source", GuideActivity.getSourceByAdvertType(ad6.getAdvType()));
                StatUploadHelper.addToDB(sr);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void uploadChapterEndAdClick(ClickModel cm)
    {
        JoinPoint point = Factory.makeJP(uploadChapterEndAdClickPoint, this, this, cm);
        TestReader.aspectOf().before(point);
        try
        {
            if(AppContast.isDebugModel())
            {
                ToastUtil.show(this, "末尾~广告已点击");
            }
            String fcId = "null";
            try
            {
                fcId = readerView.getCurPageInfo().getChapterId();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            StatRecord sr = buildStatEvent(ActionType.click, null, "广告");
            sr.addParamForAction("chapter_id", fcId);
            sr.addParamForAction("position", "章节末尾");
            sr.addParamForAction("type", getAdvertTypeDesc());
            sr.addParamForAction("adID", cm.getAdId());
            Object adRes = cm.getData();
            if(adRes instanceof NativeAdResponse)
            {
                NativeAdResponse nar = (NativeAdResponse) adRes;
                List<String> urlLst = nar.getImgUrlLst();
                // More than one image URL is logged as multi-image. A null, empty or one-item list
                // is logged as single-image.
                String style = (urlLst != null && urlLst.size() > 1) ? "多图" : "单图";
                sr.addParamForAction("style", style);
            }
            // The record is stored only when reserve ad 5 exists. Otherwise this click is not
            // recorded.
            ADRunnable ad5 = MainActivity.getReserveAd5();
            if(ad5 != null)
            {
                sr.addParamForAction("source", GuideActivity.getSourceByAdvertType(ad5.getAdvType()));
                StatUploadHelper.addToDB(sr);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void refreshReaderState()
    {
        JoinPoint point = Factory.makeJP(refreshReaderStatePoint, this, this);
        TestReader.aspectOf().before(point);
        try
        {
            // Runs before the book and view checks, so the ad state is reset even when the method
            // then returns with nothing else to do.
            resetAdvert();
            Book2 book = getCurBook();
            if(book == null || readerView == null)
            {
                return;
            }
            ReadRecord record = readerView.getCurrentReaderRecord();
            // 没有阅读记录时，按首章处理
            if(record == null)
            {
                try
                {
                    String cid = readerView.getHelper().getChapterId(0);
                    trackChapterClick(cid);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return;
            }
            try
            {
                //显示当前章节和进度
                int chapterNo = record.getChapterIndex();
                // The clamped index is written back to the record, so later reads of the record
                // see chapter 0 as well.
                if(chapterNo < 0)
                {
                    chapterNo = 0;
                    record.setChapterIndex(chapterNo);
                }
                // chapterList is static and is indexed by the record's chapter index. A negative
                // index is clamped to 0 just above, because List.get rejects negatives. An index
                // past the end throws and is caught below. That skips the title and chapter
                // tracking, but the ad and progress steps still run.
                ChapterInfo chapter = chapterList.get(record.getChapterIndex());
                String title = chapter.getTitle();
                if(title != null && title.trim().length() > 0)
                {
                    // Trims and strips CR and LF only when the title has visible text. A null or
                    // blank title is set unchanged.
                    title = title.trim().replace("\r", "").replace("\n", "");
                }
                chapterTitleView.setText(title);
                onPageChanged2();
                if(book.getBookType() == Book2.BookType.ONLINE)
                {
                    String cid = readerView.getHelper().getChapterId(chapterNo);
                    // Chapter tracking is skipped for an empty chapter id and for an id equal to
                    // bookId2.
                    if(!StringUtils.isEmpty(cid) && cid.equals(bookId2) == false)
                    {
                        trackChapterClick(cid);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            showOrHideAdvert2();
            PageInfo pi = readerView.getCurPageInfo();
            // On an ad page the bottom info is hidden with INVISIBLE, so its layout space is kept,
            // and the page view is reported. A failed report does not stop the rest of the
            // refresh.
            if(pi != null && pi.isAdPage())
            {
                bottomInfoLayout.setVisibility(View.INVISIBLE);
                updateBannerVisibility(-1, "showCurChapterTitleAndProgress()");
                try
                {
                    uploadPageViewAd(pi);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                bottomInfoLayout.setVisibility(View.VISIBLE);
            }
            // 45 * 1000 = 45 000 ms until the next read-time tick message.
            sendEmptyMessageDelayed(SettingService.MSG_READ_TIME_TICK, 45 * 1000);
            //计算进度值
            updateProgress((PageInfo) null, "1");
            //广告条的显示与隐藏
            refreshAdBanner();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The body only reports its join point to the aspect and does nothing else.
     */
    private void onPageChanged2()
    {
        JoinPoint point = Factory.makeJP(onPageChanged2Point, this, this);
        TestReader.aspectOf().before(point);
    }

    private void uploadPageViewAd(PageInfo pageInfo)
    {
        JoinPoint point = Factory.makeJP(uploadPageViewAdPoint, this, this, pageInfo);
        TestReader.aspectOf().before(point);
        try
        {
            String fcId = "null";
            try
            {
                fcId = readerView.getCurPageInfo().getChapterId();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            //中间的开始统计分析。
            try
            {
                // The current reader view starts its check tick before the view record is built. A
                // failure here does not block the statistics.
                readerView.getCurrentReaderView().startCheckTick("BookReadingActivityNew");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            StatRecord sr = buildStatEvent(ActionType.view, null, "广告");
            sr.addParamForAction("chapter_id", fcId);
            NativeAdResponse nar = (pageInfo != null) ? pageInfo.getNativeAdResponse() : null;
            // Ad mode rule: an ad page that carries its own mode uses toAdvMode (2, 3, 4 or 0).
            // Otherwise a vertical reader-page native ad gives 100, and everything else falls back
            // to 1. For example, a page with ad mode 2 is logged as mode 3.
            int advMode = 0;
            if(pageInfo != null && pageInfo.isAdPage() && pageInfo.hasAdMode())
            {
                advMode = toAdvMode(pageInfo.getAdMode());
            }
            else if(nar != null && nar.getAdvStyle() == ADStyle.READER_PAGE_VERTICAL)
            {
                advMode = 100;//reader page.
            }
            else
            {
                advMode = 1;
            }
            if(AppContast.isDebugModel())
            {
                ToastUtil.show(BookReadingActivityNew.this, "插屏~广告已展示,advMode=" + advMode);
            }
            if(nar != null)
            {
                sr.addParamForAction("adID", nar.getAdId());
            }
            sr.addParamForAction("position", getReadModeLabel(advMode));
            sr.addParamForAction("type", getAdvertTypeDesc());
            ADRunnable shouldShowAd = null;
            if(advMode == 1)
            {
                shouldShowAd = MainActivity.getPrimaryAd();
            }
            else if(advMode == 2)
            {
                shouldShowAd = MainActivity.getReserveAd1();
            }
            else if(advMode == 3)
            {
                shouldShowAd = BaseReaderHelper.getSelectedAdRunnable(true);
            }
            else if(advMode == 4)
            {
                shouldShowAd = BaseReaderHelper.getSelectedAdRunnable(false);
            }
            else if(advMode == 100)
            {
                shouldShowAd = MainActivity.getSecondaryAd();
            }
            // Both callbacks are created once, on first use, and then reused for every later page
            // view.
            if(adCallbackB == null)
            {
                adCallbackB = new AllUploadTjPageClickCallback();
            }
            if(adCallbackA == null)
            {
                adCallbackA = new AllUploadTjPageClickVideoCallback();
            }
            Adv_Type realAdvType = Adv_Type.none;
            if(shouldShowAd != null)
            {
                // Modes 2–4 take the video click callback; modes 1 and 100 take the plain page
                // click callback. The chosen ad keeps that callback after this method returns.
                if(advMode == 2 || advMode == 3 || advMode == 4)
                {
                    shouldShowAd.setCallback(adCallbackA);
                }
                else
                {
                    shouldShowAd.setCallback(adCallbackB);
                }
                realAdvType = resolveAdvType(shouldShowAd, nar);//取出真实的AdvType.
                sr.addParamForAction("source", GuideActivity.getSourceByAdvertType(realAdvType));
                // For self ads a view attaches the native response as config, while a click
                // (uploadPageClickAd) attaches the click model's data instead.
                if(nar != null && shouldShowAd.getAdvType() == Adv_Type.self)
                {
                    sr.addParamForAction("config", nar);
                }
            }
            StatUploadHelper.addToDB(sr);
            if(AppContast.isDebugModel())
            {
                Logger.e("ABCDEF123", "BookReadingActivityNew->" + "all_upload_tj_page_view(),adv_type=" + realAdvType.name() + "," + "sr=" + GsonHolder.getGson().toJson(sr));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void uploadPageClickAd(ClickModel cm)
    {
        JoinPoint point = Factory.makeJP(uploadPageClickAdPoint, this, this, cm);
        TestReader.aspectOf().before(point);
        try
        {
            String fcId = "null";
            ADRunnable clickAd = null;
            PageInfo pi = null;
            try
            {
                pi = readerView.getCurPageInfo();
                fcId = pi.getChapterId();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            Object result = cm.getData();
            StatRecord sr = buildStatEvent(ActionType.click, null, "广告");
            sr.addParamForAction("chapter_id", fcId);
            sr.addParamForAction("adID", cm.getAdId());
            NativeAdResponse nar = (pi != null) ? pi.getNativeAdResponse() : null;
            // Same ad mode rule as uploadPageViewAd, so a view and the click that follows it are
            // logged under the same mode and position label.
            int advMode = 0;
            if(pi != null && pi.isAdPage() && pi.hasAdMode())
            {
                advMode = toAdvMode(pi.getAdMode());
            }
            else if(nar != null && nar.getAdvStyle() == ADStyle.READER_PAGE_VERTICAL)
            {
                advMode = 100;//reader page.
            }
            else
            {
                advMode = 1;
            }
            if(AppContast.isDebugModel())
            {
                ToastUtil.show(BookReadingActivityNew.this, "插屏~广告已点击,advMode=" + advMode);
            }
            sr.addParamForAction("position", getReadModeLabel(advMode));
            sr.addParamForAction("type", getAdvertTypeDesc());
            // Logged as a slide when the reader reports the action came from sliding. Otherwise,
            // including when readerView is null, it is logged as a tap.
            sr.addParamForAction("click_mode", readerView != null && readerView.isFromSliding() ? "滑动" : "点击");
            if(advMode == 1)
            {
                clickAd = MainActivity.getPrimaryAd();
            }
            else if(advMode == 2)
            {
                clickAd = MainActivity.getReserveAd1();
            }
            else if(advMode == 3)
            {
                clickAd = BaseReaderHelper.getSelectedAdRunnable(true);
            }
            else if(advMode == 4)
            {
                clickAd = BaseReaderHelper.getSelectedAdRunnable(false);
            }
            else if(advMode == 100)
            {
                clickAd = MainActivity.getSecondaryAd();
            }
            Adv_Type realAdvType = Adv_Type.none;
            if(clickAd != null)
            {
                //取出真实的AdvType.
                realAdvType = resolveAdvType(clickAd, nar);
                sr.addParamForAction("source", GuideActivity.getSourceByAdvertType(realAdvType));
                // Config is attached only for self ads and only when the click carried data.
                if(result != null && clickAd.getAdvType() == Adv_Type.self)
                {
                    sr.addParamForAction("config", result);
                }
            }
            StatUploadHelper.addToDB(sr);
            if(AppContast.isDebugModel())
            {
                Logger.e("ABCDEF123", "BookReadingActivityNew->" + "all_upload_tj_page_click(),adv_type=" + realAdvType.name() + "," + "sr=" + GsonHolder.getGson().toJson(sr));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 代理广告里面会有封装的广告，所以要取出真实的广告类型。
     */
    private Adv_Type resolveAdvType(ADRunnable mAdvoke, NativeAdResponse nar2)
    {
        JoinPoint point = Factory.makeJP(resolveAdvTypePoint, this, this, mAdvoke, nar2);
        TestReader.aspectOf().before(point);
        if(mAdvoke == null)
        {
            return Adv_Type.none;
        }
        String clsName = mAdvoke.getClass().getSimpleName();
        Adv_Type advType;
        if(nar2 != null && StringUtils.isNotEmpty(nar2.getUuidKey()))
        {
            String uuidKey = nar2.getUuidKey();
            ADRunnable reallyAd = null;
            if(mAdvoke instanceof AdvProxyByChapterPageV2)
            {
                reallyAd = ((AdvProxyByChapterPageV2) mAdvoke).getAdRunnableByNarUUID(uuidKey);
            }
            if(reallyAd != null)
            {
                advType = reallyAd.getAdvType();
            }
            else
            {
                advType = Adv_Type.none;
                Logger.e("ABCDEF123", "BookReadingActivityNew->" + "getAdvTypeByADRunnable()," + "reallyAd is null,nar.getUuidKey()=" + uuidKey + "," + "ar.clsName=" + clsName);
            }
        }
        else
        {
            advType = mAdvoke.getAdvType();
        }
        return advType;
    }

    /**
     * Maps a page's ad mode to the statistics mode: 1→2, 2→3, 3→4. Any other value gives 0. With
     * mode 0 the caller picks no ad, so the record is still stored but has no "source".
     */
    private int toAdvMode(int advMode)
    {
        JoinPoint point = Factory.makeJP(toAdvModePoint, this, this, Conversions.intObject(advMode));
        TestReader.aspectOf().before(point);
        int mode = 0;
        if(advMode == 1)
        {
            mode = 2;
        }
        else if(advMode == 2)
        {
            mode = 3;
        }
        else if(advMode == 3)
        {
            mode = 4;
        }
        return mode;
    }

    /**
     * 手动调用，直接展示广告
     */
    public void showRewardAd()
    {
        JoinPoint point = Factory.makeJP(showRewardAdPoint, this, this);
        TestReader.aspectOf().before(point);
        // Shows the stored reward video ad directly, with no check on whether it is loaded or
        // null.
        showRewardVideo(rewardVideoAd, 2);
    }
}
