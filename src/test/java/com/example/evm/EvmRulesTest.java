/*
 * Checks two rules that the server's answers drive. A token the server rejects is cleared and the
 * screen closes with a sign-in prompt. An order placed when the budget's used amount equals its
 * total is refused until an attachment is added. The budget test edits the shared server data in
 * place and writes the old used value back in finally, so later tests see the original budget.
 */
package com.example.evm;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.activity.AddressActivity;
import com.example.evm.activity.GoodsActivity;
import com.example.evm.activity.MainActivity;
import com.example.evm.activity.Order_buyActivityEvm;
import com.google.gson.JsonObject;
import com.tallevia.newbluesky.StartLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.example.evm.EvmTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: an expired session, a checkout past the budget. */
@RunWith(RobolectricTestRunner.class)
public class EvmRulesTest {

    @Before
    public void signIn() throws Exception {
        EvmTestSupport.signIn();
    }

    /**
     * Reads the latest toast's text through its view, which is expected to be a TextView; with no
     * toast shown this throws.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void expiredSessionDropsTheTokenAndClosesTheShop() throws Exception {
        // Replaces the token from signIn with one the server does not accept.
        AbaseApp.SaveTokenEVM("expired", 1);
        Activity list = open(AddressActivity.class, new Intent().putExtra("isWhat", 1));
        assertEquals("请先登录", toast());
        // After the rejection the saved token reads back as the four-letter text null, not as a
        // Java null.
        assertEquals("null", AbaseApp.getTokenEVM());
        assertTrue(list.isFinishing());
    }

    @Test
    public void orderPastTheBudgetNeedsAnAttachment() throws Exception {
        JsonObject budget = StubServer.data("evm").getAsJsonObject("budget");
        String used = budget.get("used").getAsString();
        // Setting used equal to total leaves no budget, and checkout then passes is_use_budget as
        // 0 to the order screen.
        budget.addProperty("used", budget.get("total").getAsString());
        try {
            GoodsActivity goods = open(GoodsActivity.class, new Intent().putExtra("id", 101).putExtra("order_type", 1));
            goods.findViewById(R.id.GO_shoppingCar).performClick();
            StartLauncher.settle(goods);
            MainActivity main = open(MainActivity.class, new Intent().putExtra("id", 1));
            main.findViewById(R.id.checkOut).performClick();
            Intent next = StartLauncher.settle(main);
            // The default of -1 makes a missing extra fail this check instead of passing as 0.
            assertEquals(0, next.getIntExtra("is_use_budget", -1));
            Order_buyActivityEvm buy = open(Order_buyActivityEvm.class, next);
            buy.findViewById(R.id.buy_shopping).performClick();
            // The toast appears as soon as the button is clicked, and settle then returns null
            // because no screen was started.
            assertEquals("其他专项预算必须上传附件", toast());
            assertNull(StartLauncher.settle(buy));
        } finally {
            budget.addProperty("used", used);
        }
    }
}
