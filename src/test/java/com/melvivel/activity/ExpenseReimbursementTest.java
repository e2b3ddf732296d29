/*
 * Drives the expense screens end to end in Robolectric against the server data set
 * melvivelExpense. It covers adding and editing consume records, filling the two claim forms, and
 * sending a claim to its approvers, then each approver and finance acting on it. Tests switch
 * users with signIn, open each screen from the Intent the previous one started, and feed picker
 * replies back with answer, so steps run in the order a user would take them. Results are checked
 * on screen, by text and list rows, and in the stored consumes, reimburses and tasks lists.
 */
package com.melvivel.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvivel.bean.AvicCarConsumeWipeBean;
import com.tallevia.newbluesky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.melvivel.activity.ExpenseScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "My consumption" and its record form; a claim sent with its approvers, approved and checked by finance. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseReimbursementTest {

    @Test
    public void aConsumeRecordIsAddedToMyConsumption() throws Exception {
        signIn("zhaoqiang", "1004", 12, "财务部", "赵强");
        AvicCarConsumeRecordActivity records = open(AvicCarConsumeRecordActivity.class);
        click(records, R.id.layout_bo);
        // The Intent the list started; it is used both to open the form and, later, to return the
        // form's result to the list.
        Intent add = next(records);
        assertEquals("1004", add.getStringExtra("expenseId"));
        AvicCarConsumeAddRecordActivity form = open(AvicCarConsumeAddRecordActivity.class, add);
        // pay state 0: no pay-way row, and no payType is sent
        assertEquals(android.view.View.GONE, form.findViewById(R.id.pay_layout).getVisibility());
        // Save with nothing chosen stops at the first check, the consume type.
        click(form, R.id.save_txv);
        assertEquals("请选择消费类型", ShadowToast.getTextOfLatestToast());

        click(form, R.id.layout_select_type);
        answer(form, next(form), 2, new Intent().putExtra("typeId", "5").putExtra("typeName", "餐饮"));
        ((EditText) form.findViewById(R.id.input_money_edt)).setText("58.5");
        // With a type and amount set, the next missing field save reports is the date, so the
        // checks run type first, then date.
        click(form, R.id.save_txv);
        assertEquals("请填写消费日期", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.date_txv)).setText("2026-12-01");
        click(form, R.id.save_txv);
        // A complete save ends by finishing the form; its result code is then handed back to the
        // list, which must show the new amount as ￥58.5.
        assertTrue(waitFor(form::isFinishing));
        answer(records, add, shadowOf(form).getResultCode(), null);
        assertTrue(waitFor(() -> rows(list(records, R.id.listview)).toString().contains("￥58.5")));
    }

    @Test
    public void anEditedRecordKeepsItsStoredDates() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        // Record 3001 is stored with one consume date and 3002 with a start and end date, so both
        // date shapes are covered.
        for (int id : new int[]{3001, 3002}) {
            AvicCarConsumeAddRecordActivity form = open(AvicCarConsumeAddRecordActivity.class,
                    new Intent().putExtra("flag", "1").putExtra("recordId", "" + id));
            EditText money = (EditText) form.findViewById(R.id.input_money_edt);
            // The form fills its fields only once the record has loaded, so save waits until the
            // amount appears.
            assertTrue(waitFor(() -> money.getText().length() > 0));
            // saved again as it was loaded, without picking its date anew
            click(form, R.id.save_txv);
            assertTrue(waitFor(form::isFinishing));
        }
        // Both records must keep the dates they were loaded with, in each of the two shapes.
        assertEquals("2026-11-20", stored("consumes", 3001).get("consumeDate").getAsString());
        assertEquals("2026-11-18 2026-11-19", stored("consumes", 3002).get("consumeDateStart").getAsString()
                + " " + stored("consumes", 3002).get("consumeDateEnd").getAsString());
    }

    @Test
    public void aPayeeChosenOnTheClaimFormIsTheOneItShows() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        // Both claim forms are opened for a new claim with flag 0;
        // AvicCarConsumeApplayWipeLiyangActivity also takes expenseId and expenseName.
        Activity[] forms = {
                open(AvicCarConsumeApplayWipeActivity.class, new Intent().putExtra("flag", "0")),
                open(AvicCarConsumeApplayWipeLiyangActivity.class,
                        new Intent().putExtra("flag", "0").putExtra("expenseId", "1001").putExtra("expenseName", "张伟"))};
        for (Activity form : forms) {
            click(form, R.id.get_money_layout);
            // The payee picker's reply comes back under result code 1, and the form must then show
            // the picked account rather than the signed-in user's.
            answer(form, next(form), 1, new Intent().putExtra("name", "李娜")
                    .putExtra("bankNo", "6222020000001002").putExtra("bankName", "建设银行"));
            assertTrue(texts(form), texts(form).contains("账户名 李娜 银行卡号 6222020000001002 开户银行 建设银行"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theSteelUserRecordsATrainPaidByTheCompanyAndOnePaidHimself() throws Exception {
        AvicMainActivity main = mainAs("13800000003", "Steel2024");
        click(main, R.id.layout_apply);
        // The apply button raises a dialog whose consume-record entry starts 我的消费.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.layout_consume_record).performClick();
        AvicCarConsumeRecordActivity records = open(AvicCarConsumeRecordActivity.class, next(main));
        // One record per pay way, company first; the stored check below relies on this order.
        for (String way : new String[]{"公司支付", "个人支付"}) {
            tap(records.getWindow().getDecorView(), "记一笔");
            Intent add = next(records);
            AvicCarConsumeAddRecordActivity form = open(AvicCarConsumeAddRecordActivity.class, add);
            click(form, R.id.layout_select_type);
            answer(form, next(form), 2, new Intent().putExtra("typeId", "2").putExtra("typeName", "火车"));
            ((EditText) form.findViewById(R.id.input_money_edt)).setText("120");
            // Opens the date chooser and accepts its default with 确定.
            tap(form.getWindow().getDecorView(), "请选择");
            confirm("确定");
            // his profile's pay state 1 shows the pay way beside its word; a tap chooses it
            tap(form.getWindow().getDecorView(), "个人支付");
            Intent pick = next(form);
            // The pay-way list opens from the form's Intent, and its result code and Intent go
            // back to the form as a real pick would.
            AvicCarSingleIdSpinner ways = open(AvicCarSingleIdSpinner.class, pick);
            tap(ways.getWindow().getDecorView(), way);
            answer(form, pick, shadowOf(ways).getResultCode(), shadowOf(ways).getResultIntent());
            assertTrue(texts(form), texts(form).contains("支付方式 " + way));
            tap(form.getWindow().getDecorView(), "保存");
            assertTrue(waitFor(form::isFinishing));
            answer(records, add, shadowOf(form).getResultCode(), null);
        }
        com.google.gson.JsonArray stored = stubserver.StubServer.data("melvivelExpense").getAsJsonArray("consumes");
        // Reads the two newest consumes. i=0 is the company-paid record and i=1 the self-paid one,
        // so the expected payType equals i, giving name then 0, and name then 1. The name comes
        // from the signed-in profile, not the mobile number used to sign in.
        for (int i = 0; i < 2; i++) {
            com.google.gson.JsonObject c = stored.get(stored.size() - 2 + i).getAsJsonObject();
            assertEquals("王五 " + i, c.get("expenseName").getAsString() + " " + c.get("payType").getAsInt());
        }
    }

    @Test
    public void aHotelRecordTakesItsCityFromTheCityPicker() throws Exception {
        signIn("zhaoqiang", "1004", 12, "财务部", "赵强");
        AvicCarConsumeAddRecordActivity form = open(AvicCarConsumeAddRecordActivity.class,
                new Intent().putExtra("flag", "0").putExtra("expenseId", "1004"));
        click(form, R.id.layout_select_type);
        answer(form, next(form), 2, new Intent().putExtra("typeId", "4").putExtra("typeName", "住宿"));
        // For the hotel type, typeId 4, the city field opens AvicCarSelectCityActivity.
        click(form, R.id.city_txv);
        Intent picker = next(form);
        assertEquals(AvicCarSelectCityActivity.class.getName(), picker.getComponent().getClassName());
        // A reply under result code 0 still sets the city text.
        answer(form, picker, 0, new Intent().putExtra("cityName", "上海"));
        assertEquals("上海", ((EditText) form.findViewById(R.id.city_txv)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void myConsumptionsRowsOpenWhatTheirWordsSay() throws Exception {
        signIn("zhaoqiang", "1004", 12, "财务部", "赵强");
        AvicCarConsumeRecordActivity records = open(AvicCarConsumeRecordActivity.class);
        // a finger on the words, not a click on the row's id: the rows hold what they say
        tap(records.getWindow().getDecorView(), "消费类型");
        assertEquals(AvicCarConsumeSelectTypeActivity.class.getName(), next(records).getComponent().getClassName());
        tap(records.getWindow().getDecorView(), "员工");
        assertEquals(AvicCarConsumeSelectStaffActivity.class.getName(), next(records).getComponent().getClassName());
        tap(records.getWindow().getDecorView(), "发起报销");
        assertEquals(AvicCarConsumeApplayWipeLiyangActivity.class.getName(), next(records).getComponent().getClassName());
        tap(records.getWindow().getDecorView(), "记一笔");
        Intent add = next(records);
        assertEquals(AvicCarConsumeAddRecordActivity.class.getName(), add.getComponent().getClassName());
        // under pay state 1 a train's pay way is chosen by a tap on the way it shows
        com.melvivel.base.AvicCarSharedPreference.getInstance(RuntimeEnvironment.getApplication())
                .putString("consume_person_pay_state", "1");
        // The preference is written before this form opens, so the form starts under pay state 1.
        AvicCarConsumeAddRecordActivity form = open(AvicCarConsumeAddRecordActivity.class, add);
        click(form, R.id.layout_select_type);
        answer(form, next(form), 2, new Intent().putExtra("typeId", "2").putExtra("typeName", "火车"));
        tap(form.getWindow().getDecorView(), "个人支付");
        assertEquals(AvicCarSingleIdSpinner.class.getName(), next(form).getComponent().getClassName());
    }

    @Test
    public void myConsumptionListsOnlyTheRecordsOfWhoSignedInByMobile() throws Exception {
        // Signs in with a mobile number as user name; the list must still hold user 1004's records
        // and none of user 1001's.
        signIn("13800000004", "1004", 12, "财务部", "赵强");
        AvicCarConsumeRecordActivity records = open(AvicCarConsumeRecordActivity.class);
        // the chooser names its states; every state, claimed or not
        click(records, R.id.wipe_type_layout);
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<String> choices = new ArrayList<>();
        com.tallevia.newbluesky.StartLauncher.collectTexts(chooser.getContentView(), choices);
        assertEquals("[全部, 未报销, 报销中, 已报销]", choices.toString());
        // all_txv picks 全部, so no state filter hides rows.
        chooser.getContentView().findViewById(R.id.all_txv).performClick();
        ListView rows = list(records, R.id.listview);
        assertTrue(waitFor(() -> rows(rows).toString().contains("赵强")));
        assertFalse(rows(rows).toString(), rows(rows).toString().contains("张伟"));
    }

    @Test
    public void aClaimKeepsItsCompanyTrainWhichIsThenBeingClaimed() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        // A claim holding only company-paid train journey 6001, with a real price of 0.
        AvicCarConsumeWipeBean claim = new AvicCarConsumeWipeBean();
        claim.setExpenseId("1001");
        claim.setTrainJourneyId("6001");
        claim.setRealPrice("0");
        String task = send(claim);
        AvicCarConsumeWipeDetailLiyangActivity detail = open(AvicCarConsumeWipeDetailLiyangActivity.class,
                new Intent().putExtra("taskId", task).putExtra("tabSelect", "1"));
        // The detail's company amount comes from the journey, ¥553.0, although the claim's own
        // price is 0.
        assertEquals("¥553.0", ((TextView) detail.findViewById(R.id.company_money_txv)).getText().toString());
        ((ListView) detail.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        AvicCarTrainTravelDetailActivity train = open(AvicCarTrainTravelDetailActivity.class, next(detail));
        // Opened from the claim's list, the train's state reads 报销中 once it has loaded.
        assertTrue(waitFor(() -> "报销中".equals(((TextView) train.findViewById(R.id.bx_state_txv)).getText().toString())));

        // the department approver refuses it: the applicant's list names who refused, not finance
        signIn("lina", "1002", 11, "市场部", "李娜");
        // tabSelect 2 opens the same task as the approver sees it, where the reject button is.
        AvicCarConsumeWipeDetailLiyangActivity refuse = open(AvicCarConsumeWipeDetailLiyangActivity.class,
                new Intent().putExtra("taskId", task).putExtra("tabSelect", "2"));
        click(refuse, R.id.reject_txv);
        AvicCarShenpiAdviseActivity advise = open(AvicCarShenpiAdviseActivity.class, next(refuse));
        ((EditText) advise.findViewById(R.id.shenpi_advise_edt)).setText("票据不全");
        click(advise, R.id.submit_txv);
        assertTrue(waitFor(advise::isFinishing));
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarShenPiActivity mine = open(AvicCarShenPiActivity.class);
        click(mine, R.id.my_apply_txv);
        assertTrue(waitFor(() -> data(list(mine, R.id.listview)).getCount() > 0));
        // The newest row of the applicant's own list must name the refusing approver and 审批拒绝, and
        // not the finance person.
        String refused = rows(list(mine, R.id.listview)).get(0);
        assertTrue(refused, refused.contains("李娜") && refused.contains("审批拒绝") && !refused.contains("王芳"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aClaimIsHandedOnByItsApprover() throws Exception {
        signIn("zhaoqiang", "1004", 12, "财务部", "赵强");
        AvicCarConsumeWipeBean claim = new AvicCarConsumeWipeBean();
        claim.setExpenseId("1004");
        claim.setConsumeIds("3003");
        claim.setRealPrice("50.0");
        // Parsed to an int because actingPerson takes the task id as a number.
        int task = Integer.parseInt(send(claim));

        // lina hands it on from her pending list to 张伟, who acts on it now
        signInAs("lina");
        AvicCarShenPiActivity list = open(AvicCarShenPiActivity.class);
        click(list, R.id.my_sp_txv);
        ListView rows = list(list, R.id.listview);
        assertTrue(waitFor(() -> rows(rows).toString().contains("赵强的报销单")));
        rows.performItemClick(null, 0, 0);
        AvicCarConsumeWipeDetailLiyangActivity detail = open(AvicCarConsumeWipeDetailLiyangActivity.class, next(list));
        // After the department and person are chosen, the task's acting person must be user 1001.
        handOn(detail, "市场部", "张伟");
        assertEquals("1001", actingPerson(task));
        List<String> flow = rows(list(detail, R.id.sp_listview));
        // Row 1 of the flow must show the handing approver as 已转交, and row 2 the new one as 审批中.
        assertTrue(flow.toString(), flow.get(1).contains("李娜 已转交") && flow.get(2).contains("张伟 审批中"));
        // The signed-in approver no longer acts on the task, so the approval buttons' layout is
        // hidden.
        assertFalse(detail.findViewById(R.id.my_sp_layout).isShown());
    }

    /** zhangwei's 我的消费 under one choice of its state menu: the header's count, then each row's state. */
    private static List<String> myConsumptions(int choice) throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarConsumeRecordActivity records = open(AvicCarConsumeRecordActivity.class);
        click(records, R.id.wipe_type_layout);
        // choice is the view id of a menu entry, such as wipe_txv or wiped_txv.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
        ListView rows = list(records, R.id.listview);
        // The result of waitFor is not checked, so an empty list returns just the header entry
        // instead of failing here.
        waitFor(() -> data(rows).getCount() > 0);
        List<String> shown = new ArrayList<>();
        // The header's count text is the first entry, such as 2条 for two records.
        shown.add(((TextView) records.findViewById(R.id.no_consume_txv)).getText().toString());
        for (int i = 0; i < data(rows).getCount(); i++) {
            shown.add(((TextView) data(rows).getView(i, null, rows).findViewById(R.id.wipe_status_txv)).getText().toString());
        }
        return shown;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theClaimFormAsksForItsFieldsInOrder() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarConsumeApplayWipeLiyangActivity form = open(AvicCarConsumeApplayWipeLiyangActivity.class,
                new Intent().putExtra("flag", "0").putExtra("expenseId", "1001").putExtra("expenseName", "张伟"));
        // each value follows the word that names it
        String shown = texts(form);
        assertTrue(shown, shown.contains("报销人 张伟 部门 市场部 经办人 张伟 收款人 张伟")
                && shown.contains("账户名 张伟 银行卡号 6222020000001001 开户银行 工商银行"));
        // on a small screen the long form scrolls and its 提交 stays where a finger reaches it
        tap(form.getWindow().getDecorView(), "提交");
        // Each submit reports only the first empty field in order: description, then place, then
        // start time.
        assertEquals("请填写报销说明", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.wipe_des_edt)).setText("上海出差报销");
        click(form, R.id.submit_ok);
        assertEquals("请填写出差地点", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.chuchai_palce_txv)).setText("上海");
        ((EditText) form.findViewById(R.id.chuchai_reason_txv)).setText("客户拜访");
        click(form, R.id.submit_ok);
        assertEquals("请填写开始时间", ShadowToast.getTextOfLatestToast());
        // Failed checks leave the form open.
        assertTrue(!form.isFinishing());

        // choosing zhangwei's passed travel approval shows its card and fills the trip from it
        ((EditText) form.findViewById(R.id.chuchai_palce_txv)).setText("");
        // The place is emptied first, so the value read afterwards can only come from the chosen
        // approval.
        tap(form.getWindow().getDecorView(), "选择出差审批");
        Intent pick = next(form);
        AvicCarConsumeChuChaiSelectLiyangActivity approvals = open(AvicCarConsumeChuChaiSelectLiyangActivity.class, pick);
        ListView rows = list(approvals, R.id.listview);
        assertTrue(waitFor(() -> rows(rows).toString().contains("张伟的出差申请")));
        rows.performItemClick(null, 0, 0);
        answer(form, pick, shadowOf(approvals).getResultCode(), shadowOf(approvals).getResultIntent());
        assertTrue(form.findViewById(R.id.layout_sp_msg).isShown());
        assertEquals("上海", ((EditText) form.findViewById(R.id.chuchai_palce_txv)).getText().toString());
        assertEquals("2026-11-20", ((TextView) form.findViewById(R.id.start_time_edt)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theApplySheetsOlderClaimFormNamesItsFieldsAndSendsTwoRecords() throws Exception {
        AvicMainActivity main = mainAs("zhangwei", "Travel2024");
        click(main, R.id.layout_apply);
        // The dialog's 发起报销 opens AvicCarConsumeApplayWipeActivity.
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发起报销");
        AvicCarConsumeApplayWipeActivity form = open(AvicCarConsumeApplayWipeActivity.class, next(main));
        String shown = texts(form);
        assertTrue(shown, shown.contains("报销人 张伟 部门 市场部 经办人 张伟 收款人 张伟 出差审批 选择出差审批 出差地点")
                && shown.contains("账户名 张伟 银行卡号 6222020000001001 开户银行 工商银行"));
        tap(form.getWindow().getDecorView(), "提交");
        assertEquals("请填写报销说明", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.wipe_des_edt)).setText("上海出差报销");
        ((EditText) form.findViewById(R.id.chuchai_palce_txv)).setText("上海");
        ((EditText) form.findViewById(R.id.day_count_edt)).setText("1");
        // Each date field opens a chooser that is accepted at its default with 确定.
        for (int date : new int[]{R.id.start_time_edt, R.id.end_time_edt}) {
            click(form, date);
            confirm("确定");
        }
        // zhangwei's two newest records (kept earlier) are ticked on the record chooser
        for (String price : new String[]{"30", "28"}) {
            // Two type-5 records of 30 and 28 are saved directly on the server for user 1001, so
            // the chooser has at least two rows.
            post("/wsConsume/save", "obtUserName", "zhangwei", "expenseId", "1001", "type", "5", "consumePrice", price);
        }
        click(form, R.id.layout_consume_detail);
        Intent pick = next(form);
        AvicCarConsumeRecordSelectActivity chooser = open(AvicCarConsumeRecordSelectActivity.class, pick);
        ListView rows = list(chooser, R.id.listview);
        assertTrue(waitFor(() -> data(rows).getCount() >= 2));
        // Rows 0 and 1 are ticked, then layout_bo confirms the choice and returns it to the form.
        rows.performItemClick(null, 0, 0);
        rows.performItemClick(null, 1, 1);
        click(chooser, R.id.layout_bo);
        answer(form, pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        click(form, R.id.submit_ok);
        Intent sending = next(form);
        AvicCarConsumeSendSubmitActivity send = open(AvicCarConsumeSendSubmitActivity.class, sending);
        // 李娜 approves, 王芳 is finance, as the history of zhangwei's earlier claims has them
        assertTrue(texts(send), texts(send).contains("审批人 李娜 ") && texts(send).contains("财务人员 王芳 抄送人"));
        tap(send.getWindow().getDecorView(), "提交");
        assertTrue(waitFor(send::isFinishing));
        answer(form, sending, shadowOf(send).getResultCode(), null);
        // Once the send screen's result is handed back, the form finishes as well.
        assertTrue(form.isFinishing());

        com.google.gson.JsonArray claims = stubserver.StubServer.data("melvivelExpense").getAsJsonArray("reimburses");
        com.google.gson.JsonObject claim = claims.get(claims.size() - 1).getAsJsonObject();
        // Splitting consumeIds on commas gives a count of 2, and realPrice is 30 + 28 = 58.0, so
        // the string reads "2 58.0".
        assertEquals("2 58.0", claim.get("consumeIds").getAsString().split(",").length + " " + claim.get("realPrice").getAsDouble());
        com.google.gson.JsonObject task = stored("tasks", claim.get("approvalTaskId").getAsInt());
        // The task's first node is the department approver, person 1002.
        assertEquals(1002, task.getAsJsonArray("nodes").get(0).getAsJsonObject().get("personId").getAsInt());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aClaimGoesToItsApproverAndThenFinance() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarConsumeWipeBean claim = new AvicCarConsumeWipeBean();
        claim.setExpenseId("1001");
        // The real price 506.5 is what the detail later shows as 个人支付 and 报销金额, with ¥0.0
        // company-paid.
        claim.setConsumeIds("3001,3002");
        claim.setRealPrice("506.5");
        claim.setPayeeName("张伟");
        claim.setPayeeBankCard("6222020000001001");
        claim.setPayeeBankName("工商银行");
        claim.setEvectionDeptId(11);
        claim.setCost("市场推广中心");
        AvicCarConsumeSendSubmitLiyangActivity send = open(AvicCarConsumeSendSubmitLiyangActivity.class,
                new Intent().putExtra("wipeBean", claim));
        click(send, R.id.submit_ok);
        // Without an approver at the rule's second node, submit stops with 请选择审批人.
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
        // the rule's second node lets the applicant pick one of two finance approvers
        ((android.widget.GridView) send.findViewById(R.id.sp_gridview)).performItemClick(null, 1, 1);
        // Result code 7 with pos 0 picks the first of that node's two candidates.
        answer(send, next(send), 7, new Intent().putExtra("pos", 0));
        click(send, R.id.submit_ok);
        assertTrue(waitFor(send::isFinishing));
        // Under the in-claim filter, the header counts 2条 and both records show 报销中.
        assertEquals("[2条, 报销中, 报销中]", myConsumptions(R.id.wipe_txv).toString());

        // the department approver agrees
        signInAs("lina");
        AvicCarShenPiActivity list = open(AvicCarShenPiActivity.class);
        click(list, R.id.my_sp_txv);
        ListView rows = list(list, R.id.listview);
        assertTrue(waitFor(() -> rows(rows).toString().contains("506.5")));
        rows.performItemClick(null, 0, 0);
        Intent task = next(list);
        AvicCarConsumeWipeDetailLiyangActivity detail = open(AvicCarConsumeWipeDetailLiyangActivity.class, task);
        // each value follows the word that names it
        String shown = texts(detail);
        assertTrue(shown, shown.contains("审批状态 审批中") && shown.contains("报销人 张伟 部门 市场部 经办人 张伟")
                && shown.contains("个人支付 ¥506.5 公司支付 ¥0.0") && shown.contains("报销金额 ¥506.5")
                && shown.contains("账户名 张伟 银行卡号 6222020000001001 开户银行 工商银行"));
        // the claim's records scroll into view above the approver's buttons, which stay on the screen
        ListView records = list(detail, R.id.listview);
        // Asks the screen to scroll the whole record list into view; both rows must then count as
        // shown while 同意 stays tappable.
        records.requestRectangleOnScreen(new android.graphics.Rect(0, 0, records.getWidth(), records.getHeight()), true);
        assertEquals(2, rowsShown(detail, records));
        tap(detail.getWindow().getDecorView(), "同意");
        AvicCarShenpiAdviseActivity advise = open(AvicCarShenpiAdviseActivity.class, next(detail));
        click(advise, R.id.submit_txv);
        assertTrue(waitFor(advise::isFinishing));

        // finance sets the approved amount, which passes the claim
        signIn("wangfang", "1003", 12, "财务部", "王芳");
        AvicCarConsumeWipeDetailLiyangActivity finance = open(AvicCarConsumeWipeDetailLiyangActivity.class, task);
        // Finance's agree opens the amount check AvicCarConsumeMoneyHzActivity instead of the
        // advice screen.
        click(finance, R.id.agree_txv);
        Intent check = next(finance);
        assertEquals(AvicCarConsumeMoneyHzActivity.class.getName(), check.getComponent().getClassName());
        AvicCarConsumeMoneyHzActivity money = open(AvicCarConsumeMoneyHzActivity.class, check);
        ((EditText) money.findViewById(R.id.money_txv)).setText("500");
        ((EditText) money.findViewById(R.id.file_number_edt)).setText("2");
        // Submitting an approved amount of 500 with 2 files passes the claim, so both records move
        // to 已报销.
        click(money, R.id.submit_txv);
        assertTrue(waitFor(money::isFinishing));
        assertEquals("[2条, 已报销, 已报销]", myConsumptions(R.id.wiped_txv).toString());
    }

    @Test
    public void theFinancePickerListsOnlyWhomItsSearchNames() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarConsumeSelectCaiwuActivity picker = open(AvicCarConsumeSelectCaiwuActivity.class, new Intent().putExtra("flag", "1"));
        ListView rows = list(picker, R.id.listview);
        assertTrue(waitFor(() -> rows(rows).toString().contains("王芳")));
        ((EditText) picker.findViewById(R.id.search_content_edt)).setText("赵强");
        // A search that names no finance approver leaves the list empty; text_cancel then clears
        // it and the full list returns.
        settle();
        assertEquals("[]", rows(rows).toString());
        click(picker, R.id.text_cancel);
        assertTrue(waitFor(() -> rows(rows).toString().contains("王芳")));
    }

    @Test
    public void aFinanceApproverAddedToAClaimIsAskedAfterTheRulesApprovers() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarConsumeWipeBean claim = new AvicCarConsumeWipeBean();
        claim.setExpenseId("1001");
        claim.setConsumeIds("3001,3002");
        claim.setRealPrice("506.5");
        AvicCarConsumeSendSubmitLiyangActivity send = open(AvicCarConsumeSendSubmitLiyangActivity.class,
                new Intent().putExtra("wipeBean", claim));
        ((android.widget.GridView) send.findViewById(R.id.sp_gridview)).performItemClick(null, 1, 1);
        // pos 1 takes the second candidate, person 1004, who becomes the rule's second node.
        answer(send, next(send), 7, new Intent().putExtra("pos", 1));
        // 财务人员: the grid's add cell opens the finance picker, where 王芳 is chosen
        ((android.widget.GridView) send.findViewById(R.id.cw_gridview)).performItemClick(null, 0, 0);
        Intent pick = next(send);
        AvicCarConsumeSelectCaiwuActivity finance = open(AvicCarConsumeSelectCaiwuActivity.class, pick);
        ListView rows = list(finance, R.id.listview);
        assertTrue(waitFor(() -> rows(rows).toString().contains("王芳")));
        rows.performItemClick(null, 0, 0);
        answer(send, pick, shadowOf(finance).getResultCode(), shadowOf(finance).getResultIntent());
        click(send, R.id.submit_ok);
        assertTrue(waitFor(send::isFinishing));
        com.google.gson.JsonArray claims = stubserver.StubServer.data("melvivelExpense").getAsJsonArray("reimburses");
        int task = claims.get(claims.size() - 1).getAsJsonObject().get("approvalTaskId").getAsInt();
        List<Integer> asked = new ArrayList<>();
        for (com.google.gson.JsonElement node : stored("tasks", task).getAsJsonArray("nodes")) {
            asked.add(node.getAsJsonObject().get("personId").getAsInt());
        }
        // The rule's nodes come first, 1002 and then the picked 1004, and the added finance
        // approver 1003 is appended after them.
        assertEquals("[1002, 1004, 1003]", asked.toString());
    }

    /** Sends the claim to the rule's first finance approver from the submit screen; gives the stand-in's new task. */
    private static String send(AvicCarConsumeWipeBean claim) throws Exception {
        AvicCarConsumeSendSubmitLiyangActivity send = open(AvicCarConsumeSendSubmitLiyangActivity.class,
                new Intent().putExtra("wipeBean", claim));
        ((android.widget.GridView) send.findViewById(R.id.sp_gridview)).performItemClick(null, 1, 1);
        // Always picks pos 0 at the second node, so every claim sent through here reaches the same
        // finance approver.
        answer(send, next(send), 7, new Intent().putExtra("pos", 0));
        click(send, R.id.submit_ok);
        assertTrue(waitFor(send::isFinishing));
        com.google.gson.JsonArray claims = stubserver.StubServer.data("melvivelExpense").getAsJsonArray("reimburses");
        // The newest reimburse is taken as this claim, and its approvalTaskId is returned as a
        // string.
        return claims.get(claims.size() - 1).getAsJsonObject().get("approvalTaskId").getAsString();
    }
}
