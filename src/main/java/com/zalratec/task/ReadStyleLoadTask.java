/*
 * Loads the saved reader style from its DAO and checks that its theme id is one ThemeManager
 * knows. An unknown id is replaced by the theme ThemeManager resolves for it, and the corrected
 * style is saved back. Only after such a replacement are analytics events sent with the font size
 * and a background label. Every exception is printed and swallowed, so the caller may get null or
 * a style that was not saved.
 */
package com.zalratec.task;

import android.content.Context;

import com.app.model.FontTheme;
import com.app.util.Analytics;
import com.google.inject.Inject;
import com.pelvivik.core.ReaderStyle;
import com.pelvivik.core.ThemeManager;
import com.zalratec.db.ReaderStyleDao;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperApplication;

import java.util.HashMap;

/**
 * 读取阅读样式(比如字号,背景)
 */
public class ReadStyleLoadTask extends BaseRoboAsyncTask<ReaderStyle> {

    public ReadStyleLoadTask(Context context) {
        super(context);
    }

    @Inject
    ReaderStyleDao readStyleDao;

    @Override
    public ReaderStyle run() throws Exception {
        return loadReadStyle();
    }

    public ReaderStyle loadReadStyle() throws Exception {
        ReaderStyle readStyle = null;
        FontTheme fontTheme = null;
        try {
            readStyle = readStyleDao.getReadStyle();
            String theme = readStyle.getThemeId();
            // fontTheme is assigned only here, so the analytics block below runs only when the
            // theme was replaced.
            if(!ThemeManager.getMap().containsKey(theme)) {
                fontTheme = ThemeManager.getFontThemeById(theme);
                readStyle.setThemeId(fontTheme.getId());
                readStyleDao.saveReadStyle(readStyle);
            }
            if(fontTheme != null) {
                Analytics.onEvent("Read_Nav_Click","字号"+readStyle.getFontSize()+"_"+ SupperApplication.getEventSuffix());
                HashMap<String,String> inte=new HashMap<String,String>();
                inte.put("1","1");
                inte.put("54","2");
                inte.put("8","3");
                inte.put("52","4");

                Analytics.onEvent("Read_Nav_Click","背景"+inte.get(fontTheme.getId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return readStyle;
    }
}
