/*
 * Checks the CheckIn plugin's two actions through Bridge. checkIn must start the login screen, and
 * cancelCheck must start the cancel screen, and each screen then runs against StubServer. The test
 * judges each outcome by an exact line logged under the SDK tag, not by the bridge answers.
 */
package com.tallevia.bluesky;

import android.content.Intent;
import android.os.Looper;

import com.norsabex.umesdk.checkin.activity.CancelCheckActivity;
import com.norsabex.umesdk.checkin.activity.CheckLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CheckIn: the SDK's check-in and its cancellation, with the result told to the plugin's callback. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    /**
     * Polls for the exact message for about ten seconds, idling the main looper each round. It
     * then asserts with the message as the failure text.
     */
    private static void awaitLog(String message) throws Exception {
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("SDK").stream().noneMatch(l -> l.msg.equals(message)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(message, ShadowLog.getLogsForTag("SDK").stream().anyMatch(l -> l.msg.equals(message)));
    }

    @Test
    public void checkInThenCancelIt() throws Exception {
        StubServer.start();
        UIView view = UIViewTest.start();
        Bridge bridge = new Bridge(view);
        // The airline code and flight number are passed separately, and the logged line must show
        // them joined.
        bridge.exec("CheckIn", "checkIn", "CheckIn1", "[{\"ticketNum\":\"9991234567890\",\"userMobile\":\"13800000000\","
                + "\"language\":\"zh-cn\",\"airline\":\"MU\",\"flightNo\":\"5102\"}]");
        bridge.answers(100);
        Intent login = shadowOf(view).getNextStartedActivity();
        assertEquals(CheckLoginActivity.class.getName(), login.getComponent().getClassName());
        // The screen is built only for its start-up; its outcome is read from the log, not from
        // the screen.
        Robolectric.buildActivity(CheckLoginActivity.class, login).setup();
        awaitLog("flightNo:MU5102");

        // A new callback id keeps this answer apart from the check-in's.
        bridge.exec("CheckIn", "cancelCheck", "CheckIn2", "[{\"tktNo\":\"9991234567890\",\"coupon\":\"1\",\"flightNo\":\"MU5102\","
                + "\"flightDate\":\"2026-12-20\",\"deptAirportCode\":\"PEK\",\"destAirportCode\":\"SHA\"}]");
        bridge.answers(100);
        Intent cancel = shadowOf(view).getNextStartedActivity();
        assertEquals(CancelCheckActivity.class.getName(), cancel.getComponent().getClassName());
        Robolectric.buildActivity(CancelCheckActivity.class, cancel).setup();
        awaitLog("onCancelResult:0");
    }
}
