/*
 * Binds one "more" entry of the welfare list: title, description, an optional icon and a fixed 去看看
 * button. Unlike NewcomerWelfareHolder it has no status or date logic; the button looks the same
 * for every item and takes its color from the theme color int instead of a parsed string. initView
 * must run before bindText, bindImage or getWelfareDrawable, because they all use the view fields.
 * Each method first passes a join point built from its static descriptor to TestReader's before
 * advice.
 */
package app.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.AppContast;
import com.app.model.NewWelfareItemMore;
import com.app.util.ImageLoaderUtil;
import com.youloft.TestReader;
import com.yq.R;
import text.DensityUtil;
import text.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class NewcomerWelfareHolderMore extends BaseRecommendHolder<NewWelfareItemMore> {
    /**
     * Static descriptors, one per instrumented method, set only by initJoinPoints when the class
     * loads.
     */
    private static JoinPoint.StaticPart initViewPoint = null;
    private static JoinPoint.StaticPart bindTextPoint = null;
    private static JoinPoint.StaticPart dataChangedPoint = null;
    private static JoinPoint.StaticPart bindImagePoint = null;
    private static JoinPoint.StaticPart getWelfareDrawablePoint = null;
    private ImageView icon; /*图标*/
    private TextView title;/*标题*/
    private TextView status;/*状态领取。去看看*/
    private TextView desc;/*类似规则描述*/

    static {
        // Runs once at class load, so each descriptor exists before the first instance method
        // runs.
        initJoinPoints();
    }

    /*注册切面连接点*/
    private static void initJoinPoints() {
        Factory factory = new Factory("NewcomerWelfareHolderMore.java", NewcomerWelfareHolderMore.class);
        initViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "initView", "com.yq.holder.NewcomerWelfareHolderMore", "android.view.View",
                "view", "", "void"), 29);
        bindTextPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindText", "com.yq.holder.NewcomerWelfareHolderMore", "", "", "", "void"),
                37);
        dataChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "dataChanged", "com.yq.holder.NewcomerWelfareHolderMore",
                "com.yq.model.NewWelfareItemMore", "newWelfareItem", "", "boolean"), 47);
        bindImagePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "bindImage", "com.yq.holder.NewcomerWelfareHolderMore", "", "", "", "void"),
                52);
        getWelfareDrawablePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getWelfareDrawable", "com.yq.holder.NewcomerWelfareHolderMore", "boolean",
                "isComplete", "", "android.graphics.drawable.Drawable"), 59);
    }

    /**
     * Fills the four view fields from the _more ids; every later bind dereferences them.
     */
    @Override
    public void initView(View view) {
        JoinPoint point = Factory.makeJP(initViewPoint, this, this, view);
        TestReader.aspectOf().before(point);
        icon = (ImageView) view.findViewById(R.id.item_new_welfare_icon_more);
        title = (TextView) view.findViewById(R.id.item_new_welfare_name_tv_more);
        status = (TextView) view.findViewById(R.id.item_new_welfare_status_tv_more);
        desc = (TextView) view.findViewById(R.id.item_new_welfare_reward_detail_tv_more);
    }

    @Override
    public void bindText() {
        JoinPoint point = Factory.makeJP(bindTextPoint, this, this);
        TestReader.aspectOf().before(point);
        // Null data would throw on the first getter.
        final NewWelfareItemMore item = getData();
        title.setText(item.getTitle());
        desc.setText(item.getDesc());
        // The button text is fixed whatever the item holds, and the background is always the
        // not-complete variant.
        status.setText("去看看");
        status.setBackgroundDrawable(getWelfareDrawable(false));
    }

    /**
     * Reports a change for every item, null included, without comparing fields.
     */
    @Override
    public boolean dataChanged(NewWelfareItemMore item) {
        JoinPoint point = Factory.makeJP(dataChangedPoint, this, this, item);
        TestReader.aspectOf().before(point);
        return true;
    }

    /**
     * An empty icon URL skips loading, so the view keeps its previous image. Otherwise the default
     * advert drawable serves as placeholder.
     */
    @Override
    public void bindImage() {
        JoinPoint point = Factory.makeJP(bindImagePoint, this, this);
        TestReader.aspectOf().before(point);
        final NewWelfareItemMore item = getData();
        if (StringUtils.isNotEmpty(item.getIcon())) {
            ImageLoaderUtil.loadImage(item.getIcon(), icon, R.drawable.ic_advert_default);
        }
    }

    /**
     * Builds a new rounded 13dp background on each call, using title's context, so initView must
     * have run. isComplete true picks the gray string; otherwise the theme color int is used
     * directly, without parsing.
     */
    private Drawable getWelfareDrawable(boolean isComplete) {
        JoinPoint point = Factory.makeJP(getWelfareDrawablePoint, this, this, Conversions.booleanObject(isComplete));
        TestReader.aspectOf().before(point);
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(DensityUtil.dip2px(title.getContext(), 13f));
        gd.setColor(isComplete ? Color.parseColor("#919191") : AppContast.MAIN_THEME_COLOR);
        return gd;
    }
}
