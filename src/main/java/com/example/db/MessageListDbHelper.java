/*
 * Opens the mall's local SQLite database and creates its two tables. One has a single text column;
 * the other holds cart rows whose columns are all TEXT.
 */
package com.example.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 商城本地库: hot (搜索历史) 和 shoppingCar (本地购物车)
 */
public class MessageListDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "yggc_cloudmall.db";
	private static final int DB_VERSION = 1;
	private static MessageListDbHelper instance;

	public MessageListDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized MessageListDbHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is stored so the shared instance does not hold on to the
			// Activity passed in.
			instance = new MessageListDbHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists hot(tv TEXT)");
		// Numeric fields such as num and price are stored as TEXT as well.
		db.execSQL("create table if not exists shoppingCar(token TEXT, product_id TEXT, num TEXT,"
				+ " price TEXT, old_price TEXT, name TEXT, sku TEXT, ready TEXT, market_price TEXT,"
				+ " cover_url TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
