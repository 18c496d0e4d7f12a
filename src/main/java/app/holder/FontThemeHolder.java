/*
 * Shows one font theme swatch: a circular image from the theme's background resource and a badge
 * that is visible only while the row's FontThemeStatus is selected. Binding reads both the data
 * and the state, and refreshing repeats the bind. Recycling clears the image and releases the
 * holder's bitmap field if one is set. Destroy runs that recycle step before dropping the image
 * view, so that order must be kept. Each lifecycle method first reports a JoinPoint to the
 * TestReader aspect.
 */
package app.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.app.model.FontTheme;
import com.youloft.TestReader;
import com.yq.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.holder.base.AbstractItemHolder;

public class FontThemeHolder extends AbstractItemHolder<FontTheme,FontThemeStatus>{
    private static JoinPoint.StaticPart initViewsPart = null;
    private static JoinPoint.StaticPart bindItemPart = null;
    private static JoinPoint.StaticPart resetViewsPart = null;
    private static JoinPoint.StaticPart recycleItemPart = null;
    private static JoinPoint.StaticPart refreshViewPart = null;
    private static JoinPoint.StaticPart destroyPart = null;
    ImageView circleImageView = null, badgeView;
    Bitmap bitmap = null;

    static {
        initJoinPoints();
    }

    // join points reported to the TestReader aspect before each lifecycle method
    private static void initJoinPoints() {
        Factory factory = new Factory("FontThemeHolder.java", FontThemeHolder.class);
        initViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.FontThemeHolder", "android.view.View", "view",
                "", "void"), 22);
        bindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.FontThemeHolder", "", "", "", "void"), 30);
        resetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResetViews", "com.yq.holder.FontThemeHolder", "", "", "", "void"), 42);
        recycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.FontThemeHolder", "", "", "", "void"), 46);
        refreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.FontThemeHolder", "", "", "", "void"), 55);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.FontThemeHolder", "", "", "", "void"), 60);
    }

    public FontThemeHolder(View root, Context context) {
        super(root, context);
    }


    @Override
    protected void onInitViews(View rootView) {
        JoinPoint point = Factory.makeJP(initViewsPart, this, this, rootView);
        TestReader.aspectOf().before(point);
        circleImageView = find(R.id.item_fotn_theme_circle_image_view);
        badgeView = find(R.id.item_fotn_theme_circle_text_view);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(bindItemPart, this, this);
        TestReader.aspectOf().before(point);
        // getBgRes must return a drawable resource ID, and the image is set from it again on every
        // bind.
        circleImageView.setImageResource(getItem().getData().getBgRes());
        FontThemeStatus status = getItem().getState();
        // The badge is switched both ways on each bind, so a reused holder never keeps the
        // previous row's badge.
        if (status.isSelected()) {//选中时候
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResetViews() {
        JoinPoint point = Factory.makeJP(resetViewsPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(recycleItemPart, this, this);
        TestReader.aspectOf().before(point);
        // The image view drops its bitmap before the bitmap is recycled, so it never draws a
        // recycled one; nulling the field afterwards makes a second recycle skip it.
        circleImageView.setImageBitmap(null);
        if (null != bitmap) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(refreshViewPart, this, this);
        TestReader.aspectOf().before(point);
        onBindItem();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
        // Recycle must come first because onRecycleItem dereferences circleImageView; once that
        // view is nulled, neither recycle nor bind may be called again.
        onRecycleItem();
        circleImageView = null;
    }


}
