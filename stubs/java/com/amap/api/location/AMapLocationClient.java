// Stand-in for AMap location's AMapLocationClient (not served by any registry): hands on to the
// platform's LocationManager, so each fix is the one the device reports (GPS and/or network as the
// mode asks), with the city from the platform Geocoder where it has one. Without the location
// permission it reports error 12; with no provider, or no fix within the option's time-out, 13.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            main.removeCallbacks(timeout);
            deliver(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            report(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "no location fix in time"));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            postReport(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission"));
            return;
        }
        List<String> providers = new ArrayList<String>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        stopLocation();
        try {
            for (String p : providers) {
                if (manager != null && manager.isProviderEnabled(p)) {
                    manager.requestLocationUpdates(p, 2000, 0, platformListener, Looper.getMainLooper());
                    started = true;
                }
            }
        } catch (SecurityException e) {
            postReport(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission"));
            return;
        }
        if (!started) {
            postReport(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "location is switched off"));
            return;
        }
        // Here the option's HTTP time-out limits the wait for any fix at all. In AMap it is the
        // time-out of the network location request.
        main.postDelayed(timeout, option.getHttpTimeOut());
    }

    public void stopLocation() {
        main.removeCallbacks(timeout);
        if (started && manager != null) {
            manager.removeUpdates(platformListener);
        }
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Looks up the city off the main thread, then reports the fix on it. */
    private void deliver(final Location fix) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The fix keeps the platform's WGS-84 coordinates. AMap reports GCJ-02 coordinates
                // inside mainland China.
                final AMapLocation location = new AMapLocation(fix);
                if (Geocoder.isPresent()) {
                    try {
                        List<Address> found = new Geocoder(context, Locale.getDefault())
                                .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                        if (found != null && !found.isEmpty()) {
                            location.setCity(found.get(0).getLocality());
                        }
                    } catch (Exception e) {
                        // No city then.
                    }
                }
                postReport(location);
            }
        }).start();
    }

    private void postReport(final AMapLocation location) {
        main.post(new Runnable() {
            @Override
            public void run() {
                report(location);
            }
        });
    }

    private void report(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
