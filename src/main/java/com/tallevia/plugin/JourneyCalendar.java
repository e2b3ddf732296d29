/*
 * Adds a device calendar event with a 15-minute reminder for each future departure sent from
 * JavaScript. execute parses each element's depDate as epoch milliseconds and passes it, with the
 * same depDate string as the key, to dealCalendarEvent. That method drops past times and asks
 * QueryCalendarByEventsCalendarID whether an event with that description exists. Only if none
 * does, insertCalendars writes the event and then its reminder through the app context's
 * ContentResolver. The event starts one day before departure and lasts one hour.
 */
package com.tallevia.plugin;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.tallevia.bluesky.utils.Utils;

import java.util.Calendar;
import java.util.Date;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class JourneyCalendar extends CordovaPlugin {

	private static final String JOURNEY_CALENDAR = "insertJourneyCalendar";

	@Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {

		// A wrong action, null or empty data all fall here; each case reports its result to the
		// caller through the callback context.
		if (action.equals(JOURNEY_CALENDAR) && data != null && data.length() > 0) {
			try {
				// An element without depDate stops the loop with JSON_EXCEPTION, but events
				// already added for earlier elements stay.
				for (int i = 0; i < data.length(); i++) {
					JSONObject obj = data.getJSONObject(i);
					long depDate = Long.parseLong(obj.getString("depDate"));
					String journeyNo = obj.getString("depDate");
					dealCalendarEvent(journeyNo, depDate);
				}
				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
			} catch (JSONException e) {

				e.printStackTrace();
				callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
			}
		} else {
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
		}

		return true;
	}

	private void dealCalendarEvent(String journeyNo, long depDate) {

		Date date = new Date();
		long s = date.getTime();

		// Departures earlier than now are skipped without notice and still count toward the OK
		// result.
		if (depDate < s) {
			return;
		}

		if (journeyNo != null) {
			date.setTime(depDate);

			boolean ret = QueryCalendarByEventsCalendarID(journeyNo);
			if (!ret) {
				insertCalendars(journeyNo, date);
			}
		}

	}

	private boolean QueryCalendarByEventsCalendarID(String journeyNo) {

		Cursor cur = null;
		ContentResolver cr = Utils.getAppContext().getContentResolver();
		Uri uri = CalendarContract.Events.CONTENT_URI;

		String selection = "description=?";
		String[] selectionArgs = new String[] { journeyNo };

		String[] projection = new String[] {
				CalendarContract.Events._ID,
				CalendarContract.Events.TITLE,
				CalendarContract.Events.CALENDAR_ID,
		};
		cur = cr.query(uri, projection, selection, selectionArgs, null);

		// Any match counts, so a second call with the same value adds no new event.
		if (cur.getCount() > 0) {
			return true;
		}
		return false;
	}

	private void insertCalendars(String journeyNo, Date date) {
		// 加日程
		long startMilis = 0;
		long endMilis = 0;
		Calendar cdate = Calendar.getInstance();
		cdate.setTime(date);

		int year = cdate.get(Calendar.YEAR);
		int month = cdate.get(Calendar.MONTH);
		int day = cdate.get(Calendar.DAY_OF_MONTH);
		int hour = cdate.get(Calendar.HOUR_OF_DAY);
		int minute = cdate.get(Calendar.MINUTE);

		// 日程设在出发前一天
		Calendar beginTime = Calendar.getInstance();
		// Calendar fields are lenient, so day - 1 and hour + 1 roll over. A departure on 1 March
		// at 23:30 gives a start on the last day of February at 23:30 and an end at 00:30 on 1
		// March.
		beginTime.set(year, month, day - 1, hour, minute);
		startMilis = beginTime.getTimeInMillis();

		Calendar endTime = Calendar.getInstance();

		endTime.set(year, month, day - 1, hour + 1, minute);
		endMilis = endTime.getTimeInMillis();

		ContentResolver cr = Utils.getAppContext().getContentResolver();
		ContentValues values = new ContentValues();
		values.put(Events.DTSTART, startMilis);
		values.put(Events.DTEND, endMilis);
		values.put(Events.TITLE, "Bluesky Journey Message");
		values.put(Events.DESCRIPTION, journeyNo);
		// The event goes into calendar id 3, and its description holds the key that the duplicate
		// check searches for.
		values.put(Events.CALENDAR_ID, 3);
		values.put(Events.EVENT_TIMEZONE, "Americal/Los_Angeles"); //时区
		Uri uri = cr.insert(Events.CONTENT_URI, values);
		if (uri == null) {
			// No calendar with id 3 on this device: Cordova answers the caller with this error.
			throw new IllegalStateException("No calendar with id 3");
		}

		// get the event ID that is the last element in the Uri
		long eventID = Long.parseLong(uri.getLastPathSegment());

		// This must be inserted after the event because it needs eventID. It fires 15 minutes
		// before the start, using the provider's default method.
		ContentValues addReminderM = new ContentValues();
		addReminderM.put(Reminders.MINUTES, 15);  //提前15分钟提醒
		addReminderM.put(Reminders.EVENT_ID, eventID);
		addReminderM.put(Reminders.METHOD, Reminders.METHOD_DEFAULT);
		cr.insert(Reminders.CONTENT_URI, addReminderM);
	}

}
