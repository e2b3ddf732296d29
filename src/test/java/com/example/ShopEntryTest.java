/*
 * Drives the shop through whole user journeys under Robolectric with native graphics, so screens
 * are really drawn and their pixels can be read. Each test starts StubServer itself and builds
 * activities one after another, feeding each one the Intent the previous screen started.
 * StartLauncher.settle is called after every action so that server replies land before the next
 * check. Layout is checked through line counts, view bounds and luminance differences. The
 * checkout outcome is read either from the order screens or from the orders StubServer stored.
 */
package com.example;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.activity.AddAddressActivity;
import com.example.activity.AddInvoiceActivity;
import com.example.activity.DetailsActivity;
import com.example.activity.MainActivity;
import com.example.activity.OrderActivity;
import com.example.activity.Order_buyActivity;
import com.example.cloudmall.R;
import com.google.gson.JsonObject;
import com.melvivel.activity.AvicCarMainActivity;
import com.melvivel.base.AvicCarSharedPreference;
import com.tallevia.newbluesky.StartLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The way into the shop: the travel app's office-purchase tile signs in, opens the shop's home, and its user orders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screens are drawn to see what reads
public class ShopEntryTest {

    /** The luminance drawn on the activity's screen at (x, y) within the view. */
    private static float luminanceAt(Activity activity, android.view.View view, int x, int y) {
        // The whole decor view is drawn into a new bitmap on every call, so the pixel reflects the
        // current layout; this yields real colours only because the class draws natively.
        android.view.View root = activity.getWindow().getDecorView();
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(screen));
        int[] at = new int[2];
        // getLocationInWindow is relative to the window, whose root is the decor view, so adding
        // the offset gives bitmap coordinates. A point outside the screen makes getPixel throw.
        view.getLocationInWindow(at);
        // Color.luminance runs from 0 for black to 1 for white, so the callers' 0.3 threshold asks
        // for a clear contrast.
        return android.graphics.Color.luminance(screen.getPixel(at[0] + x, at[1] + y));
    }

    /** Each goods cell's name takes at most two lines and no row starts above the price of a cell of the row before. */
    private static void assertNoPriceCovered(android.widget.GridView grid) {
        // Only laid-out children are checked, so cells scrolled off screen are not covered.
        for (int i = 0; i < grid.getChildCount(); i++) {
            android.view.View cell = grid.getChildAt(i);
            assertEquals(2, ((android.widget.TextView) cell.findViewById(R.id.tv_name)).getMaxLines());
            // Each cell is compared with the cell directly below it. With 2 columns and 6
            // children, cell 0 is checked against 2, 1 against 3, 2 against 4 and 3 against 5;
            // cells 4 and 5 form the last row and have nothing below.
            if (i + grid.getNumColumns() < grid.getChildCount()) {
                assertTrue(i + "", cell.getBottom() <= grid.getChildAt(i + grid.getNumColumns()).getTop());
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theOfficePurchaseTileSignsInOpensTheHomeAndItsUserChecksOutWithAnInvoice() throws Exception {
        // This class has no @Before, so every test starts StubServer itself before building any
        // activity.
        StubServer.start();
        // the travel app's signed-in user, whose company has the office-purchase service
        JsonObject office = new JsonObject();
        office.addProperty("name", "办公采购");
        office.addProperty("grayState", "0");
        // The entry goes into the server's functions list before the travel home is built and
        // settled, so whatever the home requests already includes it.
        StubServer.data("melvivel").getAsJsonArray("functions").add(office);
        // These preferences are written before the travel activity is created, so its first load
        // already finds them.
        AvicCarSharedPreference share = AvicCarSharedPreference.getInstance(RuntimeEnvironment.getApplication());
        share.putString("login_name", "zhangwei");
        share.putString("login_code", "AVIC001");
        share.putString("user_name", "张伟");

        Activity travelHome = Robolectric.buildActivity(AvicCarMainActivity.class).setup().get();
        StartLauncher.settle(travelHome);
        travelHome.findViewById(com.tallevia.newbluesky.R.id.layout_office_col).performClick();
        // The Intent that settle returns after the tile click is taken as the one the tile
        // started, and it must name the shop's MainActivity.
        Intent next = StartLauncher.settle(travelHome);
        assertNotNull("the shop did not open", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StartLauncher.settle(home);
        List<String> texts = new ArrayList<String>();
        StartLauncher.collectTexts(home.getWindow().getDecorView(), texts);
        // the stand-in's suppliers and hot products (their prices) are on the home screen
        assertTrue(texts.toString(), texts.contains("京东"));
        // The price is matched as exact text, so changing its currency sign or its one-decimal
        // format breaks this check.
        assertTrue(texts.toString(), texts.contains("￥4999.0"));
        android.view.View hot = ((android.view.ViewGroup) home.findViewById(R.id.hor_list)).getChildAt(0);
        for (int id : new int[] {R.id.homename, R.id.homename_1_1}) {
            // At this 360dp width, each of the first hot product's two name views must fit on a
            // single line.
            assertEquals(1, ((android.widget.TextView) hot.findViewById(id)).getLineCount());
        }
        // the shortcuts' icons (the stand-in's suppliers have no image) stand out from the page
        android.view.View shortcuts = home.findViewById(R.id.hor_list_type);
        android.view.View icon = ((android.view.ViewGroup) shortcuts).getChildAt(0).findViewById(R.id.img);
        // The point one pixel in from the strip's left edge and two pixels above its bottom is
        // sampled as the page colour, and the icon's centre as the drawn colour.
        float page = luminanceAt(home, shortcuts, 1, shortcuts.getHeight() - 2);
        float drawn = luminanceAt(home, icon, icon.getWidth() / 2, icon.getHeight() / 2);
        assertTrue(drawn + " on " + page, Math.abs(drawn - page) > 0.3f);
        // the 年终办公节 shortcut opens its event page with its goods
        ((android.widget.AdapterView<?>) shortcuts).performItemClick(((android.view.ViewGroup) shortcuts).getChildAt(3), 3, 3);
        Activity event = Robolectric.buildActivity(com.example.activity.EventActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        StartLauncher.settle(event);
        List<String> goods = new ArrayList<String>();
        StartLauncher.collectTexts(event.getWindow().getDecorView(), goods);
        assertTrue(goods.toString(), goods.contains("年终办公节") && goods.contains("晨光中性笔 0.5mm 黑色 12支装"));
        assertNoPriceCovered((android.widget.GridView) event.findViewById(R.id.home_noScrollGridView));
        // and on the home's first section (办公用品)
        android.widget.ListView sections = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                home.findViewById(R.id.home_listVIew)).getRefreshableView();
        // Scrolling the first data row, the one right after the header views, to the top makes it
        // child 0 of the list; settle then lets the list lay it out before its grid is read.
        sections.setSelectionFromTop(sections.getHeaderViewsCount(), 0);
        StartLauncher.settle(home);
        assertNoPriceCovered((android.widget.GridView) sections.getChildAt(0).findViewById(R.id.home_noScrollGridView));

        // the tile's user, new to the shop, checks out goods of 苏宁 and 京东 with the invoice the shop gave it
        for (int id : new int[] {105, 101}) {
            // Each product page adds its item to the cart, and the settle after the click lets
            // that request finish before the next page opens.
            DetailsActivity book = Robolectric.buildActivity(DetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
            StartLauncher.settle(book);
            book.findViewById(R.id.add_shoppingCar).performClick();
            StartLauncher.settle(book);
        }
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.activity_add_address_name)).setText("张三");
        ((EditText) add.findViewById(R.id.activity_add_address_phoneNumber)).setText("13800000001");
        ((EditText) add.findViewById(R.id.activity_add_address_city_xq)).setText("科技园路8号");
        // The region picker must be opened and its OK pressed after settle has let the region data
        // arrive, or the save is refused, as the counties test in ShopFlowsTest shows.
        add.findViewById(R.id.activity_add_address_city).performClick();
        StartLauncher.settle(add);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        add.findViewById(R.id.activity_add_address_btn).performClick();
        StartLauncher.settle(add);
        // These tests open MainActivity with the extra id 1 to reach the cart page and its
        // checkOut button.
        MainActivity cart = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("id", 1)).setup().get();
        StartLauncher.settle(cart);
        cart.findViewById(R.id.checkOut).performClick();
        // settle(cart) yields the Intent that checkout started, and that Intent opens the order
        // confirmation screen.
        Order_buyActivity buy = Robolectric.buildActivity(Order_buyActivity.class, StartLauncher.settle(cart)).setup().get();
        StartLauncher.settle(buy);
        // findViewById returns the first radio_button group in the tree, which belongs to the
        // first supplier row, as the second test also relies on; it must offer three choices, each
        // on one line.
        android.view.ViewGroup payments = (android.view.ViewGroup) buy.findViewById(R.id.radio_button);
        assertEquals(3, payments.getChildCount());
        for (int i = 0; i < payments.getChildCount(); i++) {
            assertEquals(1, ((android.widget.TextView) payments.getChildAt(i)).getLineCount());
        }
        // the checked payment choice (the first) looks unlike the others
        android.view.View checked = payments.getChildAt(0), other = payments.getChildAt(1);
        // x is set to half the height, so the sampled point lies in a square at the button's left
        // end, where a radio button draws its mark; the two choices must differ there by more than
        // 0.3.
        float mark = luminanceAt(buy, checked, checked.getHeight() / 2, checked.getHeight() / 2);
        assertTrue(mark + "", Math.abs(mark - luminanceAt(buy, other, other.getHeight() / 2, other.getHeight() / 2)) > 0.3f);
        buy.findViewById(R.id.fp_info).performClick();
        // The started Intent is kept because receiveResult finds the request code by matching this
        // very Intent.
        Intent edit = shadowOf(buy).getNextStartedActivity();
        AddInvoiceActivity invoice = Robolectric.buildActivity(AddInvoiceActivity.class, edit).setup().get();
        invoice.findViewById(R.id.activity_add_invoice_btn).performClick();
        StartLauncher.settle(invoice);
        // The invoice screen must finish with result 201. That result and its data are then handed
        // back to the order screen as if they had been returned normally.
        assertEquals(201, shadowOf(invoice).getResultCode());
        shadowOf(buy).receiveResult(edit, 201, shadowOf(invoice).getResultIntent());
        // each supplier's own payment: 苏宁 货到付款, 京东 公司转账
        android.widget.ListView groups = (android.widget.ListView) buy.findViewById(R.id.review);
        // Only visible rows that show a supplier name get a choice: 1002 goes to the supplier
        // matched by name and 1001 to every other one, which matches the payments asserted at the
        // end.
        for (int i = 0; i < groups.getChildCount(); i++) {
            android.widget.TextView shop = (android.widget.TextView) groups.getChildAt(i).findViewById(R.id.emall_name);
            if (shop != null) {
                ((android.widget.RadioGroup) groups.getChildAt(i).findViewById(R.id.radio_button))
                        .check(shop.getText().toString().equals("京东") ? 1002 : 1001);
            }
        }
        // Idling the main looper runs any work the checks posted before the order is placed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        buy.findViewById(R.id.buy_shopping).performClick();
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, StartLauncher.settle(buy)).setup().get();
        StartLauncher.settle(orders);
        List<String> ordered = new ArrayList<String>();
        StartLauncher.collectTexts(orders.getWindow().getDecorView(), ordered);
        assertTrue(ordered.toString(), ordered.toString().contains("增值税普通发票"));
        android.widget.ListView rows = (android.widget.ListView) orders.findViewById(R.id.order_list);
        List<String> paid = new ArrayList<String>();
        // Each visible order row with an order_pj button opens its details page. The supplier is
        // told apart by whether one supplier's product name appears on that page, and the payment
        // text shown there is recorded.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.order_pj) != null) {
                rows.getChildAt(i).findViewById(R.id.order_pj).performClick();
                Activity detail = Robolectric.buildActivity(com.example.activity.OrderDetailsActivity.class,
                        shadowOf(orders).getNextStartedActivity()).setup().get();
                StartLauncher.settle(detail);
                List<String> shown = new ArrayList<String>();
                StartLauncher.collectTexts(detail.getWindow().getDecorView(), shown);
                paid.add((shown.contains("晨光 A5 笔记本 80页 5本装") ? "苏宁 " : "京东 ")
                        + ((android.widget.TextView) detail.findViewById(R.id.payment)).getText());
            }
        }
        assertTrue(paid.toString(), paid.contains("苏宁 货到付款") && paid.contains("京东 公司转账"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPaymentPickedForASupplierStaysPickedAfterItsRowScrollsAwayAndBack() throws Exception {
        StubServer.start();
        // a new shop user with an address and goods of 苏宁, 京东 and 国美 in the cart
        com.example.activity.RegisterActivity form = Robolectric.buildActivity(com.example.activity.RegisterActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edit_name)).setText("zhaoliu");
        ((EditText) form.findViewById(R.id.edit_pas)).setText("secret99");
        ((EditText) form.findViewById(R.id.edit_agin_pas)).setText("secret99");
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13900000006");
        ((EditText) form.findViewById(R.id.edit_email)).setText("zhaoliu@shop.example");
        ((EditText) form.findViewById(R.id.edit_real_name)).setText("赵六");
        ((android.widget.CheckBox) form.findViewById(R.id.re_chebox)).setChecked(true);
        // Registering and then signing in gives a shop user with no earlier orders, so the orders
        // filtered by owner at the end come only from this checkout.
        form.findViewById(R.id.zhuce).performClick();
        StartLauncher.settle(form);
        com.example.activity.LoginActivity login = Robolectric.buildActivity(com.example.activity.LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_name)).setText("zhaoliu");
        ((EditText) login.findViewById(R.id.edit_psd)).setText("secret99");
        login.findViewById(R.id.btn).performClick();
        StartLauncher.settle(login);
        for (int id : new int[] {105, 101, 103}) {
            DetailsActivity book = Robolectric.buildActivity(DetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
            StartLauncher.settle(book);
            book.findViewById(R.id.add_shoppingCar).performClick();
            StartLauncher.settle(book);
        }
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.activity_add_address_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.activity_add_address_phoneNumber)).setText("13900000006");
        ((EditText) add.findViewById(R.id.activity_add_address_city_xq)).setText("科技园路8号");
        add.findViewById(R.id.activity_add_address_city).performClick();
        StartLauncher.settle(add);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        add.findViewById(R.id.activity_add_address_btn).performClick();
        StartLauncher.settle(add);
        MainActivity cart = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("id", 1)).setup().get();
        StartLauncher.settle(cart);
        cart.findViewById(R.id.checkOut).performClick();
        Order_buyActivity buy = Robolectric.buildActivity(Order_buyActivity.class, StartLauncher.settle(cart)).setup().get();
        StartLauncher.settle(buy);

        // 货到付款 is picked for the first supplier, whose row then scrolls out of sight and back
        ((android.widget.RadioGroup) buy.findViewById(R.id.radio_button)).check(1001);
        // Idling lets work posted by the check run before the list is scrolled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.ListView groups = (android.widget.ListView) buy.findViewById(R.id.review);
        // Jumping to the last row and asserting that the first visible position is past 1 proves
        // the first supplier's row really left the screen, so its view could be reused.
        groups.setSelection(groups.getCount() - 1);
        StartLauncher.settle(buy);
        assertTrue(groups.getFirstVisiblePosition() + "", groups.getFirstVisiblePosition() > 1);
        groups.setSelection(0);
        StartLauncher.settle(buy);
        // After scrolling back, the first group must still hold 1001, so the choice has to be kept
        // outside the recycled row view.
        assertEquals(1001, ((android.widget.RadioGroup) buy.findViewById(R.id.radio_button)).getCheckedRadioButtonId());
        buy.findViewById(R.id.buy_shopping).performClick();
        StartLauncher.settle(buy);
        List<String> payments = new ArrayList<String>();
        // The outcome is read from the orders StubServer stored: three orders for this user, and
        // one of them must carry the payment picked above.
        for (com.google.gson.JsonElement order : StubServer.data("cloudmall").getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("owner").getAsString().equals("zhaoliu")) {
                payments.add(order.getAsJsonObject().get("payment").getAsString());
            }
        }
        assertEquals(3, payments.size());
        assertTrue(payments.toString(), payments.contains("货到付款"));
    }

    @Test
    public void aProductPageIsRecreatedWithoutCrashing() throws Exception {
        StubServer.start();
        org.robolectric.android.controller.ActivityController<DetailsActivity> page =
                Robolectric.buildActivity(DetailsActivity.class, new Intent().putExtra("id", 101)).setup();
        StartLauncher.settle(page.get());
        // recreate destroys the page and builds a new instance from saved state; the new instance
        // must load again and show its add-to-cart label.
        page.recreate();
        StartLauncher.settle(page.get());
        List<String> texts = new ArrayList<String>();
        StartLauncher.collectTexts(page.get().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("加入购物车"));
    }
}
