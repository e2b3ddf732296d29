/*
 * Shared helpers for the Robolectric expense tests. They put a signed-in user's session into
 * AvicCarSharedPreference, or sign in through the login screen, then open activities and drive
 * them the way a user would. A chain of screens is walked forward by reading the Intent an
 * activity started (next) and building that activity with open. It is walked back innermost first
 * with answer, which hands each child's result code and data to its parent. Each open, click, tap,
 * confirm and answer ends in settle, and waitFor polls a condition; both run the main looper and
 * sleep in real time so StubServer's replies can come back. Assertions read the stub's JSON store
 * through stored and actingPerson, and read list rows as joined text.
 */
package com.melvivel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.melvivel.base.AvicCarSharedPreference;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.tallevia.newbluesky.R;
import com.tallevia.newbluesky.StartLauncher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the expense tests share: a signed-in user, starting screens, waiting for the stand-in. */
final class ExpenseScreens {

    /**
     * Never instantiated; every member is static.
     */
    private ExpenseScreens() {
    }

    /** The session keys that the sign-in writes, for one of the stand-in's people. */
    static void signIn(String login, String personId, int deptId, String deptName, String name) throws Exception {
        // The stub server is started before anything else, because the screens a test opens after
        // signIn talk to it; signIn itself opens no screen.
        StubServer.start();
        // The keys below are the ones the app reads as a signed-in session, so a test can skip the
        // login screen; the token is derived from the login, e.g. login "abc" gives "token-abc".
        AvicCarSharedPreference share = AvicCarSharedPreference.getInstance(RuntimeEnvironment.getApplication());
        share.putString("login_name", login);
        share.putString("person_id", personId);
        share.putString("user_name", name);
        share.putString("company_id", "1");
        share.putString("company_name", "演示公司");
        share.putString("token_val", "token-" + login);
        share.putInt("depart_id", deptId);
        share.putString("depart_name", deptName);
        share.putString("cost_list_or_tree", "0");
        share.putString("evection_type_state", "0");
        share.putString("service_code", "DEMO");
        share.putString("can_transmit", "1");
        share.putString("role_name", "部门秘书");
        share.putString("costcentercontrol_decimal_show_state", "0");
        share.putString("consume_person_pay_state", "0");
        share.putInt("open_dept_approval", 1);
        // Each listed function name is put into one map with the value "0", and the whole map is
        // saved under the single key "info".
        java.util.Map<String, String> functions = new java.util.HashMap<>();
        for (String function : new String[]{"报销-记一笔", "报销-账单管理", "部门账单", "新-出差申请", "首页审批管理"}) {
            functions.put(function, "0");
        }
        share.saveInfo("info", functions);
    }

    /** Signs in from the sign-in screen as a README user; the main screen keeps the person's profile (103). */
    static void signInAs(String login) throws Exception {
        StubServer.start();
        AvicCarLoginActivity screen = open(AvicCarLoginActivity.class);
        ((android.widget.EditText) screen.findViewById(R.id.login_account_edt)).setText(login);
        ((android.widget.EditText) screen.findViewById(R.id.login_pwd_edt)).setText("Travel2024");
        click(screen, R.id.login_btn);
        Intent[] main = new Intent[1];
        // next is polled inside waitFor because the main screen's Intent only appears after the
        // looper has run the login reply. The one-element array lets the lambda hand that Intent
        // out. On timeout the latest toast text goes into the failure message.
        if (!waitFor(() -> (main[0] = next(screen)) != null)) {
            throw new AssertionError("not signed in: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        open(AvicCarH5MainActivity.class, main[0]);
    }

    /**
     * 转交 on an approval detail, as the approver does it: the advice screen, its 转交人 row, the
     * company's departments, the department's people, 确认, and 转交; the detail gets the answer.
     */
    static void handOn(Activity detail, String dept, String person) throws Exception {
        // Fails with a clear message when the detail has no visible 转交 view, instead of letting
        // tap fail later on a missing text.
        if (!detail.findViewById(R.id.zhuanjiao_txv).isShown()) {
            throw new AssertionError("no 转交 on " + detail.getClass().getSimpleName());
        }
        tap(detail.getWindow().getDecorView(), "转交");
        // Each next call pops the Intent the screen just started, so the taps and the next calls
        // must keep this order; swapping two of them would open the wrong screen.
        Intent started = next(detail);
        AvicCarShenpiAdviseActivity advise = open(AvicCarShenpiAdviseActivity.class, started);
        tap(advise.getWindow().getDecorView(), "请选择转交人");
        Intent departs = next(advise);
        AvicCarSelectDepartActivity company = open(AvicCarSelectDepartActivity.class, departs);
        tap(company.getWindow().getDecorView(), dept);
        Intent people = next(company);
        AvicCarSelectDepartStaffActivity staff = open(AvicCarSelectDepartStaffActivity.class, people);
        // The staff list fills asynchronously; waiting until some row's text holds the person
        // keeps the following tap from finding nothing.
        waitFor(() -> rows(list(staff, R.id.listview_search)).toString().contains(person));
        tap(staff.getWindow().getDecorView(), person);
        confirm("确认");
        // Results flow back innermost first: the staff screen's result answers the department
        // screen, and only then is the department screen's result handed to the advice screen.
        answer(company, people, shadowOf(staff).getResultCode(), shadowOf(staff).getResultIntent());
        answer(advise, departs, shadowOf(company).getResultCode(), shadowOf(company).getResultIntent());
        tap(advise.getWindow().getDecorView(), "转交");
        // A finishing advice screen is taken as proof that the hand-on went through; if it never
        // finishes within waitFor's limit, the latest toast is reported.
        if (!waitFor(advise::isFinishing)) {
            throw new AssertionError("not handed on: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        // Only the advice screen's result code goes back to the detail; the data is null.
        answer(detail, started, shadowOf(advise).getResultCode(), null);
    }

    /**
     * Signs in on the sign-in screen (the home screen then takes the profile), and reaches AvicMainActivity
     * as the program does: a provider's booking opens the hybrid part, whose SdkPlugin.exitSdk leaves for it.
     */
    static AvicMainActivity mainAs(String account, String password) throws Exception {
        StubServer.start();
        // Same login path as signInAs, but with any password, no wait on a condition, and
        // StartLauncher.settle supplying the Intent that opens the H5 main screen.
        AvicCarLoginActivity login = open(AvicCarLoginActivity.class);
        ((android.widget.EditText) login.findViewById(com.tallevia.newbluesky.R.id.login_account_edt)).setText(account);
        ((android.widget.EditText) login.findViewById(com.tallevia.newbluesky.R.id.login_pwd_edt)).setText(password);
        login.findViewById(com.tallevia.newbluesky.R.id.login_btn).performClick();
        open(AvicCarH5MainActivity.class, StartLauncher.settle(login));
        // The permissions are granted before the booking and hybrid screens are built, so any
        // permission check they make during creation finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CALL_PHONE, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // The booking opens with extra id "2". The Intent it starts builds the hybrid UIView, and
        // the bridge call makes that view start the screen that is built and returned.
        AvicCarHomeTralvelActivity booking = open(AvicCarHomeTralvelActivity.class, new Intent().putExtra("id", "2"));
        com.tallevia.bluesky.UIView hybrid = open(com.tallevia.bluesky.UIView.class, next(booking));
        new com.tallevia.bluesky.Bridge(hybrid).exec("SdkPlugin", "exitSdk", "SdkPlugin1", "[]");
        return open(AvicMainActivity.class, next(hybrid));
    }

    /**
     * Sets the component on the caller's own Intent, so that Intent is altered. setup runs the
     * lifecycle through resume, and settle then lets the screen's first requests be answered
     * before the caller looks at it.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        intent.setClass(context, type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * An empty Intent means the screen opens with no extras.
     */
    static <T extends Activity> T open(Class<T> type) throws Exception {
        return open(type, new Intent());
    }

    /** Runs the main looper until the stand-in's answers have come back and nothing is left. */
    static void settle() throws Exception {
        // quiet counts consecutive passes in which the looper was already idle before being
        // advanced; six in a row end the loop. The shortest run is 6 passes, 600 ms of looper
        // time. The 200-pass cap bounds it at 20 s of looper time and about 8 s of real sleep, and
        // after the cap it returns without failing.
        int quiet = 0;
        for (int i = 0; i < 200 && quiet < 6; i++) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            // Advancing the looper clock by 100 ms also runs delayed posts that fall due in that
            // window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Any busy pass resets the count to zero, so a reply that arrives late restarts the
            // six quiet passes.
            quiet = idle ? quiet + 1 : 0;
            // The real sleep gives other threads, such as the HTTP calls to the stub, time to
            // finish and post their results to the main looper.
            Thread.sleep(40);
        }
    }

    /**
     * Tries up to 150 times, each after 100 ms of looper time and 40 ms of sleep, so it gives up
     * after about 15 s of looper time and 6 s of real time. It returns false rather than throwing,
     * which leaves the failure to the caller. The condition is first checked only after one idle
     * step.
     */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(40);
        }
        return false;
    }

    /**
     * performClick calls the view's listener directly, without touch events; the view must exist
     * or this throws NullPointerException.
     */
    static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    /** The next screen that the activity started, or null. */
    static Intent next(Activity activity) {
        // getNextStartedActivity removes the Intent it returns from the queue. Each started screen
        // can therefore be read once, and a second call gets the following one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Answers the last screen that the activity started for a result, as that screen would. */
    static void answer(Activity activity, Intent started, int resultCode, Intent data) throws Exception {
        // started has to be the Intent the activity itself started for a result, since
        // receiveResult uses it to find the request code passed to onActivityResult.
        shadowOf(activity).receiveResult(started, resultCode, data);
        settle();
    }

    /** Clicks the button with this word on the newest shown dialog that has it (an earlier test's late dialog may be newer). */
    static void confirm(String word) throws Exception {
        // button keeps the last match of the loop, so a later dialog in the list overrides an
        // earlier one; a dialog that is no longer showing gives null and leaves the current match
        // in place.
        View button = null;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View hit = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), word) : null;
            button = hit != null ? hit : button;
        }
        if (button == null) {
            throw new AssertionError("no " + word + " on the dialog");
        }
        button.performClick();
        settle();
    }

    /** Taps the screen where the text (or the empty field's hint) with this word sits, as a finger would (the view under it takes the tap). */
    static void tap(View root, String word) throws Exception {
        // Idling first lets pending layout run, so the location and size read below are current.
        shadowOf(Looper.getMainLooper()).idle();
        // The word must be found; otherwise the next lines throw NullPointerException instead of a
        // clear message.
        View text = find(root, word);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        // The touch point is the text's centre in window coordinates, e.g. a 200×50 view at (40,
        // 300) is touched at (140, 325).
        float x = at[0] + text.getWidth() / 2f;
        float y = at[1] + text.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Both events go to the root view, so normal dispatch delivers them to whatever lies under
        // the point, possibly a clickable parent row rather than the text. The up event follows
        // the down by 50 ms.
        text.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        text.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * Depth-first search, parent before children, with the first match in child order winning. A
     * TextView with text is compared by its text, and an empty one by its hint; a missing hint
     * compares as "null" through String.valueOf. Only an exact whole-string match counts.
     */
    private static View find(View view, String word) {
        if (view instanceof android.widget.TextView && word.equals(((android.widget.TextView) view).getText().length() > 0
                ? ((android.widget.TextView) view).getText().toString() : String.valueOf(((android.widget.TextView) view).getHint()))) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = find(group.getChildAt(i), word);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** A row of the stand-in's store, by its id. */
    static com.google.gson.JsonObject stored(String table, int id) {
        // Linear scan of a table in StubServer's "melvivelExpense" data. It returns the row object
        // itself, so changing it changes the store, and returns null when no row has that id.
        for (com.google.gson.JsonElement e : StubServer.data("melvivelExpense").getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Who acts now on the stand-in's approval task (its node to act), or "". */
    static String actingPerson(int task) {
        // The task must exist, or stored returns null and this throws NullPointerException; the
        // first node with operateState 1 is taken.
        for (com.google.gson.JsonElement e : stored("tasks", task).getAsJsonArray("nodes")) {
            if (e.getAsJsonObject().get("operateState").getAsInt() == 1) {
                return e.getAsJsonObject().get("personId").getAsString();
            }
        }
        return "";
    }

    static ListView list(Activity activity, int id) {
        View view = activity.findViewById(id);
        // PullToRefreshListView wraps the real ListView, so its refreshable view is returned; any
        // other view must be a ListView or the cast throws.
        return view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
    }

    /** The list's own adapter, without the pull-to-refresh header and footer rows. */
    static Adapter data(ListView list) {
        // ListView wraps its adapter in HeaderViewListAdapter once headers or footers are added;
        // unwrapping gives counts and positions of data rows only.
        Adapter adapter = list.getAdapter();
        return adapter instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** How many of the list's own rows the window shows, laid out anew at the screen's size. */
    static int rowsShown(Activity activity, ListView list) {
        // A fresh layout pass followed by idle is needed because the list may not have been
        // measured since its data changed; the children are counted only after that.
        activity.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child positions include headers, so the header count is subtracted. E.g. with one
            // header, three rows and a footer, list positions 0..4 become -1..3. The header at -1
            // and the footer at 3 fall outside 0..count-1 and are skipped, and rows scrolled out
            // of the window fail getGlobalVisibleRect.
            int position = list.getPositionForView(list.getChildAt(i)) - list.getHeaderViewsCount();
            if (position >= 0 && position < data(list).getCount()
                    && list.getChildAt(i).getGlobalVisibleRect(new android.graphics.Rect())) {
                shown++;
            }
        }
        return shown;
    }

    /** The visible texts of each row that the list's adapter makes. */
    static List<String> rows(ListView list) {
        // Each row is built anew through getView with no convertView, so rows scrolled off screen
        // are included and the shown views are left untouched. A null row is skipped, which makes
        // the list shorter than the adapter's count.
        List<String> rows = new ArrayList<>();
        Adapter adapter = data(list);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row == null) {
                continue;
            }
            List<String> texts = new ArrayList<>();
            StartLauncher.collectTexts(row, texts);
            // A row's texts are joined with single spaces, e.g. texts "A" and "B" give "A B".
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    /**
     * All texts in the window joined by spaces, for contains checks.
     */
    static String texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        StartLauncher.collectTexts(activity.getWindow().getDecorView(), texts);
        return String.join(" ", texts);
    }

    /** Posts a form to the stand-in as the app's client does, for data that another person made. */
    static String post(String path, String... nameValues) throws Exception {
        // Arguments alternate name and value, and only values are URL-encoded, so names must
        // already be form-safe; an odd count throws ArrayIndexOutOfBoundsException. Example: ("a",
        // "x y", "b", "1") gives a=x+y&b=1.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < nameValues.length; i += 2) {
            body.append(body.length() == 0 ? "" : "&").append(nameValues[i]).append('=')
                    .append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        }
        // setDoOutput(true) must come before getOutputStream, which HttpURLConnection refuses
        // otherwise.
        HttpURLConnection c = (HttpURLConnection) new URL("https://travel.example" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes next return the whole body at once. An empty body throws
        // NoSuchElementException, and an error status throws from getInputStream.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }
}
