package com.melvivel.activity;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The generic screens that forms and tiles open: the web page by title code and the single-choice list. */
@RunWith(RobolectricTestRunner.class)
public class AvicCarPickAndWebTest {

    @Test
    public void theTitleCodeNamesThePageThatIsLoaded() throws Exception {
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvicCarSingleIdSpinner.class)
                .putStringArrayListExtra(AvicCarSingleIdSpinner.SPINNER_LIST, new ArrayList<>(Arrays.asList("公务出差", "培训", "会议")))
                .putStringArrayListExtra(AvicCarSingleIdSpinner.SPINNER_ID_LIST, new ArrayList<>(Arrays.asList("11", "12", "13")))
                .putExtra(AvicCarSingleIdSpinner.SPINNER_KEY, "evectionType")
                .putExtra(AvicCarSingleIdSpinner.SPINNER_SELECTED, "11");
        AvicCarSingleIdSpinner spinner = Robolectric.buildActivity(AvicCarSingleIdSpinner.class, intent).setup().get();
        ListView list = findList(spinner.getWindow().getDecorView());
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        assertEquals(1000, shadowOf(spinner).getResultCode());
        Intent result = shadowOf(spinner).getResultIntent();
        assertEquals("13", result.getStringExtra(AvicCarSingleIdSpinner.SPINNER_SELECT));
        assertEquals("evectionType", result.getStringExtra(AvicCarSingleIdSpinner.SPINNER_KEY));
        assertEquals(2, result.getIntExtra(AvicCarSingleIdSpinner.SPINNER_SELECT_INDEX, -1));
    }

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
