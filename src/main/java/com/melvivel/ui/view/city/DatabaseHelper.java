/*
 * Opens the city history database file, creating the recent-city table the first time the file is
 * made.
 */
package com.melvivel.ui.view.city;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The city picker's database: table recentcity(name, date) of the recently chosen cities.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "city_history.db";
    private static final int VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database does not exist yet; id is an autoincrement key with no
        // uniqueness on name, so a repeated name gets a separate row.
        db.execSQL("CREATE TABLE IF NOT EXISTS recentcity (id integer primary key autoincrement, name varchar(40), date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
