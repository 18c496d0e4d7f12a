/*
 * Turns a LandModel, a numeric land type with up to three string params, a source marker and an SF
 * value, into one in-app action: opening a screen, downloading an APK, showing a notice or opening
 * a book. The public handLand first logs a click event, then dispatches on the type to a private
 * helper. Each helper checks its params, builds an Intent, attaches the SF and the model, and
 * starts it. The book-opening paths run async tasks and report progress through one static
 * listener, which the three-argument handLand sets and which stays set for later calls until it is
 * replaced.
 */
package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.core.log.AppInfo;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yq.activity.BarHasSharedWebActivity;
import com.yq.activity.BookClubSpecialActivity;
import com.yq.activity.BookCommentBoutiqueActivity;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.BookListActivity;
import com.yq.activity.BookReadingActivityNew;
import com.yq.activity.ClassifyDetailsActivity;
import com.yq.activity.CommunityHomePageActivity;
import com.yq.activity.DiscussDetailActivity;
import com.yq.activity.HotActivity;
import com.yq.activity.MainActivity;
import com.yq.activity.MyVouchersActivity;
import com.yq.activity.R1Activity;
import com.yq.activity.RecommendBookListActivity;
import com.yq.activity.SignDetailActivity;
import com.yq.activity.SpecialBookDetailsActivity;
import com.yq.activity.SpecialBookListActivity;
import com.yq.activity.TodayReadingActivity;
import com.yq.activity.UserExchangeCenterActivity;
import com.yq.activity.VIPZoneActivity;
import com.yq.activity.WebViewActivity;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.yq.common.AppConfig;
import com.yq.fragment.BookShelfFragment;
import com.app.model.Book2;
import com.app.model.SmallCategory;
import com.app.model.BookHobby;
import com.app.model.BookTag;
import com.app.model.LandModel;
import com.app.model.Rank;
import com.app.model.Special;
import com.zalratec.task.BookListByIdAndCheckExistTask;
import com.zalratec.task.CheckLoginHighTask;
import com.yq.task.online.TaskStatus;
import text.GsonHolder;
import text.Md5Util;
import text.NetworkUtil;
import text.StringUtils;
import text.ToastUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static members, so nothing in it depends on an instance; the Serializable marker and
 * serialVersionUID carry no instance state.
 */
@SuppressWarnings("ALL")
public class LandUtil implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stores the listener in the shared static field before dispatching, so the async callbacks of
     * types 30 and 33 reach it. A later call to the two-argument overload keeps reporting to this
     * same listener.
     */
    public static int handLand(final Context ctx, final LandModel landModel, OnLandHandListener listener) {
        LandUtil.listener = listener;
        return handLand(ctx, landModel);
    }

    /**
     * Returns -1 for a null model, land type -1, or type 28 with no network. Returns 0 for type
     * 18, 2 for types 0 and 11, and 3 for an unknown type. Every other known type returns 1, even
     * when its helper stops early on bad params or its async task later fails, so the result shows
     * which branch ran, not whether a screen opened.
     */
    public static int handLand(final Context ctx, final LandModel landModel) {
        if (landModel == null || landModel.getLandType() == -1)
            return -1;
        // Stays -1 only if no switch branch assigns it; every branch assigns it except the early
        // return in case 28.
        int flag = -1;

        int type = landModel.getLandType();

        HashMap<String, String> map = new HashMap<>();
        String title = "";


        // Only type 6 names the analytics event after its content. Param1 wins when non-empty,
        // else param2, else the type number. Example: type 6 with param1 "" and param2 "Picks"
        // gives title "Picks"; type 7 always gives "7".
        if (type == 6) {
            String aTitle = "";
            if (StringUtils.isEmpty(landModel.getParam1())) {
                aTitle = landModel.getParam2();
            } else {
                aTitle = landModel.getParam1();
            }

            if (!StringUtils.isEmpty(aTitle)) {
                title = aTitle;
            } else {
                title = String.valueOf(type);
            }
        } else {
            title = String.valueOf(type);
        }
        map.put("title", title);

        // Every non-null model with a type other than -1 counts once, before dispatch. Unknown
        // types and type 28 without network are counted too.
        MobclickAgent.onEventValue(SupperApplication.getInstance(), "ADVERT_CLICK_COUNT_CALC", map, 1);
        // Types 5, 9 and 12 to 15 share one helper that switches on the type again. Types 26 and
        // 32 do nothing but still return 1.
        switch (type) {
            case 0:
                handDownLoadApk(ctx, landModel);
                flag = 2;
                break;
            case 1:
                gotoBarHasShareWebActivity(ctx, landModel);
                flag = 1;
                break;
            case 2:
                gotoRechargeActivity(ctx, landModel);
                flag = 1;
                break;
            case 3:
                gotoBookClubSpecialActivity(ctx, landModel);
                flag = 1;
                break;
            case 4:
                gotoPunchOutActivity(ctx, landModel);
                flag = 1;
                break;
            case 6:
                gotoRecommendBookListActivity(ctx, landModel);
                flag = 1;
                break;
            case 7:
                gotoBookDetailActivity(ctx, landModel);
                flag = 1;
                break;
            case 8:
                gotoSpecialBookDetailActivity(ctx, landModel, false);
                flag = 1;
                break;
            case 10:
                gotoHotActivity(ctx, landModel);
                flag = 1;
                break;
            case 11:
                handNoticeShow(ctx, landModel);
                flag = 2;
                break;
            case 5:
            case 9:
            case 12:
            case 13:
            case 14:
            case 15:
                gotoBookListByMsgLandModel(ctx, landModel);
                flag = 1;
                break;
            case 16:
                gotoClassifyDetailsActivity(ctx, landModel);
                flag = 1;
                break;
            case 17:
                gotoVipZoneActivity(ctx, landModel);
                flag = 1;
                break;
            case 30:
                gotoBookReading(ctx, landModel);
                flag = 1;
                break;
            case 18:
                // Type 18 starts nothing and is the only case that returns 0.
                flag = 0;
                break;
            case 19:
                gotoVouchersActivity(ctx, landModel);
                flag = 1;
                break;
            case 20:
                gotoSpecialBookDetailActivity(ctx, landModel, true);
                flag = 1;
                break;
            case 21:
                handChapterUpdate(ctx, landModel);
                flag = 1;
                break;
            case 22:
                handDiscussUpdate(ctx, landModel);
                flag = 1;
                break;
            case 100:
                handOpenLocalBook(ctx, landModel);
                flag = 1;
                break;
            case 23:
                handFeedBackUpdate(ctx, landModel);
                flag = 1;
                break;
            case 24:
                Intent intentClubBookList = SpecialBookListActivity.createIntent(ctx);

                SupperActivity.putSfToIntent(landModel.getSf(), intentClubBookList);
                SupperActivity.putLandToIntent(landModel, intentClubBookList);
                startActivityCheckAddNewTaskFlag(ctx, intentClubBookList);
                flag = 1;
                break;
            case 25:
                Intent intentBookCommentBoutique = BookCommentBoutiqueActivity.createIntent(ctx);

                SupperActivity.putSfToIntent(landModel.getSf(), intentBookCommentBoutique);
                SupperActivity.putLandToIntent(landModel, intentBookCommentBoutique);
                startActivityCheckAddNewTaskFlag(ctx, intentBookCommentBoutique);
                flag = 1;
                break;
            case 27:
                gotoExchangeCenterActivity(ctx, landModel);
                flag = 1;
                break;
            case 28:
                // Checked before any intent is built, so offline the user only sees the toast and
                // the caller gets -1 instead of 1.
                if(!NetworkUtil.isAvailable(ctx)){
                    ToastUtil.show(ctx, "网络无连接，请检查网络!");
                    return -1;
                }
                Intent intentTodayReading = TodayReadingActivity.createIntent(ctx);

                SupperActivity.putSfToIntent(landModel.getSf(), intentTodayReading);
                SupperActivity.putLandToIntent(landModel, intentTodayReading);
                startActivityCheckAddNewTaskFlag(ctx, intentTodayReading);
                flag = 1;
                break;
            case 29:
                // Unlike type 10, this passes the fixed hobby id 3 and label "-" straight through,
                // without the lookup that gotoHotActivity uses.
                Intent intentTodayNewBooks = HotActivity.createIntent(ctx, 3, "-");

                SupperActivity.putSfToIntent(landModel.getSf(), intentTodayNewBooks);

                SupperActivity.putLandToIntent(landModel, intentTodayNewBooks);
                startActivityCheckAddNewTaskFlag(ctx, intentTodayNewBooks);
                flag = 1;
                break;
            case 31:
                flag = 1;
                gotoCommunityHomePageAct(ctx, landModel);
                break;

            case 33:
                openBookChapter(ctx, landModel);
                flag = 1;
                break;
            case 26:
            case 32:
                flag = 1;
                break;
            default:
                // The toast shows the raw type number, and the method returns 3 so callers can
                // tell an unknown type apart from a failed one.
                ToastUtil.show(ctx, "unknown Type for " + landModel.getLandType());
                flag = 3;
                break;
        }
        return flag;
    }

    /**
     * Logs the given key with the value under that same key, but only when getFrom() is 1; for any
     * other source this method does nothing.
     */
    private static void addStatisEventByLandModel(Context ctx, LandModel landModel, String key, String value) {
        boolean isSF = landModel.getFrom() == 1;
        if (isSF) {
            HashMap<String, String> extraMap = new HashMap<>();
            extraMap.put(key, value);
            Analytics.onEvent(ctx, key, extraMap);
        }
    }

    /**
     * Returns true only when the params pass checkParamInvalid, param1 is non-empty, it parses as
     * a URL, and that URL's path contains ".apk" in any case. Callers use true to mean the
     * download has been handed off.
     */
    private static boolean handDownLoadApk(Context ctx, LandModel landModel) {
        if (checkParamInvalid(landModel))
            return false;

        String urlStr = landModel.getParam1();
        if (StringUtils.isEmpty(urlStr))
            return false;
        // A malformed URL is caught and leaves url null, so the next check returns false instead
        // of throwing.
        URL url = null;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url == null) {
            return false;
        }

        // Recorded before the .apk test, so this event is logged for any URL that parses, even
        // when no download follows.
        addStatisEventByLandModel(ctx, landModel, "Push_OpenURL", urlStr);

        String fileName = url.getPath();
        if (!StringUtils.toLowerCase(fileName).contains(".apk")) {
            return false;
        }
        // The local name is the MD5 of the full URL plus ".apk", so the same URL always maps to
        // the same file name.
        MainActivity.downloadApk(urlStr, Md5Util.toMd5(urlStr) + ".apk");
        return true;
    }

    /*type=1的link类型，使用这个方法,启动BarHasSharedWebActivity*/
    private static void gotoBarHasShareWebActivity(Context ctx, LandModel landModel) {
        // Param1 is the page URL and param2 the share URL.
        if (checkParamInvalid(landModel))
            return;

        String url = landModel.getParam1();
        // An APK link starts a download and no web page opens for it.
        if (handDownLoadApk(ctx, landModel)) {//如果是下载立即返回
            return;
        }
        String shareUrl = landModel.getParam2();
        addStatisEventByLandModel(ctx, landModel, "Push_OpenURL", url);

        // Stores the SF in the global AppConfig rather than on the intent, unlike the other
        // helpers.
        AppConfig.setSF(landModel.getSf());

        Intent intentBarShare = BarHasSharedWebActivity.createIntent(ctx, shareUrl, url, false);

        SupperActivity.putLandToIntent(landModel, intentBarShare);
        startActivityCheckAddNewTaskFlag(ctx, intentBarShare);
    }

    /**
     * Uses the Analytics-built recharge intent only when that feature is enabled and ctx is an
     * Activity, since that factory needs an Activity. Otherwise it falls back to R1Activity. Both
     * paths tag the source as "land_" plus the type, e.g. "land_2".
     */
    private static void gotoRechargeActivity(Context ctx, LandModel landModel) {
        if (landModel == null)
            return;

        Intent intentR1 = null;
        if (Analytics.isRechargeIntentEnabled() && ctx instanceof Activity) {
            intentR1 = Analytics.createRechargeIntent((Activity) ctx);
            intentR1.putExtra("from_url", "land_" + landModel.getLandType());
        } else {
            String landUrl = "land_" + landModel.getLandType();
            intentR1 = R1Activity.createIntent(ctx, landUrl);
        }
        // Returns here if the chosen factory produced no intent, so nothing starts.
        if (intentR1 == null)
            return;

        app.stat.SF sf = landModel.getSf();

        if (sf != null) {
            SupperActivity.putSfToIntent(sf, intentR1);
        }
        SupperActivity.putLandToIntent(landModel, intentR1);
        startActivityCheckAddNewTaskFlag(ctx, intentR1);
    }

    private static void gotoBookClubSpecialActivity(Context ctx, LandModel landModel) {
        // Needs no params. The model must be non-null, since getSf() is called without a check;
        // handLand guarantees this.
        Intent intentBookClubSpecial = BookClubSpecialActivity.createIntentBySeekBook(ctx, "书荒互助区");
        app.stat.SF sf = landModel.getSf();
        if (sf != null) {
            SupperActivity.putSfToIntent(sf, intentBookClubSpecial);
        }
        SupperActivity.putLandToIntent(landModel, intentBookClubSpecial);
        startActivityCheckAddNewTaskFlag(ctx, intentBookClubSpecial);
    }

    /**
     * The only helper here that tolerates a null model; it then starts the screen without the SF
     * or model extras.
     */
    private static void gotoPunchOutActivity(Context ctx, LandModel landModel) {
        Intent intentPunchOut = SignDetailActivity.createIntent(ctx);
        if (landModel != null) {
            SupperActivity.putSfToIntent(landModel.getSf(), intentPunchOut);
            SupperActivity.putLandToIntent(landModel, intentPunchOut);
        }
        startActivityCheckAddNewTaskFlag(ctx, intentPunchOut);
    }

    /**
     * Param1 is the list title and param2 a JSON array of book ids.
     */
    private static void gotoRecommendBookListActivity(Context ctx, LandModel msgLandModel) {
        if (checkParamInvalid(msgLandModel))
            return;

        String bkName = msgLandModel.getParam1();

        String json = msgLandModel.getParam2();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // Parsed as List<String>. An empty result or a JSON null yields no screen.
        List<String> ids = GsonHolder.getGson().fromJson(json, type);

        if (ids == null || ids.size() == 0)
            return;

        // Joins the ids with ":::" and no trailing separator. Example: ["a","b","c"] becomes
        // "a:::b:::c"; a single id ["a"] stays "a".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            sb.append(ids.get(i));
            if (i != ids.size() - 1) {
                sb.append(":::");
            }
        }

        Intent intentBl = RecommendBookListActivity.createIntentByIds(ctx, sb.toString(), bkName);

        app.stat.SF sf = msgLandModel.getSf();
        if (sf != null) {
            SupperActivity.putSfToIntent(sf, intentBl);
        }
        SupperActivity.putLandToIntent(msgLandModel, intentBl);
        startActivityCheckAddNewTaskFlag(ctx, intentBl);
    }

    private static void gotoBookDetailActivity(Context ctx, LandModel landModel) {
        if (checkParamInvalid(landModel))
            return;

        String bookid = landModel.getParam1();

        addStatisEventByLandModel(ctx, landModel, "Push_OpenBook", bookid);


        // The last argument is a tag built as "LandUtil_" + param1 + "_" + param2. For example,
        // book 42 with param2 "x" gives "LandUtil_42_x".
        Intent intentBookDetail = BookDetailsActivity.createIntent(ctx, bookid, "书籍详情", LandUtil.class.getSimpleName() + "_" +
                landModel.getParam1() + "_" + landModel.getParam2());
        app.stat.SF sf = landModel.getSf();
        if (sf != null) {
            SupperActivity.putSfToIntent(sf, intentBookDetail);
        }
        SupperActivity.putLandToIntent(landModel, intentBookDetail);
        startActivityCheckAddNewTaskFlag(ctx, intentBookDetail);
    }

    /**
     * Shared by type 8 (isLast false) and type 20 (isLast true). The flag picks the analytics key
     * and is passed on to the detail screen. The Special is built from the params alone, with a
     * null image URL.
     */
    private static void gotoSpecialBookDetailActivity(Context ctx, LandModel landModel, boolean isLast) {
        if (checkParamInvalid(landModel))
            return;

        String seriesId = landModel.getParam1();
        String seriesName = landModel.getParam2();

        Special s = new Special();
        s.setImageUrl(null);
        s.setSeriesID(seriesId);
        s.setSeriesName(seriesName);

        if (isLast) {
            addStatisEventByLandModel(ctx, landModel, "Push_OpenReward", seriesId);
        } else {
            addStatisEventByLandModel(ctx, landModel, "Push_OpenSeries", seriesId);
        }

        Intent intentSp = SpecialBookDetailsActivity.createIntent(ctx, s, isLast);
        app.stat.SF sf = landModel.getSf();
        if (sf != null) {
            SupperActivity.putSfToIntent(sf, intentSp);
        }
        SupperActivity.putLandToIntent(landModel, intentSp);
        startActivityCheckAddNewTaskFlag(ctx, intentSp);
    }

    /**
     * Param1 must be a decimal integer. Only the ids registered below open a screen; anything
     * else, including 0 or negatives, returns silently.
     */
    private static void gotoHotActivity(Context ctx, LandModel landModel) {
        if (checkParamInvalid(landModel))
            return;

        String hobbyid = landModel.getParam1();
        int hobbyId = Integer.parseInt(hobbyid);
        if (hobbyId > 0) {
            // Maps the hobby id to its display label. Only ids 1, 2, 3 and 22 exist, so for
            // example id 22 finds its entry while id 4 gets null and returns.
            SparseArray<BookHobby> sp = new SparseArray<BookHobby>();
            BookHobby bh2 = new BookHobby(2, "女频");
            BookHobby bh1 = new BookHobby(1, "男频");

            BookHobby bh0 = new BookHobby(22, "出版");

            BookHobby bh3 = new BookHobby(3, "免费");

            sp.put(bh2.getID(), bh2);
            sp.put(bh1.getID(), bh1);
            sp.put(bh0.getID(), bh0);
            sp.put(bh3.getID(), bh3);

            BookHobby bh = sp.get(hobbyId);
            if (bh == null)
                return;
            Intent intentHot = HotActivity.createIntent(ctx, hobbyId, bh.getName());

            app.stat.SF sf = landModel.getSf();
            if (sf != null) {
                SupperActivity.putSfToIntent(sf, intentHot);
            }
            SupperActivity.putLandToIntent(landModel, intentHot);
            startActivityCheckAddNewTaskFlag(ctx, intentHot);
        }
    }

    /**
     * Param1 is the dialog text and param2 its button label. With a non-Activity context no dialog
     * is shown, yet handLand still returns 2.
     */
    private static void handNoticeShow(Context ctx, LandModel landModel) {
        if (checkParamInvalid(landModel))
            return;
        String noticeContent = landModel.getParam1();
        String noticeBtnName = landModel.getParam2();
        if (ctx instanceof Activity) {
            SupperActivity.showConfirmDialog((Activity) ctx, noticeContent, noticeBtnName, "确定",
                    null, null);
        }
    }

    private static void gotoClassifyDetailsActivity(Context ctx, LandModel landModel) {
        if (checkParamInvalid(landModel))
            return;

        String categoryID = landModel.getParam1();

        // The name comes from param2 and falls back to a default label when that is empty.
        String categoryName = getNameByLandModel(landModel);

        SmallCategory bc = new SmallCategory();
        bc.setId(categoryID);
        bc.setName(categoryName);
        Intent intentClassifyDetails = ClassifyDetailsActivity.createIntent(ctx, bc);

        app.stat.SF sf = landModel.getSf();
        if (sf != null) {
            SupperActivity.putSfToIntent(sf, intentClassifyDetails);
        }
        SupperActivity.putLandToIntent(landModel, intentClassifyDetails);
        startActivityCheckAddNewTaskFlag(ctx, intentClassifyDetails);
    }

    /**
     * Needs no params, only a non-null model; the same holds for gotoVouchersActivity below.
     */
    private static void gotoVipZoneActivity(Context ctx, LandModel landModel) {
        Intent intentVipZone = VIPZoneActivity.createIntent(ctx);
        app.stat.SF sf = landModel.getSf();
        if (sf != null) {
            SupperActivity.putSfToIntent(sf, intentVipZone);
        }
        SupperActivity.putLandToIntent(landModel, intentVipZone);
        startActivityCheckAddNewTaskFlag(ctx, intentVipZone);
    }

    private static void gotoVouchersActivity(Context ctx, LandModel landModel) {
        Intent intentVouchers = MyVouchersActivity.createIntent(ctx);
        app.stat.SF sf = landModel.getSf();
        if (sf != null) {
            SupperActivity.putSfToIntent(sf, intentVouchers);
        }
        SupperActivity.putLandToIntent(landModel, intentVouchers);
        startActivityCheckAddNewTaskFlag(ctx, intentVouchers);
    }

    /**
     * Sends the bookshelf sync event before the main screen starts, so the shelf update is
     * requested whatever the launch does.
     */
    private static void handChapterUpdate(Context ctx, LandModel landModel) {
        if (checkParamInvalid(landModel))
            return;

        addStatisEventByLandModel(ctx, landModel, "Push_OpenUpdateBook", "章节更新");
        BookShelfFragment.sendSyncEvent();

        Intent intentMain = MainActivity.createIntent(ctx);

        app.stat.SF sf = landModel.getSf();
        if (sf != null) {
            SupperActivity.putSfToIntent(sf, intentMain);
        }
        SupperActivity.putLandToIntent(landModel, intentMain);
        startActivityCheckAddNewTaskFlag(ctx, intentMain);
    }

    /**
     * Param1 picks the discussion kind and param2 is the book id. Only "0" (book comments), "1"
     * (chapter comments) and "2" (posts) build an intent. Any other value returns before the
     * analytics event, so nothing is logged or opened.
     */
    private static void handDiscussUpdate(Context ctx, LandModel landModel) {
        if (checkParamInvalid(landModel))
            return;
        Intent intentDiscussDetail = null;

        String discuss_id = landModel.getParam1();
        String book_id = landModel.getParam2();

        String title = "";

        // equals is called on param1 directly. This relies on checkParamInvalid having confirmed
        // that param1 is non-empty.
        if (discuss_id.equals("0")) {
            intentDiscussDetail = DiscussDetailActivity.createBookCommentIntent(ctx, book_id, "书籍评论", AppInfo.any.getUri());
            title = "书籍评论";
        } else if (discuss_id.equals("1")) {
            intentDiscussDetail = DiscussDetailActivity.createBookChapterIntent(ctx, book_id, "章节评论", AppInfo.any.getUri());
            title = "章节评论";
        } else if (discuss_id.equals("2")) {
            intentDiscussDetail = DiscussDetailActivity.createBookPostIntent(ctx, book_id, AppInfo.any.getUri());
            title = "书荒互助";
        }
        if (intentDiscussDetail == null)
            return;
        addStatisEventByLandModel(ctx, landModel, "Push_OpenReply", title);
        app.stat.SF sf = landModel.getSf();
        if (sf != null) {
            SupperActivity.putSfToIntent(sf, intentDiscussDetail);
        }
        SupperActivity.putLandToIntent(landModel, intentDiscussDetail);
        startActivityCheckAddNewTaskFlag(ctx, intentDiscussDetail);
    }

    /**
     * Param1 holds a whole Book2 as JSON. It is deserialized and opened directly, with no lookup
     * by id.
     */
    private static void handOpenLocalBook(Context context, LandModel landModel) {
        if (checkParamInvalid(landModel))
            return;

        String json = landModel.getParam1();
        if (StringUtils.isEmpty(json))
            return;
        Book2 book = GsonHolder.getGson().fromJson(json, Book2.class);
        BookDetailsActivity.openBook(book, context, landModel);
    }

    //23
    private static void handFeedBackUpdate(Context ctx, LandModel landModel) {
        // Needs no params. Unlike the SF, the model is attached even when it is null.
        Intent intentFeedBack = WebViewActivity.createIntent(ctx, "意见反馈", AppConfig.getFeedBackUrl(),
                false);
        if (landModel != null) {
            SupperActivity.putSfToIntent(landModel.getSf(), intentFeedBack);
        }
        SupperActivity.putLandToIntent(landModel, intentFeedBack);
        startActivityCheckAddNewTaskFlag(ctx, intentFeedBack);
    }


    //27
    private static void gotoExchangeCenterActivity(Context ctx, LandModel landModel) {

        // An optional fragment class name is read from the model's temp intent data. Any exception
        // while reading it is logged and leaves the name null.
        String _s_fragment_cls_name_ = null;
        if (landModel != null && landModel.getTempIntentData() != null) {
            try {
                _s_fragment_cls_name_ = landModel.getTempIntentData().get("_s_fragment_cls_name_");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The exchange center opens only from onSuccess, after the login check task succeeds. The
        // task's own context is used for the launch.
        new CheckLoginHighTask(ctx) {
            @Override
            protected void onSuccess(Void t) throws Exception {
                super.onSuccess(t);
                Intent intentEc = UserExchangeCenterActivity.createIntent(getContext());
                SupperActivity.putSfToIntent(landModel.getSf(), intentEc);
                SupperActivity.putLandToIntent(landModel, intentEc);

                startActivityCheckAddNewTaskFlag(getContext(), intentEc);
            }
        }.setFragment_cls_name(_s_fragment_cls_name_).execute();
    }


    //多种点击事件汇总
    private static void gotoBookListByMsgLandModel(Context ctx, LandModel landModel) {
        Intent intentBookList = null;
        switch (landModel.getLandType()) {
            case 5:
                // Type 5 opens a fixed list with rank id "new"; the model's params are ignored.
                Rank rank = new Rank();
                rank.setID("new");
                rank.setIsServices("1");
                rank.setRankName("最新上架");

                intentBookList = BookListActivity.createIntent(ctx, rank);
                break;
            case 15:
                if (checkParamInvalid(landModel))
                    return;
                intentBookList = BookListActivity.createFinishIntent(ctx, landModel.getParam1());
                break;
            case 9:
                if (checkParamInvalid(landModel))
                    return;
                // Types 9 and 13 pass param1 as the category id, named from param2 or the default
                // label; type 12 passes the id alone.
                intentBookList = BookListActivity.createCategoryCollectIntent(ctx, landModel.getParam1(), getNameByLandModel(landModel));

                break;
            case 12:
                if (checkParamInvalid(landModel))
                    return;
                intentBookList = BookListActivity.createCategoryNewIntent(ctx, landModel.getParam1());

                break;
            case 13:
                if (checkParamInvalid(landModel))
                    return;
                intentBookList = BookListActivity.createCategoryTopIntent(ctx, landModel.getParam1(), getNameByLandModel(landModel));
                break;
            case 14:
                if (checkParamInvalid(landModel))
                    return;
                // Type 14 wraps param1 and its resolved name in a BookTag for the list screen.
                String tagid = landModel.getParam1();
                String tagName = getNameByLandModel(landModel);

                BookTag bookTag = new BookTag();
                bookTag.setTagID(tagid);
                bookTag.setTagName(tagName);

                intentBookList = BookListActivity.createIntent(ctx, bookTag);

                break;
        }

        if (intentBookList != null) {
            SupperActivity.putSfToIntent(landModel.getSf(), intentBookList);
            SupperActivity.putLandToIntent(landModel, intentBookList);
            startActivityCheckAddNewTaskFlag(ctx, intentBookList);

        }

    }

    /**
     * The three callback helpers do nothing when no listener has been set, so the two-argument
     * handLand runs without notifications.
     */
    private static void callBackHandStart() {
        if (listener != null) {
            listener.callBackHandStart();
        }
    }

    private static void callBackHandEnd() {
        if (listener != null) {
            listener.callBackHandEnd();
        }
    }

    /**
     * Always follows a failure with callBackHandEnd, so a listener that hides a progress view on
     * end also hides it on failure.
     */
    private static void callBackHandFail(String failMsg) {
        if (listener != null) {
            listener.callBackHandFail(failMsg);
            listener.callBackHandEnd();
        }
    }


    /**
     * Param1 is a book id. The lookup task reports start, then end or fail, to the listener;
     * handLand itself has already returned 1 by then.
     */
    private static void gotoBookReading(Context ctx, LandModel landModel) {
        if (checkParamInvalid(landModel))
            return;
        String bkId = landModel.getParam1();
        if (StringUtils.isEmpty(bkId))
            return;

        // The class's full name is handed to the lookup task as its check name.
        String CheckName = LandUtil.class.getName();

        /*根据bookid去获取对应book*/
        new BookListByIdAndCheckExistTask(ctx, bkId, CheckName) {

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                callBackHandStart();
            }

            @Override
            protected void onSuccess(Book2 tempBook) throws Exception {
                super.onSuccess(tempBook);
                // A null book means the lookup found nothing, so the listener gets a fail and then
                // an end.
                if (tempBook == null) {
                    callBackHandFail("书籍信息获取失败");
                    return;
                }
                // Copies the model's SF onto the book only when the book has none, so an existing
                // book SF wins. handOpenBookByBk later overwrites it for online books.
                if (tempBook.getBookSF() == null) {
                    if (landModel.getSf() != null) {
                        tempBook.setBookSF(landModel.getSf());
                    }
                }

                // A book fetched from the server goes through the format checks below. A book
                // found locally is opened at once, after the end callback.
                if (this.isFromServer()) {
                    handOpenBookByBk(ctx, tempBook, landModel);
                } else {
                    callBackHandEnd();
                    BookDetailsActivity.openBook(tempBook, ctx, landModel);
                }
            }


            @Override
            protected boolean isOpened() {
                return false;
            }


            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // Exceptions from the task reach the listener as a fail with the exception's
                // message, then an end.
                callBackHandFail(e.getMessage());

            }
        }.execute();


    }

    /**
     * 根据bookid获取book详情后，根据手上的book类型去处理他到底是打开阅读还是跳转予情页
     */

    private static void handOpenBookByBk(final Context context, Book2 book, LandModel landModel) {

        // H5 books open in their own viewer, which takes priority over every other type check.
        if ("H5".equalsIgnoreCase(book.getBookFormat())) {
            BookDetailsActivity.openH5Book(context, book);
            callBackHandEnd();
            return;
        }
        // Online non-MP3 books go through the status task, which sends the end callback itself
        // after opening. Every other kind ends now and shows the detail screen tagged
        // "landTypeFor30".
        if (book.getBookType() == Book2.BookType.ONLINE && !book.isMp3Book()) {
            book.setBookSF(landModel.getSf());
            processOnLineRead(context, book, landModel);
        } else {
            callBackHandEnd();
            Intent intentBookDetail = BookDetailsActivity.createIntent(context, book, "landTypeFor30");
            SupperActivity.putSfToIntent(landModel.getSf(), intentBookDetail);
            SupperActivity.putLandToIntent(landModel, intentBookDetail);
            startActivityCheckAddNewTaskFlag(context, intentBookDetail);
        }
    }

    /**
     * Runs TaskStatus for the book. Only a true result refreshes the shelf and, because needOpen
     * is set, opens the book. A false or null result sends no end callback.
     */
    private static void processOnLineRead(final Context context, final Book2 book, LandModel landModel) {
        TaskStatus taskStatus = new TaskStatus(context, book, "", "") {
            @Override
            protected void onSuccess(Boolean b) throws Exception {
                if (b != null && b) {
                    BookShelfFragment.sendRefreshEvent();
                    if (isNeedOpen()) {
                        callBackHandEnd();
                        BookDetailsActivity.openBook(book, context, landModel);
                    }
                }
            }

            @Override
            protected boolean isOpened() {
                return false;
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                callBackHandFail(e.getMessage());
            }
        };
        // Must be set before execute(), since onSuccess reads isNeedOpen() to decide whether to
        // open the book.
        taskStatus.setNeedOpen(true);
        taskStatus.execute();
    }


    /**
     * Public, so it can be called without handLand; it still needs a non-null model with valid
     * params.
     */
    public static void gotoCommunityHomePageAct(Context context, LandModel landModel) {
        if (checkParamInvalid(landModel)) {
            return;
        }
        Intent intent = CommunityHomePageActivity.createIntent(context);
        SupperActivity.putSfToIntent(landModel.getSf(), intent);
        SupperActivity.putLandToIntent(landModel, intent);
        startActivityCheckAddNewTaskFlag(context, intent);
    }

    /**
     * Param1 is the book id and param3 a 1-based chapter number, converted to the 0-based
     * WHAT_SEL_INDEX and clamped at 0. Example: "5" gives 4, while "0" or "-3" give 0. A
     * non-numeric param3 is caught and nothing starts. This path attaches no SF or model extras.
     */
    public static void openBookChapter(Context context, LandModel landModel) {
        try {

            if (checkParamInvalid(landModel)) {
                return;
            }
            String bookID = landModel.getParam1();
            int chapterIndex = Integer.parseInt(landModel.getParam3());
            Intent intent = BookReadingActivityNew.createIntentByBookId3(context, bookID);
            intent.putExtra("WHAT_SEL_INDEX", Math.max(0, chapterIndex - 1));
            startActivityCheckAddNewTaskFlag(context, intent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns param2 when it is non-empty, else a fixed default label.
     */
    private static String getNameByLandModel(LandModel landModel) {
        String categoryName = landModel.getParam2();
        if (!StringUtils.isEmpty(categoryName)) {
            categoryName = landModel.getParam2();
        } else {
            categoryName = "书籍列表";
        }
        return categoryName;
    }

    /**
     * Counts the non-empty params and compares the count with getParamCount(). Param3 is counted
     * only when paramCount is 3. Example: paramCount 2 with param1 "12" and param2 "" gives pc=1,
     * so this returns true and shows a toast. paramCount 1 with both params set gives pc=2, which
     * is also invalid. Any mismatch toasts the type and both counts on the application context.
     * The model must be non-null.
     */
    private static boolean checkParamInvalid(LandModel landModel) {
        int pc = 0;

        if (StringUtils.isNotEmpty(landModel.getParam1())) {
            pc++;
        }
        if (StringUtils.isNotEmpty(landModel.getParam2())) {
            pc++;
        }
        if (landModel.getParamCount() == 3) {
            if (StringUtils.isNotEmpty(landModel.getParam3())) {
                pc++;
            }
        }
        boolean b = pc != landModel.getParamCount();
        if (b) {
            ToastUtil.show(SupperApplication.getInstance(), "参数个数不对应,type=" + landModel.getLandType() + ",pc=" + pc + ",paramCount=" + landModel.getParamCount());
        }
        return b;
    }

    /**
     * Shared by all calls. It is written only by the three-argument handLand and read by the async
     * callbacks of book-opening types.
     */
    private static OnLandHandListener listener;

    /**
     * For a listener that has been set, a book-opening path sends start before its task runs, then
     * a fail followed by an end, or just an end.
     */
    public interface OnLandHandListener {
        public void callBackHandStart();

        public void callBackHandFail(String failMag);

        public void callBackHandEnd();
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
     * context such as the Application or a Service. An Activity context starts it in its own task
     * with no flag added.
     */
    private static void startActivityCheckAddNewTaskFlag(Context ctx, Intent intent) {
        if (ctx instanceof Activity) {
            ctx.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }
}
