/*
 * Shared setup for the evm tests. signIn starts StubServer, gives Abase the application context,
 * initialises the image loader and the HTTP layer, then logs in over HTTP and saves the returned
 * token. open builds an activity for an intent and waits for its requests, and texts gathers the
 * strings shown under a view. signIn must run before any open, because the screens read the saved
 * token.
 */
package com.example.evm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.httputils.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tallevia.newbluesky.StartLauncher;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The host's part for the tests: the stand-in server up and the demo account signed in. */
public final class EvmTestSupport {

    /**
     * Holds static helpers only, so it is never instantiated.
     */
    private EvmTestSupport() {
    }

    public static void signIn() throws Exception {
        StubServer.start();
        Abase.setContext(RuntimeEnvironment.getApplication());
        // what YggcSdk.Login does before it signs in
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        HttpUtils.init(RuntimeEnvironment.getApplication());
        // The login is a plain form POST on a HttpURLConnection; setDoOutput makes the connection
        // send the body written below.
        HttpURLConnection c = (HttpURLConnection) new URL("https://mall.shop.example/app_api/v2/users/login")
                .openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("login=evm_demo&password=123456".getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            // Copies the reply one byte at a time until read returns -1 at the end of the stream.
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
        }
        // The token sits at data.token in the JSON reply and is saved with the flag 1, the same
        // call the rules test uses to plant a rejected token.
        AbaseApp.SaveTokenEVM(new JSONObject(body.toString("UTF-8")).getJSONObject("data").getString("token"), 1);
    }

    /** Starts a screen as its caller does and lets its requests come back. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // setClass points the caller's intent at the requested activity; setup runs create, start
        // and resume.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))
                .setup().get();
        // Lets the screen's requests come back, so the returned activity already shows the
        // server's answers.
        StartLauncher.settle(activity);
        return activity;
    }

    /**
     * Order follows StartLauncher.collectTexts, and the tests compare whole lists, so that order
     * matters to them.
     */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        StartLauncher.collectTexts(root, texts);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
