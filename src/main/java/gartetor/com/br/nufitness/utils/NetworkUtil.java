/*
 * Turns the system's report of the active network into one of three private status codes. Offline
 * is checked before the network type is examined.
 */
package gartetor.com.br.nufitness.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    private static final int NOT_CONNECTED = 0, WIFI = 1, MOBILE = 2;

    /**
     * Despite the name it answers a number: 1 on Wi-Fi, 2 on any other connection, 0 offline.
     */
    public static int getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service is missing, this is treated the same as having no active
        // network, so both cases return the offline code.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NOT_CONNECTED;
        }
        // Wi-Fi is the only type with its own code; every other connected type falls under the
        // mobile code.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
