/*
 * Exercises three reusable screens under Robolectric. These are the web view that takes its title
 * from a code extra, the single-choice list that returns the tapped row's id, and the file
 * selector that returns the path of a chosen document. Each test builds the activity, acts on its
 * views, then checks the title, the loaded URL, or the result code and intent the activity set.
 * findList finds the first ListView in a window so the tests need not know its id.
 */
package com.melvivel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.newbluesky.R;
import com.tallevia.newbluesky.StartLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The generic screens that forms and tiles open: the web page by title code and the single-choice list. */
@RunWith(RobolectricTestRunner.class)
public class AvicCarPickAndWebTest {

    @Test
    public void theTitleCodeNamesThePageThatIsLoaded() throws Exception {
        // The title is chosen from the code in titleText rather than passed as text; code "8" must
        // show "协议酒店(因公)", and the URL must be loaded unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvicCarWebViewActivity.class)
                .putExtra("url", "https://hotel.travel-portal.example/xieyi_hotel?token=t1")
                .putExtra("titleText", "8");
        AvicCarWebViewActivity web = Robolectric.buildActivity(AvicCarWebViewActivity.class, intent).setup().get();
        StartLauncher.settle(web);
        assertEquals("协议酒店(因公)", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://hotel.travel-portal.example/xieyi_hotel?token=t1",
                shadowOf((WebView) web.findViewById(R.id.detail_webview)).getLastLoadedUrl());
    }

    @Test
    public void theTappedRowGoesBackAsItsIdWithResult1000() {
        // Labels and ids are parallel lists matched by index, so row 2 "会议" pairs with id "13";
        // SPINNER_KEY is only echoed back so the caller can tell which field was picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvicCarSingleIdSpinner.class)
                .putStringArrayListExtra(AvicCarSingleIdSpinner.SPINNER_LIST, new ArrayList<>(Arrays.asList("公务出差", "培训", "会议")))
                .putStringArrayListExtra(AvicCarSingleIdSpinner.SPINNER_ID_LIST, new ArrayList<>(Arrays.asList("11", "12", "13")))
                .putExtra(AvicCarSingleIdSpinner.SPINNER_KEY, "evectionType")
                .putExtra(AvicCarSingleIdSpinner.SPINNER_SELECTED, "11");
        AvicCarSingleIdSpinner spinner = Robolectric.buildActivity(AvicCarSingleIdSpinner.class, intent).setup().get();
        ListView list = findList(spinner.getWindow().getDecorView());
        assertEquals(3, list.getAdapter().getCount());
        // Clicks position 2 with no view; the result must carry that row's id "13", the echoed key
        // and the index 2.
        list.performItemClick(null, 2, 2);
        assertEquals(1000, shadowOf(spinner).getResultCode());
        Intent result = shadowOf(spinner).getResultIntent();
        assertEquals("13", result.getStringExtra(AvicCarSingleIdSpinner.SPINNER_SELECT));
        assertEquals("evectionType", result.getStringExtra(AvicCarSingleIdSpinner.SPINNER_KEY));
        assertEquals(2, result.getIntExtra(AvicCarSingleIdSpinner.SPINNER_SELECT_INDEX, -1));
    }

    @Test
    public void aPickedPdfIsListedAndGoesBackAsItsPath() throws Exception {
        // A real file with known bytes lets the final check prove that the returned path leads to
        // the same content.
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "行程单.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 trip".getBytes());
        AvicCarFileSelectActivity select = Robolectric.buildActivity(AvicCarFileSelectActivity.class).setup().get();
        Intent picker = null;
        // The selector may not have started the document picker by the time setup returns, so the
        // test idles the main looper up to 100 times, 20 ms apart (about two seconds), until a
        // started intent shows up.
        for (int i = 0; i < 100 && picker == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            picker = shadowOf(select).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The picker result is a FileProvider content URI rather than a plain path, so the
        // selector must resolve it before it can list the file by name.
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(
                FileProvider.getUriForFile(select, "com.tallevia.newbluesky.fileprovider", pdf)));
        assertTrue(TravelTestSupport.shows(select, "行程单.pdf"));
        // Ticks the selection icon in the first row, which holds the only picked file.
        findList(select.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.img_select).performClick();
        // 确定 sits in the bar above the list
        int[] bar = new int[2], list = new int[2];
        select.findViewById(R.id.batch_txv).getLocationInWindow(bar);
        select.findViewById(R.id.listview).getLocationInWindow(list);
        // A smaller y in window coordinates means higher on screen, so the confirm button's top
        // edge must lie above the list's.
        assertTrue(bar[1] < list[1]);
        select.findViewById(R.id.batch_txv).performClick();

        // Confirming returns result 1001 with the chosen files as the "filePath" string list; the
        // first entry must name the same file and hold the same bytes.
        assertEquals(1001, shadowOf(select).getResultCode());
        File chosen = new File(shadowOf(select).getResultIntent().getStringArrayListExtra("filePath").get(0));
        assertEquals("行程单.pdf", chosen.getName());
        assertEquals("%PDF-1.4 trip", new String(Files.readAllBytes(chosen.toPath())));
    }

    /**
     * Depth-first search over the view tree; returns the first ListView reached, or null when the
     * tree contains none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
