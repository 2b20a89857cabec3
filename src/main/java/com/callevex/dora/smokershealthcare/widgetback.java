/*
 * A background service that, when started with day data present, records one cigarette: it updates
 * or starts today's row, schedules repeating broadcasts to AlertReceiver, and shows today's taken,
 * left and spent figures in a toast and on the today page. It keeps its own database helper in a
 * static field and points MainActivity.db at it, so code that reads that field finds a helper even
 * when the activity has not created one. Returning START_STICKY asks the system to recreate the
 * service if its process is killed.
 */
package com.callevex.dora.smokershealthcare;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class widgetback extends Service {
    private PendingIntent alarmIntent;
    private AlarmManager alarmMgr;
    public static databases db;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        db = new databases(this);
        // The activity's handle is unset after a process restart; the probe then finds this helper.
        MainActivity.db = db;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Cursor cur = db.getalldata();
        // An empty day table means the setup data has not been filled in, so nothing is recorded;
        // addcigaret and today both need a last row to read.
        if(cur.getCount() > 0)
        {
            // Probe whether the activity's database is available
            try{
                // Sets probe to 0 when MainActivity.db is usable and to 1 when accessing it throws.
                MainActivity.db.getalldata().close();
                NewAppWidget.probe = 0;
            }
            catch (Exception ex)
            {
                NewAppWidget.probe = 1;
            }
            if(NewAppWidget.probe == 0) {
                alarm();
                addcigaret();
                String figures = today(MainActivity.db);
                Toast.makeText(this,figures,Toast.LENGTH_SHORT).show();
                // The today page shows the new figures once it has been built.
                if(fragment4.text != null) fragment4.text.setText(figures);
            }
            // Whatever the probe found, the activity's handle ends up pointing at this service's
            // helper.
            MainActivity.db = db;
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Fill The Required Data First.",Toast.LENGTH_SHORT).show();
        }
        cur.close();
        return START_STICKY;
    }
    /**
     * Today's figures from the last day row: taken, left to take and money spent, one a line.
     */
    public static String today(databases db)
    {
        Cursor cursor = db.getalldata();
        Cursor curs = db.getuserdata();
        cursor.moveToLast();
        curs.moveToLast();
        // Example: a last row with cig 5 and start 12, and a price of 8, give left 7 and spent 40.
        int spent = Integer.parseInt(cursor.getString(2)) * Integer.parseInt(curs.getString(9));
        int left = Integer.parseInt(cursor.getString(4))-Integer.parseInt(cursor.getString(2));
        String s = "Cigarettes Taken Today    : "+cursor.getString(2);
        String s1 = "Cigarettes Left To Take   : "+String.valueOf(left);
        String s2 = "Money Spent Today         : "+String.valueOf(spent);
        cursor.close();
        curs.close();
        return s+"\n"+s1+"\n"+s2;
    }
    public void alarm()
    {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent alertIntent = new Intent(this, AlertReceiver.class);
        // Request code 0 names the 4-hourly alarm. A later call with the same code and intent gets
        // the same pending intent, so a restart replaces the existing alarm instead of adding
        // another.
        alarmIntent = PendingIntent.getBroadcast(this,0,alertIntent,0);
        Calendar calendar = Calendar.getInstance();

        Calendar endOfDay = Calendar.getInstance();
        // Sets 23:59:00 today in the device's time zone; the milliseconds keep their current
        // value.
        endOfDay.set(Calendar.HOUR_OF_DAY,23);
        endOfDay.set(Calendar.MINUTE,59);
        endOfDay.set(Calendar.SECOND,00);

        long currentTime = calendar.getTimeInMillis();
        // The first 4-hourly alarm fires 8 hours from now (INTERVAL_HOUR*8 is 28,800,000 ms) and
        // then repeats every 4 hours.
        calendar.setTimeInMillis(currentTime + AlarmManager.INTERVAL_HOUR*8);

        // The daily alarm has its own pending intent, so the 4-hourly one does not replace it.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,endOfDay.getTimeInMillis(),AlarmManager.INTERVAL_DAY,PendingIntent.getBroadcast(this,1,alertIntent,0));
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),AlarmManager.INTERVAL_HOUR*4,alarmIntent);
    }


   /**
    * Adds one cigarette to the latest day row if its date is today; otherwise it starts a new day
    * row holding one cigarette. Dates are compared as yyyy-MM-dd strings in the default time zone.
    */
   public void addcigaret()
   {
       Cursor cur = db.getalldata();
       cur.moveToLast();
       DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
       Date date = new Date();
       String d = dateFormat.format(date);
       if(d.equals(cur.getString(1)))
       {
           int cigs = Integer.parseInt(cur.getString(2));
           cigs += 1;
           // Only cig changes; the other columns are passed back unchanged because onUpdate
           // rewrites them all.
           db.onUpdate(cur.getString(0),d,String.valueOf(cigs),cur.getString(3),cur.getString(4),cur.getString(5));

       }
       else
       {   if(cur.getCount()%4 == 3)
        {
            cur.moveToFirst();
            int cigs = Integer.parseInt(cur.getString(2));
            while (cur.moveToNext())
            {
                cigs+=Integer.parseInt(cur.getString(2));
            }
            cigs /= cur.getCount();
            cur.moveToLast();
            db.onIncert(d,"1" ,cur.getString(3) , String.valueOf(cigs) ,cur.getString(5));
        }
        else {
            cur.moveToLast();
           int cigs = Integer.parseInt(cur.getString(4));
             cigs -= 1;
           db.onIncert(d,"1" ,cur.getString(3) , String.valueOf(cigs) ,cur.getString(5));
        }

       }
       cur.close();
   }
}
