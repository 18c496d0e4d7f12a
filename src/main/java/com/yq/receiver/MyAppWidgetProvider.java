/*
 * Draws every placed copy of the widget from one RemoteViews, built by buildViews from the theme
 * number UserManager stores. onUpdate runs when the system asks for a refresh. updateAll runs the
 * same path on demand, for every widget id of this provider. buildViews picks a background and a
 * text colour from the theme and makes the whole widget open the app's launch screen.
 */
package com.yq.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.app.util.UserManager;
import com.yq.R;

/**
 * The app's desktop widget (configured by MyAppWidgetSettingActivity): the last-read, rank and
 * sign-in entries on the theme stored there (0 书香蓝色, 1 黑色透明, 2 白色透明); a tap opens the app.
 */
public class MyAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            manager.updateAppWidget(id, buildViews(context));
        }
    }

    /** Draws every placed widget again, e.g. after the theme was chosen. */
    public static void updateAll(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // A throwaway instance is enough because onUpdate uses no instance state.
        new MyAppWidgetProvider().onUpdate(context, manager,
                manager.getAppWidgetIds(new ComponentName(context, MyAppWidgetProvider.class)));
    }

    /**
     * The widget's views on the stored theme's background (the colour the configure screen
     * previews for it), with text that reads on it; a tap opens the app.
     */
    static RemoteViews buildViews(Context context) {
        int theme = UserManager.getWidgetTheme();
        // Theme 1 gets the dark background. Themes 0 and 2, and any other number, start from
        // col_529bff, and theme 2 then replaces it with translucent white and dark text below.
        int bg = context.getResources().getColor(theme == 1 ? R.color.trans_black_70 : R.color.col_529bff);
        int text = Color.WHITE;
        if (theme == 2) {
            bg = Color.parseColor("#B4ffffff");
            text = Color.parseColor("#111111");
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget_display_layout);
        views.setInt(R.id.app_widget_display_root, "setBackgroundColor", bg);
        for (int id : new int[]{R.id.app_widget_display_read, R.id.app_widget_display_sort, R.id.app_widget_display_sign}) {
            views.setTextColor(id, text);
        }
        // Null when the package has no launcher activity; the widget is then drawn with no tap
        // action.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open != null) {
            views.setOnClickPendingIntent(R.id.app_widget_display_root,
                    PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        }
        return views;
    }
}
