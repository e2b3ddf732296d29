/*
 * Feeds scanned strings straight into AvicCarCodeScanActivity.handleDecode and checks where each
 * one leads: a started screen with extras, a result handed back to the caller, or a toast. Before
 * each scan the functions map is saved as the company's features, because handleDecode reads it.
 * Each activity is only created, never resumed, so the camera and the sound stay off.
 */
package com.melvivel.activity;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.melvivel.base.AvicCarSharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** What a scanned code leads to (AvicCarCodeScanActivity.handleDecode). */
@RunWith(RobolectricTestRunner.class)
public class AvicCarCodeScanTest {

    /**
     * Saves the map under the key info before the activity exists, and builds a new activity for
     * each scan so that started intents and results of one scan cannot mix with another's.
     */
    private static AvicCarCodeScanActivity scan(Map<String, String> functions, String code) {
        AvicCarSharedPreference.getInstance(RuntimeEnvironment.getApplication()).saveInfo("info", functions);
        // created, not resumed: the camera preview and the beep (onResume) are left out
        AvicCarCodeScanActivity activity = Robolectric.buildActivity(AvicCarCodeScanActivity.class).create().get();
        // A ZXing Result with only its text and format set, and null passed for the second
        // argument of handleDecode.
        activity.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        return activity;
    }

    @Test
    public void codesOpenTheirScreensOrGoBackToTheCaller() {
        // A reimburse-evection code carries the task and wipe ids as two comma-separated fields
        // after the scheme.
        AvicCarCodeScanActivity activity = scan(new HashMap<String, String>(), "etrip_reimburse_evection://T17,W42");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AvicCarConsumeWipeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T17", next.getStringExtra("taskId"));
        assertEquals("W42", next.getStringExtra("wipeId"));

        String cabinet = "https://shop.example/open?cabinet_ids=3&code=77";
        activity = scan(new HashMap<String, String>(), cabinet);
        // A web link holding cabinet ids is not opened; it goes back to the caller as result 1
        // with the whole scanned text as its url extra.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(cabinet, shadowOf(activity).getResultIntent().getStringExtra("url"));
    }

    @Test
    public void scanReimbursementIsClosedWhenTheCompanyUsesExpenseControl() {
        Map<String, String> functions = new HashMap<>();
        functions.put("报销-记一笔", "0");
        // With both of these features present at 0, a scanned record code is turned away with a
        // toast and no screen starts.
        functions.put("费控系统", "0");
        AvicCarCodeScanActivity activity = scan(functions, "etrip://7812345678,taxi,35.5,35.5");
        assertEquals("您公司已开通云报销，此处报销功能关闭", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shortRecordCodesAreShownOrTurnedAwayWithoutACrash() throws Exception {
        Map<String, String> functions = new HashMap<>();
        functions.put("报销-记一笔", "0");
        // A record code with two fields where the full one has four yields the nothing-scanned
        // toast and no screen.
        AvicCarCodeScanActivity activity = scan(functions, "etrip://7812345678,taxi");
        assertEquals("没有扫描到任何东西", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // without that function a ticket code opens its detail with the ticket number it holds
        activity = scan(new HashMap<String, String>(), "etrip://78123");
        // The whole text after the scheme becomes the ticketNo extra.
        assertEquals("78123", shadowOf(activity).getNextStartedActivity().getStringExtra("ticketNo"));

        // the upload screen, handed a short result, opens with its fields unset
        AvicCarUploadRecordActivity upload = Robolectric.buildActivity(AvicCarUploadRecordActivity.class,
                new Intent().putExtra("result", "7812345678,taxi")).setup().get();
        // Handed the same two-field result, the upload screen opens with its ticket-number view
        // left empty instead of failing.
        assertEquals("", ((android.widget.TextView) upload.findViewById(com.tallevia.newbluesky.R.id.ticket_num_txv)).getText().toString());
    }
}
