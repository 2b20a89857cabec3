/*
 * Builds the stats page. It reads the profile row and every day row, totals cigarettes taken
 * (column 2) and the start column (column 4) over all days, and combines them with the profile
 * price into seven text lines shown in a ListView. refresh repeats the same computation using the
 * view and context kept in static fields and installs a fresh adapter, so it can only run after
 * onCreateView has set them. Tapping a line shows its text in a long toast.
 */
package com.callevex.dora.smokershealthcare;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Stats list built from the day rows and the profile price. The static v and context let refresh()
 * rebuild the list after onCreateView has run.
 */
public class fragment3 extends Fragment {
    View view;
    public static View v;
    static Context context;
    int targetcig =0;
    int sumcig = 0, totalcig = 0,price=6;
    static ListAdapter listAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag3,container,false);
        v = view;
        Cursor cur,cursor;
        cur = MainActivity.db.getuserdata();
        cursor = MainActivity.db.getalldata();
        cur.moveToFirst();cursor.moveToFirst();
        sumcig=0;totalcig=0;
        context = getContext();

        // At least one day row is needed: the first row is read straight after moveToFirst, before
        // the loop, and the loop then adds each remaining row.
        sumcig+=Integer.parseInt(cursor.getString(2));
        totalcig+=Integer.parseInt(cursor.getString(4));
        // Profile column 9 is the price; a value that is not a number throws NumberFormatException
        // here.
        price = Integer.parseInt(cur.getString(9));

        while (cursor.moveToNext())
        {
            sumcig+=Integer.parseInt(cursor.getString(2));
            totalcig+=Integer.parseInt(cursor.getString(4));
        }
        // The last row counts as today. With price 8 and 5 cigarettes today, spent is 40.
        cursor.moveToLast();
        int spent=price*Integer.parseInt(cursor.getString(2));String lines[];
        // Example: two days with cig 5, start 10 and cig 3, start 9 give sumcig 8 and totalcig 19,
        // so the reduction is 11; at price 8 that is Tk 64 spent and Tk 88 saved.
        lines = new String[]{"User Name: "+cur.getString(2), "Cigarettes Taken Today: "+cursor.getString(2),
                "Money Spend Today: "+String.valueOf(spent)+" Taka","Number Of Cigarettes Taken Since App Used: "+String.valueOf(sumcig),
                "Number Of Cigarettes Reduced By: "+String.valueOf(totalcig-sumcig),"Total Money Spent: Tk "+String.valueOf(sumcig*price),
                "Money Saved: TK "+String.valueOf((totalcig-sumcig)*price)};
        cur.close();cursor.close();
        ListAdapter buckysAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, lines);
        // Only this method stores the adapter in the static field; refresh sets its new adapter on
        // the list without storing it.
        listAdapter=buckysAdapter;
        ListView buckysListView = view.findViewById(R.id.buckysListView);
        buckysListView.setAdapter(buckysAdapter);

        buckysListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The toast shows the full text of the tapped stats line.
                String line = String.valueOf(parent.getItemAtPosition(position));
                Toast.makeText(getContext(), line, Toast.LENGTH_LONG).show();
            }
        });
        return view;
    }


    /**
     * Recomputes the figures from the database and replaces the list's adapter. sumcig and
     * totalcig are reset first because they are fields and would otherwise add onto the previous
     * totals.
     */
    public void refresh() {
        Cursor cur,cursor;
        cur = MainActivity.db.getuserdata();
        cursor = MainActivity.db.getalldata();
        cur.moveToFirst();cursor.moveToFirst();
        sumcig=0;totalcig=0;

        sumcig+=Integer.parseInt(cursor.getString(2));
        totalcig+=Integer.parseInt(cursor.getString(4));
        price = Integer.parseInt(cur.getString(9));

        while (cursor.moveToNext())
        {
            sumcig+=Integer.parseInt(cursor.getString(2));
            totalcig+=Integer.parseInt(cursor.getString(4));
        }
        // The last row is taken as today, as in onCreateView.
        cursor.moveToLast();
        int spent=price*Integer.parseInt(cursor.getString(2));String lines[];
        lines = new String[]{"User Name: "+cur.getString(2), "Cigarettes Taken Today: "+cursor.getString(2),
                "Money Spend Today: "+String.valueOf(spent)+" Taka","Number Of Cigarettes Taken Since App Used: "+String.valueOf(sumcig),
                "Number Of Cigarettes Reduced By: "+String.valueOf(totalcig-sumcig),"Total Money Spent: Tk "+String.valueOf(sumcig*price),
                "Money Saved: TK "+String.valueOf((totalcig-sumcig)*price)};
        cur.close();cursor.close();
        ListAdapter buckysAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, lines);
        ListView buckysListView = v.findViewById(R.id.buckysListView);
        buckysListView.setAdapter(buckysAdapter);


    }

}
