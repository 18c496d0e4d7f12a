/*
 * Binds one header row from a HotModel3: the title and right-hand label text, a faint translucent
 * box, and a left block tinted with the item's text color and sized to the title's measured width.
 * It also picks which right-hand control to show and shows a countdown when an expiry is set.
 * onInitViews must run before onBindItem, because it looks up every view the bind writes to and
 * sets the timer's fixed theme colors once.
 */
package app.holder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.AppContast;
import com.app.model.HotModel3;
import com.yq.R;
import com.yq.base.SupperApplication;
import com.yq.widget.TextTimer;

import text.StringUtils;
import text.DensityUtil;

public class HotHolder3 extends HotHolderBase<HotModel3> {
    TextView title;
    TextView rightText;
    View tmp;
    ImageView rightChange;
    ImageView rightIv;
    View leftLayout;
    TextTimer timer;

    @Override
    public void onInitViews(View view) {

        title = (TextView) view.findViewById(R.id.item_hot_3_title_tv);
        rightText = (TextView) view.findViewById(R.id.item_hot_3_tv_right_text);
        tmp = view.findViewById(R.id.item_hot_3_tmp_1);
        rightChange = (ImageView) view.findViewById(R.id.item_hot_3_tv_right_change);
        rightIv = (ImageView) view.findViewById(R.id.item_hot_3_tv_right_iv);
        leftLayout = view.findViewById(R.id.item_hot_3_left_layout);


        timer = (TextTimer) view.findViewById(R.id.item_hot_3_timer);
        timer.setTextColor(AppContast.MAIN_THEME_COLOR);
        timer.setColonColor(AppContast.MAIN_THEME_COLOR);
        timer.setTextBackgroundResource(R.drawable.jinxuan_down_time_bg);
    }

    @Override
    public void onBindItem() {
        HotModel3 h3 = getData();
        title.setText(h3.getTitle());
        rightText.setText(h3.getRightText());
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Alpha 50 of 255 on white gives a faint translucent box, and stroke and fill share that
        // color so the 1px border blends into it.
        int tmpColor = Color.argb(50, 255, 255, 255);
        gradientDrawable.setCornerRadius(5f);
        gradientDrawable.setStroke(1, tmpColor);
        gradientDrawable.setColor(tmpColor);
        title.setTextColor(Color.WHITE);
        tmp.setBackgroundDrawable(gradientDrawable);


        // mutate so the per-item color does not leak into other users of the resource
        GradientDrawable sd = (GradientDrawable) title.getContext().getResources().getDrawable(R.drawable.sh_card_title_left).mutate();
        sd.setColor(h3.getTextColor());
        leftLayout.setBackgroundDrawable(sd);

        //计算文字宽度
        float titleWidth =  title.getPaint().measureText(h3.getTitle());
        int separator = DensityUtil.dip2px(SupperApplication.getContext(), 22);
        ViewGroup.LayoutParams lp = leftLayout.getLayoutParams();
        // Width is the measured title pixels plus a 22dp gap plus one. For example, 120.6px with
        // dip2px returning 44 gives 120 + 44 + 1 = 165px, because the cast drops the fraction
        // before the additions.
        lp.width = (int)titleWidth+separator+1;
        leftLayout.setLayoutParams(lp);

        rightText.setTextColor(h3.getTextColor());
        rightIv.setColorFilter(h3.getTextColor());
        rightChange.setColorFilter(h3.getTextColor());
        // One exact label shows the change icon and hides the arrow, and any other non-empty label
        // shows text and arrow. When the model disables the label or it is empty, all three views
        // are hidden.
        if (h3.isShowRightText() && StringUtils.isNotEmpty(h3.getRightText())) {
            if ("换一换".equals(h3.getRightText())) {
                rightChange.setVisibility(View.VISIBLE);
                rightIv.setVisibility(View.GONE);
            } else {
                rightText.setVisibility(View.VISIBLE);
                rightIv.setVisibility(View.VISIBLE);
                rightChange.setVisibility(View.GONE);
            }
        } else {
            rightText.setVisibility(View.GONE);
            rightIv.setVisibility(View.GONE);
            rightChange.setVisibility(View.GONE);

        }

        if (h3.getExpire() > 0) {
            timer.setVisibility(View.VISIBLE);

            timer.setDuration(h3.getExpire());
        } else {
            // An expiry of zero or less uses INVISIBLE rather than GONE, so the timer keeps its
            // space and the header does not reflow.
            timer.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onRecycleItem() {

    }
}
