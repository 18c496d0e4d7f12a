/*
 * Passes its arguments to the parent task and delegates loadGroupBitmap unchanged, so it composes
 * exactly the same group cover.
 */
package com.zalratec.task;

import android.content.Context;
import android.graphics.Bitmap;

//加载书架分组的封面图，由最多四本书的封面图合并而成
public class LoadBookShelfGroupBitmapTaskNew extends LoadBookShelfGroupBitmapTask {

    public LoadBookShelfGroupBitmapTaskNew(Context context2, int groupId, int width) {
        super(context2, groupId, width);
    }

    @Override
    protected Bitmap loadGroupBitmap() throws java.lang.Exception {
        return super.loadGroupBitmap();
    }

}
