package com.yq.base;

import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

/**
 * Callback that receives the pager, the failing view and the exception, and returns true when
 * error handling should stop there.
 */
public interface ErrorListener extends Serializable {
    /**
     * 当有错误发生时,调用该函数
     * 如果错误不继续处理则返回true
     * 当错误需要继续处理时返回false
     * */
    public boolean onError(ViewGroup pager, View target, Exception e);
}
