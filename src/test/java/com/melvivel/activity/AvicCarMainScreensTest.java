/*
 * Robolectric tests for the travel app's screens after sign-in, run against StubServer. The
 * @Before hook starts the server and logs in through AvicCarLoginActivity, keeping the preference
 * store in share. Tests open screens with open and grant runtime permissions where
 * AvicMainActivity needs them. They tap views, then read the shown texts, the next started intent
 * from the Robolectric shadow, or the address a web screen loaded, through loads. Tests that edit
 * StubServer.data put the edited fields back in a finally block, so each change ends with its
 * test.
 */
package com.melvivel.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.fragment.FragmentCenter;
import com.melvivel.fragment.FragmentShenPi;
import com.tallevia.newbluesky.R;
import com.tallevia.newbluesky.StartLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in screens: AvicMainActivity's tabs, the update offer, logout and the personal-center entries. */
@RunWith(RobolectricTestRunner.class)
public class AvicCarMainScreensTest {
    /**
     * Preference store fetched again at each sign-in; the logout test reads login_flag, token_val
     * and info from it.
     */
    private AvicCarSharedPreference share;

    /**
     * Every test starts signed in with the default account; a test may sign in again as a
     * different user.
     */
    @Before
    public void signIn() throws Exception {
        signIn("zhangwei");
    }

    /**
     * Signs in with the given account and the shared default password.
     */
    private void signIn(String account) throws Exception {
        signIn(account, "Travel2024");
    }

    private void signIn(String account, String password) throws Exception {
        // The stub server starts before the login screen is built, so it is up when the login
        // click runs.
        StubServer.start();
        share = AvicCarSharedPreference.getInstance(RuntimeEnvironment.getApplication());
        AvicCarLoginActivity login = Robolectric.buildActivity(AvicCarLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edt)).setText(account);
        ((EditText) login.findViewById(R.id.login_pwd_edt)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // settle lets the login's answer be handled before the calling test goes on.
        StartLauncher.settle(login);
    }

    /**
     * Builds the activity with no intent extras, runs create, start and resume, then settles so
     * its first loads are done before it is returned.
     */
    private static <T extends Activity> T open(Class<T> type) throws Exception {
        T activity = Robolectric.buildActivity(type).setup().get();
        StartLauncher.settle(activity);
        return activity;
    }

    /**
     * Gathers the texts under root into a new list, in the order StartLauncher.collectTexts visits
     * them.
     */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        StartLauncher.collectTexts(root, texts);
        return texts;
    }

    @Test
    public void avicMainBuildsItsTabsOnceThePermissionsAreGranted() throws Exception {
        // Permissions are granted before the screen opens, because its tabs are built only once
        // they are held.
        grantPermissions();
        AvicMainActivity main = open(AvicMainActivity.class);
        // tab 0 (FragmentPublic) greets the user and shows the group manager (241)
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("欢迎您,张伟"));
        assertTrue(shown.toString(), shown.contains("中航差旅服务"));
        // its banner (145) shows the ads' images (the pager holds the current page and those beside it)
        android.view.ViewGroup pages = (android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.flash_view)).getChildAt(0);
        int loaded = 0;
        // Up to 10 settle rounds, stopping once at least 2 pages hold a bitmap and every held page
        // does. With 3 pages, a round that finds 1 loaded goes on, and a round that finds all 3
        // loaded stops.
        for (int i = 0; i < 10 && (loaded < 2 || loaded < pages.getChildCount()); i++) {
            StartLauncher.settle(main);
            loaded = 0;
            for (int p = 0; p < pages.getChildCount(); p++) {
                android.graphics.drawable.Drawable image = ((ImageView) pages.getChildAt(p)).getDrawable();
                // A page counts as loaded only if its drawable is a BitmapDrawable whose bitmap is
                // wider than 0.
                loaded += image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap().getWidth() > 0 ? 1 : 0;
            }
        }
        assertTrue(loaded + " of " + pages.getChildCount(), loaded >= 2 && loaded == pages.getChildCount());

        main.findViewById(R.id.layout_shenpi).performClick();
        StartLauncher.settle(main);
        // FragmentShenPi's list view is read from a static field, so a non-null value shows the
        // approval fragment built its view.
        assertNotNull(FragmentShenPi.listView);
        main.findViewById(R.id.layout_center).performClick();
        StartLauncher.settle(main);
        boolean center = false;
        // Any fragment that is a visible FragmentCenter sets center, and |= keeps it true once one
        // is found.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            center |= f instanceof FragmentCenter && f.isVisible();
        }
        assertTrue(center);
    }

    @Test
    public void theApprovalTabIsTheExpenseControlPageWhenTheCompanyHasIt() throws Exception {
        // Finds the expense-control function in the server data and sets its grayState to 0 for
        // this test; the finally block sets 1 back.
        com.google.gson.JsonArray functions = StubServer.data("melvivel").getAsJsonArray("functions");
        JsonObject feikong = null;
        for (com.google.gson.JsonElement f : functions) {
            if ("费控系统".equals(f.getAsJsonObject().get("name").getAsString())) {
                feikong = f.getAsJsonObject();
            }
        }
        try {
            feikong.addProperty("grayState", "0");
            grantPermissions();
            AvicMainActivity main = open(AvicMainActivity.class);
            main.findViewById(R.id.layout_shenpi).performClick();
            StartLauncher.settle(main);
            // FragmentFeiKong's web view is read statically; it must exist and be on screen once
            // the approval tab is clicked.
            assertNotNull(com.melvivel.fragment.FragmentFeiKong.webview);
            assertTrue(com.melvivel.fragment.FragmentFeiKong.webview.isShown());
        } finally {
            feikong.addProperty("grayState", "1");
        }
    }

    @Test
    public void theEntriesOfTheProfilesFunctionsShowForItsUser() throws Exception {
        // zhangwei, 部门秘书: merged journeys, the invoice wallet, claims and department bills
        AvicCarH5MainActivity h5 = open(AvicCarH5MainActivity.class);
        // On the H5 main screen, the travel tab must show the merged-journey button and the center
        // tab the invoice-wallet row for this user's profile.
        h5.findViewById(R.id.layout_travel).performClick();
        StartLauncher.settle(h5);
        assertTrue(h5.findViewById(R.id.hebing_xc_btn).isShown());
        h5.findViewById(R.id.layout_center).performClick();
        StartLauncher.settle(h5);
        assertTrue(h5.findViewById(R.id.layout_pjx).isShown());
        // The other main screen needs permissions before its bill rows are built; clicking the
        // department bill row must then start AvicCarDepartAccountActivity.
        grantPermissions();
        AvicMainActivity main = open(AvicMainActivity.class);
        assertTrue(main.findViewById(R.id.layout_bill).isShown());
        assertTrue(main.findViewById(R.id.layout_depart_bill_manage).isShown());
        main.findViewById(R.id.layout_depart_bill_manage).performClick();
        assertEquals(AvicCarDepartAccountActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void theWalletIconShowsOnlyWhereTheProfileOpensItAndEachNameOnce() throws Exception {
        // billBoxOpen: 1 for zhangwei, 0 for lina (melvivel.json)
        for (String[] user : new String[][]{{"zhangwei", "张伟", "true"}, {"lina", "李娜", "false"}}) {
            // Each pass signs in again as user[0]. user[1] is the display name, which must appear
            // exactly once, and user[2] says whether the wallet icon and its caption should show.
            signIn(user[0]);
            AvicCarH5MainActivity h5 = open(AvicCarH5MainActivity.class);
            h5.findViewById(R.id.layout_center).performClick();
            StartLauncher.settle(h5);
            View icon = h5.findViewById(R.id.erwei_code_imv);
            // getGlobalVisibleRect is true when some part of the icon is on screen; the fixed
            // w360dp-h640dp configuration keeps that answer independent of the default screen
            // size.
            assertEquals(user[0], Boolean.parseBoolean(user[2]), icon.getGlobalVisibleRect(new android.graphics.Rect()));
            // Texts are taken from the invoice-wallet row's parent, the block that holds the
            // profile's name and company.
            List<String> shown = texts((View) h5.findViewById(R.id.layout_pjx).getParent());
            // A frequency of exactly 1 fails both when a name is missing and when it is shown
            // twice.
            assertEquals(shown.toString(), 1, java.util.Collections.frequency(shown, user[1]));
            assertEquals(shown.toString(), 1, java.util.Collections.frequency(shown, "中航测试集团"));
            assertEquals(user[0], Boolean.parseBoolean(user[2]), shown.contains("票据夹"));
        }
    }

    @Test
    public void theShareScreenShowsTheGroupsQrCode() throws Exception {
        AvicCarH5MainActivity h5 = open(AvicCarH5MainActivity.class);
        h5.findViewById(R.id.layout_center).performClick();
        StartLauncher.settle(h5);
        h5.findViewById(R.id.layout_share).performClick();
        AvicCarCodeActivity code = Robolectric.buildActivity(AvicCarCodeActivity.class,
                shadowOf(h5).getNextStartedActivity()).setup().get();
        ImageView qr = (ImageView) code.findViewById(R.id.down_code_icon);
        // The QR image can arrive only after several rounds, so up to 10 settles run until the
        // drawable becomes a BitmapDrawable.
        for (int i = 0; i < 10 && !(qr.getDrawable() instanceof BitmapDrawable); i++) {
            StartLauncher.settle(code);
        }
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);

        // the share popup: a tap on the caption 微信 shares (the stand-in has no WeChat app)
        code.findViewById(R.id.wx_icon).performLongClick();
        // A long press on the share icon opens a popup; ExpenseScreens.tap clicks its entry by
        // caption, and a share-failed toast is the expected outcome here.
        ExpenseScreens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "微信");
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInternationalDraftGoesToTheProfilesTwoProviders() throws Exception {
        open(AvicCarH5MainActivity.class);
        // modelNum 702 is the confirm screen's only extra; the test then clicks the send-service
        // option, the two-hour option and confirm, in that order.
        AvicCarInternalOrderConfirmActivity confirm = Robolectric.buildActivity(AvicCarInternalOrderConfirmActivity.class,
                new Intent().putExtra("modelNum", "702")).setup().get();
        StartLauncher.settle(confirm);
        confirm.findViewById(R.id.send_service_txv).performClick();
        confirm.findViewById(R.id.two_hour_txv).performClick();
        confirm.findViewById(R.id.confirm_txv).performClick();
        StartLauncher.settle(confirm);
        // The confirm path must set result code 6, and the stub server's intlRunning list must
        // then hold a draft with companyIds 2 and 3.
        assertEquals(6, shadowOf(confirm).getResultCode());
        String running = StubServer.data("melvivelTravel").getAsJsonArray("intlRunning").toString();
        assertTrue(running, running.contains("\"companyIds\":\"2,3\""));
    }

    @Test
    public void theApplyTabOpensTheSheetAndItsConsumeRecords() throws Exception {
        grantPermissions();
        AvicMainActivity main = open(AvicMainActivity.class);
        // The apply tab opens a dialog sheet rather than a fragment, so the sheet is read as the
        // latest dialog.
        main.findViewById(R.id.layout_apply).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(sheet.findViewById(R.id.layout_consume_record).isShown());
        assertTrue(texts(sheet.findViewById(R.id.layout_consume_record)).contains("我的消费"));
        assertTrue(sheet.findViewById(R.id.takePhoto).isShown());
        // The consume-record entry in the sheet must start AvicCarConsumeRecordActivity.
        sheet.findViewById(R.id.layout_consume_record).performClick();
        assertEquals(AvicCarConsumeRecordActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePrivateTabsCaptionedTilesOpenPrivateCtrip() throws Exception {
        AvicMainActivity main = openPublicTab();
        View tab = privateTab(main);
        assertEquals("[机票预订, 机票订单]", texts(tab.findViewById(R.id.layout_air_ticket)).toString());
        assertEquals("[协议酒店, 携程酒店, 聚合酒店, 自有酒店]", texts(tab.findViewById(R.id.layout_hotel_ticket)).toString());
        tab.findViewById(R.id.xc_air_order).performClick();
        // The intent that settle hands back is the web screen the tile started; its param must
        // carry the flight search page, the callback and the user's id with private payment.
        Intent web = StartLauncher.settle(main);
        assertEquals(AvicCarWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("param"), web.getStringExtra("param").contains("initpage=FlightSearch&callback=http://www.baidu.com&accessuserid=zhangwei&corppaytype=private"));
    }

    @Test
    public void thePrivateTabsPartnerTilesLoadTheUsersPages() throws Exception {
        AvicMainActivity main = openPublicTab();
        View tab = privateTab(main);
        // Adding the empty string turns the first list into a String, so the next three lists are
        // joined as text and one string of four bracketed lists is compared.
        assertEquals("[专车, 滴滴出行][火车票, 火车票订单][飞亚达][因私商城]", texts(tab.findViewById(R.id.layout_taxi_ticket)) + ""
                + texts(tab.findViewById(R.id.layout_train_ticket)) + texts(tab.findViewById(R.id.layout_zhuanqu)) + texts(tab.findViewById(R.id.layout_tuangou)));
        // tiles and pages are parallel arrays: clicking tile i must load page i, which is checked
        // by opening the started web screen with loads.
        int[] tiles = {R.id.xy_hotel, R.id.sz_imv, R.id.layout_kg, R.id.layout_kg_train, R.id.fyd_imv, R.id.tg_imv};
        String[] pages = {"https://hotel.travel-portal.example/xieyi_hotel?user=zhangwei&categoryId=1&pay=private",
                "https://m.shouqi-car.example/login?pay=private&user=zhangwei", "https://m.kg-train.example/search?user=zhangwei",
                "https://m.kg-train.example/orders?user=zhangwei", "https://m.fiyta.example/zone?user=zhangwei",
                "https://mall.travel-portal.example/login?user=zhangwei"};
        for (int i = 0; i < tiles.length; i++) {
            tab.findViewById(tiles[i]).performClick();
            assertEquals(pages[i], loads(StartLauncher.settle(main)));
        }
    }

    @Test
    public void thePublicTabsPartnerEntriesLoadTheUsersPages() throws Exception {
        grantPermissions();
        AvicMainActivity main = open(AvicMainActivity.class);
        // entries and pages are parallel: each public entry must be shown, and its click must load
        // its page with pay=public, unlike the private tab's pay=private.
        int[] entries = {R.id.layout_xy, R.id.layout_sq, R.id.layout_shenzhou};
        String[] pages = {"https://hotel.travel-portal.example/xieyi_hotel?user=zhangwei&categoryId=1&pay=public",
                "https://m.shouqi-car.example/login?pay=public&user=zhangwei", "https://m.partner-trip.example/car/business?user=zhangwei"};
        for (int i = 0; i < entries.length; i++) {
            assertTrue(main.findViewById(entries[i]).isShown());
            main.findViewById(entries[i]).performClick();
            assertEquals(pages[i], loads(StartLauncher.settle(main)));
        }
        // the banner's third ad is a group buy: the mall's page
        android.support.v4.view.ViewPager banner = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.flash_view)).getChildAt(0);
        // setCurrentItem with false jumps straight to index 2, the third ad, without scrolling;
        // the pager's last child is then clicked as that page.
        banner.setCurrentItem(2, false);
        banner.getChildAt(banner.getChildCount() - 1).performClick();
        assertEquals("https://mall.travel-portal.example/login?user=zhangwei", loads(StartLauncher.settle(main)));
    }

    @Test
    public void aCompanyWhosePrivateTravelIsTheMallOpensItFromThePrivateTab() throws Exception {
        // Signs in as another company's user with its own password; that company's private tab
        // must open the mall page for the account instead of showing a tab.
        signIn("13800000003", "Steel2024");
        grantPermissions();
        AvicMainActivity main = open(AvicMainActivity.class);
        main.findViewById(R.id.layout_private).performClick();
        assertEquals("https://mall.travel-portal.example/login?user=13800000003", loads(StartLauncher.settle(main)));
    }

    @Test
    public void theMainScreensCarRowsLoadTheUsersCarPages() throws Exception {
        grantPermissions();
        AvicCarMainActivity main = open(AvicCarMainActivity.class);
        assertTrue(main.findViewById(R.id.layout_shenzhou).isShown());
        main.findViewById(R.id.layout_shenzhou).performClick();
        assertEquals("https://m.partner-trip.example/car/business?user=zhangwei", loads(StartLauncher.settle(main)));
        // the menu's 因私出行 screen: its car tile is 神州 for private trips
        main.findViewById(R.id.func_imv).performClick();
        // The function button opens a popup window, and its layout_scan entry is the private-trips
        // row.
        View privateTrips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_scan);
        assertEquals("[因私出行]", texts(privateTrips).toString());
        privateTrips.performClick();
        // That row starts AvicCarPrivateTripActivity, built here from the started intent; its car
        // tile loads the private car page, not the business page the main screen's row loads.
        AvicCarPrivateTripActivity trip = Robolectric.buildActivity(AvicCarPrivateTripActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("[专车, 滴滴出行]", texts(trip.findViewById(R.id.layout_taxi_ticket)).toString());
        trip.findViewById(R.id.sz_imv).performClick();
        assertEquals("https://m.partner-trip.example/car?user=zhangwei", loads(StartLauncher.settle(trip)));
    }

    @Test
    public void theMainScreenStartsOfflineBeforeAnyPermissionsWereKept() throws Exception {
        grantPermissions();
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device look offline before the screen opens; the
        // screen must still stay up and show its provider tiles.
        shadowOf(network).setActiveNetworkInfo(null);
        AvicCarMainActivity main = open(AvicCarMainActivity.class);
        assertFalse(main.isFinishing());
        assertTrue(texts(main.getWindow().getDecorView()).contains("携程"));
    }

    /** Opens the web screen that a tap started and gives the address that it loaded. */
    private static String loads(Intent web) throws Exception {
        // Builds the web screen from the started intent and settles it, then reads from the shadow
        // WebView the URL its detail web view loaded last.
        AvicCarWebViewActivity page = Robolectric.buildActivity(AvicCarWebViewActivity.class, web).setup().get();
        StartLauncher.settle(page);
        return shadowOf((android.webkit.WebView) page.findViewById(R.id.detail_webview)).getLastLoadedUrl();
    }

    @Test
    public void theMainScreensProviderTilesOpenTheHybridBookingAndTheProvidersShowTheirReviews() throws Exception {
        grantPermissions();
        AvicCarMainActivity main = open(AvicCarMainActivity.class);
        android.widget.GridView tiles = (android.widget.GridView) main.findViewById(R.id.grid_view);
        assertEquals("[携程, 中航服, 空港嘉华, 阳光之旅]", texts(tiles).toString());
        // performItemClick takes the view, its position and its id: position 3, the fourth tile,
        // must start a screen with extra id "4", and position 1 one with id "2".
        tiles.performItemClick(tiles.getChildAt(3), 3, 3);
        assertEquals("4", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        tiles.performItemClick(tiles.getChildAt(1), 1, 1);
        Intent travel = shadowOf(main).getNextStartedActivity();
        assertEquals("2", travel.getStringExtra("id"));
        AvicCarHomeTralvelActivity booking = Robolectric.buildActivity(AvicCarHomeTralvelActivity.class, travel).setup().get();
        // The booking screen built from that intent must start UIView as soon as it is set up.
        assertEquals(com.tallevia.bluesky.UIView.class.getName(),
                shadowOf(booking).getNextStartedActivity().getComponent().getClassName());

        AvicCarServiceSpecialActivity servers = open(AvicCarServiceSpecialActivity.class);
        ListView rows = (ListView) servers.findViewById(R.id.server_list);
        // The first server row's review link must be shown and must open the review list for
        // server id 2.
        View reviews = rows.getChildAt(0).findViewById(R.id.see_eva_txv);
        assertTrue(reviews.isShown());
        reviews.performClick();
        Intent list = shadowOf(servers).getNextStartedActivity();
        assertEquals(AvicCarEvaListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("serverId"));
    }

    @Test
    public void theMainScreensRowsOpenHotelsTrainTicketsAndItineraries() throws Exception {
        grantPermissions();
        AvicCarMainActivity main = open(AvicCarMainActivity.class);
        assertEquals("[酒店, 协议酒店, 携程酒店]", texts(main.findViewById(R.id.layout_hotel_dian)).toString());
        assertEquals("[用车, 滴滴出行, 神州专车]", texts(main.findViewById(R.id.layout_car)).toString());
        // tap clicks and returns the started intent; the protocol-hotel row passes its page in the
        // url extra.
        assertEquals("https://etrip.example/xieyi_hotel/index.html", tap(main, R.id.layout_xy).getStringExtra("url"));
        // the company's Ctrip hotels: a partner ticket, then Ctrip's hotel search for the user
        AvicCarXCActivity ctrip = Robolectric.buildActivity(AvicCarXCActivity.class, tap(main, R.id.layout_xc_hotel)).setup().get();
        assertEquals("携程酒店(因公)", ((TextView) ctrip.findViewById(com.tallevia.bluesky.R.id.tv_title)).getText().toString());
        String param = tap(ctrip, R.id.hotelticket).getStringExtra("param");
        assertTrue(param, param.contains("employeeid=zhangwei&initpage=HotelSearch&token=ticket-zhangwei"));
        assertEquals("https://www.dtg-china.com:9020/DaTan/loginTrain?loginName=zhangwei",
                tap(main, R.id.layout_train_cliable).getStringExtra("url"));
        assertEquals(AvicCarTravelRecordActivity.class.getName(), tap(main, R.id.layout_travel).getComponent().getClassName());
        // The layout_didi row starts nothing here; it shows the in-development toast.
        main.findViewById(R.id.layout_didi).performClick();
        assertEquals("开发中，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void thePublicTabsTrainRowListsTheTrainOrdersAndGreyedRowsShowGreyArt() throws Exception {
        AvicMainActivity main = openPublicTab();
        assertEquals("[火车票, 火车票(空港)]", texts(main.findViewById(R.id.layout_train)).toString());
        // iconArt gives the background resource when no image covers it; the normal train and
        // aggregated-hotel art must show first.
        assertEquals(R.drawable.train_icon, iconArt(main, R.id.train_icon_imv));
        assertEquals(R.drawable.juhe_hotel, iconArt(main, R.id.tc_hotel_imv));
        AvicCarTrainOrderActivity orders = Robolectric.buildActivity(AvicCarTrainOrderActivity.class,
                tap(main, R.id.layout_train_cliable)).setup().get();
        StartLauncher.settle(orders);
        assertEquals("https://train.example:9020/loginTrain?loginName=zhangwei",
                tap(orders, R.id.train_book_layout).getStringExtra("url"));
        ListView list = (ListView) orders.findViewById(R.id.train_journey_listview);
        // g101 keeps the index of the last row whose texts include every listed value, and stays
        // -1 if none does; the list must also hold D3102.
        int g101 = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            g101 = texts(list.getChildAt(i)).containsAll(java.util.Arrays.asList("G101", "北京南", "上海虹桥", "张伟", "¥553.0", "未确认")) ? i : g101;
        }
        assertTrue(texts(list).toString(), g101 >= 0 && texts(list).contains("D3102"));
        // Clicking that row must open the journey detail for journey id 201.
        list.performItemClick(list.getChildAt(g101), g101, g101);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(AvicCarTrainTravelDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The list is read only after settle, so the orders have arrived before the rows are
        // searched.
        assertEquals("201", detail.getStringExtra("journeyId"));
        // the profile greys 火车票 and 聚合酒店 (grayState 1): their rows show the grey art and the train row does not open
        List<JsonObject> greyed = new ArrayList<>();
        // Sets grayState 1 on the train and aggregated-hotel functions and keeps those objects, so
        // the finally block can set them back to 0.
        for (com.google.gson.JsonElement f : StubServer.data("melvivel").getAsJsonArray("functions")) {
            if (java.util.Arrays.asList("火车票", "因公酒店-聚合酒店").contains(f.getAsJsonObject().get("name").getAsString())) {
                greyed.add(f.getAsJsonObject());
                f.getAsJsonObject().addProperty("grayState", "1");
            }
        }
        try {
            // The tab is opened again so it reads the changed profile. Both icons must switch to
            // their grey art, and the train row shows a not-enabled toast instead of opening.
            main = openPublicTab();
            assertEquals(R.drawable.train_gray_icon, iconArt(main, R.id.train_icon_imv));
            assertEquals(R.drawable.juhe_hotel_grey, iconArt(main, R.id.tc_hotel_imv));
            main.findViewById(R.id.layout_train_cliable).performClick();
            assertEquals("您当前未开通火车票的服务", ShadowToast.getTextOfLatestToast());
        } finally {
            for (JsonObject f : greyed) {
                f.addProperty("grayState", "0");
            }
        }
    }

    @Test
    public void thePublicTabsHotelRowsOpenTheirHotelsWithTheirFlags() throws Exception {
        AvicMainActivity main = openPublicTab();
        // The hotel row's texts, in layout order, must be the heading followed by all six hotel
        // entries.
        assertEquals("[酒店, 协议酒店, 携程酒店, 同程酒店, 同程酒店(自有), 聚合酒店, 自有酒店]",
                texts(main.findViewById(R.id.layout_hotel_dian)).toString());
        Intent xc = tap(main, R.id.layout_xc_hotel);
        assertEquals("2", xc.getStringExtra("flag"));
        AvicCarXcNewActivity ctrip = Robolectric.buildActivity(AvicCarXcNewActivity.class, xc).setup().get();
        String param = tap(ctrip, R.id.hotel_yuding_txv).getStringExtra("param");
        assertTrue(param, param.contains("initpage=HotelSearch") && param.contains("token=sso-zhangwei"));
        Intent tc = tap(main, R.id.layout_tc_public_hotel);
        // Class name and flag are joined with a space and compared as one string, so a single
        // assertion checks both.
        assertEquals(AvicCarTcHotelActivity.class.getName() + " 2", tc.getComponent().getClassName() + " " + tc.getStringExtra("flag"));
        assertEquals("1", tap(main, R.id.layout_dtrip_zy_public_hotel).getStringExtra("flag"));
        // the company's aggregated and own hotels open Tongcheng's page for the user
        assertTrue(tap(main, R.id.layout_dtrip_hotel).getStringExtra("url").endsWith("entrance=33&hotelType=2&user=zhangwei"));
        assertTrue(tap(main, R.id.layout_dtrip_zy_hotel).getStringExtra("url").endsWith("entrance=33&hotelType=1&user=zhangwei"));
    }

    @Test
    public void thePublicTabsTilesOpenBookingAgainstAnApplicationAndTheServiceLines() throws Exception {
        AvicMainActivity main = openPublicTab();
        android.widget.GridView tiles = (android.widget.GridView) main.findViewById(R.id.grid_view);
        assertEquals("[空港嘉华, 华宇航服, 阳光之旅, 中航服, 携程, 服务专线]", texts(tiles).toString());
        // the profile asks for an approved travel application (出差事前审批) before these providers
        for (int i = 1; i <= 2; i++) {
            tiles.performItemClick(tiles.getChildAt(i), i, i);
            Intent prior = shadowOf(main).getNextStartedActivity();
            assertEquals(AvicCarPriorApprovalActivity.class.getName() + " 1", prior.getComponent().getClassName() + " " + prior.getStringExtra("flag"));
        }
        // Tile 5, the service-line tile, opens the service list, which must include a provider
        // with its phone number.
        tiles.performItemClick(tiles.getChildAt(5), 5, 5);
        AvicCarServiceSpecialActivity lines = Robolectric.buildActivity(AvicCarServiceSpecialActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        StartLauncher.settle(lines);
        List<String> shown = texts(lines.findViewById(R.id.server_list));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("中航服", "客服电话", "4000000001")));
    }

    @Test
    public void thePublicTabsTravelRowsOpenItinerariesTheFormAndTheCars() throws Exception {
        AvicMainActivity main = openPublicTab();
        assertEquals(AvicCarTravelRecordActivity.class.getName(), tap(main, R.id.layout_travel).getComponent().getClassName());
        // The form row opens the expense screen with its evection page in the url extra.
        Intent form = tap(main, R.id.layout_evection_cliable);
        assertEquals(AvicCarFeikongActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("https://expense-portal.example/h5?func=evection", form.getStringExtra("url"));
        assertEquals("https://files.example/protocolHotel/pages/hangruizuche.jpg", tap(main, R.id.layout_hangrui_car).getStringExtra("url"));
        // Tongcheng cars are booked against one of the user's approved applications
        AvicCarPriorApprovalActivity prior = Robolectric.buildActivity(AvicCarPriorApprovalActivity.class,
                tap(main, R.id.layout_tongcheng_car)).setup().get();
        StartLauncher.settle(prior);
        // The pull-to-refresh list wraps a ListView whose header views come first, so the first
        // application sits at index getHeaderViewsCount, for example 1 when there is one header.
        ListView rows = ((com.melvivel.ui.view.listview.view.PullToRefreshListView) prior.findViewById(R.id.listview)).getRefreshableView();
        int row = rows.getHeaderViewsCount();
        assertTrue(texts(rows.getChildAt(row)).contains("SQ20261201"));
        rows.performItemClick(rows.getChildAt(row), row, row);
        // Choosing that application must give a car booking address ending with the user and that
        // application's number.
        String url = StartLauncher.settle(prior).getStringExtra("url");
        assertTrue(url, url.contains("entrance=661") && url.endsWith("user=zhangwei&evectionSeq=SQ20261201"));
        main.findViewById(R.id.layout_didi).performClick();
        assertEquals("开发中，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    /** The drawable that shows on a row's icon: the background that the code sets, unless an image covers it. */
    static int iconArt(Activity activity, int id) {
        return iconArt((ImageView) activity.findViewById(id));
    }

    static int iconArt(ImageView icon) {
        // Returns 0 when the ImageView holds an image drawable, which hides the background;
        // otherwise the shadow reports which resource id the background drawable was made from.
        return icon.getDrawable() != null ? 0 : shadowOf(icon.getBackground()).getCreatedFromResId();
    }

    /** AvicMainActivity opens on its public tab (FragmentPublic). */
    private static AvicMainActivity openPublicTab() throws Exception {
        grantPermissions();
        return open(AvicMainActivity.class);
    }

    /** Switches AvicMainActivity to its 因私出行 tab and gives that tab's view (FragmentPrivate). */
    private static View privateTab(AvicMainActivity main) throws Exception {
        // After the private tab is clicked and settled, the loop keeps the view of the last
        // FragmentPrivate in the manager; null comes back if there is none.
        main.findViewById(R.id.layout_private).performClick();
        StartLauncher.settle(main);
        View tab = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab = f instanceof com.melvivel.fragment.FragmentPrivate ? f.getView() : tab;
        }
        return tab;
    }

    /** Taps the view and answers the screen that the tap starts (once its reply is in). */
    private static Intent tap(Activity from, int id) throws Exception {
        // settle's returned intent is the screen the click started, once its reply has been
        // handled.
        from.findViewById(id).performClick();
        return StartLauncher.settle(from);
    }

    private static void grantPermissions() {
        // Grants ten runtime permissions to the application up front, so screens that check them
        // find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void aNewerVersionIsOfferedAndAForcedOneCannotBePutOff() throws Exception {
        // The server's version entry is raised to 99 and 9.9 so the app sees a newer release; the
        // finally block sets versionCode and forceUpdate back to 0.
        JsonObject version = StubServer.data("melvivel").getAsJsonObject("version");
        try {
            version.addProperty("versionCode", 99);
            version.addProperty("versionName", "9.9");
            open(AvicCarH5MainActivity.class);
            Dialog offer = ShadowDialog.getLatestDialog();
            List<String> shown = texts(offer.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("发现新版本(9.9)"));
            assertTrue(shown.contains("暂不更新"));
            // A normal offer has a not-now button and can be cancelled; after forceUpdate is set
            // to 1, a second open must show neither.
            assertTrue(shadowOf(offer).isCancelable());

            version.addProperty("forceUpdate", 1);
            open(AvicCarH5MainActivity.class);
            Dialog forced = ShadowDialog.getLatestDialog();
            assertFalse(texts(forced.getWindow().getDecorView()).contains("暂不更新"));
            assertFalse(shadowOf(forced).isCancelable());
        } finally {
            version.addProperty("versionCode", 0);
            version.addProperty("forceUpdate", 0);
        }
    }

    @Test
    public void theUpdateIsDownloadedByTheBoundService() throws Exception {
        // Creates the download service, takes its binder and registers it for that component, so a
        // bindService call from the app connects to this instance.
        android.os.IBinder binder = Robolectric.buildService(com.melvivel.util.DownloadService.class).create().get().onBind(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), com.melvivel.util.DownloadService.class), binder);
        JsonObject version = StubServer.data("melvivel").getAsJsonObject("version");
        try {
            version.addProperty("versionCode", 99);
            AvicCarH5MainActivity main = open(AvicCarH5MainActivity.class);
            // clickText presses the update-now button in the offer dialog; the dialog shown next
            // is the progress one.
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新");
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(texts(progress.getWindow().getDecorView()).contains("软件更新进度"));
            // The file the download is expected to write, under the directory from Tools.getFile.
            java.io.File apk = new java.io.File(com.melvivel.util.Tools.getFile(main) + "/zh/update/newbluesky.apk");
            // Up to 50 settle rounds run while the progress dialog shows; it must then be closed,
            // and the file must be 256 × 1024 = 262144 bytes.
            for (int i = 0; i < 50 && progress.isShowing(); i++) {
                StartLauncher.settle(main);
            }
            assertFalse(progress.isShowing());
            assertEquals(256 * 1024, apk.length());
        } finally {
            version.addProperty("versionCode", 0);
        }
    }

    @Test
    public void logoutFromThePersonalCenterEndsTheSession() throws Exception {
        AvicCarH5MainActivity main = open(AvicCarH5MainActivity.class);
        main.findViewById(R.id.layout_center).performClick();
        StartLauncher.settle(main);
        main.findViewById(R.id.btn_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirms the logout dialog by its button text. The login screen must start next, and the
        // preferences must lose the login flag, the token and the stored info.
        clickText(confirm.getWindow().getDecorView(), "确认");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AvicCarLoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(share.getBoolean("login_flag"));
        assertEquals("", share.getString("token_val"));
        assertTrue(share.getInfo("info").isEmpty());
    }

    @Test
    public void thePersonalCenterRowsSayWhatTheyOpen() throws Exception {
        AvicCarH5MainActivity main = open(AvicCarH5MainActivity.class);
        main.findViewById(R.id.layout_center).performClick();
        StartLauncher.settle(main);
        View evaluations = main.findViewById(R.id.layout_ticket);
        assertEquals("[服务评价]", texts(evaluations).toString());
        // Empties the queue of started intents, so the next read returns the screen this click
        // starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts
        }
        evaluations.performClick();
        assertEquals(AvicCarServerEvaluateListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("[新功能介绍]", texts(main.findViewById(R.id.layout_function)).toString());
        main.findViewById(R.id.layout_function).performClick();
        assertEquals(AvicCarNewFuncActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void clickText(View view, String text) {
        // Clicks every Button under view whose text equals text, visiting children in order; it
        // does not stop at the first match and does nothing when none matches.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void personalCenterEntriesShowTheServersAnswers() throws Exception {
        // special VAT invoices of the user's own company only
        AvicCarTicketAddValueActivity tickets = open(AvicCarTicketAddValueActivity.class);
        ListView list = (ListView) tickets.findViewById(R.id.ticket_listview);
        // The adapter must hold exactly one invoice, the one for the user's own company.
        assertEquals(1, list.getAdapter().getCount());
        List<String> shown = texts(tickets.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("中航测试集团有限公司"));

        // invoice-wallet QR code
        AvicCarPjxCodeActivity pjx = open(AvicCarPjxCodeActivity.class);
        // The invoice-wallet screen must show its code as a bitmap once opened and settled.
        assertTrue(((ImageView) pjx.findViewById(R.id.pjx_code_imv)).getDrawable() instanceof BitmapDrawable);

        // the certificate page goes back to the web view as result 1 with its url
        AvicCarGetCertificateActivity certificate = open(AvicCarGetCertificateActivity.class);
        // AvicCarGetCertificateActivity sets result code 1 and a url extra on its result intent as
        // soon as it opens.
        assertEquals(1, shadowOf(certificate).getResultCode());
        assertEquals("https://files.example/certificate/1001.html",
                shadowOf(certificate).getResultIntent().getStringExtra("url"));
    }
}
