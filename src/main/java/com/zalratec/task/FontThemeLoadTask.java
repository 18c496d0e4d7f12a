/*
 * Builds a fixed catalogue of reading themes and publishes it into ThemeManager's shared list and
 * its id-keyed map. run does no work and returns true; themes are filled in only by the static
 * initThemeList.
 */
package com.zalratec.task;

import android.content.Context;

import com.yq.R;
import com.yq.base.BaseRoboAsyncTask;
import com.pelvivik.core.ThemeManager;
import com.app.model.FontTheme;

import java.util.ArrayList;
import java.util.List;

public class FontThemeLoadTask extends BaseRoboAsyncTask {
    public FontThemeLoadTask(Context context) {
        super(context);
    }

    @Override
    public Object run() throws Exception {
        return prepareThemes();
    }

    public Boolean prepareThemes() throws Exception {
        return true;
    }

    /**
     * Static, so one list is shared by every caller; each initThemeList call clears and refills
     * it.
     */
    private final static List<FontTheme> themeList = new ArrayList<FontTheme>();

    public static void initThemeList() {
        // Clearing all three first keeps repeated calls from duplicating list entries or leaving
        // stale map keys.
        themeList.clear();
        ThemeManager.getList().clear();
        ThemeManager.getMap().clear();
        themeList.add(new FontTheme("1", "标准", "#333333", R.drawable.themebg_stand, "#faf6ed"));
        themeList.add(new FontTheme("54", "黄色", "#333333", R.drawable.themebg_yellow, "#F6EFD5"));
        // Ids "8" and "54" share the same name, so look themes up by id, not by name.
        themeList.add(new FontTheme("8", "黄色", "#4D2F2E", R.drawable.themebg_lightyellow, "#dfdbc3"));
        themeList.add(new FontTheme("52", "huyan2", "#000000", R.drawable.themebg_huyan2, "#A6BAA8"));
        themeList.add(new FontTheme("51", "huyan1", "#414c41", R.drawable.themebg_huyan1, "#B5EECD"));
        themeList.add(new FontTheme("53", "huyan3", "#331500", R.drawable.themebg_huyan3, "#DED2BC"));

        themeList.add(new FontTheme("2", "柔和", "#737554", R.drawable.themebg_lightyellow, "#dfdbc3"));

        themeList.add(new FontTheme("3", "怀旧", "#333333", R.drawable.themebg_old, "#efe2b6"));

        themeList.add(new FontTheme("10", "清新1", "#333333", R.drawable.themebg_d_1, "#fff8e5"));
        themeList.add(new FontTheme("11", "复古", "#333333", R.drawable.themebg_d_3, "#c1ad78"));
        themeList.add(new FontTheme("12", "复古2", "#333333", R.drawable.themebg_d_2, "#D5C09F"));

        themeList.add(new FontTheme("4", "N-4", "#333333", R.drawable.themebg_dn_1, "#dfdbc3"));
        themeList.add(new FontTheme("5", "N-5", "#333333", R.drawable.themebg_dn_2, "#efe2b6"));
        themeList.add(new FontTheme("7", "N-7", "#646363", R.drawable.themebg_stars_2, "#efe2b6"));

        ThemeManager.getList().addAll(themeList);
        // Map keys are the theme ids; a repeated id would overwrite the earlier map entry while
        // the list kept both.
        for (FontTheme theme : themeList) {
            ThemeManager.getMap().put(theme.getId(), theme);
        }
    }
}
