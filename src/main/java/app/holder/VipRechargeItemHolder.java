/*
 * Renders one VIP recharge plan: the day count with a 天 suffix, the new price with a ￥ prefix cut
 * to whole units, and the old price struck through, shown with its divider only when it differs
 * from the new price. The root background switches between a selected and a plain border drawable,
 * chosen from the item's VipRechargeItemStatus. Bind and refresh both run bindText, so a selection
 * change shows after refresh. Reset, recycle and destroy only report their AspectJ join points to
 * TestReader.
 */
package app.holder;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import app.holder.base.AbstractItemHolder;

import com.youloft.TestReader;
import com.yq.R;
import com.app.model.VipRechargeItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VipRechargeItemHolder extends AbstractItemHolder<VipRechargeItem,VipRechargeItemStatus> {
    private static JoinPoint.StaticPart initViewsPart = null;
    private static JoinPoint.StaticPart bindItemPart = null;
    private static JoinPoint.StaticPart bindTextPart = null;
    private static JoinPoint.StaticPart resetViewsPart = null;
    private static JoinPoint.StaticPart recycleItemPart = null;
    private static JoinPoint.StaticPart refreshViewPart = null;
    private static JoinPoint.StaticPart destroyPart = null;
    /**
     * Separator shown and hidden together with oldPrice.
     */
    View divider;
    TextView dayNum;
    TextView newPrice;
    TextView oldPrice;

    static {
        // Sets the static parts when the class loads, ahead of any join point built from them.
        initJoinPoints();
    }

    // Join points reported to the TestReader aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("VipRechargeItemHolder.java", VipRechargeItemHolder.class);
        initViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitViews", "com.yq.holder.VipRechargeItemHolder", "android.view.View",
                "view", "", "void"), 24);
        bindItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onBindItem", "com.yq.holder.VipRechargeItemHolder", "", "", "", "void"), 32);
        bindTextPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindText", "com.yq.holder.VipRechargeItemHolder", "", "", "", "void"), 36);
        resetViewsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResetViews", "com.yq.holder.VipRechargeItemHolder", "", "", "", "void"),
                60);
        recycleItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRecycleItem", "com.yq.holder.VipRechargeItemHolder", "", "", "", "void"),
                65);
        refreshViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRefreshView", "com.yq.holder.VipRechargeItemHolder", "", "", "", "void"),
                69);
        destroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.holder.VipRechargeItemHolder", "", "", "", "void"), 75);
    }

    public VipRechargeItemHolder(View v, Context context) {
        super(v,context);
    }

    @Override
    protected void onInitViews(View view) {
        JoinPoint point = Factory.makeJP(initViewsPart, this, this, view);
        TestReader.aspectOf().before(point);

        dayNum = (TextView) find(R.id.item_vip_recharge_day_num);
        newPrice = (TextView) find(R.id.item_vip_recharge_new_price);
        oldPrice = (TextView) find(R.id.item_vip_recharge_old_price);
        // The divider is used as a plain View, so no cast is needed.
        divider = find(R.id.item_vip_recharge_line_for_septor);
    }

    @Override
    protected void onBindItem() {
        JoinPoint point = Factory.makeJP(bindItemPart, this, this);
        TestReader.aspectOf().before(point);
        bindText();
    }

    private void bindText() {
        JoinPoint point = Factory.makeJP(bindTextPart, this, this);
        TestReader.aspectOf().before(point);
        VipRechargeItem item = getItem().getData();
        dayNum.setText(item.getDayNum()+"天");
        // The cast truncates toward zero: a new price of 19.9 shows as ￥19.
        newPrice.setText("￥" + (int)item.getNewPrice());
        Paint paint = oldPrice.getPaint();//获取文本的笔
        // Setting the flag again on each bind changes nothing, since OR with a bit already set
        // keeps it set.
        paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 设置中横线, |是位运算符或
        String price = String.valueOf((int)item.getOldPrice());
        oldPrice.setText(price);
        // Compares the raw prices, not the truncated ones: an old 19.9 and a new 19.5 both display
        // 19 yet count as different, so the struck-through old price stays visible.
        if (item.getOldPrice() == item.getNewPrice()) {
            oldPrice.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            // Both branches set visibility so a reused row never keeps the previous plan's state.
            oldPrice.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        VipRechargeItemStatus state = getItem().getState();
        // The state is read without a null check, so every item bound here needs a
        // VipRechargeItemStatus.
        if (state.isSelected() ) {
            this.getRootView().setBackgroundResource(R.drawable.sh_layout_recharge_border_only_selected);
        } else {
            this.getRootView().setBackgroundResource(R.drawable.sh_layout_recharge_border_only);
        }

    }

    /**
     * Only reports its join point; the views stay as last bound.
     */
    @Override
    protected void onResetViews() {
        JoinPoint point = Factory.makeJP(resetViewsPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRecycleItem() {
        JoinPoint point = Factory.makeJP(recycleItemPart, this, this);
        TestReader.aspectOf().before(point);
    }

    @Override
    protected void onRefreshView() {
        JoinPoint point = Factory.makeJP(refreshViewPart, this, this);
        TestReader.aspectOf().before(point);
        // Redraws the texts, the price visibility and the selection border from the current item.
        bindText();
    }

    @Override
    protected void onDestroy() {
        JoinPoint point = Factory.makeJP(destroyPart, this, this);
        TestReader.aspectOf().before(point);
    }
}
