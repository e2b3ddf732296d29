/*
 * Robolectric tests for the travel itinerary screens, run against a stub server whose JSON stores
 * ("melvivelExpense", "melvivelTravel") hold the journeys. Each test opens an activity through
 * TravelTestSupport.open, usually with an Intent carrying a journey id and a flag, and clicks its
 * views. It then checks on-screen text, toasts, started Intents, result codes, or the rows written
 * back to the stub stores. setUp signs in before every test and tearDown calls drain after it.
 * flightsWithoutADepartureDateStillList edits the shared stub data and restores it in a finally
 * block, so the other tests see the rows unchanged. The private helpers scroll lists, and journey
 * looks up a stored journey by id.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvivel.ui.view.listview.view.PullToRefreshListView;

import com.tallevia.newbluesky.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.melvivel.activity.TravelTestSupport.clickInDialog;
import static com.melvivel.activity.TravelTestSupport.find;
import static com.melvivel.activity.TravelTestSupport.open;
import static com.melvivel.activity.TravelTestSupport.shows;
import static com.melvivel.activity.TravelTestSupport.started;
import static com.melvivel.activity.TravelTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Itineraries: the journey lists and their tabs, a journey's detail, the search form, mailing. */
@RunWith(RobolectricTestRunner.class)
public class TravelItineraryTest {

    @Before
    public void setUp() throws Exception {
        // JUnit runs this before every test, so every activity a test opens is created after
        // signIn.
        TravelTestSupport.signIn();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs @After methods even when the test body throws, so drain runs after failed
        // tests too.
        TravelTestSupport.drain();
    }

    @Test
    public void tabsListTheJourneysOfTheServer() throws Exception {
        // An empty Intent carries no filters, so the list opens on its default tab, where the
        // MU5102 air row is expected.
        final AvicCarTravelRecordActivity activity = open(AvicCarTravelRecordActivity.class, new Intent());
        waitFor("the air journeys", () -> shows(activity, "MU5102"));
        // CA1501 is checked without waiting because it is expected to arrive in the same load as
        // MU5102.
        assertTrue(shows(activity, "CA1501"));
        // a 正票 row and the 退票 row (CA931, on the 国际机票 tab) show different icons
        assertEquals(R.drawable.zhengpiao_icon, ticketIcon(activity, "正票"));
        activity.findViewById(R.id.internal_ticket_txv).performClick();
        waitFor("the international journeys", () -> shows(activity, "CA931"));
        // The 退票 row is only on the international tab, so this check has to come after the tab
        // switch and its wait.
        assertEquals(R.drawable.tuipiao_icon, ticketIcon(activity, "退票"));
        // 批量 turns its button into 取消批量 and back
        activity.findViewById(R.id.batch_txv).performClick();
        // getCreatedFromResId gives the drawable resource the background came from, so the check
        // compares resource ids rather than pixels.
        assertEquals(R.drawable.cancel_batch, shadowOf(activity.findViewById(R.id.batch_txv).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.batch_txv).performClick();
        assertEquals(R.drawable.batch_chuli, shadowOf(activity.findViewById(R.id.batch_txv).getBackground()).getCreatedFromResId());

        activity.findViewById(R.id.layout_train).performClick();
        waitFor("the train journeys", () -> shows(activity, "G101"));
        // The train tab replaces the list's rows, so the air flight must be gone once the train
        // rows are in.
        assertFalse(shows(activity, "MU5102"));

        activity.findViewById(R.id.layout_hotel).performClick();
        waitFor("the hotel orders", () -> shows(activity, "上海浦东商务酒店"));
        // the tabs' labels, coloured white for a coloured strip, read on their strip
        android.view.View on = activity.findViewById(R.id.layout_air);
        // Walks up from the air tab through its parents until it reaches the first view whose
        // background is a plain colour, which is taken as the strip's colour.
        while (!(on.getBackground() instanceof android.graphics.drawable.ColorDrawable)) {
            on = (android.view.View) on.getParent();
        }
        int strip = ((android.graphics.drawable.ColorDrawable) on.getBackground()).getColor();
        for (int id : new int[] {R.id.air_txv, R.id.train_txv, R.id.car_txv, R.id.hotel_txv}) {
            int text = ((android.widget.TextView) activity.findViewById(id)).getCurrentTextColor();
            // Color.luminance is in 0..1, and each label must differ from the strip by more than
            // 0.3; for example, white text at 1.0 on a strip at 0.2 differs by 0.8 and passes. The
            // failure message is the text colour in hex.
            assertTrue(Integer.toHexString(text), Math.abs(android.graphics.Color.luminance(text) - android.graphics.Color.luminance(strip)) > 0.3f);
        }
    }

    @Test
    public void theDomesticAndInternationalToggleListsOnlyThatKind() throws Exception {
        final AvicCarH5MainActivity main = open(AvicCarH5MainActivity.class, new Intent());
        // The main screen reaches the journey list through its layout_travel entry rather than
        // through AvicCarTravelRecordActivity.
        main.findViewById(R.id.layout_travel).performClick();
        waitFor("the domestic journeys", () -> shows(main, "MU5102"));
        assertFalse(shows(main, "CA931"));
        main.findViewById(R.id.internal_ticket_txv).performClick();
        // Both halves must hold at once, so the wait ends only after the old rows are gone as well
        // as the new ones shown, and not in the middle of a reload.
        waitFor("the international journeys", () -> shows(main, "CA931") && !shows(main, "MU5102"));
        main.findViewById(R.id.personal_ticket_txv).performClick();
        waitFor("the domestic journeys again", () -> shows(main, "MU5102") && !shows(main, "CA931"));
    }

    @Test
    public void theJourneyListsToggleListsOnlyThatKind() throws Exception {
        final AvicCarTravelRecordActivity activity = open(AvicCarTravelRecordActivity.class, new Intent());
        waitFor("the domestic journeys", () -> shows(activity, "MU5102"));
        assertFalse(shows(activity, "CA931"));
        activity.findViewById(R.id.internal_ticket_txv).performClick();
        waitFor("the international journeys", () -> shows(activity, "CA931") && !shows(activity, "MU5102"));
    }

    @Test
    public void confirmingOnTheDetailMarksTheJourneyConfirmed() throws Exception {
        // The extras pick journey 101 from the stub data, which starts unconfirmed, so 未确认 must
        // show before the confirm button is pressed.
        Intent intent = new Intent().putExtra("journeyId", "101").putExtra("flag", "2");
        final AvicCarTravelDetailActivity activity = open(AvicCarTravelDetailActivity.class, intent);
        waitFor("the journey", () -> shows(activity, "未确认"));

        activity.findViewById(R.id.submit_ok).performClick();
        clickInDialog("确认");
        waitFor("the confirmed journey", () -> shows(activity, "已确认"));
        // Besides the screen text, the stored row must now carry user_confirm_state 1, so the
        // confirmation is known to have reached the server.
        assertEquals(1, journey("journeys", "101").get("user_confirm_state").getAsInt());
    }

    @Test
    public void downloadingAnAirConfirmationOpensThePdf() throws Exception {
        Intent intent = new Intent().putExtra("journeyId", "102").putExtra("flag", "2");
        final AvicCarTravelDetailActivity activity = open(AvicCarTravelDetailActivity.class, intent);
        waitFor("the confirmed journey", () -> shows(activity, "MU5102"));
        activity.findViewById(R.id.download_file).performClick();
        // started returns the Intent that the detail screen launched, and the viewer's class is
        // read from its component.
        Intent viewer = started(activity);
        assertEquals(AvicCarDownLoadFileActivity.class.getName(), viewer.getComponent().getClassName());
        // A non-empty file at the path handed to the viewer shows that the PDF was actually
        // downloaded before the viewer opened.
        assertTrue(new java.io.File(viewer.getStringExtra("pdfPath")).length() > 0);
    }

    @Test
    public void aConfirmedTrainJourneyShowsConfirmedAndDownloads() throws Exception {
        Intent intent = new Intent().putExtra("journeyId", "201").putExtra("flag", "1");
        final AvicCarTrainTravelDetailActivity activity = open(AvicCarTrainTravelDetailActivity.class, intent);
        waitFor("the train journey", () -> shows(activity, "未确认"));
        activity.findViewById(R.id.confirm_travel_txv).performClick();
        // The train detail's dialog button reads 确认行程, unlike the air detail's 确认.
        clickInDialog("确认行程");
        waitFor("the confirmed journey", () -> shows(activity, "已确认"));
        activity.findViewById(R.id.download_txv).performClick();
        assertEquals(AvicCarDownLoadFileActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void theClaimsCarAndTrainJourneysShowTheirDetails() throws Exception {
        final AvicCarCarTravelDetailActivity car = open(AvicCarCarTravelDetailActivity.class,
                new Intent().putExtra("journeyId", "8001").putExtra("flag", "1"));
        waitFor("the car journey", () -> shows(car, "已完成"));
        final AvicCarTrainTravelDetailActivity train = open(AvicCarTrainTravelDetailActivity.class,
                new Intent().putExtra("journeyId", "6001").putExtra("flag", "1"));
        waitFor("the train journey", () -> shows(train, "出票时间：2026-11-12 10:00"));
        assertTrue(shows(train, "预订人：张伟"));
        train.findViewById(R.id.see_detail_layout).performClick();
        // The Intent the detail started is passed straight to open, so the order detail gets
        // exactly the extras it was launched with.
        final AvicCarTrainOrderDetailActivity tickets = open(AvicCarTrainOrderDetailActivity.class, started(train));
        waitFor("its ticket", () -> shows(tickets, "06车08A"));
    }

    @Test
    public void aCarJourneyThatDidNotLoadStillOffersExpensing() throws Exception {
        final AvicCarCarTravelDetailActivity car = open(AvicCarCarTravelDetailActivity.class,
                new Intent().putExtra("journeyId", "8999").putExtra("flag", "1"));
        // Journey 8999 is expected to be absent from the stub data, and the failed load shows only
        // as this toast.
        waitFor("the failed load", () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        car.findViewById(R.id.bx_txv).performClick();
        // The expense button must still raise its confirmation dialog on a detail that never
        // loaded; the dialog is found through its window's views.
        assertNotNull(find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认要报销该行程？"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aClaimListsTheCompanyFlights() throws Exception {
        Intent intent = new Intent().putExtra("wipeName", "张伟").putExtra("wipeId", "1001")
                .putExtra("listBean", new java.util.ArrayList<com.melvivel.bean.AvicCarConsumeRecordListBean.ConsumeRecordListBean>());
        final AvicCarConsumeRecordSelectLiyangActivity activity = open(AvicCarConsumeRecordSelectLiyangActivity.class, intent);
        waitFor("the personal records", () -> shows(activity, "餐饮"));
        activity.findViewById(R.id.company_pay_txv).performClick();
        // company_pay_txv switches from the personal records to the company-paid flights, which
        // replace the personal rows.
        waitFor("the company flights", () -> shows(activity, "北京-上海") && !shows(activity, "餐饮"));
        // compact rows, several on the screen; 确定 hands the chosen flight back
        ListView rows = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        // On the fixed 360x640dp screen set by @Config, at least three rows must be visible at
        // once.
        assertTrue(ExpenseScreens.rowsShown(activity, rows) >= 3);
        // Selects the first row by position; the null view and zero id are enough for the list's
        // item click handling here.
        rows.performItemClick(null, 0, 0);
        find(activity.getWindow().getDecorView(), "确定").performClick();
        // 确定 finishes the screen with result code 3 for the chosen flight.
        assertEquals(3, shadowOf(activity).getResultCode());
        // the company-pay tabs say what they list: 机票 above, 火车票 here
        find(activity.getWindow().getDecorView(), "火车票").performClick();
        waitFor("the company trains", () -> shows(activity, "上海虹桥") && !shows(activity, "北京-上海"));
    }

    @Test
    public void confirmingAHotelOrderIsKeptAndShown() throws Exception {
        Intent intent = new Intent().putExtra("journeyId", "401").putExtra("flag", "1");
        final AvicCarHotelTravelDetailActivity activity = open(AvicCarHotelTravelDetailActivity.class, intent);
        waitFor("the hotel order", () -> shows(activity, "上海浦东商务酒店"));
        activity.findViewById(R.id.confirm_travel_txv).performClick();
        clickInDialog("确认行程");
        // The wait reads the stored userConfirmState first and only then the screen, so the test
        // fails clearly if the confirmation never reached the server.
        waitFor("the confirmation", () -> journey("hotelJourneys", "401").get("userConfirmState").getAsInt() == 1);
        waitFor("the confirmed order", () -> shows(activity, "已确认"));
    }

    @Test
    public void aTrainExceptionNeedsACategoryOrAText() throws Exception {
        Intent intent = new Intent().putExtra("journeyId", "201").putExtra("flag", "1");
        final AvicCarTrainTravelDetailActivity activity = open(AvicCarTrainTravelDetailActivity.class, intent);
        waitFor("the train journey", () -> shows(activity, "G101"));
        activity.findViewById(R.id.submit_txv).performClick();
        // Submitting with neither a category nor a text is refused with this toast, and nothing is
        // stored.
        assertEquals("请您填写异常说明", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.travel_exception_txv).performClick();
        ((EditText) activity.findViewById(R.id.des_edt)).setText("行程取消未退票");
        activity.findViewById(R.id.submit_txv).performClick();
        waitFor("the exception", () -> journey("trainJourneys", "201").has("currentExceptionDesc"));
        // The stored description joins the category label and the typed text with a semicolon, as
        // in 行程异常;行程取消未退票.
        assertEquals("行程异常;行程取消未退票", journey("trainJourneys", "201").get("currentExceptionDesc").getAsString());
    }

    @Test
    public void searchFormHandsItsFiltersBack() throws Exception {
        AvicCarTravelRecordActivity list = open(AvicCarTravelRecordActivity.class, new Intent());
        list.findViewById(R.id.btn_search).performClick();
        // getNextStartedActivity takes the Intent that btn_search launched, so the search form is
        // opened just as the list started it.
        Intent started = shadowOf(list).getNextStartedActivity();
        AvicCarTravelSearchActivity search = open(AvicCarTravelSearchActivity.class, started);
        ((EditText) search.findViewById(R.id.passenger_txv)).setText("李娜");
        ((EditText) search.findViewById(R.id.flight_number_edt)).setText("CZ3401");
        search.findViewById(R.id.search_txv).performClick();

        // The air search form finishes with result code 1; the hotel form below uses 7.
        assertEquals(1, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("李娜", result.getStringExtra("passengerName"));
        assertEquals("CZ3401", result.getStringExtra("flightNo"));
        // The test never sets a confirm status, yet the result still carries one.
        assertNotNull(result.getStringExtra("confirmStatus"));
    }

    @Test
    public void theHotelSearchFormHandsItsHotelTypeBack() throws Exception {
        AvicCarTravelRecordActivity list = open(AvicCarTravelRecordActivity.class, new Intent());
        list.findViewById(R.id.layout_hotel).performClick();
        list.findViewById(R.id.btn_search).performClick();
        AvicCarHotelTravelSearchActivity search = open(AvicCarHotelTravelSearchActivity.class, shadowOf(list).getNextStartedActivity());
        // Picking 套房 is what sets the hotel type that comes back as "2".
        TravelTestSupport.find(search.getWindow().getDecorView(), "套房").performClick();
        search.findViewById(R.id.search_txv).performClick();

        assertEquals(7, shadowOf(search).getResultCode());
        assertEquals("2", shadowOf(search).getResultIntent().getStringExtra("hotelTypeStatus"));
    }

    @Test
    public void mailingAConfirmationNeedsAnAddress() throws Exception {
        Intent intent = new Intent().putExtra("journeyId", "101").putExtra("flag", "1");
        final AvicCarSendMailActivity activity = open(AvicCarSendMailActivity.class, intent);
        ((EditText) activity.findViewById(R.id.worker_email_edt)).setText("");
        activity.findViewById(R.id.submit_txv).performClick();
        assertEquals("请填写邮箱", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.worker_email_edt)).setText("lina@example.com");
        activity.findViewById(R.id.submit_txv).performClick();
        waitFor("the mail to be sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The send must have reached the stub server's mails array with the typed address.
        assertTrue(StubServer.data("melvivelTravel").getAsJsonArray("mails").toString().contains("lina@example.com"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void mergingTwoJourneysListsTheBigJourney() throws Exception {
        final AvicCarMergeTravelActivity activity = open(AvicCarMergeTravelActivity.class, new Intent());
        waitFor("the journeys", () -> shows(activity, "CA1501"));
        activity.findViewById(R.id.merge_travel_txv).performClick();
        // Merging with nothing selected gives this toast and opens no dialog.
        assertEquals("请选择要操作的数据", ShadowToast.getTextOfLatestToast());

        ListView rows = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        for (int i = 0; i < 2; i++) {
            // getChildAt indexes the visible children, headers included, so the header count is
            // skipped to tick the first two journey rows.
            rows.getChildAt(rows.getHeaderViewsCount() + i).findViewById(R.id.select_item_cb).performClick();
        }
        activity.findViewById(R.id.merge_travel_txv).performClick();
        clickInDialog("确认");
        waitFor("the merge", () -> "合并成功".equals(ShadowToast.getTextOfLatestToast()));

        // merger_travel_txv shows the merged journeys, where the new one reports 2条, meaning two
        // journeys.
        activity.findViewById(R.id.merger_travel_txv).performClick();
        waitFor("the big journey", () -> shows(activity, "2条"));

        // The first stored big journey's id is read from the store, so the detail is opened with
        // the id the merge produced.
        String bigId = StubServer.data("melvivelTravel").getAsJsonArray("bigJourneys").get(0)
                .getAsJsonObject().get("id").getAsString();
        final AvicCarBigJourneyDetailAcitivity detail = open(AvicCarBigJourneyDetailAcitivity.class,
                new Intent().putExtra("bigJourneyId", bigId));
        // The detail's confirmation line is EV100 followed by that id.
        waitFor("the big journey's detail", () -> shows(detail, "确认函ID号：EV100" + bigId));
        final ListView smalls = (ListView) detail.findViewById(R.id.listview);
        waitFor("its journeys", () -> shows(detail, "机票 CA1501") && smalls.getCount() == 2);
        // both journeys are rows on a 360x640dp screen
        assertEquals(2, ExpenseScreens.rowsShown(detail, smalls));
        smalls.getChildAt(0).findViewById(R.id.remove_txv).performClick();
        clickInDialog("确认");
        // Removing the first journey leaves one row, and the shown amount drops to ¥1260.
        waitFor("the journey taken out", () -> smalls.getCount() == 1 && shows(detail, "¥1260"));
    }

    @Test
    public void aPullWithoutNetworkLetsTheJourneyPickerRefreshAgain() throws Exception {
        final AvicCarAddBigJourneyActivity activity = open(AvicCarAddBigJourneyActivity.class,
                new Intent().putExtra("bigJourneyId", "1"));
        final PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.listview);
        // The wait needs data in the adapter and no refresh still running, so the pull below
        // starts from an idle list.
        waitFor("the journeys", () -> ExpenseScreens.data(pull.getRefreshableView()).getCount() > 0 && !pull.isPullRefreshing());
        // With no active network info, the app sees the device as offline.
        shadowOf((android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Starts a pull-to-refresh from code as if the user had pulled.
        pull.doPullRefreshing(true, 0);
        waitFor("the offline notice", () -> "网络请求失败，请检查您的网络设置".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the list must have left its refreshing state, or a later pull could
        // not start.
        assertFalse(pull.isPullRefreshing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theAllJourneysTabScrollsThroughEveryKindOfRow() throws Exception {
        final AvicCarMergeTravelActivity activity = open(AvicCarMergeTravelActivity.class, new Intent());
        waitFor("the journeys", () -> shows(activity, "CA1501"));
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.listview);
        final ListView rows = pull.getRefreshableView();
        final java.util.List<String> seen = new java.util.ArrayList<>();
        // seen gathers the text of every row shown on the way down, page after page.
        scrollToEnd(rows, seen);
        // at the end of a page the list loads the next one
        while (pull.hasMoreData()) {
            final int loaded = rows.getCount();
            // Reporting an idle scroll at the list's end is what makes the list ask for the next
            // page; loaded is taken before this so the wait can see the count grow.
            pull.onScrollStateChanged(rows, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            waitFor("the next page", () -> rows.getCount() > loaded);
            scrollToEnd(rows, seen);
        }
        // The rows seen must include a hotel row, a car row and a train row with its pickup
        // number, so every kind of row has been drawn.
        assertTrue(seen.toString(), seen.toString().contains("上海浦东商务酒店")
                && seen.contains("张伟 13800000001") && seen.contains("取票号  E600100001"));
        // No row may show the text "null", which would mean a missing field was printed as is.
        assertFalse(seen.toString(), seen.toString().contains("null"));
    }

    @Test
    public void flightsWithoutADepartureDateStillList() throws Exception {
        // An IdentityHashMap keys on the row objects themselves, so each row gets its own value
        // back even if two rows are equal by content.
        java.util.Map<com.google.gson.JsonObject, com.google.gson.JsonElement> dates = new java.util.IdentityHashMap<>();
        for (String[] store : new String[][]{{"melvivelTravel", "air"}, {"melvivelExpense", "journeys"}}) {
            com.google.gson.JsonArray rows = StubServer.data(store[0]).getAsJsonArray(store[1]);
            // A store without that array is skipped instead of failing.
            for (int i = 0; rows != null && i < rows.size(); i++) {
                com.google.gson.JsonObject row = rows.get(i).getAsJsonObject();
                // The old value is saved before the date is blanked, so the finally block can put
                // it back.
                dates.put(row, row.get("departuretime"));
                row.addProperty("departuretime", "");
            }
        }
        // Restoring in finally puts back the shared stub data even when the wait fails, so later
        // tests see the original dates.
        try {
            final AvicCarMergeTravelActivity activity = open(AvicCarMergeTravelActivity.class, new Intent());
            waitFor("the flights", () -> shows(activity, "CZ3401") || shows(activity, "CA931"));
        } finally {
            for (java.util.Map.Entry<com.google.gson.JsonObject, com.google.gson.JsonElement> date : dates.entrySet()) {
                date.getKey().add("departuretime", date.getValue());
            }
        }
    }

    /** Scrolls the list down to its end as a finger would, keeping the texts of the rows that show. */
    private static void scrollToEnd(ListView rows, java.util.List<String> seen) {
        // Each step scrolls half a screen and stops once the last item is visible; the cap of 500
        // steps keeps a list that never reaches its end from looping forever.
        for (int i = 0; i < 500 && rows.getLastVisiblePosition() < rows.getCount() - 1; i++) {
            rows.scrollListBy(rows.getHeight() / 2);
            com.tallevia.newbluesky.StartLauncher.collectTexts(rows, seen);
        }
    }

    /** The icon beside the first air row whose ticket state reads this word, scrolling down to it. */
    private static int ticketIcon(AvicCarTravelRecordActivity activity, String state) {
        ListView rows = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        // Scrolls half a screen at a time, at most 20 times, until some row shows the state text.
        for (int i = 0; i < 20 && find(rows, state) == null; i++) {
            rows.scrollListBy(rows.getHeight() / 2);
        }
        // The matching text's parent is taken as the row, and the icon is looked up inside it.
        android.view.View row = (android.view.View) find(rows, state).getParent();
        return AvicCarMainScreensTest.iconArt((ImageView) row.findViewById(R.id.ticket_status_icon_txv));
    }

    /**
     * Searches the named array of the melvivelExpense store by id string and returns the live
     * stored row, so callers see writes the app made through the stub server. If no row has that
     * id, it throws an AssertionError, which fails the test with the id in the message.
     */
    static com.google.gson.JsonObject journey(String list, String id) {
        for (com.google.gson.JsonElement e : StubServer.data("melvivelExpense").getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no journey " + id);
    }

}
