/*
 * Helpers shared by the travel screen tests. signIn starts the StubServer and writes the
 * preferences the screens read, and open builds a fully set-up activity. waitFor pumps the paused
 * main looper while background replies arrive, and started, texts, shows and clickInDialog build
 * on these. Tests call signIn before each case and drain after it, so replies from one test do not
 * reach the next test's screens.
 */
package com.melvivel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvivel.base.AvicCarSharedPreference;
import com.tallevia.newbluesky.StartLauncher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The travel screens' tests: a signed-in session, the stand-in server, and waiting for replies. */
final class TravelTestSupport {

    /**
     * The field is not final, so a test can change it. With 200 steps, each advancing the looper
     * clock 100 ms and sleeping 30 ms of real time, a failure comes after about 6 s of real
     * waiting.
     */
    static int waitSteps = 200;

    private TravelTestSupport() {
    }

    /** What sign-in leaves in the preferences for the travel screens. */
    static void signIn() throws Exception {
        // The server is started before the preferences are written, so screens created after
        // signIn can reach it.
        StubServer.start();
        AvicCarSharedPreference share = AvicCarSharedPreference.getInstance(RuntimeEnvironment.getApplication());
        share.putString("login_name", "zhangwei");
        share.putString("user_name", "张伟");
        share.putString("token_val", "travel-test-token");
        share.putString("company_id", "1");
        share.putString("email", "zhangwei@example.com");
        // what the main screen keeps of the company's settings
        for (String key : new String[]{"is_need_instructionnum", "special_company_limit_state", "is_show_cost",
                "cost_required", "farebasis_state", "instruction_num_state", "is_confirm_workoutpeople",
                "is_need_download_approval", "is_need_confirmsettlementcategory", "cost_list_or_tree"}) {
            share.putString(key, "0");
        }
        share.putString("can_order_ticket", "1");
        for (String key : new String[]{"evection_mode", "order_permission", "international_farebasis_require",
                "min_company_limit_count"}) {
            share.putInt(key, 0);
        }
        Map<String, String> permissions = new HashMap<>();
        permissions.put("合并行程", "0");
        share.saveInfo("info", permissions);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass replaces any component already in the intent, and setup runs creation through
        // resume, so the screen comes back visible.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))
                .setup().get();
    }

    /** Runs the main looper (where replies arrive) until the condition holds. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < waitSteps; i++) {
            // Advancing the looper clock runs posted work such as reply handlers, and the sleep
            // gives background threads time to deliver replies that they then post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(30);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the screen that this one starts next. */
    static Intent started(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lets the replies still on their way reach their screen before the next test starts. */
    static void drain() throws Exception {
        // There is no condition to end early: 15 rounds of 100 ms looper time and 40 ms sleep
        // always take about 0.6 s of real time.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
    }

    static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at a fixed 480 by 2400 px so list views create
        // their rows before the texts are gathered; rows that do not exist yet would be missing
        // from the result.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
        List<String> texts = new ArrayList<>();
        StartLauncher.collectTexts(root, texts);
        return texts;
    }

    static boolean shows(Activity activity, String text) {
        for (String shown : texts(activity)) {
            // This is a substring match, so a short text found inside a longer shown line counts.
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the button with this text in the dialog shown last. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = find(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            fail("no \"" + text + "\" in the dialog");
        }
        button.performClick();
    }

    static View find(View view, String text) {
        // Unlike shows, only an exact text match counts here. The search is depth first in child
        // order and returns the first match, or null when there is none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
