/*
 * Drives the FlightStatus Cordova plugin through Bridge and checks the flight screens it opens.
 * These screens query StubServer and report to their page by loading javascript: URLs into their
 * WebView. Each test starts a fresh UIView, calls queryFlightStatus, and builds the screen from
 * the started Intent. The test then plays the page's part: pageLoaded fires onPageFinished,
 * pageCalls sends a prompt as the page's script would, and await polls for the screen's reply
 * script or a toast. The follow list kept by Tools is shared state that the follow test reads
 * after each call.
 */
package com.norsabex.umesdk.flightstatus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.helper.Tools;
import com.tallevia.bluesky.Bridge;
import com.tallevia.bluesky.UIView;
import com.tallevia.sdkPlugin.SharedStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowJsPromptResult;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FlightStatus (Cordova plugin) opens the Norsabex flight screens, which query the SDK server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FlightStatusTest {

    /**
     * Rebuilt before every test, so screens and queued answers never carry over between tests.
     */
    private UIView view;
    private Bridge bridge;

    @Before
    public void startUIView() throws Exception {
        StubServer.start();
        SharedStore.setAgentConfigfigSupplierId(RuntimeEnvironment.getApplication(), "5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIView.class)
                .putExtra("ume_app_id", "app1").putExtra("ume_app_key", "key1")
                .putExtra("wx_app_id", "wx1").putExtra("wx_app_secret", "secret1");
        view = Robolectric.buildActivity(UIView.class, intent).setup().get();
        bridge = new Bridge(view);
    }

    /**
     * Runs the query and drains the bridge so the plugin's work runs. It then checks that the next
     * started Activity is the expected screen and builds that screen fully from its Intent.
     */
    private <T extends Activity> T query(Class<T> screen, String args) throws Exception {
        bridge.exec("FlightStatus", "queryFlightStatus", "FlightStatus1", args);
        bridge.answers(100);
        Intent next = shadowOf(view).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Fires the page load as the WebView would, then waits for the script the screen runs. */
    static String pageLoaded(AbstractActivity screen, String prefix) throws Exception {
        WebView web = screen.webView;
        // The last loaded URL stands in for the page address, because the screen loaded the page
        // itself.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return await(screen, prefix);
    }

    /** Waits until the screen runs a script starting with prefix, or shows a toast. */
    static String await(AbstractActivity screen, String prefix) throws Exception {
        // The toast count taken before waiting is the baseline. Any new toast ends the wait,
        // because failures are shown that way instead of by a script.
        int toasts = ShadowToast.shownToastCount();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String url = shadowOf(screen.webView).getLastLoadedUrl();
            // && binds tighter than ||, so the wait ends when the URL has the prefix or a new
            // toast appears.
            if (url != null && url.startsWith(prefix) || ShadowToast.shownToastCount() > toasts) {
                return url;
            }
            Thread.sleep(50);
        }
        // After about ten seconds with no match, the last URL is still returned so the caller's
        // assertion can show what was loaded.
        return shadowOf(screen.webView).getLastLoadedUrl();
    }

    /** The page's call window.jsInterface.onNativeFunction(func, a0, a1, a2), as its prompt() reaches the screen. */
    static void pageCalls(AbstractActivity screen, String func, String... args) {
        // Builds the JSON that the screen's prompt handler parses, with the args array padded by
        // two empty strings. With no args it reads ["","",""], and with one arg a it reads
        // ["a","",""].
        String json = "{\"obj\":\"jsInterface\",\"func\":\"" + func + "\",\"args\":[\""
                + String.join("\",\"", args) + "\",\"\",\"\"]}";
        // ShadowJsPromptResult supplies a result object the handler can answer without a real
        // browser.
        shadowOf(screen.webView).getWebChromeClient().onJsPrompt(screen.webView, "file:///android_asset/",
                json, "", ShadowJsPromptResult.newInstance());
    }

    @Test
    public void queryByNumberShowsTheFlightAndFollowsAndUnfollowsIt() throws Exception {
        // Type 2 with a flight number and empty airport codes asks for one flight.
        FlightDetailActivity detail = query(FlightDetailActivity.class, "[{\"flight_date\":\"2026-12-20\",\"dep_code\":\"\","
                + "\"des_code\":\"\",\"flight_num\":\"CZ3102\",\"language\":0,\"type\":2,\"userToken\":\"u1\"}]");
        // The render script must name the flight, the departure and arrival airports the server
        // returned, and the date.
        String render = pageLoaded(detail, "javascript:render(");
        assertTrue(render, render.contains("CZ3102") && render.contains("PEK") && render.contains("CAN")
                && render.contains("2026-12-20"));

        pageCalls(detail, "attentionService");
        // A first follow answers code 1 and puts the flight on the follow list.
        assertEquals("javascript:showFollowResult('subscribe','1')", await(detail, "javascript:showFollowResult"));
        assertEquals(1, Tools.getAttentionList().size());
        assertEquals("CZ3102", Tools.getAttentionList().get(0).getPflycode());

        pageCalls(detail, "attentionService");
        // Following the same flight again answers -2. The prefix matches only a negative code, so
        // the earlier success script, still the last URL, cannot end the wait.
        assertEquals("javascript:showFollowResult('subscribe','-2')", await(detail, "javascript:showFollowResult('subscribe','-"));

        pageCalls(detail, "cancelAttentionService");
        // Cancelling answers 1 and empties the list again.
        assertEquals("javascript:showFollowResult('cancelSubscribe','1')",
                await(detail, "javascript:showFollowResult('cancelSubscribe"));
        assertEquals(0, Tools.getAttentionList().size());
    }

    @Test
    public void queryByRouteListsTheRoutesFlights() throws Exception {
        // Type 1 with departure and arrival codes and no number asks for that route's flights.
        FlightListActivity list = query(FlightListActivity.class, "[{\"flight_date\":\"2026-12-21\",\"dep_code\":\"PEK\","
                + "\"des_code\":\"SHA\",\"flight_num\":\"\",\"language\":1,\"type\":1,\"userToken\":\"u1\"}]");
        String render = pageLoaded(list, "javascript:render(");
        // Only flights on that route may appear; the single flight from the other test must be
        // absent.
        assertTrue(render, render.contains("CA1501") && render.contains("MU5102") && !render.contains("CZ3102"));
    }

    @Test
    public void unknownFlightNumberGetsTheNoFlightAnswer() throws Exception {
        FlightDetailActivity detail = query(FlightDetailActivity.class, "[{\"flight_date\":\"2026-12-20\",\"dep_code\":\"\","
                + "\"des_code\":\"\",\"flight_num\":\"ZZ9999\",\"language\":0,\"type\":2,\"userToken\":\"u1\"}]");
        // An unknown number ends the wait with a toast instead of a render script.
        pageLoaded(detail, "javascript:render(");
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("很抱歉，暂时未查询到航班信息！", ShadowToast.getTextOfLatestToast());
    }
}
