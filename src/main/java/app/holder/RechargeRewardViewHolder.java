/*
 * Binds a recharge reward card from a RechargeRewardItem. It picks the container background from
 * the reward type text, shows the receive details as HTML, and sets the size and margins of the
 * type and amount labels from their text. A click on the container is reported to the item's state
 * listener with this row's position. Amounts that are not plain digits get their first number
 * enlarged by convertToSpan. Recycle, refresh and destroy do nothing, so a view keeps its contents
 * until the next bind.
 */
package app.holder;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.recharge.RechargeRewardItem;
import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.app.util.ValidateUtil;
import text.DensityUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <充值奖励条目>
 */
public class RechargeRewardViewHolder extends BaseHolder2 {

    private FrameLayout receivedContainer;
    private TextView receivedDetailView;
    private TextView rewardDetailView;
    private TextView receivedTypeView;
    private ResIdMather resIdMather;

    public RechargeRewardViewHolder(View itemView, Context mContext, ResIdMather mather) {
        super(itemView, mContext);
        // A null mather falls back to the default mapping, so getResId can be called unguarded in
        // bind.
        this.resIdMather = mather == null ? new ResIdMather() : mather;
    }

    @Override
    protected void onInitViews(View itemView) {
        receivedContainer = (FrameLayout) find(R.id.item_reward_view_received_container);
        receivedDetailView = (TextView) find(R.id.item_reward_view_received_detail_tv);
        rewardDetailView = (TextView) find(R.id.item_reward_view_reward_detail_tv);
        receivedTypeView = (TextView) find(R.id.item_reward_view_received_type);
    }

    @Override
    protected void onBindItem() {
        Object object = getItem().getData();
        // Data of any other type leaves every view as it was.
        if (object instanceof RechargeRewardItem) {
            RechargeRewardItem model = (RechargeRewardItem) object;

            receivedContainer.setBackgroundResource(resIdMather.getResId(model.getRewardTypeDesc()));
            // A new listener is set on each bind. It reads getItem and getPosIndex at click time,
            // so it reports whichever item is bound then, and only if a state listener is set.
            receivedContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem().getStateListener() != null) {
                        getItem().getStateListener().onStateChanged(getItem(), v, getPosIndex());
                    }
                }
            });
            // Any non-null details string is shown: recharge status 1 uses 13sp text, and every
            // other status uses 12sp.
            if (model.getReceiveDetails() != null && model.getReceiveDetails() != null) {
                float textSize = model.getRechargeStatus() == 1 ? 13 : 12;
                receivedDetailView.setVisibility(View.VISIBLE);
                receivedDetailView.setTextSize(COMPLEX_UNIT_SP, textSize);
                receivedDetailView.setText(Html.fromHtml(model.getReceiveDetails()));
            } else {
                receivedDetailView.setVisibility(View.GONE);
            }

            String rewardTypeDesc = model.getRewardTypeDesc();
            // When isValidate rejects the description, the type label keeps its text and margin
            // from an earlier bind.
            if (ValidateUtil.isValidate(rewardTypeDesc)) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) receivedTypeView.getLayoutParams();
                // Descriptions longer than three characters get a 13dp right margin. Exactly "VIP"
                // gets 25dp and is shown as "V I P", and other short text gets 20dp.
                if (rewardTypeDesc.length() > 3) {
                    layoutParams.rightMargin = DensityUtil.dip2px(getMyContext(), 13);
                } else {
                    if ("VIP".equals(rewardTypeDesc)) {
                        layoutParams.rightMargin = DensityUtil.dip2px(getMyContext(), 25);
                        rewardTypeDesc = "V I P";
                    } else {
                        layoutParams.rightMargin = DensityUtil.dip2px(getMyContext(), 20);
                    }
                }
                // The params object was changed in place, so setting it back is what makes the
                // view lay out with the new margin.
                receivedTypeView.setLayoutParams(layoutParams);
                receivedTypeView.setText(rewardTypeDesc);
            }

            String rewardNum = model.getRewardNum();
            if (ValidateUtil.isValidate(rewardNum)) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rewardDetailView.getLayoutParams();
                // Digit-only amounts such as "100" (length 3) get a 12dp left margin, while "50"
                // gets 17dp, with plain 20sp text. Mixed text uses 11dp or 17dp and sized spans.
                if (TextUtils.isDigitsOnly(rewardNum)) {
                    layoutParams.leftMargin = DensityUtil.dip2px(getMyContext(), rewardNum.length() > 2 ? 12 : 17);
                    rewardDetailView.setTextColor(Color.parseColor("#FFA489"));
                    rewardDetailView.setText(rewardNum);
                    rewardDetailView.setTextSize(COMPLEX_UNIT_SP, 20);
                } else {
                    layoutParams.leftMargin = DensityUtil.dip2px(getMyContext(), rewardNum.length() > 2 ? 11 : 17);
                    rewardDetailView.setTextColor(Color.parseColor("#FF9901"));
                    // Text containing 折 gets its first number at 25sp, and other mixed text at
                    // 20sp. Everything after that number is 15sp.
                    if (rewardNum.contains("折")) {
                        rewardDetailView.setText(convertToSpan(rewardNum, 25, 15));
                    } else {
                        rewardDetailView.setText(convertToSpan(rewardNum, 20, 15));
                    }
                }

            }
        }
    }

    /**
     * Sizes only the first run of digits at startSize sp and all text after it at endSize sp; text
     * before the digits keeps the view's size. For "8.5折" with 25 and 15, "8" (0–1) is 25sp and
     * ".5折" (1–4) is 15sp. Text with no digits is returned unstyled.
     */
    private CharSequence convertToSpan(String target, int startSize, int endSize) {
        SpannableString spannableString = new SpannableString(target);
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(target);
        if (m.find()) {
            int end = m.end();
            int start = m.start();
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(getMyContext(), startSize)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(getMyContext(), endSize)), end, target.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {

    }

    @Override
    protected void onDestroy() {

    }

    /**
     * Maps reward type text to one of three backgrounds. getResId is public and the class is not
     * final, so a subclass passed to the holder can change the mapping.
     */
    public static class ResIdMather {
        /**
         * 不同的奖励类型 不同的背景
         */
        private int[] resIds = new int[]{R.drawable.ic_recharge_reward_bg1, R.drawable.ic_recharge_reward_bg2, R.drawable.ic_recharge_reward_bg3};

        public int getResId(String rewardTypeDesc) {
            return resIds[getRewardTypeResId(rewardTypeDesc)];
        }

        /**
         * Returns an index into resIds. It gives 1 for text containing 代金券 or 优惠券 and 2 for text
         * containing 免费. It gives 0 otherwise, or when isValidate rejects the text. The voucher
         * check runs first, so it wins when both keywords appear.
         */
        private int getRewardTypeResId(String rewardTypeDesc) {
            if (!ValidateUtil.isValidate(rewardTypeDesc)) {
                return 0;
            }
            if (rewardTypeDesc.contains("代金券")||rewardTypeDesc.contains("优惠券")) {
                return 1;
            } else if (rewardTypeDesc.contains("免费")) {
                return 2;
            } else {
                return 0;
            }
        }

    }

}
