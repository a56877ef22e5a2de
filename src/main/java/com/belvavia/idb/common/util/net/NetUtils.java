/*
 * Reads the active network from ConnectivityManager, and Wi-Fi details from WifiManager through
 * the application context.
 */
package com.belvavia.idb.common.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

public class NetUtils {

    private static NetworkInfo activeNetwork(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Checks only the network type, not isConnected().
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static String getMacAddress(Context context) {
        return wifi(context).getConnectionInfo().getMacAddress();
    }

    /** The device's address on the Wi-Fi, e.g. "192.168.1.23". */
    public static String getLocalIPAddress(Context context) {
        int ip = wifi(context).getConnectionInfo().getIpAddress();
        // getIpAddress keeps the first octet in the lowest byte, so 0x1701A8C0 gives 192.168.1.23.
        // The & 0xff mask drops any sign bits the >> shift brings in.
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff);
    }
}
