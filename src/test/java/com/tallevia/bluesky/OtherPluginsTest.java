/*
 * Covers the remaining plugins through Bridge, and each test starts its own UIView and checks the
 * encoded answers queued for JS. The device-backed plugins are fed through Robolectric shadows: a
 * dialog click, granted permissions with a simulated GPS fix, a line number, and a calendar
 * cursor. The sign-in and payment screens are started for a result, so the test takes the child
 * screen's result and hands it to UIView with receiveResult, which is what makes the plugin
 * answer. In the encoded text, S01 marks a success and F09 a failure, each followed by the
 * callback id.
 */
package com.tallevia.bluesky;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plugins that answer from the device (single choice, WeChat installed or not, location, line number, journey calendar), the car-rental sign-in and the payment viewer. */
@RunWith(RobolectricTestRunner.class)
public class OtherPluginsTest {

    @Test
    public void selectAnswersTheChosenIndex() throws Exception {
        Bridge bridge = new Bridge(UIViewTest.start());
        bridge.exec("Select", "select", "Select1", "[{\"title\":\"舱位\",\"data\":[\"经济舱\",\"商务舱\",\"头等舱\"],"
                + "\"mode\":\"single\",\"selected\":0}]");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Clicks the third item, index 2, and the answer must carry that index.
        shadowOf(dialog).clickOnItem(2);
        String answers = bridge.answers(100);
        assertTrue(answers, answers.contains("Select1") && answers.contains("2"));
        bridge.exec("InstallWX", "isInstallWX", "InstallWX1", "[]");
        // No such app is installed on the test device, so the answer is NO.
        assertTrue(bridge.answers(100).contains("NO"));
    }

    @Test
    public void locationAnswersTheDevicesFix() throws Exception {
        UIView view = UIViewTest.start();
        // Both location permissions are granted and GPS is switched on before the call, so the
        // plugin can ask for updates.
        shadowOf(view.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) view.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Bridge bridge = new Bridge(view);
        bridge.exec("AmapPlugin", "getLocation", "Amap1", "[]");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        fix.setTime(System.currentTimeMillis());
        // The fix comes after the request, so the plugin's listener receives it. The answer lists
        // longitude first, then latitude.
        shadowOf(lm).simulateLocation(fix);
        // The longer 300 ms wait gives the location callback time to arrive.
        String answers = bridge.answers(300);
        assertTrue(answers, answers.contains("Amap1") && answers.contains("116.4,39.9"));
    }

    @Test
    public void phoneNumberAnswersTheLineNumberOrAnError() throws Exception {
        UIView view = UIViewTest.start();
        shadowOf(view.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Bridge bridge = new Bridge(view);
        // This first call comes before any line number is set, so it must fail with F09 and an
        // error string. The second call sees the number and answers it as the first item of a JSON
        // array.
        bridge.exec("PhoneNumber", "getPhoneNumber", "Phone1", "[]");
        shadowOf(view.getSystemService(TelephonyManager.class)).setLine1Number("13800000001");
        bridge.exec("PhoneNumber", "getPhoneNumber", "Phone2", "[]");
        String answers = bridge.answers(100);
        assertTrue(answers, answers.contains("F09 Phone1 sError") && answers.contains("S01 Phone2 [\"13800000001\""));
    }

    @Test
    public void journeyCalendarAnswersTheInsert() throws Exception {
        UIView view = UIViewTest.start();
        // An empty cursor is registered for the events URI so the plugin's calendar query has
        // something to read.
        shadowOf(view.getApplication().getContentResolver()).setCursor(Events.CONTENT_URI, new RoboCursor());
        Bridge bridge = new Bridge(view);
        // Seven days ahead in epoch milliseconds: 7 * 24 * 3600 gives 604800 as an int, and times
        // 1000L gives 604,800,000 as a long.
        long depDate = System.currentTimeMillis() + 7 * 24 * 3600 * 1000L;
        bridge.exec("JourneyCalendar", "insertJourneyCalendar", "Cal1", "[{\"depDate\":\"" + depDate + "\"}]");
        String answers = bridge.answers(100);
        assertTrue(answers, answers.contains("S01 Cal1 sOK"));
    }

    /** Opens the sign-in for 13800000001 through the bridge; returns the screen and its request. */
    private static CarOauthActivity carOauth(UIView view, Bridge bridge, String callbackId) {
        // Every call passes the same number, and only the callback id differs.
        bridge.exec("CarOauth", "carOauth", callbackId, "[{\"mobile\":\"13800000001\"}]");
        Intent intent = shadowOf(view).getNextStartedActivity();
        return Robolectric.buildActivity(CarOauthActivity.class, intent).setup().get();
    }

    @Test
    public void carOauthAnswersTheSignInCode() throws Exception {
        StubServer.start();
        UIView view = UIViewTest.start();
        Bridge bridge = new Bridge(view);
        CarOauthActivity oauth = carOauth(view, bridge, "CarOauth1");
        // The screen's WebView is the first child of the content frame.
        WebView web = (WebView) ((ViewGroup) oauth.findViewById(android.R.id.content)).getChildAt(0);
        // the WebView is sent on by the sign-in server's redirect
        HttpURLConnection signIn = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the Location header can be read; it carries the code the
        // screen must pass on.
        signIn.setInstanceFollowRedirects(false);
        String redirect = signIn.getHeaderField("Location");
        // Handing the redirect to the WebView client is what makes the screen pick up the code and
        // finish.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
        assertTrue(oauth.isFinishing());
        shadowOf(view).receiveResult(oauth.getIntent(), shadowOf(oauth).getResultCode(), shadowOf(oauth).getResultIntent());
        String answers = bridge.answers(100);
        // The answer must be s followed by the code taken from the redirect's query.
        assertTrue(answers, answers.contains("S01 CarOauth1 s" + Uri.parse(redirect).getQueryParameter("code")));
    }

    @Test
    public void carOauthAnswersWithoutACodeAfterBack() throws Exception {
        UIView view = UIViewTest.start();
        Bridge bridge = new Bridge(view);
        CarOauthActivity oauth = carOauth(view, bridge, "CarOauth2");
        // Back finishes the screen without a code, yet the answer is still S01 with an empty
        // string, which is why s is followed directly by the line break Bridge adds.
        oauth.onBackPressed();
        shadowOf(view).receiveResult(oauth.getIntent(), shadowOf(oauth).getResultCode(), shadowOf(oauth).getResultIntent());
        String answers = bridge.answers(100);
        assertTrue(answers, answers.contains("S01 CarOauth2 s\n"));
    }

    @Test
    public void payAnswersWhenThePaymentViewerReturns() throws Exception {
        UIView view = UIViewTest.start();
        Bridge bridge = new Bridge(view);
        // The payment viewer is started for a result, and the plugin answers with the returnDate
        // extra that comes back.
        bridge.exec("PayPlugin", "showPay", "Pay1", "[{\"url\":\"https://pay.example/pay?data=\",\"server_data\":\"{}\"}]");
        ShadowActivity.IntentForResult viewer = shadowOf(view).getNextStartedActivityForResult();
        // Android hands a result back only to a request code of 0 or more (startActivity uses -1).
        assertTrue(viewer.requestCode >= 0);
        shadowOf(view).receiveResult(viewer.intent, Activity.RESULT_OK, new Intent().putExtra("returnDate", "2026-12-20"));
        String answers = bridge.answers(100);
        assertTrue(answers, answers.contains("S01 Pay1 s2026-12-20"));
    }
}
