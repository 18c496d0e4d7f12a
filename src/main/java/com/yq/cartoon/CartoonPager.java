/*
 * An image view for comic pages that hands zooming to an ImageAttacher, which every constructor
 * creates. Each of the three image setters calls the parent first. It then asks the attacher to
 * update, so the attacher works on the new image.
 */
package com.yq.cartoon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.yq.base.AopAuto;

import image.ImageAttacher;

/**
 * 自定义可缩放的漫画
 */

public class CartoonPager extends AppCompatImageView {
    private ImageAttacher mAttacher;

    public CartoonPager(Context context) {
        super(context);
        init();
    }

    public CartoonPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CartoonPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @AopAuto
    private void init() {
        mAttacher = new ImageAttacher(this);
    }


    @AopAuto
    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // This check is needed because the ImageView constructor can set an image from XML before
        // init has run, while mAttacher is still null.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @AopAuto
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @AopAuto
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

}
