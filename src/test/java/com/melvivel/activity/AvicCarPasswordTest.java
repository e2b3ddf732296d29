/*
 * Drives the password screens end to end under Robolectric against a local stub server: each test
 * builds a screen, fills its fields, clicks, and opens the intent that screen started as the next
 * screen. The signIn and open helpers are reused across tests. The stub server's JSON data is read
 * back to learn values that only the server knows, such as the SMS code or a generated password.
 * The shared preference's login flag shows whether the session survived. Each test ends by signing
 * in again, which proves which password the server now accepts.
 */
package com.melvivel.activity;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password (by mobile number; the steel group's SMS flow) and changing the password in the personal center. */
@RunWith(RobolectricTestRunner.class)
public class AvicCarPasswordTest {
    private AvicCarSharedPreference share;

    /**
     * Runs before every test, so each test sends its requests to a freshly started stub server;
     * the preference instance is kept for the login-flag checks.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        share = AvicCarSharedPreference.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Signs in through a fresh login screen and returns what StartLauncher.settle yields; the
     * tests read null as a rejected sign-in and otherwise check the class of the started screen.
     */
    private static Intent signIn(String account, String pwd) throws Exception {
        AvicCarLoginActivity login = Robolectric.buildActivity(AvicCarLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edt)).setText(account);
        ((EditText) login.findViewById(R.id.login_pwd_edt)).setText(pwd);
        login.findViewById(R.id.login_btn).performClick();
        return StartLauncher.settle(login);
    }

    /**
     * Builds, creates and resumes the activity from an intent that an earlier screen started, so
     * the extras it carries reach the next step of the chain.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void forgotPasswordBySmsCodeSetsANewPassword() throws Exception {
        AvicCarLoginActivity login = Robolectric.buildActivity(AvicCarLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edt)).setText("13800000003");
        // The account typed on the login screen must be forwarded to the forgot-password screen as
        // the phoneNum extra, which the next line checks.
        login.findViewById(R.id.login_forget_pwd_txv).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("13800000003", next.getStringExtra("phoneNum"));

        AvicCarForgetPswActivity forget = open(next, AvicCarForgetPswActivity.class);
        ((Button) forget.findViewById(R.id.btn_login_submit)).performClick();
        next = StartLauncher.settle(forget);
        // For this account, submitting leads to the SMS-code screen rather than a dialog, unlike
        // the 13800000001 case in the next test.
        assertEquals(AvicCarZgForgetPwdActivity.class.getName(), next.getComponent().getClassName());

        AvicCarZgForgetPwdActivity sms = open(next, AvicCarZgForgetPwdActivity.class);
        ((TextView) sms.findViewById(R.id.send_txv)).performClick();
        StartLauncher.settle(sms);
        // The code is read from what the stub server recorded for this number after the send, so
        // the test never has to predict it.
        String code = StubServer.data("melvivel").getAsJsonObject("smsCodes").get("13800000003").getAsString();
        EditText codeEdt = (EditText) sms.findViewById(R.id.text_phone_number);
        // Picks a code that can never match the real one: if the server's code is "000000" the
        // test types "111111", otherwise "000000".
        codeEdt.setText("000000".equals(code) ? "111111" : "000000");
        sms.findViewById(R.id.next_btn).performClick();
        // A wrong code must keep the user on this screen, so nothing is started and only the error
        // toast appears.
        assertNull(StartLauncher.settle(sms));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        codeEdt.setText(code);
        sms.findViewById(R.id.next_btn).performClick();
        next = StartLauncher.settle(sms);
        assertEquals(AvicCarZgForgetPwdNextActivity.class.getName(), next.getComponent().getClassName());

        AvicCarZgForgetPwdNextActivity reset = open(next, AvicCarZgForgetPwdNextActivity.class);
        ((EditText) reset.findViewById(R.id.text_password)).setText("abc12345");
        ((EditText) reset.findViewById(R.id.text_new_password)).setText("abc12345");
        reset.findViewById(R.id.btn_submit).performClick();
        StartLauncher.settle(reset);
        // "abc12345" is rejected because it contains runs such as "abc" and "123", which the toast
        // text forbids; "Steel2025x" has no such run and is accepted.
        assertEquals("密码设置最少8个字符,包含字母和数字，不能含有连续或相同的三个字符", ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.text_password)).setText("Steel2025x");
        ((EditText) reset.findViewById(R.id.text_new_password)).setText("Steel2025x");
        reset.findViewById(R.id.btn_submit).performClick();
        StartLauncher.settle(reset);
        // Result code 1 is what a successful reset is expected to return to the caller.
        assertEquals(1, shadowOf(reset).getResultCode());

        // The previous password must now fail and the new one must reach the H5 main screen.
        assertNull(signIn("13800000003", "Steel2024"));
        assertEquals(AvicCarH5MainActivity.class.getName(),
                signIn("13800000003", "Steel2025x").getComponent().getClassName());
    }

    @Test
    public void forgotPasswordByMobileSendsItsUserANewPassword() throws Exception {
        AvicCarLoginActivity login = Robolectric.buildActivity(AvicCarLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edt)).setText("13800000001");
        login.findViewById(R.id.login_forget_pwd_txv).performClick();
        AvicCarForgetPswActivity forget = open(shadowOf(login).getNextStartedActivity(), AvicCarForgetPswActivity.class);
        forget.findViewById(R.id.btn_login_submit).performClick();
        assertNull(StartLauncher.settle(forget));
        List<String> shown = new ArrayList<>();
        StartLauncher.collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("新密码已通过短信发送到您的手机"));

        // The server generated the new password, so the test reads it from the user's record in
        // the stub data and then signs in with it.
        String sent = StubServer.data("melvivel").getAsJsonObject("users").getAsJsonObject("zhangwei").get("password").getAsString();
        assertNull(signIn("13800000001", "Travel2024"));
        assertEquals(AvicCarH5MainActivity.class.getName(), signIn("13800000001", sent).getComponent().getClassName());
    }

    @Test
    public void changingThePasswordChecksTheOldOneAndEndsTheSession() throws Exception {
        AvicCarH5MainActivity main = open(signIn("wangfang", "Travel2024"), AvicCarH5MainActivity.class);
        main.findViewById(R.id.layout_center).performClick();
        StartLauncher.settle(main);
        main.findViewById(R.id.layout_modfiy_psw).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        AvicCarModifyPswActivity modify = open(started, AvicCarModifyPswActivity.class);
        EditText oldPwd = (EditText) modify.findViewById(R.id.old_pwd_edt);
        ((EditText) modify.findViewById(R.id.new_pwd_edt)).setText("Newpass2025");
        ((EditText) modify.findViewById(R.id.confirm_pwd_edt)).setText("Newpass2025");
        // New and confirm fields are already filled, so the only reason for failure here is the
        // wrong old password.
        oldPwd.setText("not-the-password");
        modify.findViewById(R.id.modify_submit_btn).performClick();
        StartLauncher.settle(modify);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // A failed change must leave the session alone, so the login flag is still true.
        assertTrue(share.getBoolean("login_flag"));

        oldPwd.setText("Travel2024");
        modify.findViewById(R.id.modify_submit_btn).performClick();
        StartLauncher.settle(modify);
        // A successful change returns result code 9 and clears the login flag, ending the session
        // before the main screen reacts.
        assertEquals(9, shadowOf(modify).getResultCode());
        assertFalse(share.getBoolean("login_flag"));
        // the main screen goes back to sign-in with result 9
        shadowOf(main).receiveResult(started, 9, null);
        assertEquals(AvicCarLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The main screen opens the login screen and finishes itself, so the user cannot go back
        // into the ended session.
        assertTrue(main.isFinishing());
        assertEquals(AvicCarH5MainActivity.class.getName(),
                signIn("wangfang", "Newpass2025").getComponent().getClassName());
    }
}
