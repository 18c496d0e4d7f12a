/*
 * A composite view that shows a discount digit on a number wheel, along with a countdown timer, a
 * bonus text and a tip. setData fills the wheel with nine digits that start at the discount. It
 * then lays the view out in one of two modes. The dialog mode is a 307×164 dp card: child margins
 * are scaled, the timer, bonus and tip are hidden, the background has rounded corners, and the
 * wheel starts on its last item. The full-width mode is 210 dp tall: the timer counts down and the
 * bonus and tip are optional. startWheelToIndex then scrolls the wheel from its current item to a
 * target item.
 */
package com.yq.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yq.R;
import com.yq.widget.wheel.WheelView;
import com.yq.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import text.StringUtils;

/**
 * 充值活动控件
 */

public class RechargeActiveWidget extends RelativeLayout {

    /**
     * Source digits; index 0 to 8 hold "1" to "9".
     */
    private static final List<String> oData = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9");

    private float mDensity;

    private RelativeLayout mContent;
    private RelativeLayout mNumLayout;
    private TextView mZhe;
    private TextTimer mTimer;
    private ImageView mBagImg;
    private WheelView mWheel;
    private TextView mBonus;
    private TextView mBTip;

    public RechargeActiveWidget(Context context) {
        super(context);
        init(context);
    }

    public RechargeActiveWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RechargeActiveWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Rounds dp to pixels: at density 3, 307 dp gives 307 × 3 + 0.5 = 921.5, truncated to 921.
     */
    private int dip2px(float dp) {
        return (int) (dp * mDensity + 0.5f);
    }

    private void init(Context context) {
        // The children must be inflated before the lookups below; the density read here feeds
        // dip2px.
        View.inflate(context, R.layout.layout_recharge_active, this);
        mDensity = context.getResources().getDisplayMetrics().density;
        mContent = findViewById(R.id.dialog_recharge_active_content);
        mNumLayout = findViewById(R.id.dialog_recharge_active_num_layout);
        mZhe = findViewById(R.id.dialog_recharge_active_zhe);
        mTimer = findViewById(R.id.dialog_recharge_active_time_picker);
        mBagImg = findViewById(R.id.dialog_recharge_active_red_bag);
        mWheel = findViewById(R.id.dialog_recharge_active_wheel);
        mBonus = findViewById(R.id.dialog_recharge_active_bonus);
        mBTip = findViewById(R.id.dialog_recharge_active_b_tip);
    }

    public void setData(int discount, long downtime, String bonus, boolean isDialog) {
        setData(discount, downtime, bonus, "", isDialog);
    }

    public void setData(int discount, long downtime, String bonus, String tip, boolean isDialog) {
        // The wheel shows three rows and is disabled and not focusable; its position is set
        // through setCurrentItem here and scroll in startWheelToIndex.
        mWheel.setVisibleItems(3);
        mWheel.setViewAdapter(new NumberAdapter(getContext(), getDiscountList(discount), isDialog));
        mWheel.setEnabled(false);
        mWheel.setFocusable(false);

        // -1 is MATCH_PARENT. The dialog branch still passes it to checkSelfLayout, so only the
        // children get the fixed 307 dp width.
        int width = -1;
        int height;

        if (isDialog) {
            width = dip2px(307f);
            height = dip2px(164f);

            // Ratio of the 307 dp card to a 360 dp width, about 0.853: a 20 dp top margin becomes
            // about 17 dp.
            float zoomSize = width * 1.0f / dip2px(360f);
            RelativeLayout.LayoutParams numParams = (RelativeLayout.LayoutParams) mNumLayout.getLayoutParams();
            // setMargins replaces all four margins, so any margin not scaled here becomes 0.
            numParams.setMargins(0, (int) (numParams.topMargin * zoomSize), (int) (numParams.rightMargin * zoomSize), 0);
            RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) mTimer.getLayoutParams();
            timeParams.setMargins((int) (timeParams.leftMargin * zoomSize), (int) (timeParams.topMargin * zoomSize), 0, 0);
            RelativeLayout.LayoutParams bonusParams = (RelativeLayout.LayoutParams) mBonus.getLayoutParams();
            bonusParams.setMargins((int) (bonusParams.leftMargin * zoomSize), (int) (bonusParams.topMargin * zoomSize), (int) (bonusParams.rightMargin * zoomSize), 0);

            mContent.getLayoutParams().width = width;
            mContent.getLayoutParams().height = height;
            mBagImg.getLayoutParams().width = width;
            mBagImg.getLayoutParams().height = height;
            mZhe.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
            mZhe.setPadding(0, 0, dip2px(5f), dip2px(3f));
            mTimer.setVisibility(INVISIBLE);
            mBonus.setVisibility(GONE);
            mBTip.setVisibility(GONE);
            // The view's own height matches the 164 dp content, while its width stays
            // MATCH_PARENT.
            checkSelfLayout(-1, height);

            // The background bitmap is wrapped with 10 dp rounded corners to suit the card shape.
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.dialog_recharge_active_bg));
            drawable.setCornerRadius(dip2px(10f));
            setBackground(drawable);

            // This interpolator shapes the scroll that startWheelToIndex runs later.
            mWheel.setInterpolator(new EndDecelerateInterpolator());
            //初始化加载最后一个数字
            mWheel.setCurrentItem(mWheel.getViewAdapter().getItemsCount() - 1);
        } else {
            // ARGB colours: 0x80ffffff is half-transparent white behind the timer digits, and
            // 0xffffffff is opaque white.
            mTimer.setTextBackgroundColor(0x80ffffff);
            mTimer.setDayHasBackground(true);
            mTimer.setColonColor(0xffffffff);
            mTimer.setTextColor(0xffffffff);
            mTimer.setDuration(downtime);
            // The first item is the discount digit itself.
            mWheel.setCurrentItem(0);

            height = dip2px(210f);
            mZhe.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28f);
            checkSelfLayout(width, height);
            setBackgroundResource(R.drawable.dialog_recharge_active_bg);
            // An empty bonus or tip uses INVISIBLE rather than GONE, so the view keeps its space.
            // The four-argument overload passes "" as the tip, so the tip is always hidden in that
            // case.
            if (StringUtils.isEmpty(bonus)) {
                mBonus.setVisibility(INVISIBLE);
            } else {
                mBonus.setText(bonus);
            }
            if (StringUtils.isEmpty(tip)) {
                mBTip.setVisibility(INVISIBLE);
            } else {
                mBTip.setText(tip);
            }
        }

        // Needed because the layout params above were changed in place.
        requestLayout();
    }

    public void startWheelToIndex(int index, int time) {

        if (mWheel != null) {
            // Scrolls by the difference in items: from item 8 to index 0 this scrolls −8 items
            // over the given time.
            mWheel.scroll(index - mWheel.getCurrentItem(), time);
        }
    }

    private void checkSelfLayout(int width, int height) {

        // The view has no params before it is attached, so they are created; otherwise the
        // existing ones are edited in place.
        if (getLayoutParams() == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            getLayoutParams().width = width;
            getLayoutParams().height = height;
        }
    }

    // Nine digits starting at the given discount, wrapping around after 9
    private List<String> getDiscountList(int dis) {
        List<String> list = new ArrayList<>();
        // Example: dis 7 starts at index 6, giving "7", "8", "9", then wraps to "1" through "6".
        // dis 10 wraps at once to "1", and dis 0 makes get(-1) throw.
        int index = dis - 1;
        for (int i = 0; i < 9; i++) {
            if (index == 9) {
                index = 0;
            }
            list.add(oData.get(index++));
        }
        return list;
    }

    /**
     * Piecewise quadratic interpolation that settles near the end position in small bounces.
     */
    public static class EndBounceInterpolator implements Interpolator {

        private static float bounce(float t) {
            return t * t;
        }

        @Override
        public float getInterpolation(float input) {
            // The first segment rises as (2.5t)². The later segments are upward parabolas with
            // minima of 0.95, 0.965, 0.9712, 0.9833 and 0.9955 at t of 0.54719, 0.74719, 0.8526,
            // 0.9546 and 0.9822.
            if (input < 0.3535) return bounce(input * 2.5f);
            else if (input < 0.6408f) return bounce(input - 0.54719f) + 0.95f;
            else if (input < 0.8208f) return bounce(input - 0.74719f) + 0.965f;
            else if (input < 0.9444f) return bounce(input - 0.8526f) + 0.9712f;
            else if (input < 0.9844f) return bounce(input - 0.9546f) + 0.9833f;
            else return bounce(input - 0.9822f) + 0.9955f;
        }


    }

    static class EndDecelerateInterpolator implements Interpolator {

        private static float logarithm(float t) {
            // log10(t) + 1 maps 0.1 to 0 and 1 to 1; for example, 0.5 gives about 0.699.
            return (float) (Math.log10(t) + 1);
        }

        @Override
        public float getInterpolation(float input) {
            float interpolate;
            // Below 0.1 the logarithm would turn negative and diverge at 0, so the output holds at
            // 0. The scroll therefore waits briefly, then moves fast and slows toward the end.
            if (input < 0.1f) {
                interpolate = 0f;
            } else {
                interpolate = logarithm(input);
            }
            return interpolate;
        }
    }

    static class NumberAdapter extends AbstractWheelTextAdapter {

        private final List<String> data;
        private final boolean isDialog;

        protected NumberAdapter(Context context, List<String> data, boolean isDialog) {
            super(context);
            this.data = data;
            this.isDialog = isDialog;
        }

        @Override
        public int getItemsCount() {
            return data.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return data.get(index);
        }

        @Override protected void configureTextView(TextView view) {
            // Opaque red digits, drawn at 72 dp in the dialog and 84 dp in the full-width layout.
            view.setTextColor(0xffdd1929);
            if (isDialog) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 72);
            } else {
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 84);
            }
        }
    }
}
