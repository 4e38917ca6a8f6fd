/*
 * Location helpers over the system LocationManager: hasLocationEnabled is true when either the GPS
 * or the network provider is switched on, and getLastKnownLocation reads cached fixes through the
 * application context without requesting new ones.
 */
package gartetor.com.br.nufitness.utils;

import gartetor.com.br.nufitness.GartetorApp;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtil {

    public static boolean hasLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** The newest last-known fix among enabled providers; null without one or without permission. */
    public static Location getLastKnownLocation() {
        LocationManager lm = (LocationManager) GartetorApp.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm == null) {
            return null;
        }
        try {
            // getProviders(true) lists only enabled providers; among their cached fixes the one
            // with the largest getTime, the most recent, wins.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
