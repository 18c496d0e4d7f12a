/*
 * A one-method callback that receives a view together with the width and height found for it.
 */
package com.core.log;

import android.view.View;

/**
 * Told the size of a view once it has been laid out (see BaseActivity.calcViewSize).
 */
public interface OnViewSizeConfirmedListener {
    void onViewSizeConfirmed(View view, int width, int height);
}
