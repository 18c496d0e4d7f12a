/*
 * Base tab-pager activity that registers its global view with ThemeManager in onCreate and
 * unregisters it in onDestroy. It styles its action bar through a static helper that other code
 * can also call. When the bar has no icon, the helper shows a white back arrow with vertical
 * padding. It always sets an 18dp title and the back-area background.
 */
package com.yq.base;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.core.log.ActionBarMenu;
import com.core.sk.ui.TabPagerAcitivty;
import com.core.sk.ui.adapter.BaseTabPagerAdapter;
import com.yq.R;

import theme.ThemeManager;
import text.DensityUtil;

public abstract class SuperTablePagerActivity<V extends BaseTabPagerAdapter> extends TabPagerAcitivty<V> {

    @AopAuto
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.getInstance().register(getGlobalView());
        procressActionBarMenu(getActionBarMenu(), this);
    }

    /**
     * Pixel value of 10dp, computed on first use and then shared by every caller; 0 means it has
     * not been computed yet. On a device where 10dp is 20px, it becomes 20.
     */
    private static int iconPadding = 0;

    @AopAuto
    public static void procressActionBarMenu(ActionBarMenu bar, Context ctx) {
        if (bar == null) return;
        // An icon id of zero or below means no icon was set, so the default back arrow is used.
        if (bar.getIcon() <= 0) {
            ImageView iconView = bar.getIconView();
            if (iconView != null) {

                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.back_arrow_ffffff);
                if (iconPadding == 0)
                    iconPadding = DensityUtil.dip2px(ctx, 10);
                iconView.setPadding(0, iconPadding, 0, iconPadding);

            }
        }
        // The title size and the back background are applied whether or not the icon was replaced.
        bar.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        bar.getLeftLayout().setBackgroundResource(R.drawable.sl_back_bg);

    }

    @Override
    @AopAuto
    protected View inflateActionBarView() {
        // Inflating with a null parent means the root's layout_ attributes are not applied here.
        return LayoutInflater.from(this).inflate(R.layout.layout_actionbar_new, null);
    }

    @AopAuto
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThemeManager.getInstance().unregister(getGlobalView());
    }

}
