package com.example;

import android.app.Activity;
import android.content.Intent;

import com.drasator.YggcSdk;
import com.example.abase.Abase;
import com.example.activity.MainActivity;
import com.example.httputils.HttpRequestListener;
import com.example.httputils.HttpUtils;
import com.tallevia.newbluesky.StartLauncher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The way into the shop: the host's users/auth, then YggcSdk.Login, opens the shop's home. */
@RunWith(RobolectricTestRunner.class)
public class ShopEntryTest {

    @Test
    public void signingInFromTheHostOpensTheHomeWithTheServersProducts() throws Exception {
        StubServer.start();
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // what the travel app's office-purchase tile does
        Abase.setContext(host);
        HttpUtils.init(host);
        final String[] password = new String[1];
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("code", "YOUR_CLIENT_CODE");
        params.put("auth_code", "YOUR_AUTH_CODE");
        HttpUtils.executePost("users/auth", params, new HttpRequestListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    YggcSdk.newInstance(host);
                    HashMap<String, String> p = new HashMap<String, String>();
                    p.put("login", "traveller01");
                    p.put("password", json.getString("data"));
                    password[0] = json.getString("data");
                    YggcSdk.Login(host, p);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        Intent next = StartLauncher.settle(host);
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
