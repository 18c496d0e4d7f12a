/*
 * Binds a header row from a HotModel3 inside a RecyclerView holder. The constructor hands the item
 * view and context to the base class, and onInitViews looks up the views and styles the timer
 * once. onBindItem then reads the model through getData3 and applies the text, the tinted
 * backgrounds, the title-sized width, the right-hand control choice and the countdown. Binding is
 * split into initJoinPoints, which does all of that work, and bindImage, which has an empty body.
 */
package app.holder;

import android.content.Context;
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

public class HotHolder3R extends HotRecyclerViewHolderBase<HotModel3> {

    public HotHolder3R(View itemView, Context mContext) {
        super(itemView, mContext);
    }

    TextView title;
    TextView rightText;
    View tmp;
    ImageView rightChange;
    ImageView rightIv;
    View leftLayout;
    TextTimer timer;

    @Override
    protected void onInitViews(View view) {
        initView(view);

    }

    @Override
    protected void onBindItem() {
        // initJoinPoints writes to every view field, so onInitViews must already have run. Because
        // bindImage is empty, binding ends after this call.
        initJoinPoints();
        bindImage();
    }

    @Override
    protected void onRecycleItem() {
    }

    @Override
    protected void onRefreshView() {

    }

    private void initView(View view) {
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

    private void initJoinPoints() {
        HotModel3 h3 = getData3();
        title.setText(h3.getTitle());
        rightText.setText(h3.getRightText());
        GradientDrawable gradientDrawable = new GradientDrawable();
        // White at alpha 50 of 255 is used for both stroke and fill, so the rounded box reads as
        // one faint translucent shape.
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
        // The block is the measured title width plus a 22dp gap plus one pixel. If the title
        // measures 88.4px and dip2px returns 66, the block is 88 + 66 + 1 = 155px wide, since the
        // cast drops the fraction first.
        lp.width = (int)titleWidth+separator+1;
        leftLayout.setLayoutParams(lp);

        rightText.setTextColor(h3.getTextColor());
        rightIv.setColorFilter(h3.getTextColor());
        rightChange.setColorFilter(h3.getTextColor());
        // The label shows only when the model enables it and the text is non-empty. An exact match
        // on one label shows the change icon and hides the arrow, while any other label shows text
        // and arrow.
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

        // A positive expiry becomes the timer's duration. Zero or less hides the timer as
        // INVISIBLE, so the row keeps its layout.
        if (h3.getExpire() > 0) {
            timer.setVisibility(View.VISIBLE);

            timer.setDuration(h3.getExpire());
        } else {
            timer.setVisibility(View.INVISIBLE);
        }
    }

    private void bindImage() {

    }

}
