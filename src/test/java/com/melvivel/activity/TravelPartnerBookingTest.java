/*
 * Opens each partner booking screen with a flag extra, taps one entry and checks the intent of the
 * web screen it starts. The checks cover the target class, the url, the title and the sign-on
 * parameters built from the signed-in session. The started intent may arrive only after a server
 * reply, so the tests poll the shadow with waitFor or the started helper. getNextStartedActivity
 * takes each intent off Robolectric's queue, so every poll uses up one started screen.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.widget.ListView;

import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.tallevia.newbluesky.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melvivel.activity.TravelTestSupport.open;
import static com.melvivel.activity.TravelTestSupport.shows;
import static com.melvivel.activity.TravelTestSupport.started;
import static com.melvivel.activity.TravelTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Partner bookings: the sign-on pages of the partners, opened from their menus and from approvals. */
@RunWith(RobolectricTestRunner.class)
public class TravelPartnerBookingTest {

    @Before
    public void setUp() throws Exception {
        TravelTestSupport.signIn();
    }

    @After
    public void tearDown() throws Exception {
        TravelTestSupport.drain();
    }

    @Test
    public void ctripBookingOpensTheSignOnPage() throws Exception {
        final AvicCarXcNewActivity activity = open(AvicCarXcNewActivity.class, new Intent().putExtra("flag", "1"));
        activity.findViewById(R.id.ticket_yuding_txv).performClick();
        // A lambda can capture only effectively final locals, so this one-element array is how it
        // hands the found intent back to the test.
        final Intent[] started = new Intent[1];
        waitFor("the web page", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(AvicCarWebViewActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("https://ct.ctrip.com/m/SingleSignOn/H5SignInfo", started[0].getStringExtra("url"));
        // The assertion message is the whole parameter string, so a failure prints what was
        // actually sent.
        assertTrue(started[0].getStringExtra("param"), started[0].getStringExtra("param").contains("token=sso-zhangwei"));
    }

    @Test
    public void privateCtripHotelBookingSaysPrivate() throws Exception {
        // With flag "3" the hotel entry is expected to mark the booking as privately paid in its
        // parameters.
        final AvicCarXcNewActivity activity = open(AvicCarXcNewActivity.class, new Intent().putExtra("flag", "3"));
        activity.findViewById(R.id.hotel_yuding_txv).performClick();
        final Intent[] started = new Intent[1];
        waitFor("the web page", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertTrue(started[0].getStringExtra("param"), started[0].getStringExtra("param").contains("corppaytype=private"));
    }

    @Test
    public void privateCtripBookingGetsAPartnerTicketFirst() throws Exception {
        final AvicCarXCActivity activity = open(AvicCarXCActivity.class, new Intent().putExtra("flag", "3"));
        activity.findViewById(R.id.airticket).performClick();
        final Intent[] started = new Intent[1];
        waitFor("the web page", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        String param = started[0].getStringExtra("param");
        // The parameters must already hold the ticket-based token when the page opens, so the
        // screen has to get the ticket before starting the web screen.
        assertTrue(param, param.contains("initpage=FlightSearch&corppaytype=private&token=ticket-zhangwei"));
        assertTrue(param, param.contains("appid=stub-app"));
    }

    @Test
    public void ctripHotelSignOnCarriesTheAppKeyNotTheSecret() throws Exception {
        final AvicCarXCActivity activity = open(AvicCarXCActivity.class, new Intent().putExtra("flag", "2"));
        activity.findViewById(R.id.hotelticket).performClick();
        // The started helper does the same polling as the array pattern in the tests above.
        String param = started(activity).getStringExtra("param");
        assertTrue(param, param.contains("accessuserid=stub-key&appid=stub-app"));
        // The app key and app id must be sent, while the stub-security value must not appear
        // anywhere in the parameters.
        assertFalse(param, param.contains("stub-security"));
    }

    @Test
    public void tongchengHotelOrdersOpenTheirPage() throws Exception {
        final AvicCarTcHotelActivity activity = open(AvicCarTcHotelActivity.class, new Intent().putExtra("flag", "2"));
        activity.findViewById(R.id.layout_car_order).performClick();
        final Intent[] started = new Intent[1];
        waitFor("the web page", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("17", started[0].getStringExtra("titleText"));
        assertTrue(started[0].getStringExtra("url"), started[0].getStringExtra("url").startsWith("https://m.dttrip.cn/sso"));
    }

    @Test
    public void tongchengPagesOpenOnTheChosenEntry() throws Exception {
        final AvicCarTcHotelActivity activity = open(AvicCarTcHotelActivity.class, new Intent().putExtra("flag", "1"));
        // Each click is followed by started, which removes that intent from the queue, so the
        // second call returns the approvals page and not the orders page again.
        activity.findViewById(R.id.layout_car_order).performClick();
        String orders = started(activity).getStringExtra("url");
        activity.findViewById(R.id.layout_car_sp).performClick();
        String approvals = started(activity).getStringExtra("url");
        // With flag "1" both pages carry hotelType=1 and differ only in their entrance value.
        assertTrue(orders, orders.contains("entrance=80&hotelType=1"));
        assertTrue(approvals, approvals.contains("entrance=71&hotelType=1"));
    }

    @Test
    public void bookingAgainstAnApprovedApplicationCarriesItsNumber() throws Exception {
        final AvicCarPriorApprovalActivity activity = open(AvicCarPriorApprovalActivity.class, new Intent().putExtra("flag", "1"));
        waitFor("the approved applications", () -> shows(activity, "SQ20261201"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        // The refreshable list places header rows before the data, so the first application sits
        // at the position equal to the header count. getChildAt can use the same index because the
        // list is still showing its top.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, row);
        final Intent[] started = new Intent[1];
        waitFor("the web page", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("20", started[0].getStringExtra("titleText"));
        // The chosen application's number must travel in the parameters so that the booking is
        // tied to that approval.
        assertTrue(started[0].getStringExtra("param"), started[0].getStringExtra("param").contains("approvalNumber=SQ20261201"));
    }
}
