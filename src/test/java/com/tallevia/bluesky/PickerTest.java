package com.tallevia.bluesky;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tallevia.bluesky.utils.SortModel;
import com.tallevia.bluesky.view.CalendarDays;
import com.tallevia.bluesky.view.Flightsearch_calendar_MyItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The native pickers that the plugins open: the airport/city picker and the flight calendar. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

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
        bridge.answers(300);
        FlightAirCityActivity picker = opened(view, FlightAirCityActivity.class);
        ListView list = picker.findViewById(MResource.getIdByName(picker, "id", "country_lvcountry"));
        int shanghai = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SortModel && "SHA".equals(((SortModel) item).getCode())) {
                shanghai = i;
            }
        }
        assertTrue(shanghai >= 0);
        list.performItemClick(null, shanghai, shanghai);
        String answers = bridge.answers(200);
        assertTrue(answers, answers.contains("City1") && answers.contains("\"code\":\"SHA\"")
                && answers.contains("\"cityType\":1"));
        assertTrue(picker.isFinishing());
    }

    private static void collect(View v, List<Flightsearch_calendar_MyItemView> into) {
        if (v instanceof Flightsearch_calendar_MyItemView) {
            into.add((Flightsearch_calendar_MyItemView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    @Test
    public void flightCalendarAnswersTheDepartureAndReturnDates() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar dep = Calendar.getInstance();
        dep.add(Calendar.DAY_OF_MONTH, 10);
        Calendar ret = (Calendar) dep.clone();
        ret.add(Calendar.DAY_OF_MONTH, 3);
        UIView view = UIViewTest.start();
        Bridge bridge = new Bridge(view);
        bridge.exec("FlightShowCalendar", "showFlightCalendar", "Cal1", "[{\"depDate\":\"" + day.format(dep.getTime())
                + "\",\"retDate\":\"\",\"language\":\"zh-cn\",\"type\":1}]");
        bridge.answers(100);
        FlightSearchCalendarActivity calendar = opened(view, FlightSearchCalendarActivity.class);
        List<Flightsearch_calendar_MyItemView> days = new ArrayList<>();
        collect(calendar.getWindow().getDecorView(), days);
        for (Flightsearch_calendar_MyItemView d : days) {
            if (d.isShown() && day.format(ret.getTime()).equals(day.format(CalendarDays.dateOf(d)))) {
                CalendarDays.click(d);
                break;
            }
        }
        String answers = bridge.answers(200);
        assertTrue(answers, answers.contains("Cal1") && answers.contains(day.format(ret.getTime())));
    }
}
