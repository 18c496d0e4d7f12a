package com.yq.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import app.stat2.ActionType;
import af.loading.AdvLoadStatus;
import com.core.log.AppInfo;
import com.core.log.Logger;
import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.adt.ADRunnable;
import com.yq.adt.Adv_Type;
import com.yq.adt.NativeAdResponse;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.ReaderCallback;
import com.yq.core.wdiget.SimpleReaderView;
import com.zalratec.db.PageInfoPositionRecordDao;
import com.app.model.OperateAd;
import com.app.model.WatchVideoUnlockChapterInfo;
import com.zalratec.task.AdvertOnOffTask;
import com.zalratec.task.GetAdvVideoChapterCofTask;
import com.app.util.Analytics;
import com.app.util.UserManager;
import com.yq.widget.BatteryView;
import app.dialog.ShieldDialog;
import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import app.reader.BaseReaderHelper;
import app.reader.OnLineReadCallback;
import app.stat.StatUploadHelper;

import roboguice.inject.InjectView;
import text.DateUtils;
import text.StringUtils;
import text.ToastUtil;

/**
 * 书籍阅读界面
 */
public class BookReadingActivityNew extends R2cActivity implements
        OnLineReadCallback, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, ErrorHandler, ReaderCallback {

    public static final AppInfo appInfo;
    private final AtomicBoolean adEnabled;
    /**
     * 选中的阅读ID
     */
    private String bookId3;
    /**
     * 选中的章节ID
     */
    private int chapterIndex3;
    @InjectView(R.id.act_book_reading_layout)
    private volatile SimpleReaderView readerView;
    @InjectView(R.id.layout_reader_progress_chapter_next)
    View chapterNextView;
    /**
     * 电池电量提醒组件
     */
    @InjectView(R.id.act_book_reading_battery_tv)
    BatteryView batteryView;
    /**
     * 加载数据中
     */
    @InjectView(R.id.act_book_reading_progress_loading)
    View progressLoading;

    @InjectView(R.id.layout_reader_advert_tmp_1_tmp_two)
    View advertTmpView;

    /**
     * 提示：付费成为VIP，去除阅读中的广告
     */
    @InjectView(R.id.act_book_reading_adv_tips)
    TextView advTipsView;
    @InjectView(R.id.layout_reader_bottom_vip_advert)
    ImageView vipAdvertImage;
    NativeAdResponse nativeAd;
    ADRunnable adRunnable;
    @InjectView(R.id.act_book_reading_progress_layout_child_pro)
    ProgressBar progressBar;

    @InjectView(R.id.act_book_reading_progress_layout_child_pro_night)
    ProgressBar progressBarNight;

    /**
     * 选择开始标志ImageView
     */
    @InjectView(R.id.act_read_sel_start_iv)
    ImageView selStartImage;
    /**
     * 字体加
     */
    @InjectView(R.id.layout_reader_style_font_size_plus)
    TextView fontSizePlusView;

    @InjectView(R.id.layout_reader_style_seekbar_night)
    SeekBar nightSeekBar;
    @InjectView(R.id.layout_reader_style_font_theme_lv)
    GridView fontThemeGrid;
    /**
     * 目录
     */
    @InjectView(R.id.layout_reader_bottom_menu_dir)
    View dirView;
    @InjectView(R.id.layout_reader_bottom_menu_comments)
    View commentsView;

    /**
     * 注入仓库管理
     */
    @Inject
    PageInfoPositionRecordDao pageInfoPositionRecordDao;
    private AdvLoadStatus bannerLoadStatus;
    private static final JoinPoint.StaticPart jpAspectPoint = null;
    private static final JoinPoint.StaticPart jpHandleDeepLink = null;
    private static final JoinPoint.StaticPart jpShowToastAndFinish = null;
    private static final JoinPoint.StaticPart jpShowAdOpenDialog = null;
    private static final JoinPoint.StaticPart jpFillAdTips = null;
    private static final JoinPoint.StaticPart jpFilterValidItems = null;
    private static final JoinPoint.StaticPart jpPickWeightedItem = null;
    private static final JoinPoint.StaticPart jpRandomHit = null;
    private static final JoinPoint.StaticPart jpCanShowRandomAdvert = null;
    private static final JoinPoint.StaticPart jpResolveAdvType = null;
    private static final JoinPoint.StaticPart jpSetBannerLoadStatus = null;
    private static final JoinPoint.StaticPart jpGetBannerLoadStatus = null;
    private static final JoinPoint.StaticPart jpShowOrHideAdvert = null;
    private static final JoinPoint.StaticPart jpCheckNeedShowAdvert = null;
    private static final JoinPoint.StaticPart jpGetReadModeLabel = null;
    private static final JoinPoint.StaticPart jpSetAdTipsVisible = null;
    private static final JoinPoint.StaticPart jpLoadWatchVideoUnlock = null;
    private static final JoinPoint.StaticPart jpExtraPoint = null;

    /**
     * 开通VIP去广告提示弹窗
     *
     * @param activity
     */
    public void showAdOpenDialog(Activity activity, String adv_identity) {
        // Each method starts by handing a join point for itself to TestReader's aspect, before any
        // of its own work runs.
        JoinPoint makeJP = Factory.makeJP(jpShowAdOpenDialog, this, this, activity, adv_identity);
        TestReader.aspectOf().before(makeJP);
        final AlertDialog alertDialog = ShieldDialog.create(activity);
        View iconView = LayoutInflater.from(activity).inflate(R.layout.dialog_gdt_advert_open, null);
        // show() comes before getWindow().setContentView(), because the dialog installs its own
        // layout when first shown; content set afterwards replaces it with iconView.
        alertDialog.setView(activity.getLayoutInflater().inflate(
                R.layout.dialog_gdt_advert_open, null));
        alertDialog.show();
        // The click listeners below are attached to iconView, the view actually placed in the
        // window, not to the one passed to setView().
        alertDialog.getWindow().setContentView(iconView);
        alertDialog.setCanceledOnTouchOutside(false);

        fillAdTips(iconView);

        iconView.findViewById(R.id.dialog_close_imageView).setOnClickListener(new View.OnClickListener() {

            private static JoinPoint.StaticPart closeJoinPoint = null;

            static {
                Factory factory = new Factory("BookReadingActivityNew.java", MethodHandles.lookup().lookupClass());
                closeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yq.activity.BookReadingActivityNew$44", "android.view.View", "v", "", "void"), 4784);
            }

            @Override
            public void onClick(View v) {
                JoinPoint makeJP = Factory.makeJP(closeJoinPoint, this, this, v);
                TestReader.aspectOf().before(makeJP);
                alertDialog.dismiss();
                String chapterId;
                // If the current page or its chapter can't be read, the literal text "null" is
                // logged as chapter_id, so the stat is still recorded.
                try {
                    chapterId = readerView.getCurPageInfo().getChapterId();
                } catch (Exception e) {
                    e.printStackTrace();
                    chapterId = "null";
                }
                // The close event is recorded after the dialog is dismissed; the open button below
                // records first, then dismisses and goes to openVip().
                StatUploadHelper.addToDB(buildStatEvent(ActionType.click, null, "关闭提示弹窗_button").addParamForAction("chapter_id", chapterId));
            }
        });
        iconView.findViewById(R.id.dialog_imageView).setOnClickListener(new View.OnClickListener() {

            private static JoinPoint.StaticPart openJoinPoint = null;

            static {
                Factory factory = new Factory("BookReadingActivityNew.java", MethodHandles.lookup().lookupClass());
                openJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yq.activity.BookReadingActivityNew$45", "android.view.View", "v", "", "void"), 4800);
            }

            @Override
            public void onClick(View v) {
                JoinPoint makeJP = Factory.makeJP(openJoinPoint, this, this, v);
                TestReader.aspectOf().before(makeJP);
                String chapterId;
                try {
                    chapterId = readerView.getCurPageInfo().getChapterId();
                } catch (Exception e) {
                    e.printStackTrace();
                    chapterId = "null";
                }
                StatUploadHelper.addToDB(buildStatEvent(ActionType.click, null, "立即开通_button").addParamForAction("chapter_id", chapterId));
                alertDialog.dismiss();
                openVip();
            }
        });

        // One "view" event is recorded per dialog shown, with the same "null" fallback as the
        // buttons.
        String chapterId;
        try {
            chapterId = readerView.getCurPageInfo().getChapterId();
        } catch (Exception e) {
            e.printStackTrace();
            chapterId = "null";
        }

        StatUploadHelper.addToDB(buildStatEvent(ActionType.view, null, "去广告提示弹窗").addParamForAction("chapter_id", chapterId));
    }

    /**
     * 填充广告提示文字内容
     *
     * @param layout
     */
    private void fillAdTips(View layout) {
        JoinPoint makeJP = Factory.makeJP(jpFillAdTips, this, this, layout);
        TestReader.aspectOf().before(makeJP);
        TextView dialog_gdt_advert_tips_1 = (TextView) layout.findViewById(R.id.dialog_gdt_advert_tips_1);
        TextView dialog_gdt_advert_tips_2 = (TextView) layout.findViewById(R.id.dialog_gdt_advert_tips_2);
        TextView dialog_gdt_advert_tips_3 = (TextView) layout.findViewById(R.id.dialog_gdt_advert_tips_3);

        // Span offsets are hard-coded against these texts. Here 7 is the index of 全, so the span
        // covers 全站无广告 (7 to 12). Changing the text means changing the offsets.
        String string1 = "开通VIP，享全站无广告纯净阅读";
        SpannableString spannableString1 = new SpannableString(string1);
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#EA6C1E")), 7, 7 + "全站无广告".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog_gdt_advert_tips_1.setText(spannableString1);

        String priceStr = "8元/月";
        String string2 = "低至" + priceStr + "，全年平均可省" + "1296" + "元";
        SpannableString spannableString2 = new SpannableString(string2);
        // Starts at 2, after 低至, and covers priceStr, so "8元/月" is chars 2 to 6.
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#EA6C1E")), 2, 2 + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from the end, so it keeps covering "1296元" whatever comes before it.
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#EA6C1E")), string2.length() - "1296元".length(), string2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog_gdt_advert_tips_2.setText(spannableString2);

        String string3 = "上万本精品图书、网文免费阅读";
        SpannableString spannableString3 = new SpannableString(string3);
        // Index 10 is 免, so 免费阅读 (10 to 14) is colored.
        spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#EA6C1E")), 10, 10 + "免费阅读".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog_gdt_advert_tips_3.setText(spannableString3);
    }

    /**
     * 过滤出当前生效的条目，并记录累计权重
     *
     * @param advertList
     * @return 生效的条目
     */
    public static List<OperateAd> filterValidItems(List<OperateAd> advertList) {
        // advertList must not be null; the for-each loop would throw.
        JoinPoint makeJP = Factory.makeJP(jpFilterValidItems, null, null, advertList);
        TestReader.aspectOf().before(makeJP);
        List<OperateAd> validItems = new ArrayList<>();
        int i = 0;
        for (OperateAd e : advertList) {
            long fromTime = DateUtils.getMillonsByDateStr(e.getFire(), "yyyy-MM-dd HH:mm:ss");
            long endTime = DateUtils.getMillonsByDateStr(e.getExpire(), "yyyy-MM-dd HH:mm:ss");
            long curTime = System.currentTimeMillis();

            // An item is kept only while now is between its fire and expire times, both ends
            // included. Times use the format "yyyy-MM-dd HH:mm:ss".
            if (curTime < fromTime || curTime > endTime) continue;

            // Running weight total over kept items only. Weights 2, 3, 5 give tmpTotal 2, 5, 10.
            i += e.getWeight();
            e.setTmpTotal(i);
            validItems.add(e);
        }
        return validItems;
    }

    /**
     * 根据权重获取子条目信息
     *
     * @param advertList
     * @return
     */
    public static OperateAd pickWeightedItem(List<OperateAd> advertList) {
        JoinPoint makeJP = Factory.makeJP(jpPickWeightedItem, null, null, advertList);
        TestReader.aspectOf().before(makeJP);
        // An empty list returns null before any random draw.
        int total = 0;
        int size = advertList.size();
        if (size == 0) {
            return null;
        }
        // Cumulative totals are recomputed from zero here, overwriting any tmpTotal set earlier.
        for (OperateAd item : advertList) {
            total += item.getWeight();
            item.setTmpTotal(total);
        }
        // nextInt needs a positive bound, so the weights must sum to at least 1. pick falls in
        // 1..total.
        int pick = new Random().nextInt(total) + 1;
        OperateAd selectItem = null;

        // Takes the first item whose running total reaches pick. With totals 2, 5, 10 and pick 4,
        // the second item wins, so each item's chance is weight/total.
        for (int i = 0; i < size; i++) {
            OperateAd item = advertList.get(i);
            if (item.getTmpTotal() < pick) {
                continue;
            }
            selectItem = item;
            break;
        }
        if (selectItem != null) {
            // Only the chosen item gets the overall total.
            selectItem.setTmpAllTotal(total);
        }
        return selectItem;
    }

    public static boolean randomHit(int percent) {
        JoinPoint makeJP = Factory.makeJP(jpRandomHit, null, null, Conversions.intObject(percent));
        TestReader.aspectOf().before(makeJP);
        // sel is 0..99, so sel + 1 is 1..100. The result is true with chance percent/100: never
        // for 0 or less, always for 100 or more.
        int sel = new Random().nextInt(100);
        return percent >= sel + 1;
    }

    /**
     * 随机广告是否命中
     *
     * @param advFilteredList
     * @return
     */
    public static boolean canShowRandomAdvert(List<OperateAd> advFilteredList) {
        JoinPoint makeJP = Factory.makeJP(jpCanShowRandomAdvert, null, null, advFilteredList);
        TestReader.aspectOf().before(makeJP);
        // No valid items means no limit, so the random advert is allowed.
        if (advFilteredList == null || advFilteredList.size() <= 0) {
            return true;
        }
        try {
            OperateAd advertItem = pickWeightedItem(advFilteredList);
            if (advertItem != null) {
                // The share not taken by configured weights, never below 0. Weights 30 and 50
                // leave 20, and 120 leaves 0.
                int left = Math.max(0, 100 - advertItem.getTmpAllTotal());
                return left >= GuideActivity.buildRanNum(100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure in the draw, such as weights that sum to 0, also allows the advert.
        return true;
    }

    private Adv_Type currentAdvType() {
        JoinPoint makeJP = Factory.makeJP(jpResolveAdvType, this, this);
        TestReader.aspectOf().before(makeJP);
        // Without an adRunnable there is no advert type. When a native ad is present, it decides
        // the type through resolveAdvType.
        if (adRunnable == null) {
            return Adv_Type.none;
        }
        if (nativeAd != null) {
            return resolveAdvType(adRunnable, nativeAd);
        }
        return adRunnable.getAdvType();
    }

    private void setBannerLoadStatus(AdvLoadStatus st, String QQ_Sdk_TAG) {
        JoinPoint makeJP = Factory.makeJP(jpSetBannerLoadStatus, this, this, st, QQ_Sdk_TAG);
        TestReader.aspectOf().before(makeJP);
        // st must not be null, since name() is called on it.
        Logger.e("TAG_FOR_BANNER", "setLoadStatus(),st=" + st.name() + ",from=" + QQ_Sdk_TAG);
        bannerLoadStatus = st;
    }

    private AdvLoadStatus advLoadState() {
        JoinPoint makeJP = Factory.makeJP(jpGetBannerLoadStatus, this, this);
        TestReader.aspectOf().before(makeJP);
        // Null until setBannerLoadStatus has been called.
        return bannerLoadStatus;
    }

    /**
     * 根据当前章节是否需要广告，显示或隐藏正文广告
     */
    private void showOrHideAdvert2() {
        JoinPoint makeJP = Factory.makeJP(jpShowOrHideAdvert, this, this);
        TestReader.aspectOf().before(makeJP);
        final boolean needShowAdvert = checkNeedShowAdvert();
        Logger.e("BookReadingActivityNew", "showOrHideAdvert(),needShowAdvert=" + needShowAdvert);

        // The decision is stored before any view changes, so adEnabled holds the latest result.
        adEnabled.set(needShowAdvert);

        int adSwitch = UserManager.getInstance().getA03();
        // When a03 is 0 the VIP image stays hidden whether or not adverts are needed.
        if (adSwitch == 0) {
            vipAdvertImage.setVisibility(View.GONE);
        } else {
            vipAdvertImage.setVisibility(needShowAdvert ? View.VISIBLE : View.GONE);
        }
        if (advTipsView != null){
            advTipsView.setText(AdvertOnOffTask.getAdvTips());
        }

        if (needShowAdvert) {
            // A banner that already loaded, or is still loading, is left alone so no second load
            // starts. A null status falls through and loads.
            if (advLoadState() == AdvLoadStatus.SUC) {
                return;
            }
            if (advLoadState() == AdvLoadStatus.LOADING) {
                return;
            }
            showSdkAdvert("showOrHideAdvert()");
            loadTopBannerAdvert();
        } else {
            // When no advert is needed, every banner is closed.
            closeAllBanners("showOrHideAdvert()");
        }
    }

    private boolean checkNeedShowAdvert() {
        JoinPoint makeJP = Factory.makeJP(jpCheckNeedShowAdvert, this, this);
        TestReader.aspectOf().before(makeJP);
        boolean needShowAdvert_v1 = false;
        // With no book, reader view or helper, no advert is shown.
        if (getCurBook() != null && readerView != null && readerView.getHelper() != null) {
            BaseReaderHelper helper = readerView.getHelper();
            int advertPriority = helper.calcAdvertPriority(getCurBook(), helper.getChapterInfo(getCurrentPageIndex()));
            // An advertPriority of -1024 or any positive value means show; 0 and other negatives
            // mean hide.
            needShowAdvert_v1 = advertPriority == -1024 || advertPriority > 0;
        }
        return needShowAdvert_v1;
    }

    public static final String getReadModeLabel(int readMode) {
        JoinPoint makeJP = Factory.makeJP(jpGetReadModeLabel, null, null, Conversions.intObject(readMode));
        TestReader.aspectOf().before(makeJP);
        if (readMode == 1)
            return "阅读插屏大图";
        if (readMode == 2)
            return "阅读插屏视频";
        if (readMode == 3)
            return "章节插屏视频";
        if (readMode == 4)
            return "章节插屏大图";
        if (readMode == 100)
            return "阅读插屏大图（竖图）";
        // Unknown modes get the same label as mode 1.
        return "阅读插屏大图";
    }

    private void setAdTipsVisible(boolean visible) {
        JoinPoint makeJP = Factory.makeJP(jpSetAdTipsVisible, this, this, Conversions.booleanObject(visible));
        TestReader.aspectOf().before(makeJP);
        if (advertTmpView != null) {
            advertTmpView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void loadWatchVideoUnlockConfig() {
        JoinPoint makeJP = Factory.makeJP(jpLoadWatchVideoUnlock, this, this);
        TestReader.aspectOf().before(makeJP);
        WatchVideoUnlockChapterInfo unlockChapterInfo = UserManager.getWatchVideoUnlockInfo();
        // The config is fetched only when none is stored or the stored one asks for a reset. Both
        // callbacks only log after the base handling.
        if (unlockChapterInfo == null || unlockChapterInfo.isResetData()){
            new GetAdvVideoChapterCofTask(BookReadingActivityNew.this){
                private static JoinPoint.StaticPart onSuccessPoint = null;
                private static JoinPoint.StaticPart onExceptionPoint = null;

                static {
                    Factory factory = new Factory("BookReadingActivityNew.java", MethodHandles.lookup().lookupClass());
                    onSuccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSuccess", "com.yq.activity.BookReadingActivityNew$46", "java.lang.Void", "aVoid", "java.lang.Exception", "void"), 5111);
                    onExceptionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onException", "com.yq.activity.BookReadingActivityNew$46", "java.lang.Exception", "e", "java.lang.RuntimeException", "void"), 5117);
                }

                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    JoinPoint makeJP = Factory.makeJP(onSuccessPoint, this, this, aVoid);
                    TestReader.aspectOf().before(makeJP);
                    super.onSuccess(aVoid);
                    Logger.e(tag,"loadWatchVideoUnlockChapterCof onSuccess");
                }

                @Override
                protected void onException(Exception e) throws RuntimeException {
                    JoinPoint makeJP = Factory.makeJP(onExceptionPoint, this, this, e);
                    TestReader.aspectOf().before(makeJP);
                    super.onException(e);
                    Logger.e(tag,"loadWatchVideoUnlockChapterCof onException : "+e.getMessage());
                }
            }.execute();
        }
    }

    private void handleDeepLink(Uri uri) {
        JoinPoint makeJP = Factory.makeJP(jpHandleDeepLink, this, this, uri);
        TestReader.aspectOf().before(makeJP);
        Logger.e("BookReadingActivityNew", "deep_link_hand(),start");
        HashMap hashMap = new HashMap();
        // A null uri returns without recording any stat.
        if (uri == null) {
            Logger.e("BookReadingActivityNew", "deep_link_hand(),uri is null");
            return;
        }
        String scheme = uri.getScheme();
        if (StringUtils.isEmpty(scheme)) {
            StringBuilder sb = new StringBuilder();
            sb.append("schema is null");
            sb.append("");
            hashMap.put("err_msg", sb.toString());
            StatUploadHelper.addToDB2(buildStatEvent(ActionType.view, hashMap, "deeplink"));
            Logger.e("BookReadingActivityNew", "deep_link_hand(),schema is null");
        } else if ("xsxs".equalsIgnoreCase(scheme)) {
            String path = uri.getPath();
            String lowerCase = StringUtils.toLowerCase(path);
            if (lowerCase.contains("bookreading")) {
                String queryParameter = uri.getQueryParameter("bookId");
                String queryParameter2 = uri.getQueryParameter("chapterIndex");
                String queryParameter3 = uri.getQueryParameter("chn");
                String queryParameter4 = uri.getQueryParameter("type");
                // Without bookId the page can't open, so it records the error, shows a toast and
                // finishes.
                if (StringUtils.isEmpty(queryParameter)) {
                    hashMap.put("err_msg", "bookId is empty");
                    StatUploadHelper.addToDB2(buildStatEvent(ActionType.view, hashMap, "deeplink"));
                    showToastAndFinish("deep_link_hand(),bookId is empty");
                    return;
                }
                int i = 0;
                // A missing or non-numeric chapterIndex becomes 0.
                if (!StringUtils.isEmpty(queryParameter2)) {
                    try {
                        i = Integer.parseInt(queryParameter2);
                    } catch (Exception unused) {
                        i = 0;
                    }
                }
                // bookId3 and chapterIndex3 must be set before checkBookIsValid2, which is called
                // with mode 3.
                chapterIndex3 = i;
                bookId3 = queryParameter;
                checkBookIsValid2(null, 3);
                hashMap.put("book_id", queryParameter);
                // The raw chapterIndex text is recorded, not the parsed number, so it may be null
                // or non-numeric.
                hashMap.put("chapter_index", queryParameter2);
                if (StringUtils.isNotEmpty(queryParameter3)) {
                    hashMap.put("promotion", queryParameter3);
                }
                // type defaults to "deeplink" when the link gives none.
                if (StringUtils.isEmpty(queryParameter4)) {
                    hashMap.put("type", "deeplink");
                } else {
                    hashMap.put("type", queryParameter4);
                }
                StatUploadHelper.addToDB2(buildStatEvent(ActionType.view, hashMap, "deeplink"));
                Analytics.logEvent(this, "Deep_Link_Action_Param", hashMap);
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("path : ");
                sb2.append(lowerCase);
                sb2.append(" not contains bookreading");
                hashMap.put("err_msg", sb2.toString());
                StatUploadHelper.addToDB2(buildStatEvent(ActionType.view, hashMap, "deeplink"));
                Logger.e("BookReadingActivityNew", "deep_link_hand(),path not contains bookReading");
            }
        } else {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("schema : ");
            sb3.append(scheme);
            sb3.append(" not invalid");
            hashMap.put("err_msg", sb3.toString());
            StatUploadHelper.addToDB2(buildStatEvent(ActionType.view, hashMap, "deeplink"));
            Logger.e("BookReadingActivityNew", "deep_link_hand(),schema not equals " + "xsxs");
        }
    }

    private void showToastAndFinish(String content) {
        JoinPoint makeJP = Factory.makeJP(jpShowToastAndFinish, this, this, content);
        TestReader.aspectOf().before(makeJP);
        // The toast gets the application instance, not this activity, which finishes on the next
        // line.
        ToastUtil.show(SupperApplication.getInstance(), content);
        finish();
    }



    /**
     * 电池电量信息接收器
     *
     */
    @SuppressWarnings("ucd")
    private class BatteryReceiver extends BroadcastReceiver {
        private static JoinPoint.StaticPart receiveJoinPoint = null;

        static {
            Factory factory = new Factory("BookReadingActivityNew.java", BatteryReceiver.class);
            receiveJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceive", "com.yq.activity.BookReadingActivityNew$BatteryReceiver", "android.content.Context:android.content.Intent", "context:intent", "", "void"), 3177);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            JoinPoint makeJP = Factory.makeJP(receiveJoinPoint, this, this, context, intent);
            TestReader.aspectOf().before(makeJP);
            String action = intent.getAction();
            // Only battery-change broadcasts are handled. The raw "level" extra goes to
            // batteryView without scaling.
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = intent.getExtras().getInt("level");
                batteryView.setPower(level);
            }

        }
    }


}
