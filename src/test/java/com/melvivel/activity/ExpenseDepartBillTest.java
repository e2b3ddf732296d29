/*
 * Drives the department-bill screens under Robolectric as a signed-in user and checks the results
 * on screen and in the JSON records that stored returns. Each test signs in first, opens an
 * activity, acts on its views by id, and opens the next screen from the Intent that next returns.
 * waitFor polls until asynchronous loads and server replies have landed. Tests share the records
 * for bills 2501 and 2502. One test resets the fields it changes in a finally block so the other
 * tests, which run in no fixed order, still see the bill unconfirmed.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.tallevia.newbluesky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.melvivel.activity.ExpenseScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Department bills: the list, confirming a bill, sending it for approval, its approval. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseDepartBillTest {

    /**
     * One bill is followed through its whole life: the list shows it unconfirmed, it is confirmed,
     * then sent, which sets its approval state to 1, then approved by a second user, which sets it
     * to 2.
     */
    @Test
    public void aConfirmedBillGoesForApprovalAndIsApproved() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarDepartAccountActivity bills = open(AvicCarDepartAccountActivity.class);
        ListView list = list(bills, R.id.listview);
        // The list fills asynchronously, so reading its rows at once could see an empty adapter.
        assertTrue(waitFor(() -> rows(list).toString().contains("未确认")));

        // With a null view at position 0, the list's item listener fires for the first row, and
        // next(bills) then picks up the Intent that listener started, with its extras.
        list.performItemClick(null, 0, 0);
        AvicCarDepartBillDetailActivity detail = open(AvicCarDepartBillDetailActivity.class, next(bills));
        TextView sure = (TextView) detail.findViewById(R.id.sure_account_txv);
        assertEquals("确认账单", sure.getText().toString());
        click(detail, R.id.sure_account_txv);
        // Without answering the dialog the click raises, the bill stays unconfirmed and the send
        // label at 44 never appears.
        confirm("确认");
        TextView send = (TextView) detail.findViewById(R.id.shenpi_txv);
        assertTrue(waitFor(() -> "发起审批".equals(send.getText().toString())));

        click(detail, R.id.shenpi_txv);
        AvicCarDepartSendShenpiActivity submit = open(AvicCarDepartSendShenpiActivity.class, next(detail));
        // a finger on the 关联账单 row's word opens the bills to link
        tap(submit.getWindow().getDecorView(), "关联账单");
        // Only the Intent started by the tap is checked and the link screen is never opened, so
        // the bill is sent with no other bills linked.
        assertEquals(AvicCarDepartConnectListActivity.class.getName(), next(submit).getComponent().getClassName());
        click(submit, R.id.submit_txv);
        // The send screen finishes only after its request completes, so waiting on isFinishing
        // puts the stored-state read at 53 after the write.
        assertTrue(waitFor(submit::isFinishing));
        assertEquals(1, stored("deptBills", 2501).get("deptBillApprovalState").getAsInt());

        // the approver agrees in the department bill approval detail
        signIn("lina", "1002", 11, "市场部", "李娜");
        // The approval detail is opened straight from the task id that the send stored, not
        // through the approver's list.
        Intent task = new Intent().putExtra("taskId", stored("deptBills", 2501).get("approval_task_id").getAsString())
                .putExtra("tabSelect", "2");
        AvicCarDepartSpDetailActivity approval = open(AvicCarDepartSpDetailActivity.class, task);
        assertTrue(rows(list(approval, R.id.listview)).toString().contains("市场部"));
        click(approval, R.id.agree_txv);
        AvicCarShenpiAdviseActivity advise = open(AvicCarShenpiAdviseActivity.class, next(approval));
        click(advise, R.id.submit_txv);
        assertTrue(waitFor(advise::isFinishing));
        // Agreeing with the advice moves the state from 1 to 2.
        assertEquals(2, stored("deptBills", 2501).get("deptBillApprovalState").getAsInt());
    }

    /**
     * Picking the second entry of the confirm-state picker reloads the link list, after which no
     * confirmed row may remain.
     */
    @Test
    public void theBillsToLinkFollowTheConfirmStateChosen() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarDepartConnectListActivity bills = open(AvicCarDepartConnectListActivity.class, new Intent().putExtra("billIds", "2501"));
        ListView list = list(bills, R.id.listview);
        assertTrue(waitFor(() -> rows(list).toString().contains("已确认")));
        click(bills, R.id.layout_account_status);
        ListView states = (ListView) bills.findViewById(R.id.layout_depart_list);
        assertEquals("未确认", rows(states).get(1));
        states.performItemClick(null, 1, 1);
        // settle runs the work the click queued, and waiting for the pull refresh to end makes the
        // rows read at 81 the reloaded ones, not the first load.
        settle();
        PullToRefreshListView pull = (PullToRefreshListView) bills.findViewById(R.id.listview);
        assertTrue(waitFor(() -> !pull.isPullRefreshing()));
        // On failure the message carries the rows actually shown.
        assertFalse(rows(list).toString(), rows(list).toString().contains("已确认"));
    }

    /**
     * Confirming from a cost centre sets the bill's state to 1 and its confirmPrice to 1250.0, the
     * centre's total.
     */
    @Test
    public void aCostCentreConfirmsTheBillWithTheCentresTotal() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        // The same JsonObject is polled at 98 and reset in finally, so the wait ends only when the
        // change shows up in this record.
        com.google.gson.JsonObject bill = stored("deptBills", 2501);
        try {
            AvicCarDepartBillDetailActivity detail = open(AvicCarDepartBillDetailActivity.class,
                    new Intent().putExtra("accountId", "2501").putExtra("flag", "1"));
            click(detail, R.id.center_display_txv);
            ListView centres = list(detail, R.id.listview_center);
            assertTrue(waitFor(() -> rows(centres).toString().contains("市场推广中心")));
            centres.performItemClick(null, 0, 0);
            AvicCarDepartCenterAccountDetailActivity centre = open(AvicCarDepartCenterAccountDetailActivity.class, next(detail));
            click(centre, R.id.sure_account_txv);
            confirm("确认");
            assertTrue(waitFor(() -> bill.get("state").getAsInt() == 1));
            // A delta of 0 demands the exact total.
            assertEquals(1250.0, bill.get("confirmPrice").getAsDouble(), 0);
        } finally {
            // Resetting state, billState and confirmPrice to 0 keeps bill 2501 unconfirmed for the
            // tests that expect it so.
            bill.addProperty("state", 0);
            bill.addProperty("billState", 0);
            bill.addProperty("confirmPrice", 0.0);
        }
    }

    /**
     * The send screen opened from a cost centre lists the bill with its department name and its
     * date.
     */
    @Test
    public void aCostCentreSendsTheBillForApprovalWithItsDepartmentAndDate() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarDepartAccountActivity bills = open(AvicCarDepartAccountActivity.class);
        ListView list = list(bills, R.id.listview);
        assertTrue(waitFor(() -> rows(list).toString().contains("市场部")));
        list.performItemClick(null, 0, 0);
        AvicCarDepartBillDetailActivity detail = open(AvicCarDepartBillDetailActivity.class, next(bills));
        click(detail, R.id.center_display_txv);
        ListView centres = list(detail, R.id.listview_center);
        assertTrue(waitFor(() -> rows(centres).toString().contains("市场推广中心")));
        centres.performItemClick(null, 0, 0);
        AvicCarDepartCenterAccountDetailActivity centre = open(AvicCarDepartCenterAccountDetailActivity.class, next(detail));
        click(centre, R.id.shenpi_txv);
        AvicCarDepartSendShenpiActivity submit = open(AvicCarDepartSendShenpiActivity.class, next(centre));
        String bill = rows(list(submit, R.id.list_view)).toString();
        // The joined rows are given as the failure message.
        assertTrue(bill, bill.contains("市场部") && bill.contains("2026-11-30"));
    }

    @Test
    public void aBillOpenedFromItsApprovalOffersNoBottomBarOnItsOrderTab() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarDepartBillDetailActivity detail = open(AvicCarDepartBillDetailActivity.class,
                new Intent().putExtra("accountId", "2501").putExtra("flag", "2"));
        // The centre tab is chosen before the order tab, so the bottom bar is checked after a real
        // tab switch.
        click(detail, R.id.center_display_txv);
        click(detail, R.id.order_display_txv);
        assertEquals(View.GONE, detail.findViewById(R.id.layout_bottom).getVisibility());
        // The check passes when the search button is either INVISIBLE or GONE.
        assertFalse(detail.findViewById(R.id.btn_search).getVisibility() == View.VISIBLE);
    }

    /**
     * 0.1 plus 0.2 in double arithmetic gives 0.30000000000000004, yet the total must read "0.3元".
     */
    @Test
    public void theBillsLinkedForApprovalAddUpToTheirPlainTotal() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarDepartSendShenpiActivity submit = open(AvicCarDepartSendShenpiActivity.class,
                new Intent().putExtra("billId", "2501").putExtra("departName", "市场部").putExtra("departPrice", 0.1));
        tap(submit.getWindow().getDecorView(), "关联账单");
        com.melvivel.bean.DepartSureBillBean linked = new com.melvivel.bean.DepartSureBillBean();
        linked.setId("2502");
        linked.setPrice(0.2);
        ArrayList<com.melvivel.bean.DepartSureBillBean> chosen = new ArrayList<>();
        chosen.add(linked);
        // The link screen's result is delivered with 1 and a listSelect list holding one bill
        // priced 0.2, which is added to the departPrice of 0.1.
        answer(submit, next(submit), 1, new Intent().putExtra("listSelect", chosen));
        assertEquals("0.3元", ((TextView) submit.findViewById(R.id.total_money_txv)).getText().toString());
    }

    /**
     * The submitter posts an approval straight to the server under rule 3 for bill 2502; the
     * approver then opens it from the approvals list and hands it on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aDepartmentBillApprovalIsHandedOn() throws Exception {
        // 王芳 has sent 财务部's confirmed bill for approval; lina hands it on to 赵强
        signIn("wangfang", "1003", 12, "财务部", "王芳");
        post("/wsDeptBillCategory/saveDeptBillApproval", "obtUserName", "wangfang", "deptBillApprovalJsonStr",
                "{\"deptBillApprovalModel\":{\"approvalJson\":{\"approvalRuleId\":3},\"deptBillIds\":[{\"dbIds\":\"2502\"}]}}");
        // The task id is read back from the record that the post updated.
        int task = stored("deptBills", 2502).get("approval_task_id").getAsInt();
        signInAs("lina");
        AvicCarShenPiActivity list = open(AvicCarShenPiActivity.class);
        click(list, R.id.my_sp_txv);
        ListView rows = list(list, R.id.listview);
        assertTrue(waitFor(() -> rows(rows).toString().contains("王芳的部门账单审批")));
        rows.performItemClick(null, 0, 0);
        AvicCarDepartSpDetailActivity approval = open(AvicCarDepartSpDetailActivity.class, next(list));
        handOn(approval, "财务部", "赵强");
        // After the hand-on, the task's acting person is the id of the person picked.
        assertEquals("1004", actingPerson(task));
        List<String> flow = rows(list(approval, R.id.sp_listview));
        // Row 1 of the flow must show the hand-on and row 2 the new approver's pending step.
        assertTrue(flow.toString(), flow.get(1).contains("李娜 已转交") && flow.get(2).contains("赵强 审批中"));
    }

    /**
     * All three filter headers must be on screen, each with its label as its first text, and the
     * approval-state picker must open, list five states, and close on a pick.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFilterHeadersReadAndOpenTheirPickerOverTheBills() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarDepartAccountActivity bills = open(AvicCarDepartAccountActivity.class);
        ListView list = list(bills, R.id.listview);
        ListView picker = (ListView) bills.findViewById(R.id.layout_depart);
        // Waiting for rows to be laid out first keeps the visibility checks from running before
        // the layout.
        assertTrue(waitFor(() -> rowsShown(bills, list) > 0));
        assertFalse(picker.isShown());
        assertFalse(bills.findViewById(R.id.mask_img).isShown());
        int[] headers = {R.id.account_sure_status, R.id.shenpi_status, R.id.depart_layout};
        String[] labels = {"确认状态", "审批状态", "部门"};
        for (int i = 0; i < headers.length; i++) {
            View header = bills.findViewById(headers[i]);
            // getGlobalVisibleRect returns true only if some part of the header is on screen.
            assertTrue(labels[i], header.getGlobalVisibleRect(new Rect()));
            List<String> shown = new ArrayList<>();
            com.tallevia.newbluesky.StartLauncher.collectTexts(header, shown);
            assertEquals(labels[i], shown.get(0));
        }
        click(bills, R.id.shenpi_status);
        assertTrue(picker.isShown());
        // The picker opens with the approval states and shows no department names.
        assertEquals("[全部, 未审批, 审批中, 已审批, 忽略]", rows(picker).toString());
        picker.performItemClick(null, 1, 1);
        settle();
        // Picking index 1 closes the picker and writes that state into the header's label.
        assertFalse(picker.isShown());
        assertEquals("未审批", ((TextView) bills.findViewById(R.id.depart_sp_state_txv)).getText().toString());
    }
}
