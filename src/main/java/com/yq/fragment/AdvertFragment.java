/*
 * Shows one advertising image in a fragment and turns a tap on it into navigation. The host sets
 * an AdvertLocationItem, and then onViewCreated and setUserVisibleHint both call loadImage. That
 * method runs a BitmapLoadTask from the item's cover URL and local path and keeps the result so
 * onDestroyView can recycle it. The loading flag is shared with the task's callbacks and stops
 * overlapping loads. A tap goes to the static procressAdvertLocationItem, which accepts any item
 * and Context. It reads the click URL either as a bare screen name or as a "key:value" pair,
 * starts the matching screen and logs analytics on the way.
 */
package com.yq.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.core.log.BaseFragment;
import com.umeng.analytics.MobclickAgent;
import com.yq.R;
import com.yq.activity.BarHasSharedWebActivity;
import com.yq.activity.BookClubSpecialActivity;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.BookListActivity;
import com.yq.activity.HotActivity;
import com.yq.activity.MainActivity;
import com.yq.activity.PersonalityRecommendListActivity;
import com.yq.activity.R1Activity;
import com.yq.activity.RecommendBookListActivity;
import com.yq.activity.SpecialBookDetailsActivity;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.app.model.AdvertLocationItem;
import com.app.model.BookHobby;
import com.app.model.Rank;
import com.app.model.Special;
import com.app.util.Analytics;
import com.app.util.PathUtil;
import com.app.util.UserManager;

import java.util.HashMap;

import dialog.ChoiceDialog;

import app.image.BitmapLoadTask;

import roboguice.inject.InjectView;

import text.StringUtils;

public class AdvertFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.fg_advert_iv)
    ImageView advertImage;
    /**
     * Bitmap this fragment currently owns; it is recycled when a newer load replaces it or when
     * the view is destroyed.
     */
    private Bitmap advertBitmap = null;
    AdvertLocationItem advertLocationItem;
    /**
     * True from the task's onPreExecute until its onFinally.
     */
    boolean loading = false;

    /**
     * Must be set before onViewCreated for the first load to happen; while it is null, loadImage
     * returns at once and a tap does nothing.
     */
    public void setAdvertLocationItem(AdvertLocationItem advertLocationItem) {
        this.advertLocationItem = advertLocationItem;
    }

    @Override
    protected int getContentView() {
        return R.layout.fg_advert;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        advertImage.setOnClickListener(this);
        loadImage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (advertBitmap != null) {
            // The image view is cleared before recycling, so it never keeps a reference to a
            // recycled bitmap.
            advertImage.setImageBitmap(null);
            advertBitmap.recycle();
            advertBitmap = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reloads only when no usable bitmap is held, for example after onDestroyView recycled
            // it, so repeated visibility changes do not start new downloads.
            if (advertBitmap == null || advertBitmap.isRecycled()) {
                loadImage();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == advertImage) {
            procressAdvertLocationItem(advertLocationItem, getActivity());
        }
    }

    private void loadImage() {
        if (advertLocationItem == null) return;
        // A call made while a task is running is dropped, not queued.
        if (loading) return;
        String url = advertLocationItem.getCoverUrl();
        String localPath = PathUtil.getAdCoverPath(advertLocationItem);
        new BitmapLoadTask(getActivity(), url, localPath) {
            @Override
            protected void onPreExecute() throws Exception {
                loading = true;
            }

            @Override
            protected void onSuccess(Bitmap bitmap) throws Exception {
                super.onSuccess(bitmap);
                // The new bitmap is shown first and only then is the old one recycled, so the view
                // never draws a recycled bitmap.
                advertImage.setImageBitmap(bitmap);
                if (advertBitmap != null) {
                    advertBitmap.recycle();
                    advertBitmap = null;
                }
                advertBitmap = bitmap;
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                loading = false;
            }
        }.execute();
    }

    private static void clickForBook(final Context ctx) {
        // A config value of 1 opens the native recommendation list; any other value opens the web
        // bookshop page in full screen.
        if (UserManager.getConfig().getA1_intent() == 1) {
            ctx.startActivity(PersonalityRecommendListActivity.createIntent(ctx));
        } else {
            ctx.startActivity(BarHasSharedWebActivity.createIntent(ctx, "",
                    "https://bookstore.example/webapp/page/personal-bookshop.html?hostsdk=fullscreen", false));
        }
    }

    public static void procressAdvertLocationItem(final AdvertLocationItem advertLocationItem, final Context ctx) {
        if (advertLocationItem == null) return;
        boolean fromPush = false;
        final String linkUrl = advertLocationItem.getClickUrl();
        String title = advertLocationItem.getTitle();
        // the shown title follows the ":::" separator
        if (title != null && title.contains(":::")) {
            String array[] = title.split(":::");
            if (array.length > 1) {
                title = array[1];
            }
        }
        // A null or blank click URL does nothing at all, not even the click analytics event.
        if (linkUrl != null && linkUrl.trim().length() != 0) {
            HashMap<String, String> hashAttr = new HashMap<String, String>();
            // The analytics title falls back to the link itself when the item has no title.
            if (StringUtils.isNotEmpty(title)) {
                hashAttr.put("title", title);
            } else {
                hashAttr.put("title", linkUrl);
            }
            MobclickAgent.onEventValue(SupperApplication.getInstance(),
                    "ADVERT_CLICK_COUNT_CALC", hashAttr, 1);
            // links without "key:value" form name a screen directly
            if (!linkUrl.contains(":")) {
                String startValue = linkUrl.trim();
                if (startValue.equals("recharge")) {
                    ctx.startActivity(R1Activity.createIntent(ctx, "焦点图"));
                } else if (startValue.equals("book_store")) {
                    clickForBook(ctx);
                } else if (startValue.equals("shortage_of_book")) {
                    ctx.startActivity(BookClubSpecialActivity.createIntentBySeekBook(ctx, "书荒互助区"));
                } else {
                    // Maps a name to a hot-list type, for example "woman" gives 2. Unknown names
                    // leave 0, and nothing is opened.
                    int hotType = 0;
                    if ("man".equals(startValue)) {
                        hotType = 1;
                    } else if ("woman".equals(startValue)) {
                        hotType = 2;
                    } else if ("publish".equals(startValue)) {
                        hotType = 22;
                    } else if ("free".equals(startValue)) {
                        hotType = 3;
                    }
                    if (hotType > 0) {
                        // Looks up the display name by type id; hotType can only be 1, 2, 3 or 22
                        // at this point, and all of these are keys, so get never returns null.
                        SparseArray hobbies = new SparseArray();
                        BookHobby BookHobby2 = new BookHobby(2, "女频");
                        BookHobby BookHobby1 = new BookHobby(1, "男频");
                        BookHobby oubanCategory = new BookHobby(22, "出版");
                        BookHobby freeCategory = new BookHobby(3, "免费");
                        hobbies.put(BookHobby2.getID(), BookHobby2);
                        hobbies.put(BookHobby1.getID(), BookHobby1);
                        hobbies.put(oubanCategory.getID(), oubanCategory);
                        hobbies.put(freeCategory.getID(), freeCategory);
                        ctx.startActivity(HotActivity.createIntent(ctx, hotType, ((BookHobby) hobbies.get(hotType)).getName()));
                    }
                }
                // Returning here keeps colon-less links out of the key:value parsing below.
                return;
            }
            // Only items with from == 1 log the Push_* events; the partnerid, activity and
            // itunesid branches log none.
            if (advertLocationItem.getFrom() == 1) {
                fromPush = true;
            }
            HashMap<String, String> pushAttrs = new HashMap<String, String>();
            try {
                String array[] = linkUrl.split(":");
                String key = array[0];
                final String value = array[1].trim();
                // "bookid" is matched ignoring case, but "updateBookId" below must match exactly.
                if ("bookid".equalsIgnoreCase(key)) {
                    ctx.startActivity(BookDetailsActivity.createIntent(ctx, value, "书籍详情", AdvertFragment.class.getSimpleName()));
                    if (fromPush) {
                        pushAttrs.put("Push_OpenBook", value);
                        Analytics.onEvent(ctx, "Push_OpenBook", pushAttrs);
                    }
                } else if ("updateBookId".equals(key)) {
                    ctx.startActivity(BookDetailsActivity.createIntent(ctx, value, true, AdvertFragment.class.getSimpleName()));
                    if (fromPush) {
                        pushAttrs.put("Push_OpenUpdateBook", value);
                        Analytics.onEvent(ctx, "Push_OpenUpdateBook", pushAttrs);
                    }
                } else if ("series".equalsIgnoreCase(key) || "seriesid".equalsIgnoreCase(key)) {
                    // The series screen gets only an id and the parsed title; no image URL is set.
                    Special special = new Special();
                    special.setImageUrl(null);
                    special.setSeriesID(value);
                    special.setSeriesName(title);
                    ctx.startActivity(SpecialBookDetailsActivity.createIntent(ctx, special));
                    if (fromPush) {
                        pushAttrs.put("Push_OpenSeries", value);
                        Analytics.onEvent(ctx, "Push_OpenSeries", pushAttrs);
                    }
                } else if ("activity".equalsIgnoreCase(key)) {
                    // Activity values are matched ignoring case; "Notice" shows the title as
                    // dialog text, and only when ctx is an Activity.
                    if ("NewBook".equalsIgnoreCase(value)) {
                        Rank rank = new Rank();
                        rank.setID("new");
                        rank.setIsServices("1");
                        rank.setRankName("最新上架");
                        ctx.startActivity(BookListActivity.createIntent(ctx, rank));
                    } else if ("Recommended".equalsIgnoreCase(value)) {
                        ctx.startActivity(RecommendBookListActivity.createIntent(ctx));
                    } else if ("FreeBook".equalsIgnoreCase(value)) {
                        BookHotFragment.showFreeBooks();
                    } else if ("Notice".equalsIgnoreCase(value)) {
                        if (ctx instanceof Activity) {
                            SupperActivity.showConfirmDialog((Activity) ctx, "公告", title, "确定", null, null);
                        }
                    } else if ("sign".equalsIgnoreCase(value.trim())) {
                        // sign links open nothing
                    } else if ("recharge".equalsIgnoreCase(value.trim())) {
                        ctx.startActivity(R1Activity.createIntent(ctx, "焦点图"));
                    } else {
                        // Any other activity value is treated as a fully qualified class name; if
                        // the class cannot be found or started, the error is printed and nothing
                        // opens.
                        try {
                            Class<?> clz = Class.forName(value);
                            ctx.startActivity(new Intent(ctx, clz));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                } else if ("http".equalsIgnoreCase(key) || "https".equalsIgnoreCase(key)) {
                    final String protocol = key + "://";
                    // The ".apk" check ignores case. A value shorter than four characters makes
                    // substring throw, and the outer catch handles it.
                    if (value.substring(value.length() - 4).equalsIgnoreCase(".apk")) {
                        final String fileName = StringUtils.getFileName(value);
                        // The download is offered only through a confirmation dialog, so a
                        // non-Activity context never starts it.
                        if (ctx instanceof Activity) {
                            SupperActivity.showChoiceDialog((Activity) ctx, "提示", "是否要下载" + title, null, new ChoiceDialog.ChoiceCallback() {
                                @Override
                                public void onOK(Bundle params) {
                                    // Starts only after the user confirms, and uses the captured
                                    // protocol, value and fileName.
                                    MainActivity.downloadApk(protocol + value, fileName);
                                }

                                @Override
                                public void onCancel(Bundle params) {
                                }
                            });
                        }

                    } else {
                        // Other URLs open in the web screen, which receives the value and the
                        // protocol as separate arguments.
                        ctx.startActivity(BarHasSharedWebActivity.createIntent(ctx, title, value,
                                false, protocol));
                    }
                    // This is logged for both the web and the apk branch, even if the download
                    // dialog is later cancelled.
                    if (fromPush) {
                        pushAttrs.put("Push_OpenURL", value);
                        Analytics.onEvent(ctx, "Push_OpenURL", pushAttrs);
                    }
                } else if ("partnerid".equalsIgnoreCase(key)) {
                    ctx.startActivity(BookListActivity.createPartnerIntent(ctx, value, title));
                } else if ("itunesid".equalsIgnoreCase(key)) {
                    // itunesid links open nothing
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
