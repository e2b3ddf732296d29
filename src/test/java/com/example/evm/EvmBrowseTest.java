package com.example.evm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.cloudmall_evm.R;
import com.example.evm.activity.EVMMipcaActivityCapture;
import com.example.evm.activity.EmallEVMActivity;
import com.example.evm.activity.EvmActivity;
import com.example.evm.activity.MainActivity;
import com.example.evm.activity.SearchHistoryActivity;
import com.example.evm.activity.TypeListActivity;
import com.example.evm.util.QRCodeUtil;
import com.tallevia.newbluesky.StartLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
public class EvmBrowseTest {

    @Before
    public void signIn() throws Exception {
        EvmTestSupport.signIn();
    }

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
        withText(search.getWindow().getDecorView(), "打印纸").performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("打印纸", next.getStringExtra("k"));
        Activity list = open(TypeListActivity.class, next);
        List<String> found = texts(list);
        assertTrue(found.toString(), found.contains("A4打印纸 70g 500张"));
        assertTrue(found.toString(), !found.contains("矿泉水 550ml"));
        assertTrue(texts(open(SearchHistoryActivity.class, new Intent())).contains("打印纸"));
    }

    @Test
    public void cabinetListsItsGoods() throws Exception {
        EvmActivity cabinets = open(EvmActivity.class, new Intent());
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
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cabinet.jpg");
        assertTrue(QRCodeUtil.createQRImage("https://mall.example/esp?cabinet_ids=1&code=EVM-001", 400, 400, null,
                picture.getPath()));
        EVMMipcaActivityCapture scan = open(EVMMipcaActivityCapture.class, new Intent());
        scan.findViewById(R.id.capture_album).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(1, next.getIntExtra("cabinet_ids", 0));
        assertEquals("EVM-001", next.getStringExtra("code"));
        assertEquals(2, next.getIntExtra("order_type", 0));
    }
}
