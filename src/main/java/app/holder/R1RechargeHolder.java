/*
 * Binds one coin recharge option into a list row: a bold price line, the coin amount, an optional
 * voucher line, an optional label badge and a selected or unselected border. Both the first bind
 * and every refresh go through bindText, so a refreshed row is redrawn by the same rules as a
 * freshly bound one. onInitViews must run before any bind, because bindText writes straight into
 * the views it looks up. Subclasses change the leading price string by overriding
 * getFirstPriceText, and can extend bindText, which is protected.
 */
package app.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.soltebex.pay.RecItem;
import com.yq.R;
import com.yq.ah.BaseHolder;

import text.StringUtils;

/**
 * Description: 金币充值holder
 */
public class R1RechargeHolder extends BaseHolder {
    public R1RechargeHolder(View view, Context context) {
        super(view, context);
    }

    TextView goldCoinText;
    TextView priceText;
    TextView descText;
    View contentLayout;
    protected TextView rightText;

    @Override
    protected void onInitViews(View view) {
        goldCoinText = (TextView) find(R.id.tmp_act_goldcoin_rechrage_gold_numer);
        priceText = (TextView) find(R.id.tmp_act_goldcoin_rechrage_gold_price);
        descText = (TextView) find(R.id.tmp_act_goldcoin_rechrage_gold_desc);
        contentLayout = find(R.id.item_recharge_content_layout);
        rightText = (TextView) find(R.id.tmp_act_goldcoin_rechrage_right_tv);
    }

    @Override
    protected void onBindItem() {
        bindText();
    }

    /**
     * Hook for the leading part of the price line; bindText uses its result as the bold (and, in
     * the VIP case, 17dp) prefix.
     */
    protected String getFirstPriceText(RecItem recItem) {
        return recItem.getShowPriceText();
    }

    protected void bindText() {
        RecItem item = getItem().getData();
        int coupon = item.getVipCount();
        // The VIP suffix exists only when getVipCount is positive; an empty suffix sends the code
        // to the plain bold branch below.
        String moneyDesc = coupon > 0 ? "(赠VIP)" : "";
        String price_format = getFirstPriceText(item);

        // The two-size layout is used only for a VIP item without a discount. For price "6元" plus
        // "(赠VIP)", chars 0–2 get 17dp, chars 2–9 get 13dp, and all 9 are bold. A discounted VIP
        // item gets no suffix here.
        if (StringUtils.isNotEmpty(moneyDesc) && !item.hasDiscount()) {
            SpannableString sp = new SpannableString(price_format + moneyDesc);
            sp.setSpan(new AbsoluteSizeSpan(13, true), price_format.length(),
                    price_format.length() + moneyDesc.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE); // 设置指定位置文字的大小

            sp.setSpan(new AbsoluteSizeSpan(17, true), 0, price_format.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            sp.setSpan(new StyleSpan(Typeface.BOLD), 0, price_format.length() + moneyDesc.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            priceText.setText(sp);

        } else {
            SpannableString sp = new SpannableString(price_format);
            sp.setSpan(new StyleSpan(Typeface.BOLD), 0, price_format.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            priceText.setText(sp);
        }

        int couponCount = item.getCoupon();
        String coinTxt = item.getCoin() + "金币";
        // A voucher count of zero or less gives an empty string, so descText is blank rather than
        // showing "+0代金券".
        String couponTxt = couponCount > 0 ? "+" + couponCount + "代金券" : "";
        goldCoinText.setText(coinTxt);
        descText.setText(couponTxt);

        // 设置折扣
        String saveMoneyLabel = item.getSaveMoneyLabel();
        if (StringUtils.isNotEmpty(saveMoneyLabel)) {
            rightText.setText(saveMoneyLabel);
            rightText.setVisibility(View.VISIBLE);

            // 设置折扣背景颜色
            Drawable b = rightText.getBackground();
            // The tint is applied only when the background is a GradientDrawable; any other
            // background keeps its own colour. A label of "首充", after trimming spaces, gets the
            // gold colour and every other label gets the red one.
            if (b instanceof GradientDrawable) {
                GradientDrawable drawable = (GradientDrawable) b;
                drawable.setColor(Color.parseColor(saveMoneyLabel.trim().equals("首充") ? "#d7b282" : "#f17058"));
                rightText.setBackgroundDrawable(drawable);
            }

        } else {
            rightText.setVisibility(View.GONE);
        }

        // A null state means unselected. If the state is not an ItemState, the cast throws, the
        // exception is printed and the border keeps whatever it showed before.
        try {
            ItemState state = (ItemState) getItem().getState();
            boolean isChecked = state != null && state.isChecked();
            contentLayout.setBackgroundResource(isChecked ? R.drawable.sh_layout_recharge_border_only_selected : R.drawable.sh_layout_recharge_border_only);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        bindText();
    }

}
