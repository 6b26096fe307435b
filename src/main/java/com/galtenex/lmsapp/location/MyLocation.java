/*
 * Gets one location fix for a labelled action. getLocation registers listeners on whichever of the
 * GPS and network providers are enabled, then starts a 20-second timer. The first listener update
 * cancels the timer, passes the fix to the LocationResult and unregisters both listeners. If the
 * timer fires first, GetLastLocation unregisters them and delivers the newer of the two providers'
 * last known locations. The context, lm and result fields are set by getLocation, so it must run
 * before cancelTimer or any callback.
 */
package com.galtenex.lmsapp.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.Timer;
import java.util.TimerTask;

public class MyLocation {
    LocationManager lm;
    LocationResult locationResult;
    boolean gps_enabled = false;
    boolean network_enabled = false;
    Timer timer1;
    private Context context = null;
    private String locationPerformAction = "";

    /**
     * Returns false, with nothing registered and no timer, when neither provider is enabled.
     * Otherwise it returns true even if no listener could be registered for lack of permission. In
     * that case the timer task also returns early and the result is never called.
     */
    public boolean getLocation(Context context, LocationResult result, String performAction) {
        locationResult = result;
        locationPerformAction = performAction;
        this.context = context;
        // The LocationManager is fetched once and reused by later calls on the same instance.
        if (lm == null)
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);


        // If the provider check throws, the flag keeps its earlier value: false on the first call,
        // or whatever a previous call left.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (!gps_enabled && !network_enabled)
            return false;

        // Either fine or coarse permission is enough to register. An exception from the GPS
        // registration is printed and swallowed, while the network registration below is not
        // wrapped.
        if (gps_enabled && (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            try {
                // Zero minimum time and zero minimum distance request every update as soon as the
                // provider reports it.
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (network_enabled && (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
        // Cancelling the old timer stops a fallback left pending from an earlier call, so repeated
        // calls keep a single deadline.
        if (timer1 != null)
            timer1.cancel();
        timer1 = new Timer();
        // 20000 ms: if no listener update arrives within 20 seconds, GetLastLocation delivers the
        // fallback result.
        timer1.schedule(new GetLastLocation(), 20000);
        return true;
    }

    /**
     * Uses context and lm, which getLocation sets, so this must only be called after getLocation.
     */
    public void cancelTimer() {
        if (timer1 != null) {
            timer1.cancel();
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
            lm.removeUpdates(locationListenerGps);
            lm.removeUpdates(locationListenerNetwork);
        }
    }

    /**
     * The timer is cancelled before reporting so the pending fallback task does not run and
     * deliver a second result. The listener then removes itself and the network listener, stopping
     * further updates from both providers.
     */
    LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {
            timer1.cancel();
            locationResult.gotLocation(location, locationPerformAction);
            // Without either permission, removeUpdates is skipped and both listeners stay
            // registered.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            lm.removeUpdates(this);
            lm.removeUpdates(locationListenerNetwork);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Same steps as the GPS listener, with the roles of the two listeners swapped.
     */
    LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            timer1.cancel();
            locationResult.gotLocation(location, locationPerformAction);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            lm.removeUpdates(this);
            lm.removeUpdates(locationListenerGps);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Runs on the Timer's own background thread, so a LocationResult callback made from here
     * arrives on that thread, not the main one.
     */
    class GetLastLocation extends TimerTask {
        /**
         * Captures the timer current when the task is created. run() then cancels the timer that
         * scheduled it, even if a later getLocation call has replaced timer1.
         */
        private final Timer timer = timer1;

        @Override
        public void run() {
            timer.cancel();
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            lm.removeUpdates(locationListenerGps);
            lm.removeUpdates(locationListenerNetwork);

            Location net_loc = null, gps_loc = null;
            // Only providers found enabled in getLocation are queried, and each may still return
            // null.
            if (gps_enabled)
                gps_loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (network_enabled)
                net_loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            //if there are both values use the latest one
            if (gps_loc != null && net_loc != null) {
                // Keeps the newer fix by time. For example, GPS at 1000 and network at 1500 yields
                // the network fix, and equal times also yield the network fix.
                if (gps_loc.getTime() > net_loc.getTime())
                    locationResult.gotLocation(gps_loc, locationPerformAction);
                else
                    locationResult.gotLocation(net_loc, locationPerformAction);
                return;
            }

            if (gps_loc != null) {
                locationResult.gotLocation(gps_loc, locationPerformAction);
                return;
            }
            if (net_loc != null) {
                locationResult.gotLocation(net_loc, locationPerformAction);
                return;
            }
            // With no fix from either provider, the callback gets a null location and an empty
            // label instead of the requested action.
            locationResult.gotLocation(null, "");
        }
    }
}
