/*
 * Opens the app's database into the static db that fragment1 and other classes read. It wires
 * three buttons to the form, stats and today pages, and picks the first page from the count of day
 * rows. Every page switch goes through show, which finishes the transaction at once, so a caller
 * can reach the new page's views on the next line. The stats fragment is created once with the
 * activity and reused, so onResume refreshes the page that is on screen.
 */
package com.callevex.dora.smokershealthcare;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

/**
 * Holds the app's database and switches its pages: the setup form, the stats page and the today
 * page.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Static, so code with no reference to the activity reaches the same handle; each onCreate
     * replaces it.
     */
    public static databases db;
    fragment3 stats = new fragment3();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        db = new databases(this);
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(new fragment1());
            }
        });
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stats();
            }
        });
        findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                today();
            }
        });
        if (days() == 0) show(new fragment1());
        else show(stats);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows cigarettes logged from the widget while the app was away.
        if (fragment3.v != null) stats.refresh();
    }

    /** Day rows in the log, counted without opening a cursor. */
    long days() {
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), db.table);
    }

    void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        // today() touches fragment4.text right after show returns, which needs the transaction
        // already done.
        getSupportFragmentManager().executePendingTransactions();
    }

    /** The stats page needs a day row; without one it toasts and the page stays as it is. */
    void stats() {
        if (days() == 0)
            Toast.makeText(this, "Fill The Required Data First.", Toast.LENGTH_SHORT).show();
        else show(stats);
    }

    void today() {
        show(new fragment4());
        if (days() > 0) fragment4.text.setText(widgetback.today(db));
    }
}
