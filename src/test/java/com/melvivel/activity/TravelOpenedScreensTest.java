/*
 * Drives the screens that the travel flows open and checks what they display or hand back to their
 * caller. Each screen is built with TravelTestSupport.open after signIn has started the StubServer
 * and filled the preferences. Tests that depend on server data poll with waitFor until the
 * expected text appears. Screens that answer a caller are read through the Robolectric shadow's
 * result code and result intent.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tallevia.newbluesky.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import static com.melvivel.activity.TravelTestSupport.open;
import static com.melvivel.activity.TravelTestSupport.shows;
import static com.melvivel.activity.TravelTestSupport.texts;
import static com.melvivel.activity.TravelTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that the travel screens open: train tickets, city picker, file and picture viewers. */
@RunWith(RobolectricTestRunner.class)
public class TravelOpenedScreensTest {

    @Before
    public void setUp() throws Exception {
        TravelTestSupport.signIn();
    }

    @After
    public void tearDown() throws Exception {
        TravelTestSupport.drain();
    }

    @Test
    public void trainTicketsOfAJourneyShowThePersonalShare() throws Exception {
        final AvicCarTrainOrderDetailActivity activity = open(AvicCarTrainOrderDetailActivity.class,
                new Intent().putExtra("journeyId", "202"));
        // The ticket number appears only after the reply for journey "202" has been handled on the
        // main looper, so checking straight after open would find no tickets.
        waitFor("the tickets", () -> shows(activity, "D3102"));
        assertTrue(texts(activity).contains("个人支付"));
    }

    @Test
    public void cityPickerFiltersAndAnswersTheChosenCity() throws Exception {
        final AvicCarSelectCityActivity activity = open(AvicCarSelectCityActivity.class, new Intent().putExtra("cityId", 1));
        waitFor("the cities", () -> shows(activity, "杭州"));
        ((EditText) activity.findViewById(R.id.sh)).setText("hang");
        assertFalse(shows(activity, "北京"));
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // After filtering, the first row is the matched city, and clicking it must finish the
        // picker with that city's name and code in the result intent.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(0, shadowOf(activity).getResultCode());
        assertEquals("杭州", shadowOf(activity).getResultIntent().getStringExtra("cityName"));
        assertEquals("HGH", shadowOf(activity).getResultIntent().getStringExtra("cityCode"));
    }

    /**
     * The qualifiers give the screen a fixed size, so the list lays out enough rows to pass the
     * at-least-three check.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void internationalCityPickerShowsItsCitiesUnderTheTabsAndSearch() throws Exception {
        final AvicCarSelectIntlCityActivity activity = open(AvicCarSelectIntlCityActivity.class, new Intent());
        waitFor("the cities", () -> shows(activity, "北京"));
        assertFalse(activity.findViewById(R.id.tv_noresult).isShown());
        // history, hot cities and the cities by letter
        assertTrue(ExpenseScreens.rowsShown(activity, (ListView) activity.findViewById(R.id.list_view)) >= 3);
    }

    @Test
    public void fileViewerShowsTheDownloadedFile() throws Exception {
        // The file is 2048 zero bytes in the cache directory, so the viewer has a real size to
        // format: 2048 / 1024 = 2.0, shown as "2.0 KB".
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "price.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        AvicCarTravelRecordActivity caller = open(AvicCarTravelRecordActivity.class, new Intent());
        FileDisplayActivity.show(caller, file.getPath(), "报价单.pdf", "1");
        // Robolectric records the intent instead of launching it, so the test builds the viewer
        // itself from that intent.
        Intent started = shadowOf(caller).getNextStartedActivity();
        FileDisplayActivity viewer = open(FileDisplayActivity.class, started);
        assertTrue(texts(viewer).contains("报价单.pdf"));
        assertTrue(texts(viewer).contains("2.0 KB"));
    }

    @Test
    public void picturePagerStartsOnAPictureThatExists() throws Exception {
        // the trip report passes index 1 for its only picture
        Intent intent = new Intent().putExtra("image_urls", new String[]{"/sdcard/a.jpg"}).putExtra("image_index", 1);
        // The array holds one picture, at index 0, so index 1 is past its end; the counter reading
        // "1/1" shows that the screen brings the index back onto the picture that exists.
        ImagePagerActivity activity = open(ImagePagerActivity.class, intent);
        assertTrue(texts(activity).contains("1/1"));
    }

    @Test
    public void calendarAnswersTheChosenDatesToItsCaller() throws Exception {
        java.util.ArrayList<String> range = new java.util.ArrayList<>(java.util.Arrays.asList("2026-12-20", "2026-12-23"));
        FlightSearchCalendarActivity calendar = open(FlightSearchCalendarActivity.class, new Intent().putStringArrayListExtra("depList", range));
        // The call is made on the calendar reached through Utils, which must be the instance just
        // opened, because the result is read from that activity's shadow.
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        // what the calendar's day cells call once the second date is tapped
        com.melvivel.util.Utils.getFlightSearchCalendarActivity().returnDateList(
                java.util.Arrays.asList(day.parse("2026-12-21"), day.parse("2026-12-24")));
        // returnDateList must finish with result code 3 and put the two dates, formatted
        // yyyy-MM-dd and in the order given, under returnDate and returnDate2.
        assertEquals(3, shadowOf(calendar).getResultCode());
        assertEquals("2026-12-21", shadowOf(calendar).getResultIntent().getStringExtra("returnDate"));
        assertEquals("2026-12-24", shadowOf(calendar).getResultIntent().getStringExtra("returnDate2"));
    }

    @Test
    public void providerIntroductionShowsItsProvider() throws Exception {
        AvicCarXcIntroActivity activity = open(AvicCarXcIntroActivity.class, new Intent());
        assertTrue(shows(activity, "携程商旅提供机票与酒店的在线预订"));
    }
}
