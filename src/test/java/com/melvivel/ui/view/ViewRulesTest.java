/*
 * Checks the app's own widgets under Robolectric: the date wheel's day clamping and formatting,
 * the star rating's tap handling, the letter index of the sorted contact list, the pull-to-refresh
 * listener path, and decoding a QR picture through the project's luminance source. Each test uses
 * the Activity held in the field only as a context to inflate views and build widgets into. The
 * tests share no other state.
 */
package com.melvivel.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melvivel.bean.SortModel;
import com.melvivel.ui.adapter.SortPhoneAdapter;
import com.melvivel.ui.view.city.PingYinUtil;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelMain;
import com.melvivel.ui.view.listview.view.PullToRefreshBase;
import com.melvivel.ui.view.listview.view.PullToRefreshListView;
import com.melvivel.ui.view.starscore.StarLayoutParams;
import com.melvivel.ui.view.starscore.StarLinearLayout;
import com.melvivel.ui.view.zxing.decoding.RGBLuminanceSource;
import com.tallevia.newbluesky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules of com.melvivel's widgets that the list, date, rating, index and scan jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

    /**
     * JUnit builds a fresh instance for each test method, so every test gets its own fully set-up
     * Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void dateWheelKeepsTheDayWithinTheMonthAndAddsTheTime() {
        View view = LayoutInflater.from(activity).inflate(R.layout.timepicker, null);
        WheelMain wheel = new WheelMain(view);
        // Months are passed zero-based, so index 1 prints as 02. Day 31 does not exist in that
        // leap-year February, so the wheel cuts it to 29 rather than rolling into the next month.
        wheel.initDateTimePicker(2020, 1, 31);
        assertEquals("2020-02-29", wheel.getTime());
        // A valid day passes unchanged, and single digits are padded: index 11 prints as 12 and
        // day 5 as 05.
        wheel.initDateTimePicker(2021, 11, 5);
        assertEquals("2021-12-05", wheel.getTime());

        // With true, the wheel also takes hour and minute, and getTime appends them padded (9 and
        // 5 give 09:05). Day 30 of a non-leap February is cut to 28.
        WheelMain withTime = new WheelMain(LayoutInflater.from(activity).inflate(R.layout.timepicker, null), true);
        withTime.initDateTimePicker(2021, 1, 30, 9, 5);
        assertEquals("2021-02-28 09:05", withTime.getTime());
    }

    @Test
    public void starsCountTapsOnlyWhenSelectable() {
        StarLinearLayout bar = new StarLinearLayout(activity);
        StarLayoutParams params = new StarLayoutParams().setNormalStar(new ColorDrawable(Color.GRAY))
                .setSelectedStar(new ColorDrawable(Color.YELLOW)).setSelectable(true)
                .setTotalStarNum(5).setSelectedStarNum(0);
        bar.setStarParams(params);
        // One child view per star, from the total of 5.
        assertEquals(5, bar.getChildCount());
        // Children are zero-based, so tapping index 2 sets the count to 3, and the count is
        // written back into the params object itself.
        bar.getChildAt(2).performClick();
        assertEquals(3, params.getSelectedStarNum());

        StarLayoutParams shown = new StarLayoutParams().setSelectable(false).setTotalStarNum(5).setSelectedStarNum(4);
        // The same layout takes new params; with selection off, a tap on the first star must leave
        // the count at 4.
        bar.setStarParams(shown);
        bar.getChildAt(0).performClick();
        assertEquals(4, shown.getSelectedStarNum());
    }

    @Test
    public void letterIndexFindsTheFirstRowOfALetter() {
        // Only the first letter of each syllable's pinyin is kept, in lower case.
        assertEquals("bj", PingYinUtil.converterToFirstSpell("北京"));
        List<SortModel> list = new ArrayList<SortModel>();
        // Rows are already in letter order with # last, and the repeated B checks that the first
        // of equal rows is returned.
        for (String letter : Arrays.asList("A", "B", "B", "W", "#")) {
            SortModel model = new SortModel();
            model.setSortLetters(letter);
            list.add(model);
        }
        SortPhoneAdapter adapter = new SortPhoneAdapter(activity, list);
        // The two B rows sit at 1 and 2, and the first, 1, is the answer. A letter with no row,
        // such as Z, gives -1.
        assertEquals(1, adapter.getPositionForSection('B'));
        assertEquals(3, adapter.getPositionForSection('W'));
        assertEquals(4, adapter.getPositionForSection('#'));
        assertEquals(-1, adapter.getPositionForSection('Z'));
    }

    @Test
    public void doPullRefreshingLoadsThePageThroughTheListener() {
        PullToRefreshListView listView = new PullToRefreshListView(activity);
        final List<String> calls = new ArrayList<String>();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        // The listener is checked only after the main looper is idled, since the refresh may be
        // posted rather than run inline. Only the down callback must fire.
        listView.doPullRefreshing(true, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("down"), calls);
        assertTrue(listView.isPullRefreshing());
        // The refreshing state stays on until the caller reports completion.
        listView.onPullDownRefreshComplete();
        assertFalse(listView.isPullRefreshing());
    }

    @Test
    public void qrCodeInAPictureIsDecoded() throws Exception {
        String text = "etrip://T123,ZhangSan,88.5,1";
        // Every true cell of the 200 by 200 matrix becomes a black pixel and every false one
        // white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // RGBLuminanceSource turns the bitmap's pixels into the luminance data ZXing reads, and
        // HybridBinarizer thresholds it. The round trip must return the exact text.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap)));
        assertEquals(text, new QRCodeReader().decode(binary).getText());
    }
}
