/*
 * Binds one VIP recharge option: its level name, the current price and, only when it differs, the
 * original price. onInitViews fills the three text fields and must run before onBindItem reads
 * them. The item formats both prices through its own getShowTextPrice. The recycle, refresh and
 * destroy callbacks do nothing beyond the before hook. Each method first passes a join point built
 * from its static descriptor to TestReader's before advice.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.model.VipRechargeItem;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.ah.BaseHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OpenVipHolder extends BaseHolder {
    /**
     * Static descriptors, one per instrumented method, assigned only in initJoinPoints when the
     * class loads.
     */
    private static JoinPoint.StaticPart onInitViewsPoint = null;
    private static JoinPoint.StaticPart onBindItemPoint = null;
    private static JoinPoint.StaticPart onRecycleItemPoint = null;
    private static JoinPoint.StaticPart onRefreshViewPoint = null;
    private static JoinPoint.StaticPart onDestroyPoint = null;

    static {
        initJoinPoints();
    }

    /*注册切面连接点*/
    private static void initJoinPoints() {
        Factory factory = new Factory("OpenVipHolder.java", OpenVipHolder.class);
        onInitViewsPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.OpenVipHolder", "android.view.View", "view",
                "", "void"), 29);
        onBindItemPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.OpenVipHolder", "", "", "", "void"), 36);
        onRecycleItemPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.OpenVipHolder", "", "", "", "void"), 57);
        onRefreshViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.OpenVipHolder", "", "", "", "void"), 62);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.OpenVipHolder", "", "", "", "void"), 67);
    }

    /**
     * Hands the row view and context to BaseHolder; the text fields stay null until onInitViews
     * runs.
     */
    public OpenVipHolder(View itemView, Context mContext) {
        super(itemView, mContext);
    }

    /**
     * Package-private view fields, filled in onInitViews and read only in onBindItem.
     */
    TextView termText;/*周期*/
    TextView costText;/*原价价格*/
    TextView currCostText;/*当前折扣*/

    @Override
    protected void onInitViews(View view) {
        JoinPoint point = Factory.makeJP(onInitViewsPoint, this, this, view);
        TestReader.aspectOf().before(point);
        termText = (TextView) find(R.id.item_open_vip_list_term);
        costText = (TextView) find(R.id.item_open_vip_list_cost);
        currCostText = (TextView) find(R.id.item_open_vip_list_curr_cost);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(onBindItemPoint, this, this);
        TestReader.aspectOf().before(point);
        // Null data returns before any text is set, so the row keeps the previous option's values.
        final VipRechargeItem item = (VipRechargeItem) getItem().getData();
        if (item == null)
            return;
        termText.setText(item.getLevelName());
        // Both prices are compared and formatted only after the int cast, so any fractional part
        // never reaches the row.
        int oldPrice = (int) item.getOldPrice();/*原价*/
        int price = (int) item.getNewPrice();/*折扣*/
        String showTextPrice = item.getShowTextPrice(price);
        currCostText.setText(showTextPrice);
        // When the prices differ the original price is shown. When they are equal it is made
        // INVISIBLE rather than GONE, so its space in the layout is kept and the row does not
        // shift.
        if (oldPrice != price) {
            String showTextOldPrice = item.getShowTextPrice(oldPrice);
            costText.setText(showTextOldPrice);
            costText.setVisibility(View.VISIBLE);
        } else {
            costText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only runs the before hook; nothing is reset on recycle.
     */
    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(onRecycleItemPoint, this, this);
        TestReader.aspectOf().before(point);
    }

    /**
     * Only runs the before hook; a refresh does not rebind the prices.
     */
    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(onRefreshViewPoint, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPoint, this, this);
        TestReader.aspectOf().before(point);
    }
}
