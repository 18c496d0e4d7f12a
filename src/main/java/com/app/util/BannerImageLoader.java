/*
 * Supplies the banner with one image view per page and fills it with the icon of a BannerItem
 * through ImageLoaderUtil. When roundCorners is true, each page uses a RoundImageView with an 8 dp
 * corner radius.
 */
package com.app.util;

import android.content.Context;
import android.widget.ImageView;

import banner.loader.ImageBannerLoader;

import com.app.model.BannerItem;
import com.yq.widget.RoundImageView;

import text.DensityUtil;

public class BannerImageLoader extends ImageBannerLoader {
    private boolean roundCorners;

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Paths of any other type are ignored, and the image view is left blank.
        if (path instanceof BannerItem) {
            BannerItem item = (BannerItem) path;
            ImageLoaderUtil.loadImage(item.getIcon(), imageView);
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        if (roundCorners) {
            RoundImageView imageRadius = new RoundImageView(context);
            // DensityUtil.dip2px turns the 8 dp radius into pixels for this screen.
            imageRadius.setBorderRadius(DensityUtil.dip2px(context, 8.0f));
            return imageRadius;
        }
        return super.createImageView(context);
    }
}
