/*
 * Shows one JXBanner as a single image sized from the screen width. onInitViews keeps the item
 * root and its image view, onBindItem runs bindText and then bindImage, and bindImage reads the
 * banner through getData3, sizes the image view and starts loading the banner's image URL. setData
 * reports and then passes the banner to the superclass. Every method first passes a join point
 * from its static descriptor to TestReader's before hook; onRecycleItem, onRefreshView and
 * bindText do nothing more.
 */
package app.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.model.JXBanner;
import com.app.util.ImageLoaderUtil;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.base.SupperApplication;

import app.net.CdnUrlUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import text.DensityUtil;
import text.LayoutUtil;

public class HotHolder15Holder extends HotRecyclerViewHolderBase<JXBanner> {

    /**
     * Filled once by the static block below, which runs after these null initializers because it
     * comes later in the text.
     */
    private static JoinPoint.StaticPart onInitViewsPart = null;
    private static JoinPoint.StaticPart onBindItemPart = null;
    private static JoinPoint.StaticPart onRecycleItemPart = null;
    private static JoinPoint.StaticPart onRefreshViewPart = null;
    private static JoinPoint.StaticPart resetViewsPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;
    private static JoinPoint.StaticPart initViewPart = null;
    private static JoinPoint.StaticPart setDataPart = null;
    private static JoinPoint.StaticPart bindTextPart = null;
    private static JoinPoint.StaticPart bindImagePart = null;

    private final String holderTag = "HotHolder15";

    LinearLayout itemLayout;
    ImageView image;

    LayoutInflater inflater;

    static {
        initStaticParts();
    }

    // Builds the join point descriptors reported to TestReader before each method runs.
    private static void initStaticParts() {
        // The modifier strings follow the Java modifier bits of each method: "4" for protected
        // overrides, "2" for private helpers and "1" for public ones.
        Factory factory = new Factory("HotHolder15R.java", HotHolder15Holder.class);
        onInitViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.HotHolder15R", "android.view.View", "view", "",
                "void"), 28);
        onBindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.HotHolder15R", "", "", "", "void"), 33);
        onRecycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.HotHolder15R", "", "", "", "void"), 40);
        onRefreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.HotHolder15R", "", "", "", "void"), 45);
        resetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "resetViews", "com.yq.holder.HotHolder15R", "", "", "", "void"), 50);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.HotHolder15R", "", "", "", "void"), 54);
        initViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initView", "com.yq.holder.HotHolder15R", "android.view.View", "view", "",
                "void"), 62);
        setDataPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setData", "com.yq.holder.HotHolder15R", "com.yq.model.JXBanner", "data", "",
                "void"), 70);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindText", "com.yq.holder.HotHolder15R", "", "", "", "void"), 75);
        bindImagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindImage", "com.yq.holder.HotHolder15R", "", "", "", "void"), 78);
    }

    public HotHolder15Holder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View itemView) {
        // itemView is passed both as the join point argument and to initView, which does the
        // actual view lookup.
        JoinPoint point = Factory.makeJP(onInitViewsPart, this, this, itemView);
        TestReader.aspectOf().before(point);
        initView(itemView);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPart, this, this);
        TestReader.aspectOf().before(point);
        // bindText sets no views, so bindImage does all the visible work; their join points still
        // reach TestReader in this order.
        bindText();
        bindImage();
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
    }

    private void initView(View itemView) {
        JoinPoint point = Factory.makeJP(initViewPart, this, this, itemView);
        TestReader.aspectOf().before(point);
        // The cast requires the item root to be a LinearLayout; any other root throws
        // ClassCastException before image is looked up.
        itemLayout = (LinearLayout) itemView;
        inflater = LayoutInflater.from(itemView.getContext());
        image = (ImageView) itemView.findViewById(R.id.item_hot_15_iv);
    }

    @Override
    public void setData(JXBanner data) {
        JoinPoint point = Factory.makeJP(setDataPart, this, this, data);
        TestReader.aspectOf().before(point);
        // Reporting happens before the superclass stores the banner, so the hook sees the new data
        // while the holder still has the old one.
        super.setData(data);
    }

    private void bindText() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);
    }

    private void bindImage() {
        JoinPoint point = Factory.makeJP(bindImagePart, this, this);
        TestReader.aspectOf().before(point);

        final JXBanner data = getData3();
        // With no banner bound, the method returns before any sizing or loading, so the image view
        // keeps its previous size and picture.
        if (data == null) {
            return;
        }

        // 2 * 15 = 30 dp is converted to pixels for the current display and then subtracted from
        // the screen width.
        int dip2px = DensityUtil.dip2px(SupperApplication.getAppContext(), 2 * 15);

        int width = SupperApplication.getScreenWidth() - dip2px;
        // Height is width * 115 / 345, which is a third of the width, rounded to the nearest
        // pixel; for example, a 990 px width gives round(330.0) = 330 and a 1000 px width gives
        // round(333.33) = 333.
        int h = Math.round(width * 115.0f / 345.0f);

        // The computed pixel size is applied to the image view before the picture is requested.
        LayoutUtil.setLayoutParamsByPX(image, width, h);

        String bannerUrl = data.getImg();
        // The raw URL is replaced by whatever CdnUrlUtil.appendUrlForCDN returns; ImageLoaderUtil
        // then loads that URL into image, with ic_book_default_hor as its drawable argument.
        bannerUrl = CdnUrlUtil.appendUrlForCDN(bannerUrl);
        ImageLoaderUtil.loadImage(bannerUrl, image, R.drawable.ic_book_default_hor);
    }

}
