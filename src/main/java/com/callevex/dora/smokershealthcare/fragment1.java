/*
 * Validates the four form fields and, on success, rewrites the stored profile with the new name
 * and price, clears the day log and writes a first day row for today, then hands over to
 * MainActivity.stats. It writes through MainActivity.db, so the activity must have been created
 * first.
 */
package com.callevex.dora.smokershealthcare;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Setup form: the user's name, price per cigarette, cigarettes a day now and the target. Saving
 * starts the day log anew.
 */
public class fragment1 extends Fragment {
    View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.frag1,container,false);
        view.findViewById(R.id.button4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return view;
    }

    String field(int id) {
        // Trimmed, so a field of only spaces counts as empty.
        return ((EditText) view.findViewById(id)).getText().toString().trim();
    }

    void save() {
        String name = field(R.id.editText), price = field(R.id.editText2);
        String start = field(R.id.editText3), target = field(R.id.editText4);
        if (name.isEmpty() || price.isEmpty() || start.isEmpty() || target.isEmpty()) {
            Toast.makeText(getContext(), "Fill The Required Data First.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every other profile value stays as stored.
        Cursor cur = MainActivity.db.getuserdata();
        // Read before dropdata: columns 1 and 3 to 8 of the first profile row go back unchanged,
        // the name takes column 2 and the price column 9.
        cur.moveToFirst();
        MainActivity.db.dropdata();
        MainActivity.db.userIncert(cur.getString(1), name, cur.getString(3), cur.getString(4), cur.getString(5),
                cur.getString(6), cur.getString(7), cur.getString(8), price);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The row holds the date, 0 taken, target, start, then profile column 8. Name Rahim, price
        // 12, start 20 and target 10 give TODAY|0|10|20|2400.
        MainActivity.db.onIncert(today, "0", target, start, cur.getString(8));
        cur.close();
        ((MainActivity) getActivity()).stats();
    }
}
