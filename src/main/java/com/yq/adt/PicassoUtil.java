/*
 * Builds one shared Picasso instance on first use, with its memory cache turned off and bitmaps
 * decoded as RGB_565, and loads image URLs into ImageViews through it. init must be given a
 * Context before the first get or show, or get throws IllegalStateException.
 */
package com.yq.adt;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;

public class PicassoUtil {
    private static volatile Context mCtx;
	static volatile Picasso singleton = null;

    public static void init(Context ctx) {
        mCtx = ctx;
    }

    public static Picasso get() {
        // Double-checked locking on the volatile field means only the first caller builds the
        // instance. A later init call does not change an instance that has already been built.
        if (singleton == null) {
            synchronized (Picasso.class) {
                if (singleton == null) {
                    if (mCtx == null) {
                        throw new IllegalStateException("context == null");
                    }

                    singleton = new Picasso.Builder(mCtx).memoryCache(Cache.NONE).defaultBitmapConfig(Bitmap.Config.RGB_565).build();

                }
            }
        }
        return singleton;
    }

    public static void show(ImageView imageView, String imgUrl) {
        get().load(imgUrl).into(imageView);
    }

    //图片展示--根据宽高裁剪图片
    public static void show(ImageView imageView, String imgUrl, int reqWidth, int reqHeight) {
        get().load(imgUrl).resize(reqWidth, reqHeight).centerCrop().into(imageView);
    }

}
