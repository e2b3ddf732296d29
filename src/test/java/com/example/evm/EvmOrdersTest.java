/*
 * Drives the order screens in Robolectric against StubServer, which the shared sign-in starts.
 * Each test opens a screen with the intent extras its caller would pass and lets its requests
 * finish with StartLauncher.settle. It then checks the shown texts, the view sizes and drawables,
 * or the started intent. The button and row helpers find views by their visible caption, so the
 * tests depend on the exact captions and order numbers in the server's data. Cancel and confirm
 * change that data, so a tab opened afterwards shows the order's new state.
 */
package com.example.evm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.activity.Comment_item_OrderEvmActivity;
import com.example.evm.activity.EVMMipcaActivityCapture;
import com.example.evm.activity.OrderActivityEvm;
import com.example.evm.activity.OrderDetalisActivityEvm;
import com.example.evm.activity.OrderPJActivityEvm;
import com.example.evm.activity.Order_WlActivity_EVM;
import com.example.evm.activity.QhmActivityEvm;
import com.example.evm.view.RatingBar;
import com.tallevia.newbluesky.StartLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.example.evm.EvmTestSupport.open;
import static com.example.evm.EvmTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order screens: list and its row buttons, detail, tracking, pickup code, review. */
@RunWith(RobolectricTestRunner.class)
public class EvmOrdersTest {

    /**
     * Runs before every test, so each one starts with the server up and a token saved by a real
     * login request.
     */
    @Before
    public void signIn() throws Exception {
        EvmTestSupport.signIn();
    }

    /**
     * Depth-first search from root for the first TextView whose trimmed text equals label; Buttons
     * match as well, since Button extends TextView. Returns null when nothing matches, and callers
     * chain performClick directly on the result.
     */
    private static View button(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of an order in the list. */
    private static View row(Activity list, String orderNo) {
        // Finds the order-number caption and climbs its parents until the view whose parent is the
        // ListView, which is the whole row. A later search for a button inside that row then
        // cannot hit the same button of a different order.
        View view = button(list.getWindow().getDecorView(), "订单编号:" + orderNo);
        while (!(view.getParent() instanceof android.widget.ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static Activity orders(String state) throws Exception {
        // The state extra picks the tab that the list shows; the tests use wait_pay, paid,
        // canceled and finished.
        return open(OrderActivityEvm.class, new Intent().putExtra("state", state));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a row with its thumbnail strip; two rows show on the phone's screen
    public void cancelAndConfirmMoveOrdersBetweenTheTabs() throws Exception {
        Activity waiting = orders("wait_pay");
        assertTrue(texts(waiting).contains("订单编号:E20261203001"));
        // Cancelling asks for no confirmation; settle lets the request finish before the canceled
        // tab is opened and searched for the order.
        button(row(waiting, "E20261203001"), "取消订单").performClick();
        StartLauncher.settle(waiting);
        assertTrue(texts(orders("canceled")).contains("订单编号:E20261203001"));

        Activity paid = orders("paid");
        // Confirming receipt first shows an AlertDialog, and its positive button must be pressed
        // before settle for the request to go out.
        button(row(paid, "E20261201001"), "确认收货").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartLauncher.settle(paid);
        assertTrue(texts(orders("finished")).contains("订单编号:E20261201001"));
        // Reopening the paid tab checks that the order moved out of it rather than showing in both
        // tabs.
        assertFalse(texts(orders("paid")).contains("订单编号:E20261201001"));
    }

    @Test
    public void anOrderRowShowsItsProductsThumbnailInItsStrip() throws Exception {
        // findViewById returns the first match, so this is the strip of the first order row.
        ViewGroup strip = (ViewGroup) orders("paid").findViewById(R.id.toolbar_items);
        View thumbnail = strip.getChildAt(0);
        assertTrue(strip.getHeight() > 0);
        // The thumbnail's height is the strip's height minus 10 and its width is the full strip
        // height; a 120-pixel strip gives a 120 by 110 thumbnail.
        assertEquals(strip.getHeight() - 10, thumbnail.getHeight());
        assertEquals(strip.getHeight(), thumbnail.getWidth());
    }

    @Test
    public void detailAndTrackingShowTheOrder() throws Exception {
        Activity detail = open(OrderDetalisActivityEvm.class, new Intent().putExtra("id", "5001"));
        // The collected texts serve as the failure message, so a miss prints everything the screen
        // showed.
        assertTrue(texts(detail).toString(), texts(detail).contains("A4打印纸 70g 500张"));
        Activity track = open(Order_WlActivity_EVM.class, new Intent().putExtra("id", "5001").putExtra("num", "E20261201001"));
        assertTrue(texts(track).toString(), texts(track).contains("订单已提交，等待审核"));
        // the newest step is marked red, the older one grey
        android.widget.ListView steps = (android.widget.ListView) track.findViewById(R.id.order_wl_list);
        // Children 0 and 1 are the first two laid-out rows; getCreatedFromResId names the drawable
        // resource that each state icon's background was built from.
        assertEquals(R.drawable.red_wl_evm, shadowOf(steps.getChildAt(0).findViewById(R.id.iv_state).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.gay_wl_evm, shadowOf(steps.getChildAt(1).findViewById(R.id.iv_state).getBackground()).getCreatedFromResId());
    }

    @Test
    public void pickupCodeIsAQrCodeThatTheScannerReads() throws Exception {
        Activity qr = open(QhmActivityEvm.class, new Intent().putExtra("id", "5002"));
        assertTrue(texts(qr).toString(), texts(qr).contains("编号：EVM-001"));
        ImageView image = (ImageView) qr.findViewById(R.id.tv_text);
        // Round trip: the bitmap on the pickup screen is read back by the scanner's own decode and
        // must give the pickup code held in the server's data.
        assertEquals("860231", EVMMipcaActivityCapture.decode(((BitmapDrawable) image.getDrawable()).getBitmap()));
    }

    @Test
    public void reviewIsSavedAndShownAfterwards() throws Exception {
        Activity items = open(OrderPJActivityEvm.class, new Intent().putExtra("id", "5002"));
        button(items.getWindow().getDecorView(), "评价商品").performClick();
        // The tap only records the start of the comment screen; the test takes that intent from
        // the shadow and opens the screen itself.
        Intent next = org.robolectric.Shadows.shadowOf(items).getNextStartedActivity();
        assertNotNull(next);
        Comment_item_OrderEvmActivity comment = open(Comment_item_OrderEvmActivity.class, next);
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setStar(4);
        ((EditText) comment.findViewById(R.id.edit_text)).setText("很好喝");
        // Submits the star rating and text; once settle has run, the screen has finished.
        comment.findViewById(R.id.activity_add_address_btn).performClick();
        StartLauncher.settle(comment);
        assertTrue(comment.isFinishing());
        // A fresh review list for the same order now shows the view-review caption where the
        // review button was.
        assertTrue(texts(open(OrderPJActivityEvm.class, new Intent().putExtra("id", "5002"))).contains("查看评价"));
    }
}
