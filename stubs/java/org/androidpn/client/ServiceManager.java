// Stand-in for the androidpn push client's ServiceManager (not served by any registry): the device
// token is an id made once for this install and kept in the app's preferences.
package org.androidpn.client;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class ServiceManager {
    private static final String PREFS = "androidpn_client";
    private static final String KEY = "device_token";
    private static String token;

    private ServiceManager() {
    }

    public static synchronized String getDeviceToken() {
        if (token != null) {
            return token;
        }
        Application app = currentApplication();
        if (app == null) {
            token = newToken();
            return token;
        }
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY, null);
        if (stored == null) {
            stored = newToken();
            prefs.edit().putString(KEY, stored).apply();
        }
        token = stored;
        return token;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The running application (the call takes no Context). */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
