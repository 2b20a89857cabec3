/*
 * Turns an alarm into a notification: it reads widgetback.today's text through a databases handle
 * that is opened and closed within the call, then posts the text with a tap action that opens
 * MainActivity. The same text fills both the one-line and the expanded big-text form.
 */
package com.callevex.dora.smokershealthcare;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives widgetback's reminder alarms and posts today's figures as a notification. It opens a
 * databases of its own, since the app may not be running.
 */
public class AlertReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        databases db = new databases(context);
        String figures = widgetback.today(db);
        // Closed before the notification is built, so the handle lives only for the read.
        db.close();
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Smokers Health Care")
                .setContentText(figures)
                .setStyle(new Notification.BigTextStyle().bigText(figures))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
    }
}
