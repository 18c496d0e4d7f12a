/*
 * Binds one recharge package row: the price with an optional VIP suffix, the coin count, a coupon
 * bonus, a coloured badge and a selected or unselected border. Both onBindItem and onRefreshView
 * run bindText, so a refresh re-renders every text field and the selection border.
 */
package com.yq.googlepay;

import app.holder.ItemState;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.soltebex.pay.RecItem;
import com.yq.R;
import com.yq.ah.BaseHolder;

import text.StringUtils;

public class R1RechargeHolder extends BaseHolder{

	
	public R1RechargeHolder(View itemView,Context context) {
		super(itemView,context);
	}

	/**
	 * These fields are filled in onInitViews, which must run before any binding.
	 */
	TextView tvGoldNum,tvPrice,tvDesc,tvCoupon;
	View contentLayout;
	
	@Override
	protected void onInitViews(View itemView) {
		tvGoldNum = (TextView) find(R.id.tmp_act_goldcoin_rechrage_gold_numer);
		tvPrice = (TextView) find(R.id.tmp_act_goldcoin_rechrage_gold_price);
		tvDesc = (TextView) find(R.id.tmp_act_goldcoin_rechrage_gold_desc);
		contentLayout = find(R.id.item_recharge_content_layout);
		tvCoupon = (TextView) find(R.id.tmp_act_goldcoin_rechrage_right_tv);
	}

	@Override
	protected void onBindItem() {
		bindText();
		bindImg();
	}

	private void bindText() {
		Object o = getItem().getData();
		// Data that is not a RecItem leaves the row's views unchanged.
		if( !(o instanceof RecItem) ){
			return;
		}
		RecItem item = (RecItem) o;
		int vipDays = item.getVipCount();
		// The suffix is added only when the package includes VIP days.
		String strVipDays = vipDays>0 ? "(赠VIP)" : "";
		String strPrice = item.getShowPriceText();
		if( StringUtils.isNotEmpty(strVipDays) ){
			// The price part gets 17 dp and the suffix 13 dp, and both are bold; for a 5-character
			// price, characters 0 to 5 are 17 dp and the rest are 13 dp.
			SpannableString spanPrice = new SpannableString(strPrice + strVipDays);
			spanPrice.setSpan(new AbsoluteSizeSpan(13, true), strPrice.length(), strPrice.length() + strVipDays.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanPrice.setSpan(new AbsoluteSizeSpan(17, true), 0, strPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanPrice.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, strPrice.length() + strVipDays.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvPrice.setText(spanPrice);
		}else{
			SpannableString spanPrice = new SpannableString(strPrice);
			spanPrice.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, strPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvPrice.setText(spanPrice);
		}
	
		
		int glodCoupon = item.getCoupon();
		String goldNum = item.getCoin()+"金币";
		String coupon = "";
		// The coupon text stays empty when the coupon is zero or less, which blanks the
		// description view.
		if( glodCoupon>0 ){
			coupon = "+"+glodCoupon+"代金券";
		}

		tvGoldNum.setText(goldNum);
		tvDesc.setText(coupon);
		
		String saveMoneyLabel = item.getSaveMoneyLabel();
		if( StringUtils.isNotEmpty(saveMoneyLabel) ){
			tvCoupon.setText(saveMoneyLabel);
			tvCoupon.setVisibility(View.VISIBLE);
			Drawable bg = tvCoupon.getBackground();
			if( bg != null ){
				// mutate gives this view its own drawable state, so changing the colour does not
				// alter other views that share the same background.
				bg = bg.mutate();
			}
			// Backgrounds that are not gradient drawables keep their existing colour.
			if( bg instanceof GradientDrawable ){
				GradientDrawable gradientDrawable =(GradientDrawable) bg;
				gradientDrawable.setColor(Color.parseColor(getBadLabelColor(saveMoneyLabel)));
				tvCoupon.setBackgroundDrawable(gradientDrawable);
			}			
		}else{
			tvCoupon.setVisibility(View.GONE);
		}
		
		

		// The border reflects ItemState.isChecked; any exception is printed and swallowed, so the
		// text already bound stays in place.
		try {
			Object state = getItem().getState();
			if (state instanceof ItemState) {
				ItemState s = (ItemState) state;
				contentLayout.setBackgroundResource(s.isChecked() ? R.drawable.sh_layout_recharge_border_only_selected		
						: R.drawable.sh_layout_recharge_border_only);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRefreshView() {
		bindText();
	}

	/**
	 * Returns one colour for one specific label (compared after trimming) and the default colour
	 * for every other label.
	 */
	private String getBadLabelColor(String BadLabel) {
		String color = "#f17058";
		if (BadLabel.trim().equals("首充")) {
			color = "#d7b282";
		}
		
		return color;
	}
	
	@Override
	protected void onDestroy() {
		
	}

	@Override
	protected void onRecycleItem() {
		
	}

	private void bindImg() {
		
	}
}
