/*
 * The theme is set through UserManager before the widget is created and again afterwards. The
 * widget's view is read each time from Robolectric's widget manager by the same id, so both the
 * first draw and the redraw are checked on one placed widget.
 */
package com.yq.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.app.util.UserManager;
import com.yq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The desktop widget draws the theme its configure screen stores (the screen itself needs a
 * wallpaper Robolectric cannot give): a placed widget shows it, and a theme chosen later redraws it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAppWidgetProviderTest {

    @Test
    public void placedWidgetShowsTheStoredTheme() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // The theme is stored before createWidget, so the provider's first update already draws
        // theme 1.
        UserManager.setWidgetTheme(1);
        int id = widgets.createWidget(MyAppWidgetProvider.class, R.layout.app_widget_display_layout);
        View view = widgets.getViewFor(id);
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.trans_black_70),
                ((ColorDrawable) view.getBackground()).getColor());

        // The configure screen's OK stores 白色透明.
        UserManager.setWidgetTheme(2);
        // The view is read again for the same id without creating a new widget, so that widget
        // must now show theme 2.
        view = widgets.getViewFor(id);
        // parseColor reads the eight digits as ARGB, so B4 is the alpha over white.
        assertEquals(Color.parseColor("#B4ffffff"), ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(Color.parseColor("#111111"), ((TextView) view.findViewById(R.id.app_widget_display_sign)).getCurrentTextColor());
    }
}
