/*
 * Keeps one location manager and the newest known fix. showLocation seeds that fix from each
 * enabled provider's cached position and registers a listener that keeps replacing it. Screens
 * should call removeLocationUpdatesListener when they stop needing updates, because the listener
 * stays registered until then.
 */
package com.veldezo.aviation.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The device's last known position from the system location service, kept fresh by a listener
 * while a screen needs it.
 */
public class LocationUtils {

    /**
     * A process-wide singleton, so mLocation carries over between screens.
     */
    private static LocationUtils sInstance;

    private final LocationManager mLocationManager;
    private Location mLocation;

    /**
     * The listener only stores the newest fix; provider status changes are ignored.
     */
    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mLocation = location;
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

    private LocationUtils(Context context) {
        // Uses the application context, so the singleton holds no activity.
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationUtils(context);
        }
        return sInstance;
    }

    /**
     * Starts listening for updates and returns the best position known now; null when there is
     * none yet or location access is not granted.
     */
    @SuppressLint("MissingPermission")
    public Location showLocation() {
        if (mLocationManager == null) {
            return null;
        }
        try {
            // getProviders(true) returns only enabled providers. The result can be null if none is
            // enabled.
            for (String provider : mLocationManager.getProviders(true)) {
                Location last = mLocationManager.getLastKnownLocation(provider);
                // The newer fix by time wins, whether it is the cached one or one from an earlier
                // call or update.
                if (last != null && (mLocation == null || last.getTime() > mLocation.getTime())) {
                    mLocation = last;
                }
                // Asks for updates at most every 5000 ms or every 10 m of movement, delivered on
                // the main looper.
                mLocationManager.requestLocationUpdates(provider, 5000, 10, mListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            return mLocation;
        }
        return mLocation;
    }

    /**
     * Stops the updates started by showLocation. Calling it before showLocation has no effect.
     */
    public void removeLocationUpdatesListener() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mListener);
        }
    }
}
