/*
 * Stores two local SQLite tables through MessageListDbHelper: shoppingCar, which holds cart rows
 * keyed by token and product_id with a string quantity num, and hot, which holds search terms.
 * Each static method opens its own helper and database, runs one query or statement, and then
 * closes them. A cart saved without a login has its token stored as the literal text "null".
 * updateMessage later rewrites those rows to a real token. Adding a product that is already
 * present bumps its stored num by one instead of inserting a second row.
 */
package com.example.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MessageListDao {

    private MessageListDbHelper dbHelper;

    public MessageListDao(Context context) {
        dbHelper = MessageListDbHelper.getInstance(context);
    }

    /**
     * 保存   添加
     * @param context
     * @param token
     * @param product_id
     * @param num
     * @param price
     * @param old_price
     * @param name
     * @param sku
     * @param ready
     * @param market_price
     * @param cover_url
     * @return
     */
    public static boolean insertMessage(Context context, String token, String product_id, String num, String price, String old_price, String name, String sku, String ready, String market_price, String cover_url) {

        MessageListDbHelper localDbHelper = new MessageListDbHelper(context);
        SQLiteDatabase db = localDbHelper.getReadableDatabase();
        // The current quantity for this token and product is looked up first; "" means no row
        // exists, and that decides between insert and update.
        String msg = findCartNum(db, "shoppingCar", "num", product_id, token);
        StringBuffer sb = new StringBuffer();
        Object[] args;
        if (msg.equals("")) {
        	 sb.append("insert into shoppingCar(token,product_id,num,price,old_price,name,sku,ready,market_price,cover_url) values ").append(
                     "(?,?,?,?,?,?,?,?,?,?)");
        	 // 与原先的 '%s' 拼接一致，null 按字符串 "null" 保存
        	 args = new Object[]{String.valueOf(token), String.valueOf(product_id), String.valueOf(num), String.valueOf(price), String.valueOf(old_price),
        			 String.valueOf(name), String.valueOf(sku), String.valueOf(ready), String.valueOf(market_price), String.valueOf(cover_url)};
        } else {
        	// For example, a stored num of "2" is written back as "3". A num that is not numeric
        	// throws NumberFormatException before anything is written.
        	int i = Integer.parseInt(msg)+1;
        	sb.append("update shoppingCar set num= ? where token = ? and product_id = ? ");
        	args = new Object[]{String.valueOf(i), String.valueOf(token), String.valueOf(product_id)};
        }
        db.execSQL(sb.toString(), args);
        db.close();
       localDbHelper.close();
        // This returns false whether a row was inserted or updated, so the result does not tell
        // the two cases apart.
        return false;

    }
    
    /**
     * Moves guest cart rows to the given token. It returns true when no guest rows exist and false
     * after they have been reassigned.
     */
    public static boolean updateMessage(Context context, String token) {

          MessageListDbHelper localDbHelper = new MessageListDbHelper(context);
          SQLiteDatabase db = localDbHelper.getReadableDatabase();
          // Only the emptiness of this result matters: it is "" when no row has the literal token
          // "null".
          String msg = findCartNum(db);
          StringBuffer sb = new StringBuffer();
          boolean flag;
          if (msg.equals("")) {
          	flag = true;
          } else {
          	// This matches the text 'null', which is what insertMessage stores when its token
          	// argument is null, because String.valueOf turns null into "null".
          	sb.append("update shoppingCar set token= ? where token ='null'");	
          	 db.execSQL(sb.toString(), new Object[]{String.valueOf(token)});
              db.close();
              flag = false;
          }
         
         localDbHelper.close();
          return flag;

      }
    
    /**
     * Returns num from the last shoppingCar row whose token is the text "null". It returns "" when
     * there is no such row or when the query throws.
     */
    private static String findCartNum(SQLiteDatabase db) {
		Cursor cursor = null;
		String num="";
		try {
			cursor = db.rawQuery("select * from " + "shoppingCar" + " where token = ?  ", new String[] {"null"});
			while (cursor.moveToNext()) {
				num = cursor.getString(cursor.getColumnIndex("num"));
		        Log.i("TAG", num);
			}
			
		} catch (Exception e) {
			Log.e("TAG", "checkColumnExists1..." + e.getMessage());
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return num;
	}
    
    /**
     * 增加热搜
     * @param context
     * @param tv
     * @return
     */
    public static void insertMessageByText(Context context, String tv) {

        MessageListDbHelper localDbHelper = new MessageListDbHelper(context);
        SQLiteDatabase db = localDbHelper.getReadableDatabase();
        // The term is looked up in hot first; an exact, case-sensitive match means it is already
        // stored.
        String msg=check(db, "tv", tv);
        
        // A term is inserted only when absent, so the same search text is never stored twice by
        // this method.
        if (msg.equals("")) {
        	StringBuffer sb = new StringBuffer();
            sb.append("insert into hot(tv) values ").append("(?)");
           db.execSQL(sb.toString(), new Object[]{String.valueOf(tv)});
           
        }
        db.close();
        localDbHelper.close();
    }

    /**
     * 查询
     */
    private static String findCartNum(SQLiteDatabase db, String table, String columnName, String product_id, String token) {
        String num="";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from " + "shoppingCar" + " where token = ? and product_id = ? ", new String[]{token, product_id});
            while (cursor.moveToNext()) {
                num = cursor.getString(cursor.getColumnIndex("num"));
                Log.i("TAG", num);
            }
        } catch (Exception e) {
            Log.e("TAG", "checkColumnExists1..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return num;
    }

    /**
     * 查询
     */
    private static String check(SQLiteDatabase db, String table, String columnName) {
        String tv="";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from " + "hot" + " where tv = ? ", new String[]{columnName});
            while (cursor.moveToNext()) {
            	tv = cursor.getString(cursor.getColumnIndex("tv"));
                Log.i("TAG", tv);
            }
        } catch (Exception e) {
            Log.e("TAG", "checkColumnExists1..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return tv;
    }

    public Boolean delete(Context mContext) {
        MessageListDbHelper dbHelper = new MessageListDbHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String whereClause = "";
        // SQLiteDatabase.delete adds no WHERE when whereClause is empty, so every row of hot is
        // removed.
        int deleteRowCount = db.delete("hot", whereClause, new String[]{});
        // The method returns false when hot was already empty, even though the delete itself
        // succeeded.
        if (deleteRowCount > 0) {
            return true;
        } else {
            return false;
        }
    }
    

    /**
     * 获取 所有热门
     * @param context
     * @return
     */
    public static List<String> getAllHot(Context context) {
        // Terms come back in SQLite's default row order, since the query has no ORDER BY. A
        // failing query yields whatever was collected before the error, which may be an empty
        // list.
        List<String> list = new ArrayList<>();
        MessageListDbHelper localDbHelper = new MessageListDbHelper(context);
        SQLiteDatabase db = localDbHelper.getReadableDatabase();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from " + "hot"   , new String[]{});
            while (cursor.moveToNext()) {
                String tv = cursor.getString(cursor.getColumnIndex("tv"));
                list.add(tv);
                Log.i("TAG", tv);
            }
        } catch (Exception e) {
            Log.e("TAG", "checkColumnExists1..." + e.getMessage());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * 删除
     */
    public static boolean deleteMessage(Context context, String token, String product_id) {

        MessageListDbHelper localDbHelper = new MessageListDbHelper(context);
        SQLiteDatabase db = localDbHelper.getReadableDatabase();
        boolean flag = false;

        try {
            db.delete("shoppingCar", "product_id=? and token =?", new String[]{product_id,token});
            flag = true;
        } catch (Exception e) {
            String error = e.toString();
        }
        db.close();
        localDbHelper.close();
        return flag;
    }

    /**
     * 查询所有的数据
     */
    public static List<String> queryMessageNum(Context context, String token, String product_id) {
        MessageListDbHelper localDbHelper = new MessageListDbHelper(context);
        SQLiteDatabase db =localDbHelper.getReadableDatabase();
        List<String> list = new ArrayList<>();

        try {
            Cursor cursor = db.rawQuery("select * from shoppingCar where token = ? and product_id = ? ",new String[]{token,product_id});
            while (cursor.moveToNext()) {
                String num = cursor.getString(cursor.getColumnIndex("num"));
                Log.i("TAG", num);
                list.add(num);
            }
        } catch (Exception e) {
            String error = e.toString();
            return list;
        }
        db.close();
        localDbHelper.close();
        Log.i("TAG", list.size() + "ssssssssssss");
        return list;
    }

}
