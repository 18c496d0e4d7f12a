/*
 * A text view subclass with no behavior of its own. Each of its three constructors forwards to
 * AppCompatTextView, so its look comes entirely from the superclass, its attributes and its style.
 */
package com.yq.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ReloadCartoonView extends AppCompatTextView {

    public ReloadCartoonView(Context context) {
        super(context);
    }

    public ReloadCartoonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReloadCartoonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
