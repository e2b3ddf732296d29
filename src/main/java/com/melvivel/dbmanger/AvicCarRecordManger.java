/*
 * Wraps ActiveAndroid queries for AvicCarSaveRecordBean in static helpers. These save a record
 * inside a transaction, find or delete one by uuId, list all records and delete them all.
 */
package com.melvivel.dbmanger;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.melvivel.bean.AvicCarSaveRecordBean;

import java.util.List;

public class AvicCarRecordManger {
	
	public static void saveRecord(AvicCarSaveRecordBean recordBean,Context context) {
		// If save throws, setTransactionSuccessful is skipped, so endTransaction in finally rolls
		// the write back and the error is swallowed.
		ActiveAndroid.beginTransaction();
		try {
			recordBean.save();
			ActiveAndroid.setTransactionSuccessful();
		} catch (Exception e) {
			
		} finally {
			ActiveAndroid.endTransaction(); 
		}
	}
	
	public static AvicCarSaveRecordBean getRecord(String id) {
		// executeSingle returns only the first row matching the uuId, or null if no row matches.
		return new Select().from(AvicCarSaveRecordBean.class).where("uuId=?",id).executeSingle();
	}
	
	
	public static List<AvicCarSaveRecordBean> getRecordList() {
		return new Select().from(AvicCarSaveRecordBean.class).execute();
	}
	
	public static void delete(String id){
		  new Delete().from(AvicCarSaveRecordBean.class).where("uuId=?",id).executeSingle();
	}
	
	public static void deleteAll(){
		  new Delete().from(AvicCarSaveRecordBean.class).execute();
	}
}
