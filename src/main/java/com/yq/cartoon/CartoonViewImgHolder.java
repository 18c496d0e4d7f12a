/*
 * Shows one cartoon page image in the reader, either in a horizontal pager view or a vertical
 * image view chosen by the reading mode. Binding sizes the row from the page's dimensions, then
 * loads the bitmap from a shared memory cache or starts an ImageLoadTask that downloads to a cache
 * file. Task callbacks check that the holder still shows the same page URL before touching the
 * views, so a recycled holder ignores stale results. A progress layout shows the page number and
 * load percent while loading, or a reload button after a failure.
 */
package com.yq.cartoon;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.log.Logger;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.yq.R;
import com.yq.activity.CartoonReadingActivity;
import com.app.model.Cartoon;
import com.app.util.PathUtil;
import com.yq.util.old.BookPathUtils;
import com.yq.widget.ReloadCartoonView;
import com.yq.ah.NewAdapterItem;

import app.image.ImageLoadTask;

import java.util.concurrent.atomic.AtomicInteger;

import text.NetworkUtil;
import text.DensityUtil;
import text.ToastUtil;

public class CartoonViewImgHolder extends CartoonViewHolder {

    /**
     * Shared by every instance and created lazily by the first constructor; onDestroy of any
     * holder clears it for all.
     */
    private static MemoryCache memoryCache;
    /**
     * Increments on every load so later requests get a larger priority value; onDestroy resets it
     * to zero.
     */
    private static AtomicInteger priorityCounter = new AtomicInteger(0);

    private CartoonPager horizontalPager;
    private ImageView verticalImage;
    private ImageView currentImage;
    private LinearLayout progressLayout;
    private TextView chapterIndexText;
    private TextView loadProgressText;
    private ReloadCartoonView reloadView;
    private View view;

    private ImageLoadTask loadTask = null;
    private final String cacheDir;
    private int screenWidth;
    private int screenHeight;

    CartoonViewImgHolder(View view, Context activity, String cacheDir, int screenWidth, int screenHeight) {
        super(view, activity);
        this.view = view;
        this.cacheDir = cacheDir;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        if (memoryCache == null) {
            memoryCache = DefaultConfigurationFactory.createMemoryCache(activity, 0);
        }
    }

    @Override
    protected void onInitViews(View view2) {
        horizontalPager = (CartoonPager) findViewById(R.id.item_cartoon_pager_image_hor);
        verticalImage = (ImageView) findViewById(R.id.item_cartoon_pager_image_ver);
        progressLayout = (LinearLayout) findViewById(R.id.item_cartoon_pager_pro_layout);
        chapterIndexText = (TextView) findViewById(R.id.item_cartoon_pager_chapter_index);
        loadProgressText = (TextView) findViewById(R.id.item_cartoon_pager_load_progress);
        reloadView = (ReloadCartoonView) findViewById(R.id.item_cartoon_pager_reload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry rebinds only when a network is available and otherwise shows a toast.
                if (NetworkUtil.isAvailable(getContext())) {
                    loadProgressText.setText("\u52a0\u8f7d\u4e2d...");
                    showOrGoneProgress(true, false);
                    bindData();
                } else {
                    ToastUtil.show(getContext(), "\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u6d4b");
                }
            }
        });
    }

    @Override
    public void setItem(NewAdapterItem item) {
        // Progress visibility is decided before the item is handed to the base, so a changed page
        // starts with the loading layout shown and an unchanged one keeps it hidden.
        if (isChangedForCurrentEntity(item)) {
            showOrGoneProgress(true, false);
        } else {
            showOrGoneProgress(false, false);
        }
        super.setItem(item);
    }

    @Override
    protected void onBindItem() {
        bindData();
    }

    @Override
    protected void onRecycleItem() {
    }

    @Override
    protected void onRefreshView() {
        showOrGoneProgress(false, false);
    }

    @Override
    protected void onDestroy() {
        // Clearing the static cache and resetting the counter here affects every other holder of
        // this class.
        recycleBitmap();
        memoryCache.clear();
        priorityCounter.set(0);
    }

    private void bindData() {
        loadProgressText.setText("\u52a0\u8f7d\u4e2d...");
        Object object = this.getItem().getData();
        if (object instanceof Cartoon) {
            Cartoon cartoon = (Cartoon) object;
            // The layout size must be computed first because it picks currentImage, which
            // loadImage draws into.
            int[] wh = changeLayoutSize(cartoon);
            int w = wh[0];
            int h = wh[1];
            //set index
            String label = String.valueOf(cartoon.getPageIndex() + 1);
            chapterIndexText.setText(label);
            loadImage(w, h);
        }
    }

    /**
     * Returns {width, height} and sets the row's layout height. Width always comes from the row's
     * existing layout params. Height follows the page aspect ratio in scroll paging and continuous
     * mode, or screen height minus 30dp in horizontal paging.
     */
    private int[] changeLayoutSize(Cartoon cartoon) {
        int[] wh = new int[2];
        float realWidth = cartoon.getWidth();
        float realHeight = cartoon.getHeight();
        Logger.e(TAG, "changeLayoutSize()" + ",width=" + realWidth + ",height=" + realHeight);
        // A zero dimension falls back to 864 by 1536; negative dimensions skip sizing and return
        // {0, 0}, which loadImage replaces with the cartoon's own size.
        if (realWidth == 0 || realHeight == 0) {
            realWidth = 864;
            realHeight = 1536;
        }
        if (realWidth > 0 && realHeight > 0) {
            ViewGroup.LayoutParams lp;
            int w = 0;
            int h = 0;
            if (CartoonReadingActivity.isPagingMode()) {
                if (CartoonReadingActivity.isScrollPaging()) {
                    lp = view.getLayoutParams();
                    w = lp.width;
                    float x = realHeight / realWidth;
                    // Example: page 864x1536 with screenWidth 1080 gives ratio 1.777…, so h =
                    // (int)(1080 × 1.777…) = 1920.
                    h = (int) (screenWidth * x);
                    assignmentDisplayPager(verticalImage);
                } else {
                    lp = view.getLayoutParams();
                    w = lp.width;
                    h = screenHeight - DensityUtil.dip2px(getContext(), 30);
                    assignmentDisplayPager(horizontalPager);
                }
            } else {
                lp = view.getLayoutParams();
                w = lp.width;
                float x = realHeight / realWidth;
                h = (int) (screenWidth * x);
                assignmentDisplayPager(verticalImage);
            }
            lp.height = h;

            wh[0] = w;
            wh[1] = h;
            return wh;
        }
        return wh;
    }

    private void assignmentDisplayPager(ImageView imageView) {
        // Compares by identity: only the pager itself selects horizontal display, and any other
        // view selects the vertical image.
        if (imageView == horizontalPager) {
            currentImage = horizontalPager;
            verticalImage.setVisibility(View.GONE);
            horizontalPager.setVisibility(View.VISIBLE);
        } else {
            currentImage = verticalImage;
            horizontalPager.setVisibility(View.GONE);
            verticalImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With isShow false the whole layout is hidden and retry is ignored; the null check covers
     * calls made before onInitViews has found the views.
     */
    private void showOrGoneProgress(boolean isShow, boolean retry) {
        if (progressLayout == null) {
            return;
        }
        if (isShow) {
            progressLayout.setVisibility(View.VISIBLE);
            if (retry) {
                reloadView.setVisibility(View.VISIBLE);
                loadProgressText.setVisibility(View.GONE);
                chapterIndexText.setVisibility(View.GONE);
            } else {
                reloadView.setVisibility(View.GONE);
                loadProgressText.setVisibility(View.VISIBLE);
                chapterIndexText.setVisibility(View.VISIBLE);
            }
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    private void loadImage(int w, int h) {
        Object object = this.getItem().getData();
        if (object instanceof Cartoon == false) {
            return;
        }
        final Cartoon cartoon = (Cartoon) object;
        String uuid = cartoon.getUrl();
        // A cache hit is drawn at once and no task is started, and any earlier task is left
        // running.
        Bitmap bitmap = memoryCache.get(uuid);
        if (bitmap != null) {
            currentImage.setImageBitmap(bitmap);
            showOrGoneProgress(false, false);
            return;
        }
        // The cache file name is an MD5 of the URL plus a suffix, so the same page always maps to
        // the same file in cacheDir.
        String fileName = BookPathUtils.toMd5(uuid) + "_jpgx";
        final String imgPath = PathUtil.getCachePath(cacheDir) + fileName;
        // Only one task per holder is tracked; the previous one is cancelled when possible before
        // it is replaced.
        if (loadTask != null && loadTask.isCanCancel()) {
            try {
                Logger.e(TAG, "cancel,cart.url=" + cartoon.getUrl());
                loadTask.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, "cancelException=" + e.getMessage());
            }
        }
        loadTask = new ImageLoadTask(cartoon.getUrl(), imgPath) {
            @Override
            protected void onSuccess(Bitmap bitmap) throws Exception {
                super.onSuccess(bitmap);
                if (getItem().getData() instanceof Cartoon) {
                    Cartoon c = (Cartoon) getItem().getData();
                    String uuid = getParam().getString("uuid", "");
                    // The URL stored in the task params is compared with the holder's current
                    // page, because the holder may have been rebound while loading.
                    if (uuid.equals(c.getUrl())) {
                        currentImage.setImageBitmap(bitmap);
                        memoryCache.put(c.getUrl(), bitmap);
                    } else {
                        // A bitmap for a page no longer shown is recycled rather than cached.
                        bitmap.recycle();
                        Logger.e(CartoonViewImgHolder.this.TAG, "BitmapRecycle");
                    }
                }
                // The progress layout is hidden even when the result was discarded.
                showOrGoneProgress(false, false);
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                try {
                    Cartoon c = (Cartoon) getItem().getData();
                    String uuid = getParam().getString("uuid", "");
                    if (uuid.equals(c.getUrl())) {
                        // The reload button is shown only if the failed task belongs to the page
                        // still displayed.
                        showOrGoneProgress(true, true);
                    }
                    Logger.e(CartoonViewImgHolder.this.TAG, "onException = " + e.getMessage());
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Logger.e(CartoonViewImgHolder.this.TAG, "onExceptionErr = " + e1.getMessage());
                }
            }

            @Override
            protected void onProgressChanged(long current, long total) {
                super.onProgressChanged(current, total);
                try {
                    Cartoon c = (Cartoon) getItem().getData();
                    String uuid = getParam().getString("uuid", "");
                    if (uuid.equals(c.getUrl())) {
                        // Example: current 250 and total 1000 give 0.25 × 100 = 25, shown as "25
                        // %".
                        int pro = (int) (1.0f * current / (total * 1.0f) * 100);
                        loadProgressText.setText(pro + " %");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(CartoonViewImgHolder.this.TAG, "onProgressChanged = " + e.getMessage());
                }
            }
        };
        // A height of zero, which negative source sizes produce, falls back to the cartoon's own
        // height; width gets the same fallback below.
        h = h > 0 ? h : cartoon.getHeight();
        //设置参数
        loadTask.getParam().putString("uuid", cartoon.getUrl());
        loadTask.setImgWidth(w > 0 ? w : cartoon.getWidth());
        loadTask.setImgHeight(h);
        if (h > screenHeight) {
            // Pages taller than the screen are decoded downsampled: h 3000 with screenHeight 1920
            // gives ceil(1.5625) = 2.
            loadTask.setBitmapInSampleSize((int) Math.ceil(h * 1.0f / screenHeight));
        }
        Logger.e(TAG, "mScreenHeight = " + screenHeight + ",h = " + h);
        //设置加载的优先级
        loadTask.setPriority(priorityCounter.incrementAndGet());
        loadTask.execute();
    }

    private void recycleBitmap() {
        // Both views are cleared because either one may hold the last bitmap, whichever mode was
        // active.
        verticalImage.setImageBitmap(null);
        horizontalPager.setImageBitmap(null);
        currentImage = null;
    }

}
