/*
 * Drives MainActivity under Robolectric through the setup form, the stats page, the today page and
 * resume, checking the stored rows, list lines and toasts. Each test seeds rows through its own
 * databases before the activity starts, so the activity's onCreate sees them. The statics that
 * pages keep are cleared first, so a test never sees views or handles left by an earlier one.
 */
package com.callevex.dora.smokershealthcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Uses the same yyyy-MM-dd pattern as fragment1, so rows the form writes compare equal.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    databases seed;

    @Before
    public void resetStatics() {
        MainActivity.db = null;
        fragment3.v = null;
        fragment4.text = null;
        seed = new databases(RuntimeEnvironment.getApplication());
    }

    String line(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.buckysListView);
        // The adapter item's string is the list line; the tap test checks the toast against the
        // same text.
        return String.valueOf(list.getAdapter().getItem(position));
    }

    void fill(MainActivity activity, String name, String price, String start, String target) {
        ((EditText) activity.findViewById(R.id.editText)).setText(name);
        ((EditText) activity.findViewById(R.id.editText2)).setText(price);
        ((EditText) activity.findViewById(R.id.editText3)).setText(start);
        ((EditText) activity.findViewById(R.id.editText4)).setText(target);
        // Clicking the save button runs fragment1.save, so the form must be on screen.
        activity.findViewById(R.id.button4).performClick();
    }

    @Test
    public void startWithDayRowsShowsStatsPageAndTapToastsLine() {
        seed.onIncert("2026-01-01", "7", "5", "10", "2400");
        seed.onIncert("2026-01-02", "6", "5", "9", "2400");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // 13 is 7 plus 6, and the money figures 48, 104 and 48 are 6, 13 and 6 times 8. The name
        // is the one already stored in the profile.
        String[] expected = {"User Name: Nobody", "Cigarettes Taken Today: 6", "Money Spend Today: 48 Taka",
                "Number Of Cigarettes Taken Since App Used: 13", "Number Of Cigarettes Reduced By: 6",
                "Total Money Spent: Tk 104", "Money Saved: TK 48"};
        ListView list = activity.findViewById(R.id.buckysListView);
        assertEquals(7, list.getAdapter().getCount());
        for (int i = 0; i < 7; i++) assertEquals(expected[i], line(activity, i));
        // Tapping the fourth line toasts its text.
        shadowOf(list).performItemClick(3);
        assertEquals(expected[3], ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freshStartShowsFormAndStatsButtonToasts() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.findViewById(R.id.editText) != null);
        activity.findViewById(R.id.button2).performClick();
        assertEquals("Fill The Required Data First.", ShadowToast.getTextOfLatestToast());
        // The toast path keeps the form, so the stats list is never attached.
        assertTrue(activity.findViewById(R.id.buckysListView) == null);
    }

    @Test
    public void savingFormWritesProfileAndTodayRowAndDropsEarlierRows() {
        seed.onIncert("2026-01-01", "7", "5", "10", "2400");
        seed.onIncert("2026-01-02", "6", "5", "9", "2400");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The two seeded rows open the stats page, so the form is reached through its button.
        activity.findViewById(R.id.button).performClick();
        fill(activity, "Rahim", "12", "20", "10");

        Cursor user = seed.getuserdata();
        user.moveToFirst();
        // Column 3 keeps 16 and column 8 keeps 2400 from the stored profile, while the name and
        // price change.
        assertEquals("Rahim|16|2400|12", user.getString(2) + "|" + user.getString(3) + "|" + user.getString(8) + "|" + user.getString(9));
        Cursor days = seed.getalldata();
        // Both seeded rows are gone; only the new row for today is left.
        assertEquals(1, days.getCount());
        days.moveToFirst();
        assertEquals(TODAY + "|0|10|20|2400", days.getString(1) + "|" + days.getString(2) + "|" + days.getString(3)
                + "|" + days.getString(4) + "|" + days.getString(5));
        assertEquals("User Name: Rahim", line(activity, 0));
    }

    @Test
    public void formWithEmptyFieldToastsAndSavesNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        fill(activity, "Rahim", "12", "20", "");
        assertEquals("Fill The Required Data First.", ShadowToast.getTextOfLatestToast());
        // Nothing was written: there is no day row and the profile name is still Nobody.
        assertEquals(0, seed.getalldata().getCount());
        Cursor user = seed.getuserdata();
        user.moveToFirst();
        assertEquals("Nobody", user.getString(2));
    }

    @Test
    public void resumeRedrawsStatsWithCigarettesLoggedMeanwhile() {
        seed.onIncert(TODAY, "2", "5", "10", "2400");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop();
        Robolectric.buildService(widgetback.class).create().startCommand(0, 1);
        controller.restart().resume();
        assertEquals("Cigarettes Taken Today: 3", line(controller.get(), 1));
    }

    @Test
    public void todayPageShowsFiguresAndFollowsTheWidget() {
        seed.onIncert(TODAY, "2", "5", "10", "2400");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.button3).performClick();
        TextView text = activity.findViewById(R.id.textView8);
        // 2 taken, 10 − 2 = 8 left, 2 × 8 = 16 spent.
        assertEquals("Cigarettes Taken Today    : 2\nCigarettes Left To Take   : 8\nMoney Spent Today         : 16",
                text.getText().toString());
        Robolectric.buildService(widgetback.class).create().startCommand(0, 1);
        // Runs the work queued on the main thread before the text is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(text.getText().toString().startsWith("Cigarettes Taken Today    : 3\n"));
    }
}
