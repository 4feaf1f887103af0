package com.welvilio.reeiss.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

/**
 * Device position from the platform LocationManager.
 */
public class LocationUtil {

    /**
     * Minimum time between location updates in milliseconds: 60 * 1000 = 60 000 ms, one minute.
     * The distance threshold passed with it is 0.
     */
    private static final long MIN_TIME = 60 * 1000;

    /**
     * Returns the last known {longitude, latitude} or null, and registers listener for updates on
     * the GPS provider (or the network provider when GPS is off or only coarse location is
     * granted). Null as well without the
     * location permission.
     */
    public static double[] getLocation(Context context, LocationListener listener) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        String provider;
        // GPS is used only with fine permission. A holder of coarse permission alone falls back to
        // the network provider, even when GPS is on.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            return null;
        }
        try {
            if (listener != null) {
                // Updates arrive on the main looper, so the listener runs on the main thread
                // whichever thread called this. With a null listener nothing is registered and
                // only the cached fix is read.
                manager.requestLocationUpdates(provider, MIN_TIME, 0, listener, Looper.getMainLooper());
            }
            // This is the provider's cached fix. It can be null right after registration, because
            // this method does not wait for a new fix.
            Location location = manager.getLastKnownLocation(provider);
            if (location == null) {
                return null;
            }
            // Longitude comes first, then latitude.
            return new double[]{location.getLongitude(), location.getLatitude()};
        } catch (SecurityException e) {
            return null;
        }
    }
}
