/*
 * Shows the image whose URL is the bound model's data. Non-GIF URLs go to ImageLoaderUtil. GIF
 * URLs are downloaded to a cache file named by the URL's MD5 and then decoded into a GifDrawable.
 * boundUrl records the latest bound URL, so a download that finishes after the holder was rebound
 * is dropped.
 */
package app.holder;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.core.log.Logger;
import com.yq.R;
import com.yq.base.AppContext;
import com.zalratec.task.DownloadFileAsyncTask;
import com.app.util.ImageLoaderUtil;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import text.Md5Util;

public class HotHolder27 extends HotRecyclerViewHolderBase {

    GifImageView gifView;

    private String boundUrl;

    public HotHolder27(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {
        gifView = (GifImageView) find(R.id.fav_guide_imv);

    }

    @Override
    protected void onBindItem() {
        Object data = this.getHotModel().getData();
        // Set before the type check, so a non-String bind also clears the previous URL and stops a
        // pending download from applying.
        boundUrl = data instanceof String ? (String) data : null;
        if (!(data instanceof String)) {
            return;
        }

        final String url = (String) data;

        // The check is case-sensitive, so a URL ending in .GIF goes to ImageLoaderUtil instead.
        final boolean isGif = url.endsWith(".gif");

        if (!isGif) {
            ImageLoaderUtil.loadImage(url, gifView);
            return;
        }

        DownloadFileAsyncTask downloadFileAsyncTask = null;

        String tempFilePath;

        String cachePath = AppContext.getInstance().getCachePath();
        // The MD5 of the URL names the file, so the same URL always maps to the same path. The
        // slash is added only when the cache path lacks one, e.g. /cache gives /cache/<hash>.
        String tempFileName = Md5Util.toMd5(url);
        if (cachePath.endsWith("/")) {
            tempFilePath = cachePath + tempFileName;
        } else {
            tempFilePath = cachePath + "/" + tempFileName;
        }

        final String localPath = tempFilePath;
        downloadFileAsyncTask = new DownloadFileAsyncTask(localPath, url) {

            @Override
            protected void onSuccess(Boolean successResult) throws Exception {

                handleResult(successResult);
            }

            @Override
            protected void onException(Exception e) {
                super.onException(e);
            }

            // Runs the base task's success handling first. It builds the drawable only if the
            // download reported true and the holder still holds this URL, and it logs a decode
            // failure instead of throwing it.
            protected void handleResult(Boolean result) throws Exception {
                super.onSuccess(result);
                if (result != null && result && url.equals(boundUrl)) {
                    try {
                        if (isGif) {
                            GifDrawable gifFromFile = new GifDrawable(localPath);
                            gifView.setImageDrawable(gifFromFile);
                        } else {
                            Uri uri = Uri.fromFile(new File(localPath));
                            gifView.setImageURI(uri);
                        }
                    } catch (Exception e) {
                        Logger.e("HotHolder27", "onSuccess gif load fail:" + e.getMessage());
                    }
                }
            }
        };
        // Each bind starts its own download, and the result is applied to gifView only if the
        // holder is still bound to the same URL when that download finishes.
        downloadFileAsyncTask.execute();

    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {

    }
}
