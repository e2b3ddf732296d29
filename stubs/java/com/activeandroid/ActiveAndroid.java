// Stand-in for ActiveAndroid (not served by any registry): holds the app's SQLite database (the
// application calls initialize once) and its transactions.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {
    static final String DATABASE_NAME = "Application.db";

    private static SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    /** Opens the database of this context's application (again, if another one was open). */
    public static synchronized void initialize(Context context) {
        // Unlike ActiveAndroid, which ignores a repeated initialize, this stub closes the open
        // database and reopens it; the name and version 1 are fixed, not read from manifest
        // meta-data.
        if (helper != null) {
            helper.close();
        }
        Model.forgetTables();
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Each model's table is made on its first use.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(context) was not called");
        }
        return helper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
