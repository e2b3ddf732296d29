package com.example;

import android.app.Activity;
import android.content.Intent;

import com.example.activity.MainActivity;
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

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The way into the shop: the travel app's office-purchase tile signs in and opens the shop's home. */
@RunWith(RobolectricTestRunner.class)
public class ShopEntryTest {

    @Test
    public void theOfficePurchaseTileSignsInAndOpensTheHomeWithTheServersProducts() throws Exception {
        StubServer.start();
        // the travel app's signed-in user, whose company has the office-purchase service
        JsonObject office = new JsonObject();
        office.addProperty("name", "办公采购");
        office.addProperty("grayState", "0");
        StubServer.data("melvivel").getAsJsonArray("functions").add(office);
        AvicCarSharedPreference share = AvicCarSharedPreference.getInstance(RuntimeEnvironment.getApplication());
        share.putString("login_name", "zhangwei");
        share.putString("login_code", "AVIC001");
        share.putString("user_name", "张伟");

        Activity travelHome = Robolectric.buildActivity(AvicCarMainActivity.class).setup().get();
        StartLauncher.settle(travelHome);
        travelHome.findViewById(com.tallevia.newbluesky.R.id.layout_office_col).performClick();
        Intent next = StartLauncher.settle(travelHome);
        assertNotNull("the shop did not open", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StartLauncher.settle(home);
        List<String> texts = new ArrayList<String>();
        StartLauncher.collectTexts(home.getWindow().getDecorView(), texts);
        // the stand-in's suppliers and hot products (their prices) are on the home screen
        assertTrue(texts.toString(), texts.contains("京东"));
        assertTrue(texts.toString(), texts.contains("￥4999.0"));
    }
}
