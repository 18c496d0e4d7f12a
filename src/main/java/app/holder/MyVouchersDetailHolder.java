/*
 * Shows one voucher history entry: the amount, its source and the time it was obtained, formatted
 * through DateUtils. Binding and refresh both call bindText, which does nothing when the item or
 * its data is absent.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.app.model.VouchersDetailInfo;

import app.holder.base.AbstractItemHolder;
import text.DateUtils;

/**
 *     代金券详情
 */
public class MyVouchersDetailHolder  extends AbstractItemHolder<VouchersDetailInfo, Void> {

    TextView goldNumberText;
    TextView fromText;
    TextView dateText;

    public MyVouchersDetailHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View itemView) {
        goldNumberText = find(R.id.item_vouchers_detail_gold_number);
        fromText = find(R.id.item_vouchers_detail_from);
        dateText = find(R.id.item_vouchers_detail_date);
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
        goldNumberText = null;
    }

    private void bindText() {
        // Returns early so a row with no item or data keeps whatever its views already show.
        if (getItem() == null || getItem().getData() == null) {
            return;
        }
        VouchersDetailInfo data = getItem().getData();
        if (data == null) {
            return;
        }
        // %d needs an integral coupon value; a coupon of 50 shows "50代金券".
        goldNumberText.setText(String.format(
                "%d代金券", data.getCoupon()));

        // Uses DateUtils' default formatDate pattern, unlike the list card, which passes an
        // explicit one.
        dateText.setText(String.format("获得时间:%s",
                DateUtils.formatDate(data.getAddTime())));

        fromText.setText(String.format("来自:%s",
                data.getSource()));
    }

}
