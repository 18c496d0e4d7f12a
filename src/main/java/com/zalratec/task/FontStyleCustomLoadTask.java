/*
 * Scans the font directory and turns each .ttf, .otf or .ttc file into a FontStyle for the custom
 * font list. It returns an empty list when the directory is missing, cannot be listed or holds no
 * matching files.
 */
package com.zalratec.task;

import android.content.Context;

import com.yq.base.BaseRoboAsyncTask;
import com.app.model.FontStyle;
import com.app.util.PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 加载自定义字体
 * 
 */
public class FontStyleCustomLoadTask extends BaseRoboAsyncTask {

    public FontStyleCustomLoadTask(Context context) {
        super(context);
    }

    @Override
    public Object run() throws Exception {
        return loadCustomFonts();
    }

    public List<FontStyle> loadCustomFonts() throws Exception {
        List<FontStyle> fontStyleCustomList = new ArrayList<FontStyle>();
        String fontDirPath = PathUtil.FONT_DIR;
        File fontDir = new File(fontDirPath);
        if (fontDir.exists()) {
            File[] fontArray = fontDir.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read.
            if (fontArray != null && fontArray.length != 0) {
                for (File fontFile : fontArray) {
                    // Lower-casing lets names such as "A.TTF" match the suffix checks, and the
                    // lower-cased name is also what gets displayed.
                    String fileName = fontFile.getName().toLowerCase(Locale.getDefault());
                    if (fileName.endsWith(".ttf") || fileName.endsWith(".otf") || fileName.endsWith(".ttc")) {
                        // replace removes every occurrence, not just the suffix, so "a.ttf.otf"
                        // becomes "a".
                        String displayName = fileName.replace(".ttf", "").replace(".otf", "").replace(".ttc", "");
                        fontStyleCustomList.add(new FontStyle(displayName, "[custom]" + fontFile.getAbsolutePath()));
                    }
                }

            }

        }
        return fontStyleCustomList;
    }

    @Override
    protected boolean isOpened() {
        return false;
    }
}
