/*
 * Drives each native picker through a plugin call and checks its reply. A test starts UIView with
 * UIViewTest.start and sends Bridge.exec a plugin name, an action, a callback id and a JSON
 * argument array. It then builds the activity the plugin started, using that same intent. It taps
 * a row or a day as a user would and checks that the text from bridge.answers holds the callback
 * id and the picked value. A picker that replies by activity result needs that result passed back
 * to UIView with receiveResult first.
 */
package com.tallevia.bluesky;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.bluesky.utils.SortModel;
import com.tallevia.bluesky.view.CalendarDays;
import com.tallevia.bluesky.view.Flightsearch_calendar_MyItemView;
import com.tallevia.bluesky.view.JourneyItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The native pickers that the plugins open: the airport/city picker, the flight and journey calendars. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * Takes the next intent UIView started, which removes it from the shadow's queue. Fails unless
     * that intent names the expected class, then runs the activity through create, start and
     * resume with the same intent so it reads the plugin's extras.
     */
    private static <T extends android.app.Activity> T opened(UIView view, Class<T> type) {
        Intent intent = shadowOf(view).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void cityPickerAnswersThePickedAirport() throws Exception {
        UIView view = UIViewTest.start();
        Bridge bridge = new Bridge(view);
        bridge.exec("FligthAirCity", "showFligthAirCity", "City1", "[{\"cityType\":1,\"international\":\"0\","
                + "\"language\":\"zh-cn\",\"cityList\":[{\"name\":\"北京首都\",\"code\":\"PEK\",\"city\":\"北京\",\"kw\":\"B\"},"
                + "{\"name\":\"上海虹桥\",\"code\":\"SHA\",\"city\":\"上海\",\"kw\":\"S\"},"
                + "{\"name\":\"成都双流\",\"code\":\"CTU\",\"city\":\"成都\",\"kw\":\"*\"}],\"intelCityList\":[]}]");
        // The answer text is dropped here; the picker the plugin started is read next.
        bridge.answers(300);
        FlightAirCityActivity picker = opened(view, FlightAirCityActivity.class);
        ListView list = picker.findViewById(MResource.getIdByName(picker, "id", "country_lvcountry"));
        int shanghai = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Rows that are not SortModel are skipped; the loop does not break, so if two rows had
            // SHA the later position would be kept.
            if (item instanceof SortModel && "SHA".equals(((SortModel) item).getCode())) {
                shanghai = i;
            }
        }
        assertTrue(shanghai >= 0);
        // The position doubles as the row id and no row view is passed; the answer must echo
        // cityType 1 from the request beside the picked code, and the picker finishes itself.
        list.performItemClick(null, shanghai, shanghai);
        String answers = bridge.answers(200);
        assertTrue(answers, answers.contains("City1") && answers.contains("\"code\":\"SHA\"")
                && answers.contains("\"cityType\":1"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void cityPickerTakesTypingBeforeItsListHasLoaded() throws Exception {
        UIView view = UIViewTest.start();
        Bridge bridge = new Bridge(view);
        bridge.exec("FligthAirCity", "showFligthAirCity", "City2", "[{\"cityType\":1,\"international\":\"0\","
                + "\"language\":\"zh-cn\",\"cityList\":[{\"name\":\"上海虹桥\",\"code\":\"SHA\",\"city\":\"上海\",\"kw\":\"S\"}],"
                + "\"intelCityList\":[]}]");
        bridge.answers(300);
        // Queues the picker's AsyncTask work instead of running it, so the filter text below is
        // typed while the city list is still unloaded; the executor is swapped only after the
        // plugin call, just before the picker is built.
        PausedExecutorService loader = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loader);
        FlightAirCityActivity picker = opened(view, FlightAirCityActivity.class);
        ((EditText) picker.findViewById(MResource.getIdByName(picker, "id", "filter_edit"))).setText("上海");
        // Runs the queued load, then drains the main looper so its results reach the UI thread; a
        // filter typed early must still leave rows in the list.
        loader.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = picker.findViewById(MResource.getIdByName(picker, "id", "country_lvcountry"));
        assertTrue(list.getAdapter().getCount() > 0);
    }

    /**
     * Walks the tree depth first and adds every view of the type; a match is not searched further,
     * so a matching view nested inside another match is skipped.
     */
    private static <T> void collect(View v, List<T> into, Class<T> type) {
        if (type.isInstance(v)) {
            into.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into, type);
            }
        }
    }

    @Test
    public void flightCalendarAnswersTheDepartureAndReturnDates() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar dep = Calendar.getInstance();
        // Departure is ten days out and return three days after it, e.g. from the 1st, departure
        // on the 11th and return on the 14th.
        dep.add(Calendar.DAY_OF_MONTH, 10);
        Calendar ret = (Calendar) dep.clone();
        ret.add(Calendar.DAY_OF_MONTH, 3);
        UIView view = UIViewTest.start();
        Bridge bridge = new Bridge(view);
        // Only depDate is sent, with an empty retDate and type 1; tapping the return day must put
        // that date into the answer.
        bridge.exec("FlightShowCalendar", "showFlightCalendar", "Cal1", "[{\"depDate\":\"" + day.format(dep.getTime())
                + "\",\"retDate\":\"\",\"language\":\"zh-cn\",\"type\":1}]");
        bridge.answers(100);
        FlightSearchCalendarActivity calendar = opened(view, FlightSearchCalendarActivity.class);
        List<Flightsearch_calendar_MyItemView> days = new ArrayList<>();
        collect(calendar.getWindow().getDecorView(), days, Flightsearch_calendar_MyItemView.class);
        for (Flightsearch_calendar_MyItemView d : days) {
            // Hidden cells are skipped, and only the first visible cell whose date formats to the
            // return day is tapped.
            if (d.isShown() && day.format(ret.getTime()).equals(day.format(CalendarDays.dateOf(d)))) {
                CalendarDays.click(d);
                break;
            }
        }
        String answers = bridge.answers(200);
        assertTrue(answers, answers.contains("Cal1") && answers.contains(day.format(ret.getTime())));
    }

    @Test
    public void journeyCalendarAnswersOnlyADayWithATrip() throws Exception {
        Calendar trip = Calendar.getInstance();
        trip.add(Calendar.DAY_OF_MONTH, 5);
        // The hour is pinned to 9, and depDate goes out as an epoch-milliseconds string that the
        // answer must carry back unchanged.
        trip.set(Calendar.HOUR_OF_DAY, 9);
        UIView view = UIViewTest.start();
        Bridge bridge = new Bridge(view);
        bridge.exec("JourneyShowCalendar", "showJourneyCalendar", "Journey1", "[{\"journeyArray\":[{\"depDate\":\""
                + trip.getTimeInMillis() + "\"}],\"theme\":\"amex\",\"language\":\"zh-cn\"}]");
        Intent intent = shadowOf(view).getNextStartedActivity();
        JourneyCalendarActivity calendar = Robolectric.buildActivity(JourneyCalendarActivity.class, intent).setup().get();
        List<JourneyItemView> days = new ArrayList<>();
        collect(calendar.getWindow().getDecorView(), days, JourneyItemView.class);
        String dayOfMonth = String.valueOf(trip.get(Calendar.DAY_OF_MONTH));
        for (JourneyItemView d : days) {
            TextView text = d.findViewById(MResource.getIdByName(calendar, "id", "day_TV"));
            // Taps the visible days in tree order until the screen finishes; a day without a trip
            // leaves it open, and once it has finished no further day is tapped.
            if (d.isShown() && !calendar.isFinishing()) {
                d.findViewById(MResource.getIdByName(calendar, "id", "dayLL")).performClick();
                if (calendar.isFinishing()) { // only the trip's day is taken; a day without a trip keeps the screen
                    assertEquals(dayOfMonth, text.getText().toString());
                }
            }
        }
        assertTrue(calendar.isFinishing());
        // The calendar replies through its activity result, so its code and intent are handed to
        // UIView before the answer is read.
        shadowOf(view).receiveResult(intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        assertTrue(bridge.answers(100).contains(String.valueOf(trip.getTimeInMillis())));
    }
}
