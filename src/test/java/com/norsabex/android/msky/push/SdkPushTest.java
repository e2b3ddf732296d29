/*
 * Runs the SDK's push path end to end under Robolectric against StubServer and XmppStub. Starting
 * UIView installs the client and stores a client_uuid. A userBind call through the Cordova bridge
 * then binds the user, and the push service goes online and turns a queued message into a
 * notification. Tapping that notification opens PushNotificationActivity, whose OK button leads to
 * the flight detail screen for the flight named in the message. Each stage finishes on background
 * work, so every step waits through until before checking its result.
 */
package com.norsabex.android.msky.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norsabex.umesdk.flightstatus.activity.FlightDetailActivity;
import com.norsabex.umesdk.helper.PreferenceData;
import com.tallevia.bluesky.Bridge;
import com.tallevia.bluesky.MResource;
import com.tallevia.bluesky.PushNotificationActivity;
import com.tallevia.bluesky.UIView;
import com.tallevia.sdkPlugin.SharedStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.Callable;

import stubserver.StubServer;
import stubserver.XmppStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Norsabex SDK: install at UIView start, user bind through the bridge, and its push to the app's screen. */
@RunWith(RobolectricTestRunner.class)
public class SdkPushTest {

    /**
     * Tries up to 200 times, idling the main looper and sleeping 50 ms each round, which gives
     * background work about ten seconds. The final assertion fails the test if the condition never
     * held.
     */
    private static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    @Test
    public void installBindAndPushReachTheFlightScreen() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SharedStore.setAgentConfigfigSupplierId(app, "5");
        Intent intent = new Intent(app, UIView.class).putExtra("ume_app_id", "app1").putExtra("ume_app_key", "key1");
        UIView view = Robolectric.buildActivity(UIView.class, intent).setup().get();
        // The uuid shows up in preferences only after the install round trip finishes. It then
        // names the session and the push account checked below.
        until(() -> !PreferenceData.getMQCString("client_uuid", "").isEmpty());
        String uuid = PreferenceData.getMQCString("client_uuid", "");

        Bridge bridge = new Bridge(view);
        bridge.exec("UmeSdkPush", "userBind", "UmeSdkPush1", "[\"u-42\"]");
        // The callback id in the JS answers shows that the plugin replied. The bind itself is
        // confirmed from the log.
        assertTrue(bridge.answers(100).contains("UmeSdkPush1"));
        // The success line carries a session id built from the uuid, which ties the bind to this
        // install's client.
        until(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("sess-" + uuid + "-")
                && l.msg.endsWith("bind success-------绑定成功----------")));

        // Robolectric records the service start without running it, so the test creates and starts
        // NotificationService by hand.
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), push.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, push).create().startCommand(0, 1);
        until(() -> XmppStub.online(uuid));
        // The pm field is itself JSON text inside the extra, hence the doubled escaping. The
        // flight number in it is what the detail screen must receive.
        XmppStub.queue(uuid, "push@mobile-api.example", null, "{\"msgId\":\"m1\",\"title\":\"航班动态\","
                + "\"content\":\"CA1501 已起飞\",\"extra\":{\"jumpValue\":\"flightdynamic\","
                + "\"pm\":\"{\\\"flightNo\\\":\\\"CA1501\\\",\\\"flightDate\\\":\\\"2026-12-20\\\"}\"}}");

        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Only a notification with a content intent can be tapped; any others are skipped.
        until(() -> notifications.getAllNotifications().stream().anyMatch(n -> n.contentIntent != null));
        for (Notification shown : notifications.getAllNotifications()) {
            if (shown.contentIntent != null) {
                shown.contentIntent.send(); // the user taps the push
            }
        }
        // Sending the PendingIntent queues the activity start, and the looper must run before that
        // start is recorded.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PushNotificationActivity.class.getName(), opened.getComponent().getClassName());
        PushNotificationActivity screen = Robolectric.buildActivity(PushNotificationActivity.class, opened).setup().get();
        assertEquals("航班动态", ((TextView) screen.findViewById(MResource.getIdByName(app, "id", "title"))).getText().toString());
        // The OK button follows the push's jumpValue to the flight detail screen and passes the
        // number as flight_num.
        screen.findViewById(MResource.getIdByName(app, "id", "okBtn")).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(FlightDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("CA1501", detail.getStringExtra("flight_num"));
    }
}
