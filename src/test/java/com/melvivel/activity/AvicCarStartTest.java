/*
 * Robolectric tests drive the app's start against the stub server. They cover the launcher's
 * choice of first screen, password sign-in, the ID check some accounts must pass, the main
 * screen's tabs and the expiry of a stored session. Sign-in writes the session and profile keys to
 * the shared preference store, and the assertions read that same store. Server replies arrive off
 * the main thread, so the helpers alternate between running the main looper and real sleeps until
 * the expected view or value appears.
 */
package com.melvivel.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvivel.base.AvicCarSharedPreference;
import com.tallevia.newbluesky.R;
import com.tallevia.newbluesky.StartLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: launcher, sign-in (with and without the ID check), the main screen and the session rules. */
@RunWith(RobolectricTestRunner.class)
public class AvicCarStartTest {
    /**
     * Robolectric's application. It is the Context for the preference store and for the launcher.
     */
    private Application app;
    /**
     * The store the app writes during sign-in. The assertions read the session, token and profile
     * keys from it.
     */
    private AvicCarSharedPreference share;

    @Before
    public void setUp() throws Exception {
        // Started before any screen is built, so the requests the tests trigger always have
        // something to answer them.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        share = AvicCarSharedPreference.getInstance(app);
    }

    /** Lets requests finish: idles the main looper until the condition holds. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds. Each round advances the looper clock by 100 ms and sleeps 30 ms of
        // real time so background threads can deliver. A condition that never holds ends after
        // about 3 s of real sleep and 10 s of looper time, and the caller's own assertion then
        // fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        // A final idle runs whatever the last round posted, even when the loop stopped at once
        // because the condition already held.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The Intent names the activity's own class. setup() takes the activity through create, start
     * and resume before it is returned.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Types both fields, taps the button, then passes the screen to StartLauncher.settle. The
     * tests treat that result as the next screen's Intent, and as null when sign-in stayed on this
     * screen.
     */
    private static Intent signIn(AvicCarLoginActivity login, String account, String pwd) throws Exception {
        ((EditText) login.findViewById(R.id.login_account_edt)).setText(account);
        ((EditText) login.findViewById(R.id.login_pwd_edt)).setText(pwd);
        ((Button) login.findViewById(R.id.login_btn)).performClick();
        return StartLauncher.settle(login);
    }

    @Test
    public void launcherWithoutSessionShowsSignIn() throws Exception {
        // No step in this test stores a session first, so the launcher is expected to land on the
        // sign-in screen.
        Activity shown = StartLauncher.launch(app);
        assertTrue(shown instanceof AvicCarLoginActivity);
        assertEquals("登录", ((Button) shown.findViewById(R.id.login_btn)).getText().toString());
    }

    @Test
    public void signInReachesMainScreenWithProfileAndHomePage() throws Exception {
        AvicCarLoginActivity login = start(AvicCarLoginActivity.class);
        // This account goes straight to the main screen. The account in
        // idCheckIsAskedBeforeTheSessionStarts stops at the ID check instead.
        Intent next = signIn(login, "zhangwei", "Travel2024");
        assertNotNull(next);
        assertEquals(AvicCarH5MainActivity.class.getName(), next.getComponent().getClassName());
        // These keys are set by sign-in alone, before the main screen is built.
        assertTrue(share.getBoolean("login_flag"));
        assertFalse(share.getString("token_val").isEmpty());
        assertEquals("AVIC001", share.getString("login_code"));
        assertEquals("张伟", share.getString("user_name"));
        assertEquals("app-0001", share.getString("app_id"));

        // The main screen is built from the exact Intent sign-in produced, so any extras on it
        // arrive as they would in the app.
        final AvicCarH5MainActivity main = Robolectric.buildActivity(AvicCarH5MainActivity.class, next).setup().get();
        // The wait needs both the home fragment and a first WebView load, because the profile keys
        // below are only checked after that point.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("home") != null
                && shadowOf((WebView) main.findViewById(R.id.home_page_webview)).getLastLoadedUrl() != null);
        // 103 filled the profile keys and the permission map
        assertEquals("1001", share.getString("person_id"));
        assertEquals("0", share.getInfo("info").get("因私出行"));
        String url = shadowOf((WebView) main.findViewById(R.id.home_page_webview)).getLastLoadedUrl();
        // The URL is the assertion message, so a failure prints what was actually loaded.
        assertTrue(url, url.startsWith("https://etrip.example/h5/home.html?ticket="));

        // the other two tabs: the journeys and the personal center (FragmentCenter)
        main.findViewById(R.id.layout_travel).performClick();
        // Both tabs are tapped before a single settle. The journeys fragment must still be found
        // by its tag afterwards, while the name and company text views belong to the center tab
        // shown last.
        main.findViewById(R.id.layout_center).performClick();
        // The Intent returned here is ignored; settle is only used to let the tab switches run.
        StartLauncher.settle(main);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("travel"));
        assertEquals("张伟", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals("中航测试集团", ((TextView) main.findViewById(R.id.company_name)).getText().toString());
    }

    @Test
    public void theFourExpensePeopleSignInAsTheirPersons() throws Exception {
        // Each row holds an account, its expected person_id and its expected department. All four
        // accounts use the same password.
        for (String[] p : new String[][]{{"zhangwei", "1001", "市场部"}, {"lina", "1002", "市场部"},
                {"wangfang", "1003", "财务部"}, {"zhaoqiang", "1004", "财务部"}}) {
            Intent next = signIn(start(AvicCarLoginActivity.class), p[0], "Travel2024");
            // An account that is sent to the ID check gets the code that
            // idCheckIsAskedBeforeTheSessionStarts shows to pass. settle then yields the
            // main-screen Intent.
            if (next.getComponent().getClassName().equals(AvicCarSecondaryVerificationActivity.class.getName())) {
                AvicCarSecondaryVerificationActivity check =
                        Robolectric.buildActivity(AvicCarSecondaryVerificationActivity.class, next).setup().get();
                ((EditText) check.findViewById(R.id.frist_edt)).setText("567X");
                next = StartLauncher.settle(check);
            }
            Robolectric.buildActivity(AvicCarH5MainActivity.class, next).setup();
            // The wait targets the expected id, not just any id, because the store still holds the
            // previous round's person_id.
            waitFor(() -> p[1].equals(share.getString("person_id")));
            assertEquals(p[1], share.getString("person_id"));
            assertEquals(p[2], share.getString("depart_name"));
        }
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        AvicCarLoginActivity login = start(AvicCarLoginActivity.class);
        // A refused sign-in keeps the screen open, so settle gives null, and the session flag
        // stays false.
        assertNull(signIn(login, "zhangwei", "wrong-password"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(share.getBoolean("login_flag"));

        // The same screen is reused for both empty-field cases. Each case is refused with its own
        // toast and gives no next screen.
        assertNull(signIn(login, "zhangwei", ""));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(signIn(login, "", "Travel2024"));
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void idCheckIsAskedBeforeTheSessionStarts() throws Exception {
        AvicCarLoginActivity login = start(AvicCarLoginActivity.class);
        Intent next = signIn(login, "zhaoqiang", "Travel2024");
        // For this account sign-in stops at the ID check: the session flag is still false, but the
        // license key is already stored.
        assertEquals(AvicCarSecondaryVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(share.getBoolean("login_flag"));
        assertEquals("LIC-0005", share.getString("app_license"));

        AvicCarSecondaryVerificationActivity check =
                Robolectric.buildActivity(AvicCarSecondaryVerificationActivity.class, next).setup().get();
        EditText code = (EditText) check.findViewById(R.id.frist_edt);
        code.setText("1111");
        // A wrong code keeps the check screen open, so settle gives null, and a failure toast is
        // shown.
        assertNull(StartLauncher.settle(check));
        assertEquals("身份证号验证失败", ShadowToast.getTextOfLatestToast());

        // The field is retyped on the same activity. Only after the right code do the session flag
        // and token get set.
        code.setText("567X");
        Intent main = StartLauncher.settle(check);
        assertEquals(AvicCarH5MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(share.getBoolean("login_flag"));
        assertFalse(share.getString("token_val").isEmpty());
    }

    @Test
    public void savedSessionOpensMainAndAnExpiredOneReturnsToSignIn() throws Exception {
        // Fakes a stored session: the flag, a token the stub server does not know, and the account
        // keys.
        share.putBoolean("login_flag", true);
        share.putString("token_val", "no-such-session");
        share.putString("login_name", "zhangwei");
        share.putString("login_code", "AVIC001");
        Activity shown = StartLauncher.launch(app);
        // the home page's request (319) finds the token unknown: Tools.isExpire goes back to sign-in
        assertTrue(shown.getClass().getName(), shown instanceof AvicCarLoginActivity);
        assertFalse(share.getBoolean("login_flag"));
        // Expiry resets the token to an empty string, not null, along with clearing the flag.
        assertEquals("", share.getString("token_val"));
    }
}
