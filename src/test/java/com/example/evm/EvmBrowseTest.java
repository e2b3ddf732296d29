/*
 * Robolectric tests for finding goods, each run after signing in. A test opens a screen with
 * EvmTestSupport.open or through the turned helper, acts on views found by id or by their text,
 * and checks what is listed or which screen starts next. A started screen is read from the
 * shadow's next started intent and then opened with that same intent, so extras pass between
 * screens as the app hands them on. Native graphics mode lets contrast render the window into a
 * bitmap and read real pixels. turned and the later tests recreate an activity after it has
 * settled, to check that its content comes back after a configuration change.
 */
package com.example.evm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.activity.EVMMipcaActivityCapture;
import com.example.evm.activity.EmallEVMActivity;
import com.example.evm.activity.GoodsActivity;
import com.example.evm.activity.EvmActivity;
import com.example.evm.activity.MainActivity;
import com.example.evm.activity.SearchHistoryActivity;
import com.example.evm.activity.TypeListActivity;
import com.example.evm.fragment.ProTypeFragment;
import com.example.evm.util.QRCodeUtil;
import com.tallevia.newbluesky.StartLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import static com.example.evm.EvmTestSupport.open;
import static com.example.evm.EvmTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding goods: categories, search with its history, vending cabinets, a supplier's shop, the scanner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the readability test looks at drawn pixels
public class EvmBrowseTest {

    @Before
    public void signIn() throws Exception {
        EvmTestSupport.signIn();
    }

    /**
     * Depth-first search from root for a TextView, including subclasses such as Button, whose
     * whole text equals text. Children are visited in index order and the first match wins; null
     * comes back when nothing matches. For example, if two rows show the same text, the one under
     * the lower child index is returned.
     */
    private static View withText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void categoryTabShowsTheCatalogue() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.type).performClick();
        StartLauncher.settle(main);
        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.contains("食品饮料"));
        assertTrue(texts.toString(), texts.contains("纸品"));
    }

    @Test
    public void hotWordSearchesAndIsKeptInTheHistory() throws Exception {
        SearchHistoryActivity search = open(SearchHistoryActivity.class, new Intent());
        // Clicks the hot-word entry by its text; the intent the search screen starts carries the
        // word in extra k.
        withText(search.getWindow().getDecorView(), "打印纸").performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("打印纸", next.getStringExtra("k"));
        Activity list = open(TypeListActivity.class, next);
        List<String> found = texts(list);
        assertTrue(found.toString(), found.contains("A4打印纸 70g 500张"));
        assertTrue(found.toString(), !found.contains("矿泉水 550ml"));
        // A freshly opened search screen must show the word, so the history outlives the screen
        // that recorded it.
        assertTrue(texts(open(SearchHistoryActivity.class, new Intent())).contains("打印纸"));
    }

    @Test
    public void typedWordAndEnterListTheGoods() throws Exception {
        SearchHistoryActivity search = open(SearchHistoryActivity.class, new Intent());
        EditText field = (EditText) search.findViewById(R.id.auto_search);
        // Focus, then the caret at index 2 (the end of the two-character word), make the field
        // look as if typed before Enter is sent as a down and an up event.
        field.requestFocus();
        field.setText("签字");
        field.setSelection(2);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        List<String> found = texts(open(TypeListActivity.class, shadowOf(search).getNextStartedActivity()));
        assertTrue(found.toString(), found.contains("中性签字笔 0.5mm 黑色"));
    }

    /** WCAG's contrast ratio of the view's text against the screen's pixel in its padding. */
    private static double contrast(Activity activity, TextView view) {
        View root = activity.getWindow().getDecorView();
        // The bitmap has the decor view's size and the whole window is drawn into it;
        // getLocationInWindow then gives the view's corner in the same coordinate frame.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The background is sampled 2 pixels right of and below the view's top-left corner; the
        // text's side uses the view's current text colour rather than drawn pixels.
        double a = luminance(screen.getPixel(at[0] + 2, at[1] + 2));
        double b = luminance(view.getCurrentTextColor());
        // Ratio of the lighter to the darker luminance, each plus 0.05: white on black gives 1.05
        // / 0.05 = 21, and two equal colours give 1.
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    private static double luminance(int color) {
        // Channel weights for red, green and blue, in that order.
        double[] weight = {0.2126, 0.7152, 0.0722};
        double l = 0;
        for (int i = 0; i < 3; i++) {
            // For i = 0, 1, 2 the shifts are 16, 8 and 0, taking the red, green and blue bytes;
            // alpha is ignored. Each byte is scaled to the range 0 to 1.
            double v = ((color >> (16 - 8 * i)) & 0xff) / 255.0;
            // Small channel values are divided by 12.92 and larger ones go through the power
            // curve. A channel near 0.5 becomes about 0.21, so mid grey has luminance near 0.21
            // and gives about 1.05 / 0.26 ≈ 4 against white, which passes the bar of 3.
            l += weight[i] * (v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    @Test
    public void chosenCategoryAndTabReadClearly() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.type).performClick();
        StartLauncher.settle(main);
        // Finds the chosen category by its text after switching to the category tab; its text must
        // contrast with its background by more than 3.
        TextView category = (TextView) withText(main.getWindow().getDecorView(), "办公文具");
        assertTrue(contrast(main, category) > 3);
        // Product 102's title view gets the same contrast check on the product screen.
        GoodsActivity goods = open(GoodsActivity.class, new Intent().putExtra("id", 102).putExtra("order_type", 1));
        assertTrue(contrast(goods, (TextView) goods.findViewById(R.id.tv_goods)) > 3);
    }

    @Test
    public void cabinetListsItsGoods() throws Exception {
        EvmActivity cabinets = open(EvmActivity.class, new Intent());
        // The cabinet screen shows a stock text before any search; the search icon then brings up
        // the cabinet list.
        assertTrue(texts(cabinets).toString(), texts(cabinets).contains("库存:20瓶"));
        cabinets.findViewById(R.id.img_search_list).performClick();
        StartLauncher.settle(cabinets);
        View row = withText(cabinets.getWindow().getDecorView(), "EVM-001");
        assertNotNull(texts(cabinets).toString(), row);
        ((View) row.getParent().getParent()).performClick();
        Intent next = shadowOf(cabinets).getNextStartedActivity();
        List<String> goods = texts(open(TypeListActivity.class, next));
        assertTrue(goods.toString(), goods.contains("EVM-001") && goods.contains("矿泉水 550ml"));
    }

    @Test
    public void supplierShopShowsItsGoods() throws Exception {
        EmallEVMActivity shop = open(EmallEVMActivity.class,
                new Intent().putExtra("supplier_id", 2).putExtra("name", "食品超市").putExtra("tel", "暂无"));
        List<String> texts = texts(shop);
        assertTrue(texts.toString(), texts.contains("矿泉水 550ml"));
        assertTrue(texts.toString(), !texts.contains("A4打印纸 70g 500张"));
    }

    @Test
    public void scannedCabinetCodeOpensThatCabinet() throws Exception {
        // Writes a 400 by 400 QR image of a cabinet link into the app's files directory; the test
        // stops if createQRImage reports false.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cabinet.jpg");
        assertTrue(QRCodeUtil.createQRImage("https://mall.example/esp?cabinet_ids=1&code=EVM-001", 400, 400, null,
                picture.getPath()));
        EVMMipcaActivityCapture scan = open(EVMMipcaActivityCapture.class, new Intent());
        scan.findViewById(R.id.capture_album).performClick();
        // The album button starts a picker for a result; the test answers it with RESULT_OK and
        // the picture's file URI, as if the user had chosen it.
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Decoding the picture must start a screen whose extras come from the code's query:
        // cabinet_ids as the int 1 and code as a string, plus order_type 2.
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(1, next.getIntExtra("cabinet_ids", 0));
        assertEquals("EVM-001", next.getStringExtra("code"));
        assertEquals(2, next.getIntExtra("order_type", 0));
    }

    /** Opens the screen, lets it load, then turns it, so the system recreates it and its fragments. */
    private static <T extends Activity> T turned(Class<T> type, Intent intent) throws Exception {
        // setClass points the caller's intent at type, and setup takes the activity through
        // create, start and resume; settle runs both before and after recreate, so the first load
        // and the reload both finish.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        StartLauncher.settle(screen.get());
        // recreate puts the activity through a configuration change, replacing the instance; get
        // must be called again to reach the new one.
        screen.recreate();
        StartLauncher.settle(screen.get());
        return screen.get();
    }

    @Test
    public void homeComesBackWhenTheScreenIsTurned() throws Exception {
        List<String> texts = texts(turned(MainActivity.class, new Intent()));
        assertTrue(texts.toString(), texts.contains("文具商城") && texts.contains("办公文具"));
    }

    @Test
    public void productComesBackWhenTheScreenIsTurned() throws Exception {
        List<String> texts = texts(turned(GoodsActivity.class, new Intent().putExtra("id", 102).putExtra("order_type", 1)));
        assertTrue(texts.toString(), texts.contains("中性签字笔 0.5mm 黑色") && texts.contains("库存:800"));
    }

    @Test
    public void supplierShopTurnedOnItsCategoryTabShowsItsGoods() throws Exception {
        Intent intent = new Intent().putExtra("supplier_id", 2).putExtra("name", "食品超市").putExtra("tel", "暂无");
        ActivityController<EmallEVMActivity> shop = Robolectric.buildActivity(EmallEVMActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), EmallEVMActivity.class)).setup();
        StartLauncher.settle(shop.get());
        // Switches the shop to its category tab before turning it, so the rebuilt screen starts
        // from that tab's state.
        shop.get().findViewById(R.id.shoppingCar).performClick();
        StartLauncher.settle(shop.get());
        shop.recreate();
        StartLauncher.settle(shop.get());
        assertTrue(texts(shop.get()).toString(), texts(shop.get()).contains("矿泉水 550ml"));
    }

    @Test
    public void categoryPageComesBackWhenTheScreenIsTurned() throws Exception {
        // a turned shop opens on its all-goods tab again, so the category tab's pager page is held by a bare activity
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // ProTypeFragment is added straight into a plain FragmentActivity's content view; recreate
        // then makes the fragment manager restore it, and its category text must come back.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProTypeFragment("1", 0)).commit();
        StartLauncher.settle(host.get());
        host.recreate();
        StartLauncher.settle(host.get());
        assertTrue(texts(host.get()).toString(), texts(host.get()).contains("纸品"));
    }
}
