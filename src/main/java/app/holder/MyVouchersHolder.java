/*
 * Renders a voucher card with its expiry date, amount and status badge, then recolors the card as
 * usable or not. bindText turns the status code into a usable flag and passes it to
 * setUiUsedStatus, which applies one color and background pair to the card's views. Status 0 shows
 * the used badge and 2 the overdue badge; any other value counts as usable and hides the badge.
 */
package app.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yq.R;
import com.app.model.VouchersInfo;

import app.holder.base.AbstractItemHolder;
import text.DateUtils;

/**
 *     代金券
 */
public class MyVouchersHolder extends AbstractItemHolder<VouchersInfo, Void>{

    TextView dateText;
    TextView numberText;
    TextView descText;
    ImageView statusImage;
    ImageView arrowImage;

    LinearLayout numberLayout;

    public MyVouchersHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View itemView) {
        dateText = find(R.id.item_vouchers_date);
        numberText = find(R.id.item_vouchers_number);
        descText = find(R.id.item_vouchers_number_desc);
        statusImage = find(R.id.item_vouchers_status);
        arrowImage = find(R.id.item_vouchers_right_iv);
        numberLayout = find(R.id.item_vouchers_number_layout);

    }

    @Override
    protected void onResetViews() {

    }

    @Override
    protected void onBindItem() {
        bindText();
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        bindText();
    }

    @Override
    protected void onDestroy() {
        dateText = null;
    }

    private void bindText() {
        VouchersInfo data = getItem().getData();
        if (data == null) {
            return;
        }
        // Expiry is shown as a dot-separated year.month.day pattern.
        dateText.setText(String.format("有效期至:%s",
                DateUtils.formatDate(data.getEndDate(), "yyyy.MM.dd")));
        int coupon = data.getCoupon();
        numberText.setText(String.format("%d", coupon));
        boolean isUse ;
        // Each branch sets the badge visibility explicitly, because a recycled row would otherwise
        // keep the previous card's badge.
        if (data.getStatus() == 0) {
            isUse = false;
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.icon_vouchers_used);
        } else if(data.getStatus() == 2){
            isUse = false;
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.icon_vouchers_overd);
        }else{
            isUse = true;
            statusImage.setVisibility(View.GONE);
        }
        // isUse is assigned in every branch above, so the card is always restyled.
        setUiUsedStatus(isUse);
    }

    private void setUiUsedStatus(boolean isUse) {
        // Both branches set the same five views, so a recycled row never keeps the other state's
        // colors or background.
        if (isUse) {
            int color = getMyContext().getResources().getColor(R.color.col_529bff);
            numberText.setTextColor(color);
            descText.setTextColor(color);
            dateText.setTextColor(color);
            arrowImage.setColorFilter(color);
            numberLayout.setBackgroundResource(R.drawable.icon_my_vouchers_bg_n);
        } else {
            int color = Color.parseColor("#d4d4d4");
            numberText.setTextColor(color);
            descText.setTextColor(color);
            dateText.setTextColor(color);
            arrowImage.setColorFilter(color);
            numberLayout.setBackgroundResource(R.drawable.icon_my_vouchers_bg_u);
        }
    }
}
