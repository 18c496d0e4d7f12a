/*
 * Resolves the background drawable for the current reading theme. ReaderStyleDao gives the theme
 * id and ThemeManager maps it to a FontTheme. The result is returned from run() and also kept in
 * bgResId for getResID().
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.R;
import com.yq.base.BaseRoboAsyncTask;
import com.pelvivik.core.ThemeManager;
import com.zalratec.db.ReaderStyleDao;
import com.app.model.FontTheme;

public class LoadOpenBookBgTask extends BaseRoboAsyncTask<Integer> {

    @Inject
    ReaderStyleDao readStyleDao;
    public LoadOpenBookBgTask(Context context) {
        super(context);
    }
    
    private int bgResId = R.drawable.themebg_huyan3;

    @Override
    protected Integer run() throws Exception {
        return loadBookBgRes();
    }
    
    protected Integer loadBookBgRes() throws Exception {
        FontTheme theme = ThemeManager.getFontThemeById(readStyleDao.getReadStyle().getThemeId());
        // Reset on every run, so a theme with no positive background resource falls back to the
        // default instead of keeping an earlier value.
        bgResId = R.drawable.themebg_huyan3;
        if(theme != null && theme.getBgRes() > 0){
            bgResId = theme.getBgRes();
        }
        return bgResId;
    }
    
    public int getResID(){
        return bgResId;
    }
    
    /**
     * isOpened一定返回false
     */
    @Override
    protected boolean isOpened() {
        return false;
    }
}
