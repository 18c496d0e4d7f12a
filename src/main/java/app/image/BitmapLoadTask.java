/*
 * Stores the URL, cache path, owner id and decode width, and in its run step hands them to an
 * ImageLoadTask and returns that task's bitmap. The width has to be set before execute, since run
 * reads it once.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.yq.base.BaseRoboAsyncTask;

/**
 * Background task giving the bitmap of an image URL: read from the cached file at savePath, or
 * downloaded there first (through {@link ImageLoadTask}). Callers receive it in onSuccess; the
 * uuid lets a recycled list row tell whether a result is still its own.
 */
public class BitmapLoadTask extends BaseRoboAsyncTask<Bitmap> {

    private final String url;
    private final String savePath;
    /**
     * Never null: setUuid turns null into empty text, so callers can compare it without a null
     * check.
     */
    private String uuid = "";
    /**
     * Stays 0 unless set, and run then passes no width.
     */
    private int imageWidth;

    public BitmapLoadTask(Context context, String url, String savePath) {
        super(context);
        this.url = url;
        this.savePath = savePath;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    /** Marks which item this load belongs to. */
    public void setUuid(String uuid) {
        this.uuid = uuid == null ? "" : uuid;
    }

    public String getUuid() {
        return uuid;
    }

    /** Width in pixels to decode the image at; 0 decodes at full size. */
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    /** Decodes the image for the view it goes into: at the view's width once it is laid out. */
    public BitmapLoadTask setIv(ImageView iv) {
        // A view that is not laid out yet reports width 0, so the width stays as it was; called
        // after layout, this sizes the decode to the view.
        if (iv != null && iv.getWidth() > 0) {
            setImageWidth(iv.getWidth());
        }
        return this;
    }

    @Override
    protected Bitmap run() throws Exception {
        ImageLoadTask loader = new ImageLoadTask(url, savePath);
        // A width is passed only when positive, so 0 or a negative value leaves the loader without
        // one.
        if (imageWidth > 0) {
            loader.setImgWidth(imageWidth);
        }
        return loader.doInBackground();
    }
}
