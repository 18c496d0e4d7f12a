/*
 * Binds a list row that shows a single rounded image for a RespSignCard item. onInitViews looks up
 * the RoundImageView and rounds its corners. onBindItem reads the item's data and hands it to
 * loadImage only when it is a RespSignCard. Each lifecycle method first builds an AspectJ
 * JoinPoint from a static descriptor prepared once in the class initializer, then passes it to
 * TestReader's before advice, so that advice runs ahead of each method body. The imageView field
 * links onInitViews and loadImage, so views must be initialised before an item is bound.
 */
package app.holder;

import android.content.Context;
import android.view.View;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.util.ImageLoaderUtil;
import com.yq.widget.RoundImageView;

import app.net.CdnUrlUtil;
import app.resp.RespSignCard;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import text.DensityUtil;

public class SignDetailActiveHolder extends BaseHolder {

    /**
     * Static descriptors, one per advised method; each carries the method signature that
     * TestReader receives through the JoinPoint built from it.
     */
    private static JoinPoint.StaticPart onInitViewsPoint = null;
    private static JoinPoint.StaticPart onBindItemPoint = null;
    private static JoinPoint.StaticPart onRecycleItemPoint = null;
    private static JoinPoint.StaticPart onRefreshViewPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;
    private static JoinPoint.StaticPart loadImagePoint = null;

    private static JoinPoint.StaticPart resetViewsPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Fills the descriptors through an AspectJ Factory tied to this class. It runs once, from the
     * static block, so the descriptors are set before any instance method can build a JoinPoint
     * from them.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SignDetailActiveHolder.java", SignDetailActiveHolder.class);

        resetViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "resetViews", "com.yq.holder.SignDetailActiveHolder", "", "", "", "void"), 27);
        onInitViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViews", "com.yq.holder.SignDetailActiveHolder", "android.view.View", "view", "", "void"), 31);
        onBindItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onBindItem", "com.yq.holder.SignDetailActiveHolder", "", "", "", "void"), 37);
        onRecycleItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.SignDetailActiveHolder", "", "", "", "void"), 47);
        onRefreshViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.SignDetailActiveHolder", "", "", "", "void"), 52);
        onDestroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.holder.SignDetailActiveHolder", "", "", "", "void"), 57);
        loadImagePoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadImage", "com.yq.holder.SignDetailActiveHolder", "com.yq.http.resp.RespSignCard", "card", "", "void"), 61);
    }

    /**
     * Written in onInitViews and read by loadImage; it stays null until views are initialised.
     */
    private RoundImageView imageView;

    public SignDetailActiveHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {

        // Passes this holder as both this and target, plus the view argument, so the advice can
        // see the call's receiver and its argument.
        JoinPoint point = Factory.makeJP(onInitViewsPoint, this, this, view);
        TestReader.aspectOf().before(point);            //引入@before

        imageView = find(R.id.layout_sign_detail_active_item_image);
        // The corner radius is 5 dp passed through DensityUtil.dip2px with the view's own context.
        imageView.setBorderRadius(DensityUtil.dip2px(view.getContext(), 5.0F));
    }

    @Override
    protected void onBindItem() {

        JoinPoint point = Factory.makeJP(onBindItemPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

        // Any other data, including null, fails the instanceof test, so the image is left as it
        // was.
        Object obj = getItem().getData();
        if (obj instanceof RespSignCard) {
            loadImage((RespSignCard) obj);
        }
    }

    @Override
    protected void onRecycleItem() {

        JoinPoint point = Factory.makeJP(onRecycleItemPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

    }

    @Override
    protected void onRefreshView() {

        JoinPoint point = Factory.makeJP(onRefreshViewPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

    }

    /**
     * 加载图片
     */
    private void loadImage(final RespSignCard card) {

        // Includes the card argument so the advice can inspect which card is being loaded.
        JoinPoint point = Factory.makeJP(loadImagePoint, this, this, card);
        TestReader.aspectOf().before(point);            //引入@before

        try {
            String url = card.getImg();
            // Passes both the CDN-adjusted URL and the raw URL to ImageLoaderUtil, with the
            // default cover drawable.
            ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(url), url, imageView, R.drawable.ic_book_default_hor);
        } catch (Exception e) {
            // If reading the URL, building the CDN URL or starting the load throws, the row shows
            // the bundled default drawable instead.
            imageView.setImageResource(R.drawable.ic_book_default_hor);
        }

    }
}
