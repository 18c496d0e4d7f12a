/*
 * Shows one image in the picture picker grid as a thumbnail loaded from the image's file path,
 * plus a checkbox icon that reflects whether it is selected. Each lifecycle method first reports a
 * JoinPoint to the TestReader aspect's before hook, using static parts built once at class load.
 * onInitViews finds both image views and onBindItem fills them from the item's Image.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youloft.TestReader;
import com.yq.R;
import com.app.model.Image;
import com.yq.holder.BaseHolder2;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import text.DensityUtil;
import text.StringUtils;

/**
 * 图片选择 Item
 */
public class PictureSelectorHolder extends BaseHolder2 {
    private static JoinPoint.StaticPart onInitViewsPart = null;
    private static JoinPoint.StaticPart onBindItemPart = null;
    private static JoinPoint.StaticPart onRecycleItemPart = null;
    private static JoinPoint.StaticPart onRefreshViewPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;

    static {
        initJoinPoints();
    }

    // Join points handed to the TestReader aspect before each lifecycle method runs
    private static void initJoinPoints() {
        Factory factory = new Factory("PictureSelectorHolder.java", PictureSelectorHolder.class);
        onInitViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.PictureSelectorHolder", "android.view.View",
                "view", "", "void"), 25);
        onBindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.PictureSelectorHolder", "", "", "", "void"), 31);
        onRecycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.PictureSelectorHolder", "", "", "", "void"),
                54);
        onRefreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.PictureSelectorHolder", "", "", "", "void"),
                58);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.PictureSelectorHolder", "", "", "", "void"), 64);
    }

    public PictureSelectorHolder(View itemView, Context context) {
        super(itemView, context);
    }

    /**
     * Both stay null until onInitViews runs, and onBindItem relies on them.
     */
    private ImageView thumbView;
    private ImageView choiceStateView;

    @Override
    protected void onInitViews(View view) {
        JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, view);
        TestReader.aspectOf().before(point);
        thumbView = (ImageView) find(R.id.item_picture_selector_iv);
        choiceStateView = (ImageView) find(R.id.item_picture_selector_choice_state_iv);
    }


    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
        TestReader.aspectOf().before(point);

        // Null data or any non-Image type skips every update, so a reused holder keeps the
        // previous item's icon and thumbnail.
        if (getItem().getData() instanceof Image) {

            Image image = ((Image) getItem().getData());

            // A checked image shows the on box and any other shows the off box, so the icon is
            // reset on every successful bind.
            int choiceStateIcon = (image.isCheck()) ? R.drawable.checkbox_on : R.drawable.checkbox_off;
            choiceStateView.setImageResource(choiceStateIcon);

            String pathOfImage = image.getPath();
            // An empty path gets the placeholder directly, without starting a load.
            if (StringUtils.isEmpty(pathOfImage)) {
                thumbView.setImageResource(R.drawable.ic_book_default_hor);
            } else {
                // The thumbnail size is fixed at 101 by 128 dp, converted to pixels for this
                // context, so the decoded bitmap is resized before display.
                int width = DensityUtil.dip2px(getMyContext(), 101.0F);
                int height = DensityUtil.dip2px(getMyContext(), 128.0F);
                // Picasso loads the file in the background and sets the result on thumbView. If
                // the file cannot be read, it shows the same placeholder as the empty-path case.
                Picasso.with(getMyContext()).load(new File(pathOfImage)).resize(width, height).error(R.drawable.ic_book_default_hor).into(thumbView);
            }

        }

    }

    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(onRecycleItemPart, this, this);
        TestReader.aspectOf().before(point);
    }


    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(onRefreshViewPart, this, this);
        TestReader.aspectOf().before(point);
        // Refresh rebinds, so the aspect sees the refresh join point followed by the bind one, and
        // the thumbnail is requested again.
        onBindItem();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        TestReader.aspectOf().before(point);
    }

}
