/*
 * Draws one category tag as a rounded pill whose colours show its category type and whether it is
 * selected. Binding reads the tag's name and id from the data and its type from the state object.
 * Selection is looked up by id in a static map held on the activity. That map is created here when
 * it is still null. onRefreshView runs the same binding again, so the colours follow any change to
 * the map.
 */
package app.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.app.model.SmallCategory;
import com.yq.R;
import com.yq.activity.PersonalityRecommendCustomActivity;

import java.util.TreeMap;

import app.holder.base.AbstractItemHolder;

import text.DensityUtil;

/**
 * 类描述：个性化推荐Tag Holder
 */
public class PersonalityRecommendCustomTagHolder extends
        AbstractItemHolder<SmallCategory, PersonalityRecommendCustomTagStatus> {

    private TextView titleText;

    @Override
    protected void onInitViews(View view) {
        titleText = (TextView) find(R.id.tv_pr_custom_item);
    }

    @Override
    protected void onBindItem() {
        if (getItem() != null && getItem().getData() != null) {
            bindText();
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
        onRecycleItem();
    }

    /**
     * Resolves a colour resource id to its colour value through the holder's context.
     */
    private int getColor8(int id) {
        return getMyContext().getResources().getColor(id);
    }

    /**
     * 设置显示文本，背景，颜色等等
     */
    private void bindText() {

        // Types "1", "2" and "4" use entries 0, 1 and 2 in order; every other type uses entry 3.
        int[] topColors = {
                getColor8(R.color.col_529bff),
                getColor8(R.color.col_ff87ba),
                getColor8(R.color.col_ffda3e),
                getColor8(R.color.col_1fe192)};

        String title = getItem().getData().getName();
        titleText.setText(title);
        String banType = getItem().getState().getCategoryType();
        GradientDrawable gd = new GradientDrawable();
        int txColor;
        int bgColor,bgColor2 = Color.WHITE;
        int sColor, yellowColor = Color.parseColor("#d8d8d8"), greyColor = Color.parseColor("#949494");

        String id = getItem().getData().getId();
        // The selected set is static and shared with the activity (PRCategoryHolder fills it),
        // keyed by category id. It is created here if it is still null.
        if (PersonalityRecommendCustomActivity.selectedTagMap == null){
            PersonalityRecommendCustomActivity.selectedTagMap = new TreeMap<String, String>();
        }
        // Only the key's presence counts; the value stored under the id is never read.
        boolean isContainsKey = PersonalityRecommendCustomActivity.selectedTagMap.containsKey(id);

        // Unselected tags get a white fill with coloured border and text. Selected tags get a
        // coloured fill and border with white text.
        if (banType.equals("1")) {
            if (!isContainsKey) {
                bgColor = bgColor2;
                txColor = sColor = topColors[0];
            } else {
                sColor = bgColor = topColors[0];
                txColor = bgColor2;
            }
        } else if (banType.equals("2")) {
            if (!isContainsKey) {
                bgColor = bgColor2;
                txColor = sColor = topColors[1];
            } else {
                sColor = bgColor = topColors[1];
                txColor = bgColor2;
            }
        } else if (banType.equals("4")) {
            if (!isContainsKey) {
                bgColor = bgColor2;
                txColor = sColor = topColors[2];
            } else {
                sColor = bgColor = topColors[2];
                txColor = bgColor2;
            }
        } else {
            if (!isContainsKey) {
                bgColor = bgColor2;
                txColor = sColor = topColors[3];
            } else {
                sColor = bgColor = topColors[3];
                txColor = bgColor2;
            }
        }
        // The border is 2 px wide. The corner radius is 15 dp turned into pixels for this screen's
        // density.
        gd.setStroke(2, sColor);
        gd.setColor(bgColor);
        gd.setCornerRadius(DensityUtil.dip2px(getMyContext(), 15));
        titleText.setBackgroundDrawable(gd);
        titleText.setTextColor(txColor);
    }

    public PersonalityRecommendCustomTagHolder(View view, Context ctx) {
        super(view, ctx);
    }

}
