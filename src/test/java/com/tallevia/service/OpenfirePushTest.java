/*
 * Robolectric tests of the push path against StubServer and its XMPP stub. The first test stores a
 * token through the SdkPlugin bridge, queues an offline message for the push user name saved in
 * preferences, runs the service UIView asked to start, and polls the main looper until a
 * notification appears and the server's offline queue is empty. It then opens
 * PushNotificationActivity from that notification's intent and checks the texts. The second test
 * logs the client in directly and asks the XMPP stub whether that session was encrypted. The third
 * resets the receiver's static flag and sends it a boot intent.
 */
package com.tallevia.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.tallevia.bluesky.Bridge;
import com.tallevia.bluesky.MResource;
import com.tallevia.bluesky.PushNotificationActivity;
import com.tallevia.bluesky.UIView;
import com.tallevia.bluesky.utils.PreferenceUtils;
import com.tallevia.push.client.OpenfireClient;
import com.tallevia.sdkPlugin.SharedStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import stubserver.StubServer;
import stubserver.XmppStub;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hybrid app's push: an offline message on the Openfire stand-in reaches the push notification screen. */
@RunWith(RobolectricTestRunner.class)
public class OpenfirePushTest {

    @Test
    public void offlineMessageIsShownAndDeletedOnTheServer() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // The supplier id is stored before the UIView is built, so it is in place when the screen
        // is created.
        SharedStore.setAgentConfigfigSupplierId(app, "5");
        UIView view = Robolectric.buildActivity(UIView.class).setup().get();

        Bridge bridge = new Bridge(view);
        // getToken reads back what storeToken saved, so the answers must show the same value.
        bridge.exec("SdkPlugin", "storeToken", "SdkPlugin1", "[\"obt-1\"]");
        bridge.exec("SdkPlugin", "getToken", "SdkPlugin2", "[]");
        assertTrue(bridge.answers(100).contains("obt-1"));
        // The push user name comes from the app's preference file; the message is queued for
        // exactly that name.
        String user = PreferenceUtils.getValue(app, "com.tallevia.bluesky.prefs", "push_client_name", "");
        // The message is queued as offline before the service runs, so it can only arrive as an
        // offline delivery; its subject becomes the screen title and the body's mb field the
        // message.
        XmppStub.queue(user, "admin@app.example", "审批提醒",
                "{\"mb\":\"您的出差申请已审批通过\",\"type\":\"review\",\"journeyNo\":\"J1001\"}");

        // The first service the view started is taken and resolved through the manifest, which
        // must map it to OpenfireService.
        Intent start = shadowOf(view).getNextStartedService();
        ResolveInfo service = app.getPackageManager().resolveService(start, 0);
        assertEquals(OpenfireService.class.getName(), service.serviceInfo.name);
        // The service is then run by hand with that intent, using flags 0 and start id 1.
        Robolectric.buildService(OpenfireService.class, start).create().startCommand(0, 1);

        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Robolectric runs main-looper work only when idled, so each round idles it and then
        // sleeps 50 ms for the network threads. The 200 rounds cap the wait at about 10 seconds,
        // and the loop stops once a notification exists and the user's offline queue is empty.
        for (int i = 0; i < 200 && (notifications.size() == 0 || XmppStub.offlineCount(user) > 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // An empty queue shows the server deleted the message after it was delivered.
        assertEquals(0, XmppStub.offlineCount(user));
        Notification shown = notifications.getAllNotifications().get(0);
        // The notification's content PendingIntent is unwrapped to the intent it would start, and
        // the screen is built from that intent.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        PushNotificationActivity screen = Robolectric.buildActivity(PushNotificationActivity.class, open).setup().get();
        // View ids are looked up by name at run time through MResource.
        TextView title = screen.findViewById(MResource.getIdByName(app, "id", "title"));
        TextView message = screen.findViewById(MResource.getIdByName(app, "id", "message"));
        assertNotNull(title);
        assertEquals("审批提醒", title.getText().toString());
        // The screen shows the mb text with three leading spaces.
        assertEquals("   您的出差申请已审批通过", message.getText().toString());
    }

    @Test
    public void loginToThePushServerIsEncrypted() throws Exception {
        StubServer.start();
        // The client is logged out before login and again before the assertion, so the session is
        // closed even when the check fails.
        OpenfireClient client = OpenfireClient.getInstance(RuntimeEnvironment.getApplication());
        client.logout();
        // && skips the server check when login fails; otherwise XmppStub.secure reports whether
        // the session for tls-user used encryption.
        boolean secure = client.login("tls-user", "") && XmppStub.secure("tls-user");
        client.logout();
        assertTrue(secure);
    }

    @Test
    public void aRebootStartsThePushServiceAgain() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SharedStore.setAgentConfigfigSupplierId(app, "5");
        UIView view = Robolectric.buildActivity(UIView.class).setup().get();
        new Bridge(view).exec("SdkPlugin", "storeToken", "SdkPlugin1", "[\"obt-1\"]");
        // after the reboot the receiver runs in a fresh process, where the static flag starts as false
        Field flag = OpenfireReceiver.class.getDeclaredField("needPushFlag");
        // setAccessible lets the test write the field whatever its declared access.
        flag.setAccessible(true);
        flag.set(null, false);
        // Services started so far, including any from storeToken, are cleared, so the next one
        // read can only come from the receiver.
        shadowOf(app).clearStartedServices();

        // onReceive is called directly with a boot-completed intent instead of sending a
        // broadcast.
        new OpenfireReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull(start);
        assertEquals(BlueSkyServiceUtil.ACTION_START_PUSH_SERVICE, start.getAction());
        // Besides starting the service, the receiver must set the flag back to true.
        assertTrue(OpenfireReceiver.isNeedPush());
    }
}
