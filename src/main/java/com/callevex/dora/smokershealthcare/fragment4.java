/*
 * Inflates the today page and publishes its text view in the static text field, which the widget
 * service fills with the day's figures once the page exists.
 */
package com.callevex.dora.smokershealthcare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class fragment4 extends Fragment {
    View view;
    public static TextView text;
    int targetcig =0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.frag4,container,false);
        text = view.findViewById(R.id.textView8);
        return view;
    }

}
