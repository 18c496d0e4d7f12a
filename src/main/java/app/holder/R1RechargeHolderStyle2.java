/*
 * Recharge row variant that adds a struck-through reference price and shows a discount ratio
 * badge. Its bindText runs the parent's binding first and then overwrites the badge, so the
 * discount text replaces any save-money label. An item without a discount has its badge hidden
 * even if the parent just showed a label. The getFirstPriceText override feeds the discounted
 * price into the parent's bold price line.
 */
package app.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.soltebex.pay.RecItem;
import com.yq.R;

import text.NumberUtil;

public class R1RechargeHolderStyle2 extends R1RechargeHolder {

    private TextView oldPriceText;

    public R1RechargeHolderStyle2(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        super.onInitViews(view);
        oldPriceText = (TextView) find(R.id.tmp_act_goldcoin_old_price_tv);
        // OR-ing the strike-through flag keeps the paint flags the view already had.
        oldPriceText.setPaintFlags(oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected void bindText() {
        RecItem item = getItem().getData();
        // With no data, neither the parent nor this method touches the views, so they keep their
        // previous content.
        if (item == null) return;

        super.bindText();
        String price = item.getShowPriceText();
        if (item.getVipCount() > 0) {
            price += "(赠VIP)";
        }
        oldPriceText.setText(price);

        if (item.hasDiscount()) {
            // Discount 85 gives 8.5 and "8.5折". Discount 80 gives 8.0, the ".0" is removed and the
            // result is "8折".
            String s = String.valueOf(NumberUtil.formatNumber(item.getDiscount() / 10f, 1));
            s = s.replace(".0", "");
            s += "折";
            rightText.setText(s);
            rightText.setVisibility(View.VISIBLE);

            // 设置折扣背景颜色
            Drawable b = rightText.getBackground();
            if (b instanceof GradientDrawable) {
                GradientDrawable drawable = (GradientDrawable) b;
                drawable.setColor(Color.parseColor("#f17058"));
                rightText.setBackgroundDrawable(drawable);
            }
        } else {
            rightText.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getFirstPriceText(RecItem item) {
        if (item.hasDiscount()) {
            // 打折
            if (item.getMoney() < 1.0f) {
                // 只针对价格小于1元，才显示分
                return item.getMoney() + "元";
            } else {
                // The discount acts as a percentage: 30 yuan at 80 gives 24.0, formatted "24.0元"
                // and shown as "24元".
                float privilegePrice = item.getMoney() * item.getDiscount() / 100;
                String price = NumberUtil.formatNumber(privilegePrice, 1) + "元";
                return price.replace(".0", "");
            }
        }

        return item.getShowPriceText();
    }
}
