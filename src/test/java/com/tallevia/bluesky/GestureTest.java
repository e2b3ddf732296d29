/*
 * Robolectric tests for the GesturePassword plugin, driven through a Bridge built on a started
 * UIView. Each test calls bridge.exec with a JSON argument built from ARGS, follows the activities
 * the plugin starts with next, and draws patterns on their pads with draw. It then checks the
 * prompts on screen, the result codes, the stored preferences, or the text in the bridge's
 * answers. One test runs exec on a separate thread to check that the plugin's dialogs still show.
 */
package com.tallevia.bluesky;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GesturePassword: a pattern is set (drawn twice), then unlocks; a wrong pattern is refused; the prompts show. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    /**
     * The %s sets the GesturePassword field, which picks what the plugin does: "GesturePassword"
     * for setup, "startGestureUnlock" for unlocking, or the tags used in the bridge-thread test.
     */
    private static final String ARGS = "[{\"GesturePassword\":\"%s\",\"Language\":\"zh-cn\",\"UserName\":\"li\","
            + "\"Password\":\"\",\"Forced\":\"N\"}]";

    /** Draws a pattern through the points (0..8, row by row) as a finger would. */
    static void draw(View pad, int... points) {
        // Every event shares one timestamp, so the gesture needs no clock to advance.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // The grid is a square of three cells on the shorter side, centred in the pad.
            float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
            // For example, on a 300x450 pad a cell is 100 and the y offset is 75, so point 5
            // (column 2, row 1) is hit at x 250 and y 225.
            float x = (pad.getWidth() - cell * 3) / 2f + cell * (points[i] % 3 + 0.5f);
            float y = (pad.getHeight() - cell * 3) / 2f + cell * (points[i] / 3 + 0.5f);
            // The first point presses down and the rest move; an UP is then sent at the last
            // point, so a single point gives DOWN then UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == points.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /**
     * Consumes the next Intent the given activity started, checks it targets the expected class,
     * and builds and sets up that activity with the same Intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void patternIsSetThenUnlocksAndAWrongOneIsRefused() throws Exception {
        UIView view = UIViewTest.start();
        Bridge bridge = new Bridge(view);

        bridge.exec("GesturePassword", "GestureStart", "Gesture1", String.format(ARGS, "GesturePassword"));
        GestureMainActivity first = next(view, GestureMainActivity.class);
        // The first drawing finishes the screen and starts a second one that asks for the same
        // pattern again.
        draw(first.nv, 0, 1, 2, 5);
        assertTrue(first.isFinishing());
        GestureMainActivity confirm = next(first, GestureMainActivity.class);
        assertEquals("请再次确认手势密码", ((TextView) confirm.showInfo).getText().toString());
        draw(confirm.nv, 0, 1, 2, 5);
        assertTrue(confirm.isFinishing());
        // The setup is reported through the bridge's answers as finish.
        assertTrue(bridge.answers(100).contains("finish"));

        bridge.exec("GesturePassword", "GestureStart", "Gesture2", String.format(ARGS, "startGestureUnlock"));
        // peek leaves the Intent queued for next while keeping it for receiveResult at the end.
        Intent unlockIntent = shadowOf(view).peekNextStartedActivity();
        GestureUnlock unlock = next(view, GestureUnlock.class);
        // Advances the main looper by 300 ms so work it posted with a delay runs before the
        // pattern is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // This pattern differs from the one set above, so it is refused and a retry screen opens
        // that shows the attempts left.
        draw(unlock.nv, 0, 3, 6, 7);
        GestureUnlock retry = next(unlock, GestureUnlock.class);
        assertEquals("密码错误，还可以再输入4次", retry.showInfo.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        draw(retry.nv, 0, 1, 2, 5);
        // The correct pattern finishes the retry screen with result code 6.
        assertEquals(6, shadowOf(retry).getResultCode());
        // The result is handed back to the view as the answer to the unlock request, which makes
        // the bridge report success.
        shadowOf(view).receiveResult(unlockIntent, 6, shadowOf(retry).getResultIntent());
        assertTrue(bridge.answers(100).contains("success"));
    }

    @Test
    public void theLoginPasswordIsNotKeptInPlainTextAndTheSetupStillOffersSkip() throws Exception {
        UIView view = UIViewTest.start();
        new Bridge(view).exec("GesturePassword", "GestureStart", "Gesture1", "[{\"GesturePassword\":\"GesturePassword\","
                + "\"Language\":\"zh-cn\",\"UserName\":\"li\",\"Password\":\"pw-123\",\"Forced\":\"N\"}]");
        GestureMainActivity setup = next(view, GestureMainActivity.class);
        assertEquals(View.VISIBLE, setup.slip.getVisibility());
        assertEquals(View.INVISIBLE, setup.returnGesture.getVisibility());
        // Whatever is stored under FIRST_TAG must not contain the login password as typed.
        String stored = view.getSharedPreferences("GUE_PW", Context.MODE_PRIVATE).getString("FIRST_TAG", "");
        assertFalse(stored, stored.contains("pw-123"));
    }

    /** The bridge runs plugin actions on its own thread, not on the UI thread. */
    @Test
    public void theLoginPasswordPromptAndTheErrorAlertShowWhenCalledFromTheBridgeThread() throws Exception {
        UIView view = UIViewTest.start();
        final Bridge bridge = new Bridge(view);
        // exec runs on its own thread and is joined, so the plugin asks for its dialogs from a
        // thread other than the main one.
        onBridgeThread(bridge, "Gesture1", "ClassGesture");
        bridge.answers(100);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt != null && prompt.isShowing());
        ((EditText) prompt.findViewById(R.id.gesture_editText)).setText("pw-1");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The answer joins the callback id and the entered password, so the prompt's text has
        // reached the bridge.
        assertTrue(bridge.answers(100).contains("Gesture1 spw-1"));

        onBridgeThread(bridge, "Gesture2", "errAlert");
        bridge.answers(100);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The alert must be a new dialog that is showing, not the earlier prompt still open.
        assertTrue(alert != prompt && alert.isShowing());
        assertEquals("密码错误请重新输入！", shadowOf(alert).getMessage().toString());
    }

    private static void onBridgeThread(final Bridge bridge, final String callbackId, final String tag) throws Exception {
        Thread thread = new Thread(() -> bridge.exec("GesturePassword", "GestureStart", callbackId, String.format(ARGS, tag)));
        thread.start();
        thread.join();
    }
}
