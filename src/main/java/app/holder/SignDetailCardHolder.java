/*
 * Binds a list row that shows a card's title text and cover image from a RespSignCard. onInitViews
 * finds the title TextView and the ImageView. onBindItem sets the title and then calls loadImage,
 * which requests the CDN version of the image URL and falls back to a bundled drawable on any
 * exception. Each lifecycle method, and loadImage, first passes a JoinPoint built from a
 * class-level static descriptor to TestReader's before advice. Both view fields are written only
 * in onInitViews, so binding relies on that call having happened first.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.app.util.ImageLoaderUtil;

import app.net.CdnUrlUtil;
import app.resp.RespSignCard;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SignDetailCardHolder extends BaseHolder {

    /**
     * Descriptors for the advised methods, each naming one method signature; they are shared by
     * every instance of this holder.
     */
    private static JoinPoint.StaticPart onInitViewsPoint = null;
    private static JoinPoint.StaticPart onBindItemPoint = null;
    private static JoinPoint.StaticPart onRecycleItemPoint = null;
    private static JoinPoint.StaticPart onRefreshViewPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;
    private static JoinPoint.StaticPart resetViewsPoint = null;
    private static JoinPoint.StaticPart loadImagePoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Runs once at class load, from the static block, so every descriptor is ready before any
     * instance exists.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SignDetailCardHolder.java", SignDetailCardHolder.class);

        onInitViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitViews", "com.yq.holder.SignDetailCardHolder", "android.view.View", "view", "", "void"), 30);
        onBindItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onBindItem", "com.yq.holder.SignDetailCardHolder", "", "", "", "void"), 36);
        onRecycleItemPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.SignDetailCardHolder", "", "", "", "void"), 47);
        onRefreshViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.SignDetailCardHolder", "", "", "", "void"), 52);
        onDestroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.holder.SignDetailCardHolder", "", "", "", "void"), 57);
        resetViewsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "resetViews", "com.yq.holder.SignDetailCardHolder", "", "", "", "void"), 62);
        loadImagePoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadImage", "com.yq.holder.SignDetailCardHolder", "com.yq.http.resp.RespSignCard", "card", "", "void"), 66);
    }

    private TextView titleView;
    private ImageView imageView;

    public SignDetailCardHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {
        // The view argument is included so the advice receives the same arguments as this method.
        JoinPoint point = Factory.makeJP(onInitViewsPoint, this, this, view);
        TestReader.aspectOf().before(point);            //引入@before

        titleView = find(R.id.item_sign_detail_card_list_title);
        imageView = find(R.id.item_sign_detail_card_list_img);
    }

    @Override
    protected void onBindItem() {

        JoinPoint point = Factory.makeJP(onBindItemPoint, this, this);
        TestReader.aspectOf().before(point);            //引入@before

        // Data that is not a RespSignCard, null included, skips both title and image, so a reused
        // row keeps its earlier content.
        Object obj = getItem().getData();
        if (obj instanceof RespSignCard) {
            RespSignCard card = (RespSignCard) obj;
            // The title is set before loadImage, so it still shows when image loading fails,
            // because loadImage catches its own exceptions.
            titleView.setText(card.getTitle());
            loadImage(card);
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
    private void loadImage(RespSignCard card) {

        // Carries the card argument into the JoinPoint alongside this holder.
        JoinPoint point = Factory.makeJP(loadImagePoint, this, this, card);
        TestReader.aspectOf().before(point);            //引入@before

        try {
            String url = card.getImg();
            // Requests the CDN form of the URL and also passes the raw URL and the default cover
            // drawable to ImageLoaderUtil.
            ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(url), url, imageView, R.drawable.ic_book_default_hor);
        } catch (Exception e) {
            // Any exception while building or starting the load leaves the row showing the bundled
            // default cover.
            imageView.setImageResource(R.drawable.ic_book_default_hor);
        }
    }
}
