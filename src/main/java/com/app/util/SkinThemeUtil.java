/*
 * Static helpers read colours, drawable ids and theme names from the ThemeManager singleton,
 * looking each skin value up by a fixed resource name in the enabled resources, so each call
 * reflects whichever skin is active at that moment.
 */
package com.app.util;

import android.content.Context;

import theme.SkinResources;
import theme.ThemeManager;

/**
 * 皮肤主题管理类
 */
public class SkinThemeUtil {

    /**
     * 获取主界面底部导航按钮彩色状态
     */
    public static int[] getItemImageColorState(Context ctx) {
        // The array holds the selected-tab colour at index 0 and the normal colour at index 1.
        final SkinResources res = ThemeManager.getInstance().getEnableResources();
        int colors[] = { res.getColor("skin_item_tab_img_sel_col"), res.getColor("skin_item_tab_img_nor_col") };
        return colors;
    }
    
	/**
	 * ActionBar 背景色
	 */
	public static int getActionBarBgColor() {//skin_action_bar_bg
		return ThemeManager.getInstance().getEnableResources().getColor("skin_action_bar_bg");
	}

	/**
	 * ActionBar 标题颜色
	 */
	public static int getActionBarTitleColor() {
		return ThemeManager.getInstance().getEnableResources().getColor(
				"skin_action_bar_title_col");
	}
	
	/**
	 * 提交按钮背景色 -- button_background_col
	 */
	public static int getButtonBackgroundColor() {
		return ThemeManager.getInstance().getEnableResources().getColor(
				"skin_button_background_col");
	}
	
	/**
	 * 获取水波纹bg图片id
	 */
    public static int getBackRipple(){
    	return ThemeManager.getInstance().getEnableResources().getDrawableId("back_ripple");
    }

	/**
	 * 获取图片 资源id
	 */
	public static int getDrawableResourceId(String drawableName){
		return ThemeManager.getInstance().getEnableResources().getDrawableId(drawableName);
	}
	
	/**
	 * 获取日历颗粒换肤的状态, 0 不设置, 1 设置, 2恢复设置
	 */
	public static int getGrainState() {
		String skinName = ThemeManager.getInstance().getThemeName();
		String grainSkinName = ThemeManager.getInstance().getCurrentSkin();
		// A night theme with grain as the current skin gives 1. This test runs first, so a theme
		// named grain gives 2, and any other case, such as night with another skin, gives 0.
		if ("night".equalsIgnoreCase(skinName)
				&& "grain".equalsIgnoreCase(grainSkinName)) {
			return 1;
		}
		if ("grain".equalsIgnoreCase(skinName)) {
			return 2;
		}
		return 0;
	}
	    
}
