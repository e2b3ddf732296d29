package com.tallevia.bluesky;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plugins that answer from the device: single choice, WeChat installed or not, location. */
@RunWith(RobolectricTestRunner.class)
public class OtherPluginsTest {

    @Test
    public void selectAnswersTheChosenIndex() throws Exception {
        Bridge bridge = new Bridge(UIViewTest.start());
        bridge.exec("Select", "select", "Select1", "[{\"title\":\"舱位\",\"data\":[\"经济舱\",\"商务舱\",\"头等舱\"],"
                + "\"mode\":\"single\",\"selected\":0}]");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(2);
        String answers = bridge.answers(100);
        assertTrue(answers, answers.contains("Select1") && answers.contains("2"));
        bridge.exec("InstallWX", "isInstallWX", "InstallWX1", "[]");
        assertTrue(bridge.answers(100).contains("NO"));
    }

    @Test
    public void locationAnswersTheDevicesFix() throws Exception {
        UIView view = UIViewTest.start();
        shadowOf(view.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) view.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Bridge bridge = new Bridge(view);
        bridge.exec("AmapPlugin", "getLocation", "Amap1", "[]");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        String answers = bridge.answers(300);
        assertTrue(answers, answers.contains("Amap1") && answers.contains("116.4,39.9"));
    }
}
