/*
 * Robolectric tests drive the international air-ticket screens against a stub server whose JSON
 * lives in StubServer.data("melvivelTravel"). Each test seeds shared preferences or edits that
 * JSON, opens an activity with TravelTestSupport.open, and drives it by clicking views and by
 * handing back the results of the screens it starts through shadowOf(...).receiveResult. It then
 * waits for the asynchronous replies and asserts on views, toasts, result codes and the JSON the
 * stub recorded. Multi-step flows take the Intent one screen started and use it to open the next
 * screen. The stub JSON is shared by every test, so tests that change it put the old values back
 * in finally blocks.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvivel.bean.AvicCarInternalSelectWayBean;
import com.tallevia.newbluesky.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.melvivel.activity.TravelTestSupport.open;
import static com.melvivel.activity.TravelTestSupport.clickInDialog;
import static com.melvivel.activity.TravelTestSupport.shows;
import static com.melvivel.activity.TravelTestSupport.started;
import static com.melvivel.activity.TravelTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** International air tickets: the order tabs and editing a traveller of an order. */
@RunWith(RobolectricTestRunner.class)
public class TravelInternationalAirTest {

    /**
     * Runs before every test, so each screen below is opened after TravelTestSupport.signIn() has
     * completed.
     */
    @Before
    public void setUp() throws Exception {
        TravelTestSupport.signIn();
    }

    /**
     * Runs after every test. TravelTestSupport.drain() is also called in the middle of
     * aRunningOrderWithoutAQuoteTimeIsListed to flush pending work before asserting again.
     */
    @After
    public void tearDown() throws Exception {
        TravelTestSupport.drain();
    }

    /**
     * Copying needs a confirmation in a dialog. The copy then has to show up in the drafts tab
     * under an order number that differs from the order it was copied from.
     */
    @Test
    public void copyingARunningOrderMakesADraftOfItsOwn() throws Exception {
        final AvicCarInternalAirTicketActivity activity = open(AvicCarInternalAirTicketActivity.class, new Intent());
        waitFor("the running orders", () -> shows(activity, "GJ2026120001"));
        // function3_txv is looked up on the whole activity, so it acts on the first row that
        // carries that id, here the running order awaited above.
        activity.findViewById(R.id.function3_txv).performClick();
        clickInDialog("确认");
        waitFor("the copy", () -> "已复制为草稿".equals(ShadowToast.getTextOfLatestToast()));
        com.google.gson.JsonArray drafts = StubServer.data("melvivelTravel").getAsJsonArray("intlDraft");
        // The copy is taken as the last element of intlDraft. This relies on the stub appending
        // new drafts at the end of the array.
        com.google.gson.JsonObject copy = drafts.get(drafts.size() - 1).getAsJsonObject();
        assertEquals("修改", copy.get("buttonName").getAsString());
        // copy.toString() is the failure message, so a failing run prints the whole copied draft
        // JSON.
        assertFalse(copy.toString(), "GJ2026120001".equals(copy.get("internationalSeq").getAsString()));
        activity.findViewById(R.id.text_draft).performClick();
        // The lambda may read copy because the variable is effectively final. The expected text is
        // the order-number label followed by the copy's own internationalSeq.
        waitFor("the copy among the drafts", () -> shows(activity, "订单编号:" + copy.get("internationalSeq").getAsString()));
    }

    /**
     * The running tab is the default tab. Tapping text_draft switches the same activity to the
     * drafts list, which is loaded asynchronously, so the test waits for the draft's number.
     */
    @Test
    public void ordersAreListedByTab() throws Exception {
        final AvicCarInternalAirTicketActivity activity = open(AvicCarInternalAirTicketActivity.class, new Intent());
        waitFor("the running orders", () -> shows(activity, "GJ2026120001"));

        activity.findViewById(R.id.text_draft).performClick();
        waitFor("the drafts", () -> shows(activity, "GJ2026120002"));
    }

    /**
     * The preferences are written before open, so they are already in place when the activity is
     * created. person_id 31 is the traveller that the saved draft is checked for.
     */
    @Test
    public void stepOneOfANewOrderSavesADraftWithTheTravellers() throws Exception {
        com.melvivel.base.AvicCarSharedPreference share =
                com.melvivel.base.AvicCarSharedPreference.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        share.putString("person_id", "31");
        share.putInt("order_permission", 0);
        share.putInt("evection_mode", 0);
        final AvicCarInternalNextOrderActivity activity = open(AvicCarInternalNextOrderActivity.class, new Intent());
        // booking for oneself only: no outside travellers can be added
        assertFalse(activity.findViewById(R.id.add_wdw_txv).isShown());
        ((EditText) activity.findViewById(R.id.name_edt)).setText("");
        // With an empty contact name, Next only shows the toast and starts nothing. The step-two
        // intent is therefore awaited only after the valid input below.
        activity.findViewById(R.id.next_txv).performClick();
        assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.name_edt)).setText("张伟");
        ((EditText) activity.findViewById(R.id.tel_edt)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.email_edt)).setText("zhangwei@example.com");
        activity.findViewById(R.id.next_txv).performClick();
        // A one-element array lets the waitFor lambda store the intent it finds. A plain local
        // could not be assigned from inside the lambda.
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the loop keeps checking until
        // the asynchronous draft save has started step two, then keeps that intent.
        waitFor("step two", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(AvicCarInternalNewOrderActivity.class.getName(), started[0].getComponent().getClassName());
        // The modelNum extra carries the id of the draft just saved. The check below looks for it
        // in the stub's intlDraft JSON.
        String draftId = started[0].getStringExtra("modelNum");
        String drafts = StubServer.data("melvivelTravel").getAsJsonArray("intlDraft").toString();
        // The trailing comma pins the whole id. For example, "\"id\":70," does not match a stored
        // "\"id\":704,", so a longer id cannot pass for a shorter one.
        assertTrue(drafts, drafts.contains("\"id\":" + draftId + ",") && drafts.contains("ZHANG WEI"));
    }

    /**
     * A single test walks the whole path from an application to a sent order: travellers from the
     * application, step two with cities, cabin and requirements, and the confirm screen sent to a
     * provider.
     */
    @Test
    public void aNewOrderFromAnApplicationGoesThroughCitiesToProviders() throws Exception {
        // evection_mode 1 is the mode in which the param extra below, a JSON array of one
        // application, is read by the first step.
        com.melvivel.base.AvicCarSharedPreference.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .putInt("evection_mode", 1);
        final AvicCarInternalNextOrderActivity next = open(AvicCarInternalNextOrderActivity.class, new Intent().putExtra("param",
                "[{\"id\":801,\"type\":1,\"personName\":\"张伟\",\"evectionSeq\":\"SQ20261201\"}]"));
        // The application's travellers are loaded asynchronously, so the test waits until both
        // names are listed before pressing Next.
        waitFor("the application's travellers", () -> shows(next, "李娜") && shows(next, "王强"));
        next.findViewById(R.id.next_txv).performClick();
        // The provider list is seeded before any later screen reads it under
        // save_server_company_list.
        providers();
        // started(next) yields the intent that step one launched, so step two is opened with the
        // extras that step one put in.
        final AvicCarInternalNewOrderActivity order = open(AvicCarInternalNewOrderActivity.class, started(next));
        // before any tap: the answers that an untouched order sends, and 经济舱 chosen
        String shown = "";
        // Each of the four labels is appended with a trailing space, which is why the expected
        // string below also ends with a space.
        for (int id : new int[]{R.id.xl_txv, R.id.tgxq_txv, R.id.gxq_txv, R.id.txq_txv}) {
            shown += ((TextView) order.findViewById(id)).getText() + " ";
        }
        assertEquals("免费托运行李 可改签可退票 是 是 ", shown);
        // The selected cabin label is drawn white and an unselected one in grey. This is how the
        // test tells that economy is the default choice.
        assertEquals(android.graphics.Color.WHITE, ((TextView) order.findViewById(R.id.jingji_txv)).getCurrentTextColor());
        assertEquals(android.graphics.Color.parseColor("#9B9B9B"), ((TextView) order.findViewById(R.id.tou_txv)).getCurrentTextColor());
        // The start city comes from the domestic list and the destination from the international
        // list of the same picker.
        pickCity(order, R.id.start_place_txv, R.id.listview_guonei);
        pickCity(order, R.id.end_place_txv, R.id.listview_guoji);
        assertTrue(shows(order, "北京") && shows(order, "东京"));
        // These two rows stay hidden in this mode, whatever has been entered so far.
        assertFalse(order.findViewById(R.id.cost_txv).isShown() || order.findViewById(R.id.sp_edt).isShown());
        // 行程二 comes under journey 1 and above 添加行程; no 其它 remark shows until 其它 is chosen
        order.findViewById(R.id.add_travel_txv).performClick();
        assertTrue(shows(order, "行程二"));
        // TravelTestSupport.find locates the view showing the given text anywhere under the
        // window's decor view.
        View second = TravelTestSupport.find(order.getWindow().getDecorView(), "行程二");
        // y compares window positions, so the new journey must sit below the first journey's cabin
        // row and above the add-journey button.
        assertTrue(y(order.findViewById(R.id.tou_txv)) < y(second) && y(second) < y(order.findViewById(R.id.add_travel_txv)));
        ((android.view.ViewGroup) second.getParent()).getChildAt(1).performClick();
        assertFalse(order.findViewById(R.id.layout_xlty_bz).isShown() || order.findViewById(R.id.layout_tg_bz).isShown()
                || order.findViewById(R.id.layout_g_bz).isShown() || order.findViewById(R.id.layout_t_bz).isShown());
        order.findViewById(R.id.layout_xlty).performClick();
        // The spinner screen's reply is simulated by handing back the next started intent with
        // request code 1000 and spinner_select "2". Per the assertions, this selects the 其它 option
        // and reveals its remark row.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), 1000, new Intent().putExtra("spinner_select", "2"));
        assertEquals("其它", ((TextView) order.findViewById(R.id.layout_xlty).findViewById(R.id.xl_txv)).getText().toString());
        assertTrue(order.findViewById(R.id.layout_xlty_bz).isShown());
        order.findViewById(R.id.start_time_txv).performClick();
        // Clicking 确定 accepts the date the picker dialog opened with.
        clickInDialog("确定");
        ((EditText) order.findViewById(R.id.day_out_edt)).setText("5");
        order.findViewById(R.id.layout_fa_type).performClick();
        // spinner_select "1" answers the plan-type picker. The number is passed on as a string
        // extra, as the picker screens return it.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), 1, new Intent().putExtra("spinner_select", "1"));
        order.findViewById(R.id.next_txv).performClick();

        // The confirm screen is opened from the intent that step two started, so it receives the
        // new order's data through that intent.
        final AvicCarInternalOrderConfirmActivity confirm = open(AvicCarInternalOrderConfirmActivity.class, started(order));
        waitFor("the travellers", () -> shows(confirm, "李娜") && shows(confirm, "王强"));
        assertEquals("是 是", ((TextView) confirm.findViewById(R.id.g_txv)).getText() + " "
                + ((TextView) confirm.findViewById(R.id.t_txv)).getText());
        // Sending to a provider reveals the deadline choice and the confirm button. Picking
        // two_hour_txv before confirming sets the deadline.
        confirm.findViewById(R.id.send_service_txv).performClick();
        confirm.findViewById(R.id.two_hour_txv).performClick();
        confirm.findViewById(R.id.confirm_txv).performClick();
        // The confirm screen finishes only after the stub accepts the order, so isFinishing
        // signals that the request completed.
        waitFor("the sent order", confirm::isFinishing);
        String running = StubServer.data("melvivelTravel").getAsJsonArray("intlRunning").toString();
        // The sent order must carry the destination city and the traveller's English name into
        // intlRunning.
        assertTrue(running, running.contains("东京") && running.contains("WANG QIANG"));
    }

    /**
     * Application 802 brings a single traveller. Once that one row is listed, Next must go
     * straight to step two.
     */
    @Test
    public void anOrderLinkedToTheSecondApplicationAloneTakesItsTraveller() throws Exception {
        com.melvivel.base.AvicCarSharedPreference.getInstance(RuntimeEnvironment.getApplication()).putInt("evection_mode", 1);
        final AvicCarInternalNextOrderActivity next = open(AvicCarInternalNextOrderActivity.class, new Intent().putExtra("param",
                "[{\"id\":802,\"type\":1,\"personName\":\"张伟\",\"evectionSeq\":\"SQ20261202\"}]"));
        // listViewBdw is a static field of the activity and is read directly. A count of 1 means
        // that exactly one traveller row is listed.
        waitFor("the application's traveller", () -> AvicCarInternalNextOrderActivity.listViewBdw.getCount() == 1);
        next.findViewById(R.id.next_txv).performClick();
        assertEquals(AvicCarInternalNewOrderActivity.class.getName(), started(next).getComponent().getClassName());
    }

    /**
     * This test reaches the step-two draft save with non-default luggage and change answers, then
     * reads the stored draft back.
     */
    @Test
    public void theLuggageAndChangeRequirementsOfANewOrderAreSaved() throws Exception {
        com.melvivel.base.AvicCarSharedPreference.getInstance(RuntimeEnvironment.getApplication()).putInt("evection_mode", 1);
        final AvicCarInternalNextOrderActivity next = open(AvicCarInternalNextOrderActivity.class, new Intent().putExtra("param",
                "[{\"id\":802,\"type\":1,\"personName\":\"张伟\",\"evectionSeq\":\"SQ20261202\"}]"));
        waitFor("the application's traveller", () -> AvicCarInternalNextOrderActivity.listViewBdw.getCount() == 1);
        next.findViewById(R.id.next_txv).performClick();
        // The step-two intent is kept because its modelNum extra is the id used to find the saved
        // draft afterwards.
        Intent step2 = started(next);
        final AvicCarInternalNewOrderActivity order = open(AvicCarInternalNewOrderActivity.class, step2);
        pickCity(order, R.id.start_place_txv, R.id.listview_guonei);
        pickCity(order, R.id.end_place_txv, R.id.listview_guoji);
        order.findViewById(R.id.start_time_txv).performClick();
        clickInDialog("确定");
        ((EditText) order.findViewById(R.id.day_out_edt)).setText("5");
        order.findViewById(R.id.layout_fa_type).performClick();
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), 1, new Intent().putExtra("spinner_select", "1"));
        // 行李托运 其它 with its note, 退改需求 无要求
        order.findViewById(R.id.layout_xlty).performClick();
        // spinner_select "2" picks the option that shows the luggage remark field, which is filled
        // in on the next line.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), 1, new Intent().putExtra("spinner_select", "2"));
        ((EditText) order.findViewById(R.id.xlty_bz_edt)).setText("托运一套滑雪板");
        order.findViewById(R.id.layout_tgxq).performClick();
        // spinner_select "0" answers the change-requirement picker. It is stored as
        // needChangeState 0.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), 1, new Intent().putExtra("spinner_select", "0"));
        order.findViewById(R.id.next_txv).performClick();
        // The returned intent is not used. The call only makes the test continue after step two
        // has moved on to the next screen.
        started(order);
        com.google.gson.JsonObject draft = null;
        for (com.google.gson.JsonElement e : StubServer.data("melvivelTravel").getAsJsonArray("intlDraft")) {
            // The loop keeps the last draft whose id matches. If none matches, draft stays null
            // and the assertion below fails with a NullPointerException.
            draft = e.getAsJsonObject().get("id").getAsString().equals(step2.getStringExtra("modelNum")) ? e.getAsJsonObject() : draft;
        }
        // Each JsonElement is turned into text by string concatenation, so numbers appear bare and
        // strings keep their JSON quotes, giving "2 \"...\" 0".
        assertEquals("2 \"托运一套滑雪板\" 0", draft.get("luggageTransportationState") + " "
                + draft.get("luggageTransportationContent") + " " + draft.get("needChangeState"));
    }

    /**
     * getLocationInWindow fills the array with x and then y, and only y is returned. The caller
     * compares vertical order with it.
     */
    private static int y(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** Picks the first city of the picker's list (domestic or international) for a journey. */
    private static void pickCity(android.app.Activity order, int field, int list) throws Exception {
        // Clicking the field starts the place picker, which is then opened as its own activity
        // from that intent.
        order.findViewById(field).performClick();
        Intent picker = shadowOf(order).getNextStartedActivity();
        final AvicCarInternalPlaceActivity places = open(AvicCarInternalPlaceActivity.class, picker);
        waitFor("the cities", () -> shows(places, "北京"));
        // text_guoji is clicked on every call, before the item is picked from whichever list id
        // the caller passed.
        places.findViewById(R.id.text_guoji).performClick();
        android.widget.ListView cities = (android.widget.ListView) places.findViewById(list);
        // performItemClick on row 0 selects the first city. The picker records it as its result.
        cities.performItemClick(cities.getChildAt(0), 0, 0);
        // Forwards the picker's result code and intent to the order screen as the result of the
        // same picker intent, just as a returning activity would.
        shadowOf(order).receiveResult(picker, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
    }

    /**
     * Saving keeps the edited remark and the draft's existing traveller in the stored JSON, and
     * closes the screen with a result code for the caller.
     */
    @Test
    public void savingADraftKeepsItsEditsAndTravellers() throws Exception {
        final AvicCarInternalDraftOrderEditActivity draft = open(AvicCarInternalDraftOrderEditActivity.class,
                new Intent().putExtra("modelNum", "704"));
        // The traveller's row shows the name followed by the cabin in brackets, which proves that
        // the draft loaded.
        waitFor("the draft's traveller", () -> shows(draft, "张伟 (经济舱)"));
        // its 改签 / 退票 answers are 否: no 其它 remark rows
        assertFalse(draft.findViewById(R.id.cost_txv).isShown() || draft.findViewById(R.id.layout_tg_bz).isShown()
                || draft.findViewById(R.id.layout_xlty_bz).isShown());
        ((EditText) draft.findViewById(R.id.bz_txv)).setText("请安排靠窗座位");
        // Saving is asynchronous. The screen finishes only after the stub answers, hence the wait
        // on isFinishing.
        draft.findViewById(R.id.save_txv).performClick();
        waitFor("the saved draft", draft::isFinishing);
        assertEquals(9, shadowOf(draft).getResultCode());
        String saved = StubServer.data("melvivelTravel").getAsJsonArray("intlDraft").toString();
        // The saved draft must carry the new remark and still hold the traveller as personId 31.
        assertTrue(saved, saved.contains("请安排靠窗座位") && saved.contains("\"personId\":31"));
    }

    @Test
    public void anEconomyDraftShowsItsCabinAndIsSentWithoutAnUpgradeReason() throws Exception {
        final AvicCarInternalDraftOrderEditActivity draft = open(AvicCarInternalDraftOrderEditActivity.class,
                new Intent().putExtra("modelNum", "704"));
        // The wait ensures that the journey rows have been laid out before the first child of the
        // list is read.
        waitFor("the draft's traveller", () -> shows(draft, "张伟 (经济舱)"));
        android.widget.ListView journeys = (android.widget.ListView) draft.findViewById(R.id.list_travel);
        // Each journey row has its own cabin labels. Row 0's economy label drawn white shows that
        // economy is chosen for it.
        android.widget.TextView economy = (android.widget.TextView) journeys.getChildAt(0).findViewById(R.id.jingji_txv);
        assertEquals(android.graphics.Color.WHITE, economy.getCurrentTextColor());
        draft.findViewById(R.id.send_service_txv).performClick();
        // Sending to the provider goes directly to the deadline layout, without any prompt in
        // between.
        waitFor("the deadline choice", () -> draft.findViewById(R.id.select_layout).isShown());
    }

    @Test
    public void theApprovalDetailOfAnOrderShows() throws Exception {
        // The order id and a type extra select which order is loaded and in which state it is
        // shown.
        final AvicCarInternalCompletedOrderActivity order = open(AvicCarInternalCompletedOrderActivity.class,
                new Intent().putExtra("orderId", "703").putExtra("type", "1"));
        waitFor("the order", () -> shows(order, "核对已通过"));
        order.findViewById(R.id.sp_detail_layout).performClick();
        // The approval detail opens from the intent that the order screen started when its
        // approval row was clicked.
        final AvicCarInternalSpDetailActivity detail = open(AvicCarInternalSpDetailActivity.class, started(order));
        waitFor("the approval", () -> shows(detail, "同意，按方案出票"));
    }

    @Test
    public void sendingADraftToTheProvidersMakesItARunningOrder() throws Exception {
        // The confirm screen reads the seeded provider list when it sends the order.
        providers();
        final AvicCarInternalOrderConfirmActivity activity = open(AvicCarInternalOrderConfirmActivity.class,
                new Intent().putExtra("modelNum", "702"));
        waitFor("the draft", () -> shows(activity, "GJ2026120002"));
        // The confirm button is hidden until a provider is chosen. The following two assertions
        // check this order.
        assertFalse(activity.findViewById(R.id.confirm_txv).isShown());
        activity.findViewById(R.id.send_service_txv).performClick();
        assertTrue(activity.findViewById(R.id.confirm_txv).isShown());
        activity.findViewById(R.id.two_hour_txv).performClick();
        activity.findViewById(R.id.confirm_txv).performClick();
        waitFor("the sent order", activity::isFinishing);
        // A result code of 6 is the value the confirm screen returns after a successful send.
        assertEquals(6, shadowOf(activity).getResultCode());
        String running = StubServer.data("melvivelTravel").getAsJsonArray("intlRunning").toString();
        assertTrue(running, running.contains("GJ2026120002"));
        // The order number must now be in intlRunning and absent from intlDraft, meaning the stub
        // moved the draft rather than copied it.
        assertTrue(!StubServer.data("melvivelTravel").getAsJsonArray("intlDraft").toString().contains("GJ2026120002"));
    }

    /**
     * A traveller added from the picker must be listed alongside the draft's existing traveller,
     * each only once.
     */
    @Test
    public void aTravellerAddedToADraftListsEachTravellerOnce() throws Exception {
        com.melvivel.base.AvicCarSharedPreference share = com.melvivel.base.AvicCarSharedPreference.getInstance(RuntimeEnvironment.getApplication());
        share.putInt("evection_mode", 1);
        share.putInt("order_permission", 1);
        com.google.gson.JsonObject draft = null;
        for (com.google.gson.JsonElement e : StubServer.data("melvivelTravel").getAsJsonArray("intlDraft")) {
            draft = e.getAsJsonObject().get("id").getAsString().equals("704") ? e.getAsJsonObject() : draft;
        }
        // The draft's travellers are deep-copied before the test, and the finally block puts this
        // copy back, so adding a traveller does not change the stub data for later tests.
        com.google.gson.JsonArray persons = draft.getAsJsonArray("categoryPersonList").deepCopy();
        try {
            final AvicCarInternalOrderConfirmActivity confirm = open(AvicCarInternalOrderConfirmActivity.class,
                    new Intent().putExtra("modelNum", "704"));
            waitFor("the draft's traveller", () -> shows(confirm, "出行人：张伟"));
            // add_wdw_txv starts the traveller picker. The picker's answer is then simulated with
            // result code 5 and a serialisable ArrayList of SortModel under "result".
            confirm.findViewById(R.id.add_wdw_txv).performClick();
            com.melvivel.bean.SortModel added = new com.melvivel.bean.SortModel();
            added.setId(32);
            shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivity(), 5,
                    new Intent().putExtra("result", new java.util.ArrayList<>(java.util.Collections.singletonList(added))));
            waitFor("the added traveller", () -> shows(confirm, "出行人：李娜"));
            // evectionListView is a static field. A count of 2 means the original traveller plus
            // the one added, with no duplicates.
            assertEquals(2, AvicCarInternalOrderConfirmActivity.evectionListView.getCount());
        } finally {
            // JsonObject.add replaces the existing member under the same name, which restores the
            // earlier list.
            draft.add("categoryPersonList", persons);
        }
    }

    /** The providers that the main screen keeps for sending orders to. */
    private static void providers() {
        // Two providers, each a map with an id and the same text as both name and name_short. They
        // are stored as a list under the preference key that the confirm screens read.
        java.util.List<java.util.Map<String, Object>> providers = new java.util.ArrayList<>();
        for (Object[] p : new Object[][]{{2, "中航服"}, {3, "空港嘉华"}}) {
            java.util.Map<String, Object> provider = new java.util.HashMap<>();
            provider.put("id", p[0]);
            provider.put("name", p[1]);
            provider.put("name_short", p[1]);
            providers.add(provider);
        }
        com.melvivel.base.AvicCarSharedPreference.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .setBeanDataList("save_server_company_list", providers);
    }

    @Test
    public void theFareDetailOfTheQuotesOpensFromItsWordsAndClosesByTheMask() throws Exception {
        // order 701's quote (scheme 901) still waits for a choice, whatever test chose it before
        StubServer.data("melvivelTravel").getAsJsonArray("intlSchemes").get(0).getAsJsonObject().addProperty("schemeUsed", 0);
        final AvicCarInternalSelectBjActivity quotes = open(AvicCarInternalSelectBjActivity.class,
                new Intent().putExtra("orderId", "701"));
        waitFor("the quotes", () -> shows(quotes, "报价一"));
        // the selectable quote carries the chosen mark
        View quote = ((android.widget.ListView) quotes.findViewById(R.id.listview)).getChildAt(0);
        // getCreatedFromResId tells which drawable resource the row's mark was loaded from. This
        // shows that the chosen mark is applied to the first quote.
        assertEquals(R.drawable.selected_sex, shadowOf(quote.findViewById(R.id.crew_imv).getBackground()).getCreatedFromResId());
        android.view.View detail = quotes.findViewById(R.id.detail_layout);
        // The fare detail starts hidden. Tapping its text shows it, and tapping the mask hides it
        // again.
        assertFalse(detail.isShown());
        quotes.findViewById(R.id.ticket_detail_txv).performClick();
        assertTrue(detail.isShown());
        quotes.findViewById(R.id.img_mask_sort).performClick();
        assertFalse(detail.isShown());
    }

    @Test
    public void theQuotesSheetConfirmsTheSchemeItShows() throws Exception {
        // Both objects are live references into the stub data. Editing them changes what the
        // screen loads, so the finally block sets them back.
        com.google.gson.JsonObject order = StubServer.data("melvivelTravel").getAsJsonArray("intlRunning").get(0).getAsJsonObject();
        com.google.gson.JsonObject scheme = StubServer.data("melvivelTravel").getAsJsonArray("intlSchemes").get(0).getAsJsonObject();
        // The original schemeUsed element is kept so that exactly that value can be restored.
        com.google.gson.JsonElement used = scheme.get("schemeUsed");
        // a quote made by editing (way 2) without appointed journeys shows its one chosen scheme
        order.addProperty("quoteWay", 2);
        order.addProperty("appointJourneyState", 0);
        scheme.addProperty("schemeUsed", 1);
        try {
            final AvicCarInternalSelectBjActivity quotes = open(AvicCarInternalSelectBjActivity.class,
                    new Intent().putExtra("orderId", "701"));
            // With this quote way, the travel list holds only the chosen scheme. A count of 1
            // shows that only that scheme is displayed.
            waitFor("the chosen scheme", () -> ((android.widget.ListView) quotes.findViewById(R.id.listview_travel)).getCount() == 1);
            quotes.findViewById(R.id.select_way_txv).performClick();
            quotes.findViewById(R.id.confirm_txv).performClick();
            waitFor("the confirmed choice", quotes::isFinishing);
            com.google.gson.JsonArray sent = StubServer.data("melvivelTravel").getAsJsonArray("intlActions");
            // String.valueOf of a JsonElement gives its JSON text, so the expected value with
            // quotes means the scheme id was sent as the string 901.
            assertEquals("\"901\"", String.valueOf(sent.get(sent.size() - 1).getAsJsonObject().get("quotationSchemeId")));
        } finally {
            // quoteWay and appointJourneyState are set back to 1, while schemeUsed gets back its
            // saved element.
            order.addProperty("quoteWay", 1);
            order.addProperty("appointJourneyState", 1);
            scheme.add("schemeUsed", used);
        }
    }

    @Test
    public void choosingASchemeWithItsDeadlineRecordsTheChoice() throws Exception {
        final AvicCarInternalSelectWayActivity ways = open(AvicCarInternalSelectWayActivity.class,
                new Intent().putExtra("orderId", "701"));
        // The total amount appears once the schemes have loaded, so the views below are only
        // touched after that.
        waitFor("the schemes", () -> shows(ways, "总金额7100.0元"));
        // the travel requirements open from 查看详情 and close by the mask
        final android.widget.ListView demand = (android.widget.ListView) ways.findViewById(R.id.travel_demand);
        // The requirements list is filled asynchronously. The test waits for rows before checking
        // that the list stays hidden until 查看详情 is tapped.
        waitFor("the requirements", () -> demand.getCount() > 0);
        assertFalse(demand.isShown());
        ways.findViewById(R.id.see_detail_txv).performClick();
        assertTrue(demand.isShown());
        ways.findViewById(R.id.img_mask_sort).performClick();
        assertFalse(demand.isShown());
        android.widget.ListView list = (android.widget.ListView) ways.findViewById(R.id.listview_way);
        // way_detail_txv in the first row starts the detail screen for that scheme.
        list.getChildAt(0).findViewById(R.id.way_detail_txv).performClick();
        Intent started = shadowOf(ways).getNextStartedActivity();
        final AvicCarInternalWayDetailActivity detail = open(AvicCarInternalWayDetailActivity.class, started);
        // The confirm button is hidden until the scheme is selected. After that, the sixty
        // deadline option is picked and confirmed.
        assertFalse(detail.findViewById(R.id.confirm_txv).isShown());
        detail.findViewById(R.id.select_way_txv).performClick();
        assertTrue(detail.findViewById(R.id.confirm_txv).isShown());
        detail.findViewById(R.id.sixty_txv).performClick();
        detail.findViewById(R.id.confirm_txv).performClick();
        waitFor("the chosen scheme", detail::isFinishing);
        // The detail screen returns result code 2 once the stub has recorded the choice.
        assertEquals(2, shadowOf(detail).getResultCode());
        String order = StubServer.data("melvivelTravel").getAsJsonArray("intlRunning").get(0).toString();
        // The stub stores the chosen scheme on the first running order as an object whose id is
        // 901.
        assertTrue(order, order.contains("\"selectedQuotationScheme\":{\"id\":901"));
    }

    @Test
    public void anApplicationChosenOnThePageLandsOnTheDraftThatAskedForIt() throws Exception {
        com.melvivel.base.AvicCarSharedPreference.getInstance(RuntimeEnvironment.getApplication()).putInt("evection_mode", 1);
        // the applications' page address (319) is given to a signed-in session only
        StubServer.data("melvivel").getAsJsonObject("sessions").addProperty("travel-test-token", "zhangwei");
        // The draft is built with an ActivityController rather than open, so controller.newIntent
        // can later deliver the hand-back to this same instance.
        ActivityController<AvicCarInternalDraftOrderEditActivity> controller = Robolectric.buildActivity(
                AvicCarInternalDraftOrderEditActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                        AvicCarInternalDraftOrderEditActivity.class).putExtra("modelNum", "704")).setup();
        final AvicCarInternalDraftOrderEditActivity draft = controller.get();
        waitFor("the draft", () -> shows(draft, "GJ2026120004"));
        // nothing can be sent before the draft is saved
        assertFalse(draft.findViewById(R.id.confirm_txv).isShown());
        draft.findViewById(R.id.select_evection_txv).performClick();
        final Intent[] page = new Intent[1];
        // The applications' page is started only after the asynchronous request succeeds, so the
        // test waits for its intent.
        waitFor("the applications' page", () -> (page[0] = shadowOf(draft).getNextStartedActivity()) != null);
        AvicCarFeikongActivity feikong = open(AvicCarFeikongActivity.class, page[0]);
        // Calls the page's JavaScript bridge method directly with one application's JSON, which
        // makes the page start the hand-back intent read on the next line.
        feikong.new JSMethod(feikong).getInternalEvectionParam("[{\"id\":801,\"type\":1,\"evectionSeq\":\"SQ20261201\",\"personName\":\"张伟\"}]");
        Intent back = shadowOf(feikong).getNextStartedActivity();
        // singleTask: the open draft takes the hand-back in onNewIntent instead of a new empty screen
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication()
                .getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // newIntent delivers the hand-back to the draft already open. The check on the draft's own
        // number afterwards shows that it was not replaced.
        controller.newIntent(back);
        waitFor("the application and its traveller", () -> shows(draft, "出差单号：SQ20261201") && shows(draft, "张伟 (经济舱)"));
        assertTrue(shows(draft, "GJ2026120004"));
    }

    @Test
    public void aTravellerOfARunningOrderIsEditedFromTheOrder() throws Exception {
        final AvicCarInternalCompletedOrderActivity order = open(AvicCarInternalCompletedOrderActivity.class,
                new Intent().putExtra("orderId", "701").putExtra("type", "3"));
        waitFor("the order's traveller", () -> shows(order, "张伟"));
        android.widget.ListView staff = (android.widget.ListView) order.findViewById(R.id.list_staff);
        // Clicking the first traveller row must start the editing screen for that traveller.
        staff.performItemClick(staff.getChildAt(0), 0, 0);
        Intent started = shadowOf(order).getNextStartedActivity();
        assertEquals(AvicCarInternalEditGoingCrewMsgActivity.class.getName(), started.getComponent().getClassName());

        final AvicCarInternalEditGoingCrewMsgActivity edit = open(AvicCarInternalEditGoingCrewMsgActivity.class, started);
        // The edit screen is filled from the intent, so the name appears without waiting.
        assertEquals("张伟", ((EditText) edit.findViewById(R.id.name_edt)).getText().toString());
        ((EditText) edit.findViewById(R.id.phone_edt)).setText("13800000011");
        edit.findViewById(R.id.save_txv).performClick();
        waitFor("the saved traveller", edit::isFinishing);
        // A result code of 6 is returned after the stub accepts the change. The new phone number
        // must appear among the recorded intlActions.
        assertEquals(6, shadowOf(edit).getResultCode());
        assertTrue(StubServer.data("melvivelTravel").getAsJsonArray("intlActions").toString().contains("13800000011"));
    }

    @Test
    public void anOutsideTravellerIsNotSavedWithoutABirthday() throws Exception {
        final AvicCarInternalAddWbStaffActivity activity = open(AvicCarInternalAddWbStaffActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.name_edt)).setText("李雷");
        ((EditText) activity.findViewById(R.id.phone_edt)).setText("13900000009");
        activity.findViewById(R.id.cangwei_edt).performClick();
        // The cabin is picked with spinner_select "3", and a name and phone are entered. This
        // leaves the birthday as the only missing field, so its toast is the one expected.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 0,
                new Intent().putExtra("spinner_select", "3"));
        activity.findViewById(R.id.save_txv).performClick();
        assertEquals("请填写出生日期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTravellerWithoutACabinPicksOneOnTheModifyForm() throws Exception {
        // The bean is built with Gson, as the calling screens would pass it. farebasis 0 has no
        // cabin text, so the field starts empty, whereas farebasis 3 shows 经济舱 in the editing test
        // below.
        AvicCarInternalSelectWayBean.NonCategoryPersonBean bean = new Gson().fromJson("{\"id\":41,\"flag\":\"2\","
                + "\"name\":\"李雷\",\"tel\":\"13900000009\",\"birthday\":\"1990-01-01\",\"farebasis\":0}",
                AvicCarInternalSelectWayBean.NonCategoryPersonBean.class);
        final AvicCarInternalModifyStaffMsgActivity activity = open(AvicCarInternalModifyStaffMsgActivity.class, new Intent()
                .putExtra("categoryBean", bean).putExtra("flag", "1").putExtra("sortModelBean", new com.melvivel.bean.SortModel()));
        TextView cabin = (TextView) activity.findViewById(R.id.cangwei_edt);
        assertEquals("", cabin.getText().toString());
        cabin.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The message names the failure when clicking the field starts nothing.
        assertTrue("no cabin picker", picker != null);
        assertEquals(AvicCarSingleIdSpinner.class.getName(), picker.getComponent().getClassName());
        // spinner_select "2" comes back as 公务舱 in the cabin field.
        shadowOf(activity).receiveResult(picker, 0, new Intent().putExtra("spinner_select", "2"));
        assertEquals("公务舱", cabin.getText().toString());
    }

    @Test
    public void editingATravellerSavesTheFormAndAnswersOne() throws Exception {
        String person = "{\"id\":31,\"internationalNonCategoryPersonId\":0,\"flag\":\"1\",\"name\":\"张伟\","
                + "\"tel\":\"13800000001\",\"birthday\":\"1988-05-01\",\"sex\":0,\"farebasis\":3,"
                + "\"idnumber2\":\"E1234567\",\"idnumber2EnName\":\"ZHANG WEI\",\"idnumber2EffectiveTime\":\"2030-01-01\"}";
        AvicCarInternalSelectWayBean.NonCategoryPersonBean bean =
                new Gson().fromJson(person, AvicCarInternalSelectWayBean.NonCategoryPersonBean.class);
        // orderId 701 is sent along with the traveller and comes back as orderlistId "701" in the
        // recorded action.
        Intent intent = new Intent().putExtra("categoryBean", bean).putExtra("orderId", "701");
        final AvicCarInternalEditCrewMsgActivity activity = open(AvicCarInternalEditCrewMsgActivity.class, intent);
        assertEquals("经济舱", ((android.widget.TextView) activity.findViewById(R.id.cangwei_edt)).getText().toString());

        ((EditText) activity.findViewById(R.id.name_edt)).setText("");
        activity.findViewById(R.id.save_txv).performClick();
        // An empty name stops the save with a toast and does not finish the screen.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.name_edt)).setText("张伟伟");
        // Checking women_cb makes the saved traveller carry sex "1" as a string, whereas the bean
        // started with sex 0.
        activity.findViewById(R.id.women_cb).performClick();
        activity.findViewById(R.id.save_txv).performClick();
        waitFor("the saved traveller", activity::isFinishing);
        // Result code 1 is returned once the stub has stored the edit.
        assertEquals(1, shadowOf(activity).getResultCode());
        String sent = StubServer.data("melvivelTravel").getAsJsonArray("intlActions").toString();
        assertTrue(sent, sent.contains("张伟伟") && sent.contains("\"sex\":\"1\"") && sent.contains("\"orderlistId\":\"701\""));
    }

    @Test
    public void colleaguesPickedUnderDifferentSearchesKeepOneCabin() throws Exception {
        // The second staff entry gets a different farebasis from the cabin requested by selectCw
        // 0. The finally block sets it back to 3.
        com.google.gson.JsonObject lina = StubServer.data("melvivelTravel").getAsJsonArray("staff").get(1).getAsJsonObject();
        lina.addProperty("farebasis", 2);
        try {
            final AvicCarInternalUnitStaffActivity staff = open(AvicCarInternalUnitStaffActivity.class,
                    new Intent().putExtra("flag", "1").putExtra("selectCw", 0));
            waitFor("the staff", () -> shows(staff, "张伟") && shows(staff, "李娜"));
            android.widget.ListView rows = (android.widget.ListView) staff.findViewById(R.id.listview);
            ((EditText) staff.findViewById(R.id.search_edt)).setText("张");
            // Called after each search, before the first row of the filtered list is clicked.
            TravelTestSupport.texts(staff);
            rows.performItemClick(rows.getChildAt(0), 0, 0);
            ((EditText) staff.findViewById(R.id.search_edt)).setText("李");
            TravelTestSupport.texts(staff);
            rows.performItemClick(rows.getChildAt(0), 0, 0);
            // Picking a colleague whose cabin differs from the first pick only shows this toast
            // and does not add them.
            assertEquals("请保持舱位统一", ShadowToast.getTextOfLatestToast());
            staff.findViewById(R.id.confirm_txv).performClick();
            java.util.List<?> chosen = (java.util.List<?>) shadowOf(staff).getResultIntent().getSerializableExtra("result");
            // The result carries only the first pick, even though the two picks were made under
            // different searches.
            assertEquals(1, chosen.size());
            assertEquals("张伟", ((com.melvivel.bean.SortModel) chosen.get(0)).getName());
        } finally {
            lina.addProperty("farebasis", 3);
        }
    }

    @Test
    public void aStringOnTheEventBusKeepsTheColleaguesOfANormalBooking() throws Exception {
        com.melvivel.base.AvicCarSharedPreference share =
                com.melvivel.base.AvicCarSharedPreference.getInstance(RuntimeEnvironment.getApplication());
        share.putString("person_id", "31");
        share.putInt("order_permission", 1);
        final AvicCarInternalNextOrderActivity next = open(AvicCarInternalNextOrderActivity.class, new Intent());
        // The colleague picker's answer is simulated with result code 5 and one SortModel with a
        // cabin set.
        next.findViewById(R.id.add_colleague_txv).performClick();
        com.melvivel.bean.SortModel colleague = new com.melvivel.bean.SortModel();
        colleague.setId(32);
        colleague.setName("李娜");
        colleague.setFarebasis(3);
        java.util.ArrayList<com.melvivel.bean.SortModel> chosen = new java.util.ArrayList<>();
        chosen.add(colleague);
        shadowOf(next).receiveResult(shadowOf(next).getNextStartedActivity(), 5, new Intent().putExtra("result", chosen));
        assertEquals(1, AvicCarInternalNextOrderActivity.listViewBdw.getCount());
        // A plain "refresh" String posted on the default EventBus must not clear or duplicate the
        // chosen colleague. The count stays 1.
        org.greenrobot.eventbus.EventBus.getDefault().post("refresh");
        assertEquals(1, AvicCarInternalNextOrderActivity.listViewBdw.getCount());
    }

    @Test
    public void leavingTheCostCentrePickerWithBackKeepsTheDraftOpen() throws Exception {
        // is_show_cost "1" makes the draft show the cost-centre row that is clicked below.
        com.melvivel.base.AvicCarSharedPreference.getInstance(RuntimeEnvironment.getApplication()).putString("is_show_cost", "1");
        final AvicCarInternalDraftOrderEditActivity draft = open(AvicCarInternalDraftOrderEditActivity.class,
                new Intent().putExtra("modelNum", "704"));
        waitFor("the draft's traveller", () -> shows(draft, "张伟 (经济舱)"));
        draft.findViewById(R.id.layout_cbzx).performClick();
        Intent picker = shadowOf(draft).getNextStartedActivity();
        assertEquals(AvicCarConsumeCenterActivity.class.getName(), picker.getComponent().getClassName());
        // RESULT_CANCELED with null data simulates backing out of the picker. The draft must stay
        // open with its cost field still empty.
        shadowOf(draft).receiveResult(picker, android.app.Activity.RESULT_CANCELED, null);
        assertFalse(draft.isFinishing());
        assertEquals("", ((TextView) draft.findViewById(R.id.cost_txv)).getText().toString());
    }

    @Test
    public void aRunningOrderWithoutAQuoteTimeIsListed() throws Exception {
        // order refers to the first running order in the stub data. Both the removed and the
        // replaced members are kept so that the finally block can restore them.
        com.google.gson.JsonObject order = StubServer.data("melvivelTravel").getAsJsonArray("intlRunning").get(0).getAsJsonObject();
        com.google.gson.JsonElement quoteTime = order.remove("quoteTime");
        com.google.gson.JsonElement validity = order.get("quotationSchemeValidityTime");
        // a validity time to the minute, without seconds
        order.addProperty("quotationSchemeValidityTime", "2027-01-01 00:00");
        try {
            final AvicCarInternalAirTicketActivity activity = open(AvicCarInternalAirTicketActivity.class, new Intent());
            waitFor("the running orders", () -> shows(activity, "GJ2026120001"));
            // drain lets all pending work finish. The order must still be listed afterwards, so
            // the missing quote time and the minute-only validity cause no failure after loading.
            TravelTestSupport.drain();
            assertTrue(shows(activity, "GJ2026120001"));
        } finally {
            order.add("quoteTime", quoteTime);
            order.add("quotationSchemeValidityTime", validity);
        }
    }

    @Test
    public void aQuoteWithoutFareLinesOpensItsDetail() throws Exception {
        com.google.gson.JsonObject scheme = StubServer.data("melvivelTravel").getAsJsonArray("intlSchemes").get(0).getAsJsonObject();
        // The removed fare lines are kept and put back in finally, so later tests see the full
        // scheme.
        com.google.gson.JsonElement lines = scheme.remove("amountDetailList");
        try {
            final AvicCarInternalSelectBjActivity quotes = open(AvicCarInternalSelectBjActivity.class,
                    new Intent().putExtra("orderId", "701"));
            waitFor("the quotes", () -> shows(quotes, "报价一"));
            View quote = ((android.widget.ListView) quotes.findViewById(R.id.listview)).getChildAt(0);
            // see_detail_txv in the first quote row starts the fare-detail screen, which is then
            // opened from that intent.
            quote.findViewById(R.id.see_detail_txv).performClick();
            final AvicCarInternalBjDetailActivity detail = open(AvicCarInternalBjDetailActivity.class, started(quotes));
            // Without fare lines, the detail screen opens with an empty list rather than failing.
            assertEquals(0, ((android.widget.ListView) detail.findViewById(R.id.listview)).getCount());
        } finally {
            scheme.add("amountDetailList", lines);
        }
    }
}
