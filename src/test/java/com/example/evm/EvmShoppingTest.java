/*
 * Walks the buying path: the product screen adds to the cart, the cart screen checks out, the
 * order screen submits, and the order list shows the new order as awaiting review. Each next
 * screen is opened from the intent that StartLauncher.settle returns, so the extras travel exactly
 * as the app passes them. Two further tests cover a product id that does not load and a payment
 * choice that must survive the list being redrawn.
 */
package com.example.evm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.activity.GoodsActivity;
import com.example.evm.activity.MainActivity;
import com.example.evm.activity.OrderActivityEvm;
import com.example.evm.activity.Order_buyActivityEvm;
import com.tallevia.newbluesky.StartLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.example.evm.EvmTestSupport.open;
import static com.example.evm.EvmTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing a product, putting it into the cart and ordering it. */
@RunWith(RobolectricTestRunner.class)
public class EvmShoppingTest {

    @Before
    public void signIn() throws Exception {
        EvmTestSupport.signIn();
    }

    @Test
    public void productGoesIntoTheCartAndIsOrdered() throws Exception {
        // Product id 102 must exist in the server data for the product name check below to hold.
        GoodsActivity goods = open(GoodsActivity.class, new Intent().putExtra("id", 102).putExtra("order_type", 1));
        assertTrue(texts(goods).toString(), texts(goods).contains("中性签字笔 0.5mm 黑色"));
        goods.findViewById(R.id.GO_shoppingCar).performClick();
        StartLauncher.settle(goods);

        MainActivity main = open(MainActivity.class, new Intent().putExtra("id", 1));
        List<String> cart = texts(main);
        assertTrue(cart.toString(), cart.contains("中性签字笔 0.5mm 黑色"));
        main.findViewById(R.id.checkOut).performClick();
        // settle returns the intent of the screen that the tap started, or null when none was
        // started.
        Intent next = StartLauncher.settle(main);
        assertNotNull(next);
        assertEquals(Order_buyActivityEvm.class.getName(), next.getComponent().getClassName());

        Order_buyActivityEvm buy = open(Order_buyActivityEvm.class, next);
        // The order screen shows the default delivery address from the server's data.
        assertTrue(texts(buy).toString(), texts(buy).contains("张三"));
        buy.findViewById(R.id.buy_shopping).performClick();
        next = StartLauncher.settle(buy);
        assertNotNull(next);
        assertEquals(OrderActivityEvm.class.getName(), next.getComponent().getClassName());

        Activity orders = open(OrderActivityEvm.class, next);
        ListView list = (ListView) orders.findViewById(R.id.order_list);
        // Only the list's texts are searched, so the same caption elsewhere on the screen cannot
        // satisfy the status check.
        assertTrue(texts(list).toString(), texts(list).contains("待审核"));
    }

    /**
     * The same depth-first search as in the orders test: the first TextView whose trimmed text
     * matches, or null.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void cartButtonOfAProductThatDidNotLoadDoesNothing() throws Exception {
        // Id 999 is not in the server data, so the product never loads; tapping the cart button
        // must neither throw nor close the screen.
        GoodsActivity goods = open(GoodsActivity.class, new Intent().putExtra("id", 999).putExtra("order_type", 1));
        goods.findViewById(R.id.GO_shoppingCar).performClick();
        StartLauncher.settle(goods);
        assertTrue(!goods.isFinishing());
    }

    @Test
    public void chosenPaymentStaysWhenTheOrderIsDrawnAgain() throws Exception {
        GoodsActivity goods = open(GoodsActivity.class, new Intent().putExtra("id", 102).putExtra("order_type", 1));
        goods.findViewById(R.id.GO_shoppingCar).performClick();
        StartLauncher.settle(goods);
        MainActivity main = open(MainActivity.class, new Intent().putExtra("id", 1));
        main.findViewById(R.id.checkOut).performClick();
        Order_buyActivityEvm buy = open(Order_buyActivityEvm.class, StartLauncher.settle(main));
        ListView list = (ListView) buy.findViewById(R.id.review);
        // RadioButton extends TextView, so the payment choice is found by its caption.
        withText(list, "月结").performClick();
        // scrolling or the keyboard for the remark draws the rows again
        ((android.widget.BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        // Half a second on the main looper lets the relayout and any posted work run before the
        // checked states are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(((RadioButton) withText(list, "月结")).isChecked());
        // Only one choice is checked after the redraw: the picked one is on and the other one is
        // off.
        assertTrue(!((RadioButton) withText(list, "公务卡")).isChecked());
    }
}
