/*
 * Static helpers that show a toast from text or a string resource, and that format the Wi-Fi IPv4
 * address as dotted text.
 */
package com.renridor.dlnalib;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import java.util.Locale;

public class HsUtil {

    public static void toast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void toast(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, int resourceId) {
        toast(context, context.getResources().getString(resourceId));
    }

    public static String getWifiIpv4Address(Context context) {
        WifiManager manager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        int ipAddress = manager.getConnectionInfo().getIpAddress();
        // The int holds the first octet in its lowest byte, so bytes are read low to high:
        // 0x0100A8C0 becomes 192.168.0.1. Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%d.%d.%d.%d",
                (ipAddress & 0xff), (ipAddress >> 8 & 0xff),
                (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
    }
}
