/*
 * Covers the payee card screens: the list of the signed-in user's cards, the form that adds a card
 * (flag "0" or no flag) or edits and deletes one (flag "1" with the card's server id), and setting
 * one card as default. Save checks the name before the card number, each with its own toast, and a
 * form that saves finishes itself; its result code is then fed back to the list, which must show
 * the change. Card ids are not on screen, so tests find them in the server's cards array by card
 * number. A save the server refuses leaves its form open with what was typed, and only one card
 * can be the default.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.tallevia.newbluesky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.melvivel.activity.ExpenseScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payee cards: the list under "me", adding, editing and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class ExpensePayeeCardTest {

    /**
     * Sets name, bank and card number; an empty string leaves that field blank, which is how the
     * missing-number case is made.
     */
    private void fill(AvicCarAddSkMsgActivity form, String name, String bank, String number) {
        ((EditText) form.findViewById(R.id.name_edt)).setText(name);
        ((EditText) form.findViewById(R.id.bank_edt)).setText(bank);
        ((EditText) form.findViewById(R.id.bank_num_edt)).setText(number);
    }

    @Test
    public void aCardAddedEditedOrDeletedShowsSoInTheList() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarShouKuaiMsgActivity cards = open(AvicCarShouKuaiMsgActivity.class);
        // The list starts with a card the server already holds for this user.
        assertTrue(rows(list(cards, R.id.listview)).toString().contains("6222020000001001"));

        // the add entry at the bottom reads 新增收款信息 and a tap on its words opens the form
        tap(cards.getWindow().getDecorView(), "新增收款信息");
        Intent add = next(cards);
        AvicCarAddSkMsgActivity form = open(AvicCarAddSkMsgActivity.class, add);
        // An empty form is checked for the name first.
        click(form, R.id.save_layout);
        assertEquals("请填写用户名", ShadowToast.getTextOfLatestToast());
        fill(form, "张伟", "建设银行", "");
        click(form, R.id.save_layout);
        // With a name and bank but no number, the number's toast follows.
        assertEquals("请填写银行卡号", ShadowToast.getTextOfLatestToast());
        fill(form, "张伟", "建设银行", "6217000012345678");
        ((CheckBox) form.findViewById(R.id.select_cb)).setChecked(true);
        click(form, R.id.save_layout);
        // The form finishes only after its save comes back, so it is polled for.
        assertTrue(waitFor(form::isFinishing));
        // Delivers the form's result code to the list for the request intent it was started with,
        // as if the form had returned to it.
        answer(cards, add, shadowOf(form).getResultCode(), null);
        assertTrue(waitFor(() -> rows(list(cards, R.id.listview)).toString().contains("6217000012345678")));

        // edit it as the list row's edit does: the form shows the saved card
        String id = null;
        // The last card whose bank_card equals the new number gives the id the edit form needs.
        for (com.google.gson.JsonElement e : stubserver.StubServer.data("melvivelExpense").getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("bank_card").getAsString().equals("6217000012345678")) {
                id = e.getAsJsonObject().get("id").getAsString();
            }
        }
        // flag "1" with an id opens the form on an existing card, as the list row's edit does.
        AvicCarAddSkMsgActivity edit = open(AvicCarAddSkMsgActivity.class,
                new Intent().putExtra("flag", "1").putExtra("id", id));
        assertEquals("建设银行", ((EditText) edit.findViewById(R.id.bank_edt)).getText().toString());
        assertTrue(((CheckBox) edit.findViewById(R.id.select_cb)).isChecked());
        fill(edit, "张伟", "招商银行", "6217000012345678");
        click(edit, R.id.save_layout);
        assertTrue(waitFor(edit::isFinishing));
        // A new list is opened rather than a result fed back, so it loads the edited card afresh.
        AvicCarShouKuaiMsgActivity after = open(AvicCarShouKuaiMsgActivity.class);
        assertTrue(rows(list(after, R.id.listview)).toString().contains("招商银行"));

        // and deleted from the same form
        AvicCarAddSkMsgActivity delete = open(AvicCarAddSkMsgActivity.class,
                new Intent().putExtra("flag", "1").putExtra("id", id));
        // The delete takes effect only after the dialog's 确认.
        click(delete, R.id.delete_txv);
        confirm("确认");
        assertTrue(waitFor(delete::isFinishing));
        AvicCarShouKuaiMsgActivity last = open(AvicCarShouKuaiMsgActivity.class);
        assertTrue(!rows(list(last, R.id.listview)).toString().contains("6217000012345678"));
    }

    @Test
    public void aCardTheServerRefusesToSaveKeepsItsForm() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        // flag "0" opens the form for a new card.
        AvicCarAddSkMsgActivity add = open(AvicCarAddSkMsgActivity.class, new Intent().putExtra("flag", "0"));
        fill(add, "张伟", "中国银行", "6216600000009999");
        click(add, R.id.save_layout);
        assertTrue(waitFor(add::isFinishing));
        String id = null;
        for (com.google.gson.JsonElement e : stubserver.StubServer.data("melvivelExpense").getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("bank_card").getAsString().equals("6216600000009999")) {
                id = e.getAsJsonObject().get("id").getAsString();
            }
        }
        // the card is edited on one form while another deletes it
        AvicCarAddSkMsgActivity edit = open(AvicCarAddSkMsgActivity.class,
                new Intent().putExtra("flag", "1").putExtra("id", id));
        AvicCarAddSkMsgActivity delete = open(AvicCarAddSkMsgActivity.class,
                new Intent().putExtra("flag", "1").putExtra("id", id));
        click(delete, R.id.delete_txv);
        confirm("确认");
        assertTrue(waitFor(delete::isFinishing));
        // The edit form still holds the deleted card's id when it saves.
        fill(edit, "张伟", "交通银行", "6216600000009999");
        click(edit, R.id.save_layout);
        // The server refuses with 收款信息不存在, which the form shows as a toast.
        assertTrue(waitFor(() -> "收款信息不存在".equals(ShadowToast.getTextOfLatestToast())));
        // A refused save keeps the form open with the typed bank, so nothing is lost.
        assertTrue(!edit.isFinishing());
        assertEquals("交通银行", ((EditText) edit.findViewById(R.id.bank_edt)).getText().toString());
    }

    @Test
    public void aCardSetAsDefaultIsTheOwnersOnlyDefault() throws Exception {
        signIn("zhangwei", "1001", 11, "市场部", "张伟");
        AvicCarShouKuaiMsgActivity cards = open(AvicCarShouKuaiMsgActivity.class);
        ListView list = list(cards, R.id.listview);
        // Row order is not fixed, so the row with card 6228480000001002 is found first; the other
        // row is 1 - row, which assumes exactly two cards.
        int row = rows(list).get(0).contains("6228480000001002") ? 0 : 1;
        // the row's swipe action 设为默认, then the dialog's 确认
        data(list).getView(row, null, list).findViewById(R.id.default_txv).performClick();
        confirm("确认");
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // the default row no longer offers 设为默认; the other card does
        assertTrue(waitFor(() -> !rows(list).get(row).contains("设为默认")));
        assertTrue(rows(list).get(1 - row).contains("设为默认"));
        // The same index still holds the same card once the list reloads.
        assertTrue(rows(list).get(row).contains("6228480000001002"));
    }
}
