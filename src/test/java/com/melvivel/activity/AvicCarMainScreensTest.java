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
    private AvicCarSharedPreference share;

    @Before
    public void signIn() throws Exception {
        signIn("zhangwei");
    }

    private void signIn(String account) throws Exception {
        StubServer.start();
        share = AvicCarSharedPreference.getInstance(RuntimeEnvironment.getApplication());
        AvicCarLoginActivity login = Robolectric.buildActivity(AvicCarLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edt)).setText(account);
        ((EditText) login.findViewById(R.id.login_pwd_edt)).setText("Travel2024");
        login.findViewById(R.id.login_btn).performClick();
        StartLauncher.settle(login);
    }

    private static <T extends Activity> T open(Class<T> type) throws Exception {
        T activity = Robolectric.buildActivity(type).setup().get();
        StartLauncher.settle(activity);
        return activity;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        StartLauncher.collectTexts(root, texts);
        return texts;
    }

    @Test
    public void avicMainBuildsItsTabsOnceThePermissionsAreGranted() throws Exception {
        grantPermissions();
        AvicMainActivity main = open(AvicMainActivity.class);
        // tab 0 (FragmentPublic) greets the user and shows the group manager (241)
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("欢迎您,张伟"));
        assertTrue(shown.toString(), shown.contains("中航差旅服务"));
        // its banner (145) shows both ads' images
        android.view.ViewGroup pages = (android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.flash_view)).getChildAt(0);
        int loaded = 0;
        for (int i = 0; i < 10 && loaded < 2; i++) {
            StartLauncher.settle(main);
            loaded = 0;
            for (int p = 0; p < pages.getChildCount(); p++) {
                android.graphics.drawable.Drawable image = ((ImageView) pages.getChildAt(p)).getDrawable();
                loaded += image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap().getWidth() > 0 ? 1 : 0;
            }
        }
        assertEquals(2, loaded);

        main.findViewById(R.id.layout_shenpi).performClick();
        StartLauncher.settle(main);
        assertNotNull(FragmentShenPi.listView);
        main.findViewById(R.id.layout_center).performClick();
        StartLauncher.settle(main);
        boolean center = false;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            center |= f instanceof FragmentCenter && f.isVisible();
        }
        assertTrue(center);
    }

    @Test
    public void theApprovalTabIsTheExpenseControlPageWhenTheCompanyHasIt() throws Exception {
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
        h5.findViewById(R.id.layout_travel).performClick();
        StartLauncher.settle(h5);
        assertTrue(h5.findViewById(R.id.hebing_xc_btn).isShown());
        h5.findViewById(R.id.layout_center).performClick();
        StartLauncher.settle(h5);
        assertTrue(h5.findViewById(R.id.layout_pjx).isShown());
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
            signIn(user[0]);
            AvicCarH5MainActivity h5 = open(AvicCarH5MainActivity.class);
            h5.findViewById(R.id.layout_center).performClick();
            StartLauncher.settle(h5);
            View icon = h5.findViewById(R.id.erwei_code_imv);
            assertEquals(user[0], Boolean.parseBoolean(user[2]), icon.getGlobalVisibleRect(new android.graphics.Rect()));
            List<String> shown = texts((View) h5.findViewById(R.id.layout_pjx).getParent());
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
        for (int i = 0; i < 10 && !(qr.getDrawable() instanceof BitmapDrawable); i++) {
            StartLauncher.settle(code);
        }
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);

        // the share popup: a tap on the caption 微信 shares (the stand-in has no WeChat app)
        code.findViewById(R.id.wx_icon).performLongClick();
        ExpenseScreens.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "微信");
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInternationalDraftGoesToTheProfilesTwoProviders() throws Exception {
        open(AvicCarH5MainActivity.class);
        AvicCarInternalOrderConfirmActivity confirm = Robolectric.buildActivity(AvicCarInternalOrderConfirmActivity.class,
                new Intent().putExtra("modelNum", "702")).setup().get();
        StartLauncher.settle(confirm);
        confirm.findViewById(R.id.send_service_txv).performClick();
        confirm.findViewById(R.id.two_hour_txv).performClick();
        confirm.findViewById(R.id.confirm_txv).performClick();
        StartLauncher.settle(confirm);
        assertEquals(6, shadowOf(confirm).getResultCode());
        String running = StubServer.data("melvivelTravel").getAsJsonArray("intlRunning").toString();
        assertTrue(running, running.contains("\"companyIds\":\"2,3\""));
    }

    @Test
    public void theApplyTabOpensTheSheetAndItsConsumeRecords() throws Exception {
        grantPermissions();
        AvicMainActivity main = open(AvicMainActivity.class);
        main.findViewById(R.id.layout_apply).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(sheet.findViewById(R.id.layout_consume_record).isShown());
        assertTrue(texts(sheet.findViewById(R.id.layout_consume_record)).contains("我的消费"));
        assertTrue(sheet.findViewById(R.id.takePhoto).isShown());
        sheet.findViewById(R.id.layout_consume_record).performClick();
        assertEquals(AvicCarConsumeRecordActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePrivateTabsCaptionedTilesOpenPrivateCtrip() throws Exception {
        grantPermissions();
        AvicMainActivity main = open(AvicMainActivity.class);
        main.findViewById(R.id.layout_private).performClick();
        StartLauncher.settle(main);
        View tab = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab = f instanceof com.melvivel.fragment.FragmentPrivate ? f.getView() : tab;
        }
        assertEquals("[机票预订, 机票订单]", texts(tab.findViewById(R.id.layout_air_ticket)).toString());
        assertEquals("[携程酒店, 聚合酒店, 自有酒店]", texts(tab.findViewById(R.id.layout_hotel_ticket)).toString());
        assertFalse(tab.findViewById(R.id.didi_imv).isShown());
        tab.findViewById(R.id.xc_air_order).performClick();
        Intent web = StartLauncher.settle(main);
        assertEquals(AvicCarWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("param"), web.getStringExtra("param").contains("initpage=FlightSearch&callback=http://www.baidu.com&accessuserid=zhangwei&corppaytype=private"));
    }

    @Test
    public void theMainScreensProviderTilesOpenTheHybridBookingAndTheProvidersShowTheirReviews() throws Exception {
        grantPermissions();
        AvicCarMainActivity main = open(AvicCarMainActivity.class);
        android.widget.GridView tiles = (android.widget.GridView) main.findViewById(R.id.grid_view);
        assertEquals("[携程, 中航服, 空港嘉华]", texts(tiles).toString());
        tiles.performItemClick(tiles.getChildAt(1), 1, 1);
        Intent travel = shadowOf(main).getNextStartedActivity();
        assertEquals("2", travel.getStringExtra("id"));
        AvicCarHomeTralvelActivity booking = Robolectric.buildActivity(AvicCarHomeTralvelActivity.class, travel).setup().get();
        assertEquals(com.tallevia.bluesky.UIView.class.getName(),
                shadowOf(booking).getNextStartedActivity().getComponent().getClassName());

        AvicCarServiceSpecialActivity servers = open(AvicCarServiceSpecialActivity.class);
        ListView rows = (ListView) servers.findViewById(R.id.server_list);
        View reviews = rows.getChildAt(0).findViewById(R.id.see_eva_txv);
        assertTrue(reviews.isShown());
        reviews.performClick();
        Intent list = shadowOf(servers).getNextStartedActivity();
        assertEquals(AvicCarEvaListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("serverId"));
    }

    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void aNewerVersionIsOfferedAndAForcedOneCannotBePutOff() throws Exception {
        JsonObject version = StubServer.data("melvivel").getAsJsonObject("version");
        try {
            version.addProperty("versionCode", 99);
            version.addProperty("versionName", "9.9");
            open(AvicCarH5MainActivity.class);
            Dialog offer = ShadowDialog.getLatestDialog();
            List<String> shown = texts(offer.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("发现新版本(9.9)"));
            assertTrue(shown.contains("暂不更新"));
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
        android.os.IBinder binder = Robolectric.buildService(com.melvivel.util.DownloadService.class).create().get().onBind(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), com.melvivel.util.DownloadService.class), binder);
        JsonObject version = StubServer.data("melvivel").getAsJsonObject("version");
        try {
            version.addProperty("versionCode", 99);
            AvicCarH5MainActivity main = open(AvicCarH5MainActivity.class);
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新");
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(texts(progress.getWindow().getDecorView()).contains("软件更新进度"));
            java.io.File apk = new java.io.File(com.melvivel.util.Tools.getFile(main) + "/zh/update/newbluesky.apk");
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
        assertEquals(1, list.getAdapter().getCount());
        List<String> shown = texts(tickets.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("中航测试集团有限公司"));

        // invoice-wallet QR code
        AvicCarPjxCodeActivity pjx = open(AvicCarPjxCodeActivity.class);
        assertTrue(((ImageView) pjx.findViewById(R.id.pjx_code_imv)).getDrawable() instanceof BitmapDrawable);

        // the certificate page goes back to the web view as result 1 with its url
        AvicCarGetCertificateActivity certificate = open(AvicCarGetCertificateActivity.class);
        assertEquals(1, shadowOf(certificate).getResultCode());
        assertEquals("https://files.example/certificate/1001.html",
                shadowOf(certificate).getResultIntent().getStringExtra("url"));
    }
}
