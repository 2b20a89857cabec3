/*
 * Keeps the app's data in a SQLite database with two tables: Smokedata holds one row per day
 * (date, cigarettes taken, target, start and calory, all stored as text) and Userdata holds a
 * single profile row. onCreate seeds that profile row, so saving the profile through userIncert
 * updates row ID 1 rather than inserting. Day rows are added with onIncert, rewritten whole with
 * onUpdate and removed by ID with onDelete. getalldata and getuserdata return open cursors over a
 * whole table; callers read them by column position and must close them.
 */
package com.callevex.dora.smokershealthcare;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class databases extends SQLiteOpenHelper {
    public databases(Context context) {
        super(context,"Smokedatabase",null,1);
    }
    /**
     * Column positions follow the create statement: 0 is ID, 1 date, 2 cig, 3 target, 4 start and
     * 5 calory, and the other files read day rows by these indexes.
     */
    public String table = "Smokedata";
    /**
     * In Userdata, index 2 is name and index 9 is price; the other files read these two by
     * position.
     */
    public String table1 = "Userdata";
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("create table "+table +" (ID INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT,cig TEXT,target TEXT,start TEXT,calory TEXT)");
        db.execSQL("create table "+table1 +" (ID INTEGER PRIMARY KEY AUTOINCREMENT,userid TEXT,name TEXT,age TEXT,height TEXT,weight TEXT,username TEXT,password TEXT,calorineed TEXT,price TEXT)");
        Cursor cur = db.rawQuery("SELECT * from "+table1,null);
        // The table was created on the line above, so the count is 0 here and the default profile
        // is always inserted; as the first AUTOINCREMENT row it gets ID 1, the row userIncert
        // updates.
        if(cur.getCount() == 0)
        {
            ContentValues contentValues = new ContentValues();
            contentValues.put("userid","None");
            contentValues.put("name","Nobody");
            contentValues.put("age","16");
            contentValues.put("height","165");
            contentValues.put("weight","70");
            contentValues.put("username","None");
            contentValues.put("password","111");
            contentValues.put("calorineed","2400");
            contentValues.put("price","8");
            db.insert(table1,null,contentValues);
        }
        cur.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("drop table if exists "+table );
        onCreate(db);
    }

    /**
     * Deletes the day rows one at a time, using the ID in column 0 of each row; the profile table
     * is untouched, and an empty table deletes nothing.
     */
    public void dropdata()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT * from "+table,null);
        while (cur.moveToNext())
        {
            onDelete(cur.getString(0));
        }
        cur.close();
    }

    public void onIncert(String date,String cig,String target,String start,String calory)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("date",date);
        contentValues.put("cig",cig);
        contentValues.put("target",target);
        contentValues.put("start",start);
        contentValues.put("calory",calory);
        db.insert(table,null,contentValues);
    }

    /**
     * Overwrites the profile row with ID 1 instead of inserting, so it depends on the row seeded
     * in onCreate; if no such row exists, the update changes nothing.
     */
    public void userIncert(String userid,String name,String age,String height,String weight,String username,String pass,String calori,String price)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ID","1");
        contentValues.put("userid",userid);
        contentValues.put("name",name);
        contentValues.put("age",age);
        contentValues.put("height",height);
        contentValues.put("weight",weight);
        contentValues.put("username",username);
        contentValues.put("password",pass);
        contentValues.put("calorineed",calori);
        contentValues.put("price",price);
        db.update(table1,contentValues,"ID = ?",new String[] {"1"});
    }

    /**
     * No ORDER BY is given; callers treat the cursor's last row as the current day.
     */
    public Cursor getalldata()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT * from "+table,null);
        return cur;
    }
    public Cursor getuserdata()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT * from "+table1,null);
        return cur;
    }

    /**
     * Every column is rewritten, so callers must pass back the old values of the fields they keep,
     * as addcigaret does; ID is set to itself, so the key does not change.
     */
    public void onUpdate(String ID,String date,String cig,String target,String start,String calory)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ID",ID);
        contentValues.put("date",date);
        contentValues.put("cig",cig);
        contentValues.put("target",target);
        contentValues.put("start",start);
        contentValues.put("calory",calory);
        db.update(table,contentValues,"ID = ?",new String[] {ID});
    }
    public void onDelete(String ID)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(table,"ID = ?",new String[] {ID});
    }

}
