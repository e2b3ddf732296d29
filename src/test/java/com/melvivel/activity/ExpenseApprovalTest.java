/*
 * Drives the travel-application and approval screens end to end under Robolectric, acting as an
 * applicant and as approvers by signing in and out between steps. Each test signs in, fills a form
 * or opens the approval list, then checks the stub server's stored data or what the next screen
 * shows. The helpers share a fixed order: a click that opens a screen is followed by next(...) to
 * take the started intent, and then open(...) to start that screen. Picker screens are never run;
 * answer(...) hands the form the result intent a picker would return. Tests that add to the stub
 * server's data remove it again in a finally block.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.newbluesky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.melvivel.activity.ExpenseScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Travel applications and their approval: the form, the approval lists, the detail and advice screens. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseApprovalTest {

    /** Fills the new-application form as a user does (pickers answer as they would) and submits it. */
    private AvicCarApplyShenPiLiyangActivity applyFor(String reason) throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        return fill(reason);
    }

    /**
     * Uses whoever is already signed in, so the caller picks the applicant. Each click on a picker
     * row is followed by next(form) to take the intent it started and answer(...) to give back
     * what the picker would. The form gets the centre first, then the start city, then the end
     * city.
     */
    private AvicCarApplyShenPiLiyangActivity fill(String reason) throws Exception {
        AvicCarApplyShenPiLiyangActivity form = open(AvicCarApplyShenPiLiyangActivity.class);
        ((EditText) form.findViewById(R.id.chucai_reason_edt)).setText(reason);
        ((EditText) form.findViewById(R.id.day_count_txv)).setText("2");
        click(form, R.id.layout_center);
        answer(form, next(form), 5, new Intent().putExtra("centerName", "市场推广中心").putExtra("centerId", "1"));
        click(form, R.id.start_place_layout);
        answer(form, next(form), 0, new Intent().putExtra("cityName", "北京").putExtra("cityCode", "BJS"));
        click(form, R.id.end_place_layout);
        answer(form, next(form), 0, new Intent().putExtra("cityName", "上海").putExtra("cityCode", "SHA"));
        click(form, R.id.submit_txv);
        return form;
    }

    /** The approval list screen on one tab; returns its rows. */
    private ListView approvals(AvicCarShenPiActivity screen, int tab) throws Exception {
        click(screen, tab);
        // Waits until the adapter holds at least one row. The wait's result is ignored here, so
        // callers check the rows themselves. A tab with no rows should not go through this helper.
        waitFor(() -> data(list(screen, R.id.listview)).getCount() > 0);
        return list(screen, R.id.listview);
    }

    /** Opens the row of the list as a tap does and returns the detail screen. */
    private AvicCarShenPiDetailLiyangActivity tap(AvicCarShenPiActivity screen, ListView rows) throws Exception {
        // Always taps position 0, so callers depend on the row they want being first in the list.
        rows.performItemClick(null, 0, 0);
        Intent detail = next(screen);
        // Fails here if the row opened some other screen than the detail.
        assertEquals(AvicCarShenPiDetailLiyangActivity.class.getName(), detail.getComponent().getClassName());
        return open(AvicCarShenPiDetailLiyangActivity.class, detail);
    }

    /** The advice screen that a detail's action button opens, filled and sent. */
    private AvicCarShenpiAdviseActivity advise(AvicCarShenPiDetailLiyangActivity detail, int button, String text) throws Exception {
        // The button that is clicked (agree, reject, revoke) decides what the advice screen sends.
        // The helper returns only once that screen is finishing.
        click(detail, button);
        AvicCarShenpiAdviseActivity advise = open(AvicCarShenpiAdviseActivity.class, next(detail));
        ((EditText) advise.findViewById(R.id.shenpi_advise_edt)).setText(text);
        click(advise, R.id.submit_txv);
        waitFor(advise::isFinishing);
        return advise;
    }

    @Test
    public void anApplicationGoesToItsApproverWhoAgrees() throws Exception {
        AvicCarApplyShenPiLiyangActivity form = applyFor("客户拜访 A");
        assertTrue(waitFor(form::isFinishing));
        // A successful submit finishes the form with result code 10.
        assertEquals(10, shadowOf(form).getResultCode());

        // the approver finds it under "to approve" and opens it; each value follows the word that names it
        signInAs("lina");
        AvicCarShenPiActivity list = open(AvicCarShenPiActivity.class);
        ListView rows = approvals(list, R.id.my_sp_txv);
        AvicCarShenPiDetailLiyangActivity detail = tap(list, rows);
        assertEquals("张伟的出差申请", ((TextView) detail.findViewById(R.id.shenpi_title)).getText().toString());
        String words = texts(detail);
        assertTrue(words, words.contains("审批状态 审批中") && words.contains("出差人 张伟 部门 市场部 出差部门 市场部")
                && words.contains("出差事由 客户拜访 A 出差天数 2天") && words.contains("行程 北京,BJS—上海,SHA 飞机(往返)"));
        // The approver's own action bar shows only on a node that is waiting for that approver.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.my_sp_layout).getVisibility());

        AvicCarShenpiAdviseActivity advise = advise(detail, R.id.agree_txv, "同意出差");
        // Sending advice finishes the advice screen with result code 1.
        assertEquals(1, shadowOf(advise).getResultCode());

        // it has left the approver's pending list, and the applicant sees it passed
        AvicCarShenPiActivity again = open(AvicCarShenPiActivity.class);
        // Plain click and not approvals(...), because the pending tab may now be empty and
        // approvals waits for rows.
        click(again, R.id.my_sp_txv);
        assertTrue(!rows(list(again, R.id.listview)).toString().contains("客户拜访 A"));
        // The applicant signs in again to see their own copy under "my applications".
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarShenPiActivity mine = open(AvicCarShenPiActivity.class);
        List<String> shown = rows(approvals(mine, R.id.my_apply_txv));
        assertTrue(shown.toString(), shown.get(0).contains("审批通过"));

        // its detail shows the approver's node agreed, with the advice (row 0 is the applicant)
        AvicCarShenPiDetailLiyangActivity own = tap(mine, list(mine, R.id.listview));
        List<String> flow = rows(list(own, R.id.sp_listview));
        // Row 1 is the approver's node, so it must show both the agreed state and the advice text
        // that was sent.
        assertTrue(flow.toString(), flow.get(1).contains("已同意") && flow.get(1).contains("审批意见:同意出差"));

        // the applicant may void it (作废): the void button shows, the voided label does not
        assertTrue(own.findViewById(R.id.zuofei_txv).isShown());
        assertFalse(own.findViewById(R.id.yizuofei_txv).isShown());
        click(own, R.id.zuofei_txv);
        // Presses the dialog button labelled 确认 to confirm the void.
        confirm("确认");
        assertTrue(waitFor(own::isFinishing));
        // Opening the first row again reads the stored state after the void, and the validity
        // label now reads 已失效.
        AvicCarShenPiDetailLiyangActivity voided = tap(mine, list(mine, R.id.listview));
        assertEquals("已失效", ((TextView) voided.findViewById(R.id.youxiao_txv)).getText().toString());
    }

    @Test
    public void signedInAs1002TheApproverFindsTheApplicationOf1001() throws Exception {
        // Unlike applyFor, this signs in through signInAs and then fills the form as that user.
        signInAs("zhangwei");
        AvicCarApplyShenPiLiyangActivity form = fill("客户拜访 D");
        assertTrue(waitFor(form::isFinishing));
        signInAs("lina");
        AvicCarShenPiActivity list = open(AvicCarShenPiActivity.class);
        List<String> pending = rows(approvals(list, R.id.my_sp_txv));
        assertTrue(pending.toString(), pending.toString().contains("客户拜访 D"));
    }

    @Test
    public void refusingEndsTheApplicationAndOnlyTheApplicantMayRevoke() throws Exception {
        applyFor("客户拜访 B");
        signIn("lina", "1002", 11, "市场部", "李娜");
        AvicCarShenPiActivity list = open(AvicCarShenPiActivity.class);
        AvicCarShenPiDetailLiyangActivity detail = tap(list, approvals(list, R.id.my_sp_txv));
        // the approver gets agree/refuse, not revoke
        assertEquals(View.GONE, detail.findViewById(R.id.my_apply_layout).getVisibility());
        advise(detail, R.id.reject_txv, "预算不足");

        // refused: the applicant's copy shows it refused and offers no revoke
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarShenPiActivity mine = open(AvicCarShenPiActivity.class);
        ListView rows = approvals(mine, R.id.my_apply_txv);
        assertTrue(rows(rows).get(0).contains("审批拒绝"));
        AvicCarShenPiDetailLiyangActivity own = tap(mine, rows);
        // Once refused, even the applicant gets no revoke block and no void button.
        assertEquals(View.GONE, own.findViewById(R.id.my_apply_layout).getVisibility());
        assertFalse(own.findViewById(R.id.zuofei_txv).isShown());

        // a running application: its applicant revokes it
        applyFor("客户拜访 C");
        AvicCarShenPiActivity after = open(AvicCarShenPiActivity.class);
        AvicCarShenPiDetailLiyangActivity running = tap(after, approvals(after, R.id.my_apply_txv));
        assertEquals(View.VISIBLE, running.findViewById(R.id.my_apply_layout).getVisibility());
        advise(running, R.id.chexiao_txv, "行程取消");
        AvicCarShenPiActivity last = open(AvicCarShenPiActivity.class);
        // The newest application is row 0, and after the revoke it reads 已撤销.
        assertTrue(rows(approvals(last, R.id.my_apply_txv)).get(0).contains("已撤销"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theApprovalListShowsItsRowsUnderReadableTabsAndTheFilterOnDemand() throws Exception {
        applyFor("客户拜访 F");
        signIn("lina", "1002", 11, "市场部", "李娜");
        AvicCarShenPiActivity screen = open(AvicCarShenPiActivity.class);
        ListView rows = approvals(screen, R.id.my_sp_txv);
        // Both conditions must hold: the new row is loaded, and at least one row is actually laid
        // out on the 360x640 screen.
        assertTrue(waitFor(() -> rows(rows).toString().contains("客户拜访 F") && rowsShown(screen, rows) > 0));
        // the tab the code colours white stands on the bar's blue
        TextView mine = (TextView) screen.findViewById(R.id.my_apply_txv);
        int bar = ((android.graphics.drawable.ColorDrawable) ((View) mine.getParent()).getBackground()).getColor();
        float light = android.graphics.Color.luminance(mine.getCurrentTextColor());
        // Uses the WCAG contrast ratio (L1 + 0.05) / (L2 + 0.05) with a threshold of 3. For white
        // text, L1 = 1.0, so 1.05 / (Lbar + 0.05) ≥ 3 requires a bar luminance of at most 0.30.
        assertTrue((light + 0.05f) / (android.graphics.Color.luminance(bar) + 0.05f) >= 3);

        click(screen, R.id.my_apply_txv);
        // The status filter stays hidden until the filter bar is tapped.
        assertFalse(screen.findViewById(R.id.sp_status_pass).isShown());
        click(screen, R.id.sx_layout);
        assertTrue(screen.findViewById(R.id.sp_status_pass).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTransferredApplicationWaitsForItsNewApprover() throws Exception {
        applyFor("客户拜访 E");
        signInAs("lina");
        AvicCarShenPiActivity list = open(AvicCarShenPiActivity.class);
        AvicCarShenPiDetailLiyangActivity detail = tap(list, approvals(list, R.id.my_sp_txv));
        click(detail, R.id.zhuanjiao_txv);
        AvicCarShenpiAdviseActivity advise = open(AvicCarShenpiAdviseActivity.class, next(detail));
        click(advise, R.id.submit_txv);
        // Submitting a hand-off before a person is chosen is refused with a toast, and the advice
        // screen stays open.
        assertEquals("请选择转交人", ShadowToast.getTextOfLatestToast());

        // Chooses the department and then the person on the detail screen, which completes the
        // transfer.
        handOn(detail, "财务部", "赵强");
        // the detail shows the hand-off and the new approver at work; lina's buttons are gone
        List<String> flow = rows(list(detail, R.id.sp_listview));
        // Row 1 is lina's node, now marked handed on. Row 2 is the new node for 赵强, now waiting.
        assertTrue(flow.toString(), flow.get(1).contains("李娜 已转交") && flow.get(2).contains("赵强 审批中"));
        assertFalse(detail.findViewById(R.id.my_sp_layout).isShown());

        signIn("zhaoqiang", "1004", 12, "财务部", "赵强");
        AvicCarShenPiActivity theirs = open(AvicCarShenPiActivity.class);
        assertTrue(rows(approvals(theirs, R.id.my_sp_txv)).toString().contains("客户拜访 E"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTravelReportIsHandedOnToAnotherApprover() throws Exception {
        signInAs("lina");
        AvicCarShenPiActivity list = open(AvicCarShenPiActivity.class);
        ListView rows = approvals(list, R.id.my_sp_txv);
        int row = 0;
        // Steps through the rows until one names the report. If it is missing, get(row) runs past
        // the end and the test fails with an IndexOutOfBoundsException.
        while (!rows(rows).get(row).contains("广州展会总结")) {
            row++;
        }
        // Position and id are both the row index, and no child view is passed.
        rows.performItemClick(null, row, row);
        AvicCarChuChaiReportActivity report = open(AvicCarChuChaiReportActivity.class, next(list));
        handOn(report, "财务部", "赵强");
        // The stub's task 8003 now names 1004 as the person acting, which is the id zhaoqiang
        // signs in with.
        assertEquals("1004", actingPerson(8003));
        List<String> flow = rows(list(report, R.id.sp_listview));
        assertTrue(flow.toString(), flow.get(1).contains("李娜 已转交") && flow.get(2).contains("赵强 审批中"));
        assertFalse(report.findViewById(R.id.my_sp_layout).isShown());
    }

    @Test
    public void theHandOnSearchListsOnlyTheLastKeywordsPeople() throws Exception {
        signIn("lina", "1002", 11, "市场部", "李娜");
        AvicCarSelectDepartActivity company = open(AvicCarSelectDepartActivity.class, new Intent().putExtra("flag", "2"));
        EditText search = (EditText) company.findViewById(R.id.search_content_edt);
        search.setText("张");
        // Replaces the first keyword before its results can arrive, so both searches are in
        // flight.
        search.setText("赵");
        assertTrue(waitFor(() -> rows(list(company, R.id.listview_search)).toString().contains("赵强")));
        // Lets any late answer to the first keyword arrive. The count below then shows it was
        // dropped and not appended.
        settle();
        assertEquals(rows(list(company, R.id.listview_search)).toString(), 1, rows(list(company, R.id.listview_search)).size());
    }

    @Test
    public void theStaffPickerLoadsMorePagesAfterAOnePageSearch() throws Exception {
        signIn("lina", "1002", 11, "市场部", "李娜");
        // The persons array is the stub server's live data, so changes here are seen by the screen
        // and must be undone.
        com.google.gson.JsonArray persons = stubserver.StubServer.data("melvivelExpense").getAsJsonArray("persons");
        int stored = persons.size();
        for (int i = 0; i < 10; i++) {
            com.google.gson.JsonObject person = persons.get(0).getAsJsonObject().deepCopy();
            // Each of the ten copies of the first stored person gets its own id, 1101 to 1110, and
            // its own name, 市场员工0 to 市场员工9.
            person.addProperty("id", 1101 + i);
            person.addProperty("name", "市场员工" + i);
            persons.add(person);
        }
        try {
            AvicCarSelectDepartStaffActivity staff = open(AvicCarSelectDepartStaffActivity.class,
                    new Intent().putExtra("flag", "2").putExtra("departId", "11").putExtra("departName", "市场部"));
            EditText search = (EditText) staff.findViewById(R.id.search_content_edt);
            ListView found = list(staff, R.id.listview_search);
            search.setText("张伟");
            // A search for one name fits in a single page of one row.
            assertTrue(waitFor(() -> rows(found).size() == 1));
            // the department's twelve people are two pages; the end of the first loads the second
            search.setText("");
            // Clearing the search lists the department again, and the first page stops at ten
            // rows.
            assertTrue(waitFor(() -> rows(found).size() == 10));
            // Scrolls half a screen at a time and idles the main looper after each step so the
            // list lays out new rows. The loop stops at the last row or after 50 steps.
            for (int i = 0; i < 50 && found.getLastVisiblePosition() < found.getCount() - 1; i++) {
                found.scrollListBy(found.getHeight() / 2);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            ((com.melvivel.ui.view.listview.view.PullToRefreshListView) staff.findViewById(R.id.listview_search))
                    .onScrollStateChanged(found, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            assertTrue(rows(found).toString(), waitFor(() -> rows(found).size() == 12));
        } finally {
            // Removes from the end back to the stored size, which leaves the shared stub data as
            // other tests expect it even when an assertion fails.
            while (persons.size() > stored) {
                persons.remove(stored);
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTravelReportIsApprovedFromItsDetailAndShownToItsCopiedPerson() throws Exception {
        signIn("zhaoqiang", "1004", 12, "财务部", "赵强");
        AvicCarShenPiActivity copied = open(AvicCarShenPiActivity.class);
        // The copied person, zhaoqiang, finds the report under the copied tab before lina acts on
        // it.
        assertTrue(rows(approvals(copied, R.id.my_cs_txv)).toString().contains("上海客户拜访总结"));

        signInAs("lina");
        AvicCarShenPiActivity list = open(AvicCarShenPiActivity.class);
        ListView rows = approvals(list, R.id.my_sp_txv);
        int row = 0;
        while (!rows(rows).get(row).contains("上海客户拜访总结")) {
            row++;
        }
        rows.performItemClick(null, row, row);
        AvicCarChuChaiReportActivity report = open(AvicCarChuChaiReportActivity.class, next(list));
        assertTrue(texts(report), texts(report).contains("报告标题 上海客户拜访总结 报告描述 拜访三家客户"));
        // its countersign node (lina with 王芳, who has agreed) lists its approvers: 王芳 reads as agreed
        ListView flow = list(report, R.id.sp_listview);
        // Scrolls the approval flow list into view so that the text tap below can reach its
        // countersign label.
        flow.requestRectangleOnScreen(new android.graphics.Rect(0, 0, flow.getWidth(), flow.getHeight()), true);
        // Taps the view showing the text "2人会签", which opens that node's list of approvers.
        ExpenseScreens.tap(report.getWindow().getDecorView(), "2人会签");
        AvicCarShenPiPersonActivity approvers = open(AvicCarShenPiPersonActivity.class, next(report));
        List<String> people = rows(list(approvers, R.id.listview));
        assertTrue(people.toString(), people.get(0).startsWith("李娜 审批中") && people.get(1).startsWith("王芳 已通过"));
        // its attachment scrolls into view above the approver's buttons, which stay on the screen
        ListView files = list(report, R.id.listview);
        files.requestRectangleOnScreen(new android.graphics.Rect(0, 0, files.getWidth(), files.getHeight()), true);
        // Exactly one attachment row is laid out on screen after the scroll.
        assertEquals(1, rowsShown(report, files));
        // getGlobalVisibleRect returns true only while part of the agree button is still on
        // screen.
        assertTrue(report.findViewById(R.id.agree_txv).getGlobalVisibleRect(new android.graphics.Rect()));
        files.performItemClick(files.getChildAt(0), 0, 0);
        // Tapping the attachment opens a popup window; its share action starts the next intent.
        android.widget.PopupWindow actions = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        actions.getContentView().findViewById(R.id.see_share).performClick();
        // A one-element array lets the lambda store the intent, since a captured local must be
        // effectively final.
        Intent[] file = new Intent[1];
        assertTrue(waitFor(() -> (file[0] = next(report)) != null));
        assertEquals("拜访纪要.pdf", file[0].getStringExtra("fileName"));
        click(report, R.id.agree_txv);
        AvicCarShenpiAdviseActivity advise = open(AvicCarShenpiAdviseActivity.class, next(report));
        click(advise, R.id.submit_txv);
        assertTrue(waitFor(advise::isFinishing));
        // Agreeing from the report detail marks the stub's task 8001 with completeState 1.
        assertEquals(1, stored("tasks", 8001).get("completeState").getAsInt());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theApplySheetsOlderTravelApplicationIsSavedForItsApprover() throws Exception {
        AvicMainActivity main = mainAs("zhangwei", "Travel2024");
        click(main, R.id.layout_apply);
        // The apply sheet opens a dialog, and tapping its 出差审批 entry starts the older application
        // form.
        ExpenseScreens.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "出差审批");
        AvicCarApplyShenPiActivity form = open(AvicCarApplyShenPiActivity.class, next(main));
        ((EditText) form.findViewById(R.id.chucai_reason_edt)).setText("北京项目验收");
        ExpenseScreens.tap(form.getWindow().getDecorView(), "出发城市");
        // This older form needs only a city name back from the picker, with no city code.
        answer(form, next(form), 0, new Intent().putExtra("cityName", "上海"));
        ExpenseScreens.tap(form.getWindow().getDecorView(), "目的城市");
        answer(form, next(form), 0, new Intent().putExtra("cityName", "北京"));
        assertTrue(texts(form), texts(form).contains("申请人 市场部 张伟 出差事由 北京项目验收 行程1")
                && texts(form).contains("出发城市 上海 目的城市 北京"));
        // 李娜 approves, as the history of zhangwei's earlier applications has her
        assertTrue(texts(form), texts(form).contains("李娜"));
        ExpenseScreens.tap(form.getWindow().getDecorView(), "提交");
        assertTrue(waitFor(form::isFinishing));

        com.google.gson.JsonArray saved = stubserver.StubServer.data("melvivelExpense").getAsJsonArray("evections");
        // Assumes the submit appended the new application as the last element of the stored array.
        com.google.gson.JsonObject application = saved.get(saved.size() - 1).getAsJsonObject();
        // Joins reason and site so that one comparison checks both fields.
        assertEquals("北京项目验收 北京", application.get("evection_reason").getAsString() + " " + application.get("evectionSite").getAsString());
        com.google.gson.JsonObject task = stored("tasks", application.get("approval_id").getAsInt());
        // The first approval node of the saved task is person 1002, the id lina signs in with.
        assertEquals(1002, task.getAsJsonArray("nodes").get(0).getAsJsonObject().get("personId").getAsInt());
    }

    @Test
    public void aFormWithoutReasonOrCitiesIsRefused() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarApplyShenPiLiyangActivity form = open(AvicCarApplyShenPiLiyangActivity.class);
        // the chosen vehicle and 单程 / 往返 show their selected art, and follow a tap
        assertEquals(R.drawable.travel_air_selected, AvicCarMainScreensTest.iconArt(form, R.id.btn_air_imv));
        assertEquals(R.drawable.double_select_icon, AvicCarMainScreensTest.iconArt(form, R.id.btn_two_way));
        click(form, R.id.btn_train_imv);
        click(form, R.id.btn_one_way);
        assertEquals(R.drawable.travel_air_unselected, AvicCarMainScreensTest.iconArt(form, R.id.btn_air_imv));
        assertEquals(R.drawable.travel_train_selected, AvicCarMainScreensTest.iconArt(form, R.id.btn_train_imv));
        assertEquals(R.drawable.one_select_icon, AvicCarMainScreensTest.iconArt(form, R.id.btn_one_way));
        // The first check on submit is the reason, so an empty reason is refused first.
        click(form, R.id.submit_txv);
        assertEquals("请填写出差事由", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.chucai_reason_edt)).setText("客户拜访 D");
        click(form, R.id.layout_center);
        // A centre is now chosen but no cities, so the next refusal names trip 1's departure city.
        answer(form, next(form), 5, new Intent().putExtra("centerName", "市场推广中心"));
        click(form, R.id.submit_txv);
        assertEquals("请填写行程1的出发城市", ShadowToast.getTextOfLatestToast());
        // The refused form stays open.
        assertTrue(!form.isFinishing());
    }
}
