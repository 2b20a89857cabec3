/*
 * On each update, binds the button in every placed widget to one shared PendingIntent that starts
 * widgetback as a service. Nothing else in the views changes.
 */
package com.callevex.dora.smokershealthcare;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Home-screen widget whose one button starts widgetback, which logs a cigarette. probe holds
 * widgetback's last probe of MainActivity.db: 0 usable, 1 not.
 */
public class NewAppWidget extends AppWidgetProvider {
    public static int probe;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        PendingIntent log = PendingIntent.getService(context, 0, new Intent(context, widgetback.class), 0);
        for (int id : appWidgetIds) {
            // Each id gets a fresh RemoteViews that carries only the click binding.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);
            views.setOnClickPendingIntent(R.id.button, log);
            appWidgetManager.updateAppWidget(id, views);
        }
    }
}
