/*
 * Keeps the days the daily bonus was collected in a local SQLite table and returns them as maps.
 * addRecord reads four values out of a map under GameConfig's suffix keys and inserts them as one
 * row. getRecords reads every row back and builds one map per row under the same keys, so callers
 * must use those keys both ways. The table is created by onCreate when the database file is first
 * opened.
 */
package com.brivovia.twoplayerwhist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.utils.GameConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The days on which the daily bonus was collected. Each record holds the day of the month, the
 * month, the year and the day of the year as text, under GameConfig's date, month, year and day
 * keys.
 */
public final class BonusDateStore extends SQLiteOpenHelper {
    /**
     * The suffix strings of this shared config are the map keys on both read and write, so a
     * record saved by addRecord comes back from getRecords under the same keys.
     */
    private final GameConfig settings = GameConfig.getInstance();

    public BonusDateStore(Context context) {
        // Database file name and schema version 1; SQLiteOpenHelper calls onCreate only when the
        // file does not exist yet.
        super(context, "BonusDates.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("create table BonusDate(id integer primary key autoincrement, date text, month text, year text, day text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public ArrayList<HashMap<String, String>> getRecords() {
        ArrayList<HashMap<String, String>> records = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase database = getReadableDatabase();
        // The select-list order fixes the indices 0 to 3 read below; reordering the columns means
        // changing the getString indices too.
        Cursor cursor = database.rawQuery("SELECT date, month, year, day FROM BonusDate", null);
        while (cursor.moveToNext()) {
            HashMap<String, String> record = new HashMap<String, String>();
            record.put(settings.dateSuffix, cursor.getString(0));
            record.put(settings.monthSuffix, cursor.getString(1));
            record.put(settings.yearSuffix, cursor.getString(2));
            record.put(settings.daySuffix, cursor.getString(3));
            records.add(record);
        }
        cursor.close();
        return records;
    }

    public void addRecord(HashMap<String, String> record) {
        ContentValues values = new ContentValues();
        // A key missing from the map gives null from get, and ContentValues stores that as a null
        // column value.
        values.put("date", record.get(settings.dateSuffix));
        values.put("month", record.get(settings.monthSuffix));
        values.put("year", record.get(settings.yearSuffix));
        values.put("day", record.get(settings.daySuffix));
        getWritableDatabase().insert("BonusDate", null, values);
    }
}
