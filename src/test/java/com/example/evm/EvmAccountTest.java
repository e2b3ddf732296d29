/*
 * Robolectric tests for the shop's account screens, run as a signed-in user. Each test opens a
 * screen through EvmTestSupport.open and types into or clicks its views. After each action that
 * starts work it calls StartLauncher.settle, then reads the shown texts, the latest toast or
 * dialog, or whether the activity is finishing. The @Before hook signs in before every test, so
 * each screen opens inside that session.
 */
package com.example.evm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.activity.AddAddressActivity;
import com.example.evm.activity.AddressActivity;
import com.example.evm.activity.FeedbackEvmActivity;
import com.example.evm.activity.GoodsActivity;
import com.example.evm.activity.MainActivity;
import com.example.evm.activity.MarksEvmActivity;
import com.example.evm.activity.YggcYsEvmActivity;
import com.example.evm.mode.MyAddress;
import com.example.evm.util.ProgressDialogUtilEVM;
import com.google.gson.Gson;
import com.tallevia.newbluesky.StartLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.evm.EvmTestSupport.open;
import static com.example.evm.EvmTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "me" tab and what it opens: addresses, invoices, marks, feedback, budget. */
@RunWith(RobolectricTestRunner.class)
public class EvmAccountTest {

    /**
     * Runs before every test, so each screen below opens for a signed-in user rather than as a
     * guest.
     */
    @Before
    public void signIn() throws Exception {
        EvmTestSupport.signIn();
    }

    @Test
    public void meTabShowsTheUser() throws Exception {
        // Opens the main screen and switches to the my tab; settle comes after the click so the
        // tab's content is in place before its texts are read.
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.my).performClick();
        StartLauncher.settle(main);
        // The joined texts serve as the assertion message, so a failure prints everything the
        // screen displayed.
        assertTrue(texts(main).toString(), texts(main).contains("张三"));
        // each counted row keeps its label beside the count
        int[] rows = {R.id.my_mark, R.id.invoice, R.id.ll_user_ys};
        // rows and labels are parallel arrays: index i of one pairs with index i of the other, so
        // both must keep the same order and length.
        String[] labels = {"我的关注", "我的预算", "采购需求"};
        for (int i = 0; i < rows.length; i++) {
            // Texts of one row view in layout order; the label is expected first and the count
            // second.
            java.util.List<String> row = texts(main.findViewById(rows[i]));
            assertEquals(labels[i], row.get(0));
            // The row must hold exactly two texts, the second all digits: a count of "12" passes,
            // while "12 items" or an empty string fails the \d+ match.
            assertTrue(row.toString(), row.size() == 2 && row.get(1).matches("\\d+"));
        }
    }

    @Test
    public void newAddressComesBackInTheList() throws Exception {
        // Opened with no extras, the screen is in add mode, so no delete text may show; the
        // edit-mode test further down passes the address and update extras instead.
        AddAddressActivity add = open(AddAddressActivity.class, new Intent());
        assertFalse(texts(add).toString(), texts(add).contains("删除"));
        ((EditText) add.findViewById(R.id.activity_add_address_name)).setText("李四");
        ((EditText) add.findViewById(R.id.activity_add_address_phoneNumber)).setText("13900000000");
        ((EditText) add.findViewById(R.id.activity_add_address_city_xq)).setText("西长安街2号");
        // The city is chosen in a picker dialog rather than typed; settle lets the picker show
        // before ShadowDialog returns the latest dialog.
        add.findViewById(R.id.activity_add_address_city).performClick();
        StartLauncher.settle(add);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirms the picker with whatever region it preselects, since the test chooses none.
        picker.findViewById(R.id.btn_ok).performClick();
        // Saves the form; a finishing activity after settle is taken as the sign that the save
        // went through.
        add.findViewById(R.id.activity_add_address_btn).performClick();
        StartLauncher.settle(add);
        assertTrue(add.isFinishing());

        // isWhat 1 opens the list in its address mode; invoicesAreListed opens the same activity
        // with no extra and expects an invoice title instead.
        Activity list = open(AddressActivity.class, new Intent().putExtra("isWhat", 1));
        assertTrue(texts(list).toString(), texts(list).contains("李四"));
    }

    @Test
    public void invoicesAreListed() throws Exception {
        Activity list = open(AddressActivity.class, new Intent());
        assertTrue(texts(list).toString(), texts(list).contains("示例科技有限公司"));
    }

    @Test
    public void followedProductShowsInMarks() throws Exception {
        // id selects product 101 and order_type is 1; clicking check_guanzhu follows it, and the
        // marks screen opened afterwards must list the product's name.
        GoodsActivity goods = open(GoodsActivity.class, new Intent().putExtra("id", 101).putExtra("order_type", 1));
        goods.findViewById(R.id.check_guanzhu).performClick();
        StartLauncher.settle(goods);
        Activity marks = open(MarksEvmActivity.class, new Intent());
        assertTrue(texts(marks).toString(), texts(marks).contains("A4打印纸 70g 500张"));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        // Fills the name, contact and content fields, sends, and after settle checks the latest
        // toast for the thank-you phrase.
        Activity feedback = open(FeedbackEvmActivity.class, new Intent());
        ((EditText) feedback.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) feedback.findViewById(R.id.edit_tel)).setText("zs@example.com");
        ((EditText) feedback.findViewById(R.id.edit_content)).setText("希望增加饮料品种");
        feedback.findViewById(R.id.activity_feedback_btn).performClick();
        StartLauncher.settle(feedback);
        // The latest toast's view is cast to TextView, so this needs a plain text toast; a toast
        // with a custom layout would fail the cast.
        assertTrue(((TextView) ShadowToast.getLatestToast().getView()).getText().toString().contains("感谢您的反馈"));
    }

    @Test
    public void budgetShowsTheAmounts() throws Exception {
        Activity budget = open(YggcYsEvmActivity.class, new Intent());
        // The amount is matched as one whole text with its prefix and two decimals, so any change
        // in its format fails the test.
        assertTrue(texts(budget).toString(), texts(budget).contains("预算金额：50000.00元"));
    }

    @Test
    public void failedDeleteOfAnAddressLeavesNoLoadingDialog() throws Exception {
        // Gson fills MyAddress from the JSON field names, so the record needs no setters; id 99 is
        // the record the delete targets.
        MyAddress gone = new Gson().fromJson("{\"id\":99,\"area_id\":110102,\"province\":\"北京市\",\"city\":\"北京市\","
                + "\"county\":\"西城区\",\"street\":\"西长安街2号\",\"consignee_name\":\"李四\",\"mobile\":\"13900000000\"}", MyAddress.class);
        // The address and update extras put the screen into edit mode for that record, which is
        // where the delete control exists.
        AddAddressActivity edit = open(AddAddressActivity.class, new Intent().putExtra("address", "1").putExtra("update", gone));
        edit.findViewById(R.id.shanchu_address).performClick();
        StartLauncher.settle(edit);
        // Once the delete's failure path has run, the loading dialog must be gone rather than left
        // over the screen.
        assertFalse(ProgressDialogUtilEVM.isShowing(edit));
    }

    @Test
    public void feedbackWithADottedAddressIsSent() throws Exception {
        // Same as feedbackIsSent but with dots in both parts of the contact address, checking that
        // such a value is still accepted and sent.
        Activity feedback = open(FeedbackEvmActivity.class, new Intent());
        ((EditText) feedback.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) feedback.findViewById(R.id.edit_tel)).setText("zhang.san@mail.example.com");
        ((EditText) feedback.findViewById(R.id.edit_content)).setText("希望增加饮料品种");
        feedback.findViewById(R.id.activity_feedback_btn).performClick();
        StartLauncher.settle(feedback);
        assertTrue(((TextView) ShadowToast.getLatestToast().getView()).getText().toString().contains("感谢您的反馈"));
    }

    @Test
    public void meTabPulledAndLeftAtOnceLeavesTheShopRunning() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.my).performClick();
        StartLauncher.settle(main);
        // The scroll view is a pull-to-refresh wrapper and is found by the layout id scrollview.
        com.handmark.pulltorefresh.library.PullToRefreshScrollView pull =
                (com.handmark.pulltorefresh.library.PullToRefreshScrollView) main.findViewById(R.id.scrollview);
        // ys and actions are parallel: a down at y 10, moves to 60 and 400, then an up at 400, all
        // at x 10. This is a 390-pixel downward drag that must start a refresh.
        float[] ys = {10, 60, 400, 400};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // obtain takes downTime, eventTime, action, x, y and metaState; both times are 0 here.
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, actions[i], 10, ys[i], 0));
        }
        assertTrue(pull.isRefreshing());
        // Leaves for the home tab at once, while the refresh is still running.
        main.findViewById(R.id.shouye).performClick();
        // 2500 ms of real time pass before settling, so whatever the pull left pending gets its
        // chance to run after the tab has gone; the screen must still not be finishing.
        Thread.sleep(2500);
        StartLauncher.settle(main);
        assertFalse(main.isFinishing());
    }
}
