/*
 * Exercises the expense management screen with its flight, train, hotel and car tabs, the flight
 * record detail, and the company bill list and detail, against server data that the tests read and
 * sometimes grow. Expensing and cost-centre changes are checked in the journey and order records
 * that stored returns. The paging tests append ten copies to the "bills" array of the
 * melvivelExpense data so the list needs a second page, and they trim it back in finally. Lost
 * network is simulated by clearing the active network info on the ConnectivityManager shadow.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.newbluesky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.melvivel.activity.ExpenseScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Expense management (its journey tabs and a flight's expense) and the company bills. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseManagementTest {

    /**
     * Drives the flight tab end to end: the tab lists, the arrows of each group, expensing and
     * un-expensing flight 5001, and moving it to another cost centre.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFlightIsExpensedAndGivenACostCentreFromItsDetailAndTheOtherTabsList() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarExpenseMangerActivity screen = open(AvicCarExpenseMangerActivity.class);
        ListView flights = list(screen, R.id.listview);
        assertTrue(waitFor(() -> rows(flights).toString().contains("北京")));
        // the flights' list, not the hidden search forms, takes the screen
        assertTrue(rowsShown(screen, flights) > 0);
        // The train, hotel and car lists are read without switching tabs, so the first load must
        // fill all four.
        assertTrue(rows(list(screen, R.id.train_listview)).toString().contains("北京南"));
        assertTrue(rows(list(screen, R.id.hotel_listview)).toString().contains("上海静安酒店"));
        assertTrue(rows(list(screen, R.id.car_listview)).toString().contains("首都机场T3"));
        // opening the flights' expense group turns its arrow up, closing it turns it down again
        click(screen, R.id.layout_air);
        // getCreatedFromResId tells which drawable resource the arrow's background was built from.
        assertEquals(R.drawable.arrow_up_icon, shadowOf(screen.findViewById(R.id.air_arrow_imv).getBackground()).getCreatedFromResId());
        click(screen, R.id.layout_air);
        assertEquals(R.drawable.arrow_down_icon, shadowOf(screen.findViewById(R.id.air_arrow_imv).getBackground()).getCreatedFromResId());
        // the hotels' group (its tab, then its group) turns its own arrow up, not the trains'
        click(screen, R.id.layout_hotel);
        click(screen, R.id.layout_hotel);
        assertEquals(R.drawable.arrow_up_icon, shadowOf(screen.findViewById(R.id.hotel_arrow_imv).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.arrow_down_icon, shadowOf(screen.findViewById(R.id.train_arrow_imv).getBackground()).getCreatedFromResId());
        // closing its panel by the mask turns the hotels' arrow down again
        click(screen, R.id.img_mask_bx_sort);
        assertEquals(R.drawable.arrow_down_icon, shadowOf(screen.findViewById(R.id.hotel_arrow_imv).getBackground()).getCreatedFromResId());
        // and choosing 未报销 on the cars' panel turns the cars' arrow down and keeps the unexpensed ride
        click(screen, R.id.layout_car);
        click(screen, R.id.layout_car);
        assertEquals(R.drawable.arrow_up_icon, shadowOf(screen.findViewById(R.id.car_arrow_imv).getBackground()).getCreatedFromResId());
        // Choosing an option from the panel must close the panel just as the mask does.
        click(screen, R.id.layout_expense_not);
        assertEquals(R.drawable.arrow_down_icon, shadowOf(screen.findViewById(R.id.car_arrow_imv).getBackground()).getCreatedFromResId());
        assertTrue(waitFor(() -> rows(list(screen, R.id.car_listview)).toString().contains("首都机场T3")));
        // The flights' tab is selected again before its first row is clicked.
        click(screen, R.id.layout_air);

        flights.performItemClick(null, 0, 0);
        Intent detailIntent = next(screen);
        // The detail is tied to the stored journey 5001 through this extra.
        assertEquals("5001", detailIntent.getStringExtra("journeyId"));
        AvicCarRecordDetailActivity detail = open(AvicCarRecordDetailActivity.class, detailIntent);
        TextView state = (TextView) detail.findViewById(R.id.expense_status_txv);
        assertEquals("未报销", state.getText().toString());
        click(detail, R.id.submit_ok);
        confirm("确认");
        assertTrue(waitFor(() -> "已报销".equals(state.getText().toString())));
        // Expensing writes 1 to the journey's expense state; cancelling at 271 sets the label
        // back.
        assertEquals(1, stored("journeys", 5001).get("journey_expense_state").getAsInt());

        // and back: the same button now cancels the expense
        click(detail, R.id.submit_ok);
        confirm("确认");
        assertTrue(waitFor(() -> "未报销".equals(state.getText().toString())));

        // its cost centre is changed from the cost centre list
        click(detail, R.id.layout_center);
        Intent centres = next(detail);
        // The cost-centre list is opened with flag "1".
        assertEquals("1", centres.getStringExtra("flag"));
        AvicCarConsumeCenterActivity centre = open(AvicCarConsumeCenterActivity.class, centres);
        ListView names = list(centre, R.id.listview);
        assertTrue(waitFor(() -> rows(names).toString().contains("研发中心")));
        // Position 1 is the second centre, which must be 研发中心.
        names.performItemClick(null, 1, 1);
        confirm("确认");
        assertTrue(waitFor(() -> "研发中心".equals(stored("journeys", 5001).get("costcenter_name").getAsString())));
    }

    /**
     * With no active network the detail cannot load, so submit must neither finish the screen nor
     * change the stored expense state from 0.
     */
    @Test
    public void aFlightsDetailThatCouldNotLoadIgnoresItsSubmitButton() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        AvicCarRecordDetailActivity detail = open(AvicCarRecordDetailActivity.class, new Intent().putExtra("journeyId", "5001").putExtra("flag", "1"));
        click(detail, R.id.submit_ok);
        assertTrue(!detail.isFinishing());
        assertEquals(0, stored("journeys", 5001).get("journey_expense_state").getAsInt());
    }

    /**
     * Each search opens the search form first, then filters: "G2" must match no train and "G1"
     * exactly one, while the hotel and car searches match nothing.
     */
    @Test
    public void theTrainHotelAndCarSearchesListWhatMatches() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarExpenseMangerActivity screen = open(AvicCarExpenseMangerActivity.class);
        ListView trains = list(screen, R.id.train_listview);
        click(screen, R.id.layout_train);
        click(screen, R.id.btn_search);
        ((EditText) screen.findViewById(R.id.train_flight_no_edt)).setText("G2");
        click(screen, R.id.train_select_txv);
        // The adapter count is read instead of the shown rows, so an empty result is caught even
        // before layout.
        assertTrue(waitFor(() -> data(trains).getCount() == 0));
        click(screen, R.id.btn_search);
        ((EditText) screen.findViewById(R.id.train_flight_no_edt)).setText("G1");
        click(screen, R.id.train_select_txv);
        assertTrue(waitFor(() -> rows(trains).size() == 1 && rows(trains).get(0).contains("G1")));

        click(screen, R.id.layout_hotel);
        click(screen, R.id.btn_search);
        ((EditText) screen.findViewById(R.id.hotel_name_edt)).setText("北京");
        click(screen, R.id.hotel_select_txv);
        assertTrue(waitFor(() -> data(list(screen, R.id.hotel_listview)).getCount() == 0));
        click(screen, R.id.layout_car);
        click(screen, R.id.btn_search);
        ((EditText) screen.findViewById(R.id.car_passenger_edt)).setText("李娜");
        click(screen, R.id.car_select_txv);
        assertTrue(waitFor(() -> data(list(screen, R.id.car_listview)).getCount() == 0));
    }

    /**
     * A single batch expense from the bill's unexpensed tab must set match_state to 2 on both
     * orders 2101 and 2102.
     */
    @Test
    public void theTicketsOfABillAreExpensedTogether() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarBillMangerListActivity bills = open(AvicCarBillMangerListActivity.class);
        ListView list = list(bills, R.id.listview);
        assertTrue(waitFor(() -> rows(list).toString().contains("B202611")));

        list.performItemClick(null, 0, 0);
        AvicCarBillDetailActivity detail = open(AvicCarBillDetailActivity.class, next(bills));
        assertEquals("B202611", ((TextView) detail.findViewById(R.id.bill_id_txv)).getText().toString());
        assertEquals("已报销", ((TextView) detail.findViewById(R.id.already_exp_txv)).getText().toString());
        assertEquals("未报销", ((TextView) detail.findViewById(R.id.un_exp_txv)).getText().toString());
        assertEquals("批量报销", ((TextView) detail.findViewById(R.id.all_exp_btn)).getText().toString());
        click(detail, R.id.un_exp_txv);
        assertTrue(rows(list(detail, R.id.listview)).toString(),
                waitFor(() -> rows(list(detail, R.id.listview)).toString().contains("7812345678902")));
        click(detail, R.id.select_cb);
        click(detail, R.id.all_exp_btn);
        confirm("确认");
        // The first order is polled until its state changes, then the second is read directly.
        assertTrue(waitFor(() -> stored("orders", 2101).get("match_state").getAsInt() == 2));
        assertEquals(2, stored("orders", 2102).get("match_state").getAsInt());
    }

    /**
     * A next page that fails shows a connection toast, and the next idle scroll asks for that page
     * again; the list ends at 12 rows, the first page's 10 plus the 2 of the second.
     */
    @Test
    public void aBillPageThatFailedToLoadComesWithTheNextPullUp() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        com.google.gson.JsonArray bills = stubserver.StubServer.data("melvivelExpense").getAsJsonArray("bills");
        int seeded = bills.size();
        addBillCopies(bills, 10);
        try {
            AvicCarBillMangerListActivity screen = open(AvicCarBillMangerListActivity.class);
            ListView list = list(screen, R.id.listview);
            assertTrue(waitFor(() -> data(list).getCount() == 10));
            // The list scrolls half a height at a time until its last row shows, stopping after 50
            // scrolls at most.
            for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
                list.scrollListBy(list.getHeight() / 2);
            }
            // a row without its date makes the stand-in fail the second page
            bills.add(new com.google.gson.JsonObject());
            // The static list's scroll listener is called directly with IDLE, as a stop at the
            // bottom would, to ask for the next page.
            AvicCarBillMangerListActivity.listView.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            assertTrue(waitFor(() -> "连接服务器失败,请稍后重试".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
            // The empty row is removed before the retry, so the same page now loads; skipping it
            // would leave the count short of 12.
            bills.remove(bills.size() - 1);
            AvicCarBillMangerListActivity.listView.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            assertTrue(rows(list).toString(), waitFor(() -> data(list).getCount() == 12));
        } finally {
            dropBillsAfter(bills, seeded);
        }
    }

    /**
     * A status picked in the search popup that is then closed without searching must not filter
     * the next page, so all 12 rows still arrive.
     */
    @Test
    public void aStatusPickedButNotSearchedLeavesTheNextPageOnTheListsFilter() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        com.google.gson.JsonArray bills = stubserver.StubServer.data("melvivelExpense").getAsJsonArray("bills");
        int seeded = bills.size();
        addBillCopies(bills, 10);
        try {
            AvicCarBillMangerListActivity screen = open(AvicCarBillMangerListActivity.class);
            ListView list = list(screen, R.id.listview);
            assertTrue(waitFor(() -> data(list).getCount() == 10));
            // 已支付 is picked in the search popup, which is then closed without searching
            click(screen, R.id.btn_search);
            // This is the popup that the search button just showed.
            android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.btn_status_select).performClick();
            // The status picker's result comes back under its own request code with spinner_select
            // "2".
            answer(screen, next(screen), AvicCarSingleIdSpinner.REQUESTCODE, new Intent().putExtra("spinner_select", "2"));
            popup.dismiss();
            for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
                list.scrollListBy(list.getHeight() / 2);
            }
            AvicCarBillMangerListActivity.listView.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            assertTrue(rows(list).toString(), waitFor(() -> data(list).getCount() == 12));
        } finally {
            dropBillsAfter(bills, seeded);
        }
    }

    @Test
    public void theBillsPulledWithoutNetworkComeWithThePullOnceItIsBack() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back after the screen has opened
        // offline.
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        AvicCarBillMangerListActivity screen = open(AvicCarBillMangerListActivity.class);
        shadowOf(network).setActiveNetworkInfo(online);
        // A pull refresh is started on the static list now that the network is back.
        AvicCarBillMangerListActivity.listView.doPullRefreshing(true, 0);
        assertTrue(waitFor(() -> rows(list(screen, R.id.listview)).toString().contains("B202611")));
    }

    /** Ten more bills give the list a second page. */
    private static void addBillCopies(com.google.gson.JsonArray bills, int count) {
        // Each copy is a deep copy of the first bill with its own id and bill number; for count 10
        // the ids run 9800 to 9809 and the numbers B2026X0 to B2026X9. The array must not be
        // empty, or get(0) throws.
        for (int i = 0; i < count; i++) {
            com.google.gson.JsonObject copy = bills.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", 9800 + i);
            copy.addProperty("c_billnum", "B2026X" + i);
            bills.add(copy);
        }
    }

    private static void dropBillsAfter(com.google.gson.JsonArray bills, int seeded) {
        // Entries are removed from the end until seeded remain; nothing is removed if the array
        // already holds that many or fewer, so this undoes only appends.
        while (bills.size() > seeded) {
            bills.remove(bills.size() - 1);
        }
    }
}
