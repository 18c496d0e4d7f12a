/*
 * Binds one batch-purchase option card: a main label, a coupon line whose wording and highlight
 * depend on the item's count, and a border showing whether the option is checked. onBindItem and
 * onRefreshView both run bindText, so a refresh after a check change is enough to redraw the
 * border. bottomLayout is shown or hidden together with the coupon line.
 */
package app.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.app.model.BatchBuyItem;

import app.holder.base.AbstractItemHolder;
import text.StringUtils;

public class BatchBuyHolder extends AbstractItemHolder<BatchBuyItem, ItemState> {

    public BatchBuyHolder(View rootView, Context mContext) {
        super(rootView, mContext);
    }

    @Override
    protected void onInitViews(View view) {
        buyView = (TextView) find(R.id.item_batch_buy_tv);
        contentLayout = find(R.id.item_batch_buy_content_layout);
        couponView = (TextView) find(R.id.item_batch_buy_coupon_tv);
        bottomLayout = find(R.id.item_batch_buy_bottom_layout);
    }

    @Override
    protected void onBindItem() {
        bindText();
        bindImg();
    }

    private void bindImg() {
        final BatchBuyItem buyBean = getItem().getData();
        int imgResourceId = buyBean.getImgResourceId();
    }

    private void bindText() {
        BatchBuyItem buyBean = getItem().getData();

        buyView.setText(buyBean.getText());

        // A null or empty coupon text hides the coupon line whatever the count is.
        String couponText = buyBean.getCouponText();
        if (StringUtils.isNotEmpty(couponText)) {
            couponView.setVisibility(View.VISIBLE);
            // Branches are tested in this order, so count 40 takes the plain form first. Counts 11
            // to 99 also get the plain form and 100 and up the highlighted one. Counts 1 to 10,
            // and negatives other than -1, fall through to the hidden case.
            if (buyBean.getCount() == 40) {
                couponView.setText("省 " + couponText + " 金币");
            } else if (buyBean.getCount() >= 100) {
                SpannableString spanString = new SpannableString("省 " + couponText + " 金币");
                // The prefix is two characters, so the span from 2 to length+2 colours just the
                // coupon value; for coupon "50" the text is "省 50 金币" and the span is 2..4.
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff981d")), 2, couponText.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                couponView.setText(spanString);
            } else if (buyBean.getCount() == 0) {
                SpannableString spanString = new SpannableString("最高省 " + couponText + " 金币");
                // This prefix is four characters long, so the highlight starts at index 4.
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff981d")), 4, couponText.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                couponView.setText(spanString);
            } else if (buyBean.getCount() > 10) {
                couponView.setText("省 " + couponText + " 金币");
            } else if (buyBean.getCount() == -1) {
                SpannableString spanString = new SpannableString("开通VIP可免费读本书");
                // End index 11 is the full length of this message, so the whole line is
                // highlighted and couponText is not shown.
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff981d")), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                couponView.setText(spanString);
            } else {
                couponView.setText("");
                couponView.setVisibility(View.GONE);
            }
        } else {
            couponView.setText("");
            couponView.setVisibility(View.GONE);
        }

        // Keeps the bottom area hidden whenever the coupon line is hidden.
        bottomLayout.setVisibility(couponView.getVisibility());

        // 判断选择不选择时的效果
        try {
            boolean selected = false;
            // A null state is treated as unchecked.
            if (getItem().getState() != null) {
                selected = getItem().getState().isChecked();
            }
            contentLayout.setBackgroundResource(selected ? R.drawable.sh_layout_batch_buy_border_only_selected : R.drawable.sh_layout_batch_buy_border_only);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResetViews() {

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

    }


    TextView buyView;
    View contentLayout;
    TextView couponView;
    View bottomLayout;

}
