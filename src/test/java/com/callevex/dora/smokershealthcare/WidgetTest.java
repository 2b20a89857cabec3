/*
 * Exercises the widget path: the widget button, the logging service widgetback, the reminder
 * receiver and the database's profile rules. setUp opens the database and puts the same handle in
 * MainActivity.db. Tests that set it to null show the service and the receiver still working with
 * no activity around.
 */
package com.callevex.dora.smokershealthcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    static final String TODAY = MainActivityTest.TODAY;
    /**
     * Figures for 4 taken of a 10 allowance: 10 − 4 = 6 left and 4 × 8 = 32 spent.
     */
    static final String FIGURES = "Cigarettes Taken Today    : 4\nCigarettes Left To Take   : 6\nMoney Spent Today         : 32";
    Application app = RuntimeEnvironment.getApplication();
    databases db;

    @Before
    public void setUp() {
        db = MainActivity.db = new databases(app);
        fragment4.text = null;
    }

    void log() {
        // startCommand runs one press of the widget button.
        Robolectric.buildService(widgetback.class).create().startCommand(0, 1);
    }

    String rows() {
        StringBuilder rows = new StringBuilder();
        for (Cursor cur = db.getalldata(); cur.moveToNext(); )
            rows.append(cur.getString(1)).append(' ').append(cur.getString(2)).append('/').append(cur.getString(4)).append(';');
        return rows.toString();
    }

    @Test
    public void widgetButtonStartsTheLoggingService() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(NewAppWidget.class, R.layout.new_app_widget);
        // Creating the widget runs onUpdate, so the click fires the PendingIntent that onUpdate
        // bound.
        shadowOf(manager).getViewFor(id).findViewById(R.id.button).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(widgetback.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void logTodayAddsOneToastsFiguresAndSetsReminder() {
        db.onIncert(TODAY, "3", "5", "10", "2400");
        log();
        // Today's row already exists, so its count rises from 3 to 4 in place instead of a new row
        // being added.
        assertEquals(TODAY + " 4/10;", rows());
        assertEquals(FIGURES, ShadowToast.getTextOfLatestToast());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A press also schedules an alarm whose PendingIntent delivers to AlertReceiver.
        assertEquals(AlertReceiver.class.getName(),
                shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void newDayLowersAllowanceByOneAndEveryFourthRowTakesTheAverage() {
        db.onIncert("2026-01-01", "6", "5", "12", "2400");
        log();
        db.onIncert("2026-01-02", "9", "5", "11", "2400");
        log();
        // Each press follows a row with another date, so each one appends a new row for today with
        // 1 taken and leaves the earlier row for today as it was. The allowance drops from 12 to
        // 11, and the fourth row gets 5.
        assertEquals("2026-01-01 6/12;" + TODAY + " 1/11;2026-01-02 9/11;" + TODAY + " 1/5;", rows());
    }

    @Test
    public void logsNothingWithoutDayRowButLogsAfterProcessRestart() {
        log();
        // With no day row, the press only toasts.
        assertEquals("Fill The Required Data First.", ShadowToast.getTextOfLatestToast());
        assertEquals("", rows());
        db.onIncert(TODAY, "3", "5", "10", "2400");
        // Cleared as after a restart in which MainActivity never ran; the press still reaches the
        // seeded row.
        MainActivity.db = null;
        log();
        assertEquals(TODAY + " 4/10;", rows());
    }

    @Test
    public void reminderPostsTodaysFigures() {
        db.onIncert(TODAY, "4", "5", "10", "2400");
        MainActivity.db = null;
        new AlertReceiver().onReceive(app, new Intent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The text given to setContentText is read back from the android.text extra.
        assertEquals(FIGURES, shadowOf(manager).getAllNotifications().get(0).extras.getString("android.text"));
    }

    @Test
    public void databaseKeepsProfileRowOneAcrossUserIncertAndDropdata() {
        // A second profile row, given id 2, checks that userIncert rewrites only row 1 and that
        // dropdata leaves profile rows alone.
        db.getWritableDatabase().execSQL("insert into Userdata (name, price) values ('Other', '5')");
        db.userIncert("u", "Rahim", "30", "170", "60", "r", "p", "2000", "12");
        db.onIncert(TODAY, "3", "5", "10", "2400");
        db.dropdata();
        StringBuilder users = new StringBuilder();
        for (Cursor cur = db.getuserdata(); cur.moveToNext(); )
            users.append(cur.getString(0)).append(cur.getString(2)).append(cur.getString(9)).append(';');
        assertEquals("1Rahim12;2Other5;", users.toString());
        assertEquals("", rows());
    }
}
