/*
 * Placeholder PDF handling: opening from the details page only shows a not-supported toast, and
 * installing from a file does nothing.
 */
package com.app.util;

import android.content.Context;

import com.app.model.Book2;
import text.ToastUtil;

/**
 * PDF阅读器工具类
 */

public class PdfReaderHelper {

    /**
     * 详情页打开PDF书籍，目前仅提示暂不支持
     */
    public static void detailPDFReader(Context ctx, Book2 bk) {
        ToastUtil.show(ctx,"暂不支持PDF书籍",1);
    }

    public static void installByFile(Context ctx, String path, Book2 bk) throws Exception {
        // 不执行任何操作
    }

}
