/*
 * Independent network helpers: finding the Wi-Fi interface that has a usable address and the IPv4
 * address on it, picking a local TCP port that was free to bind, and reading the SSID of the
 * current connection. Each signals "nothing found" with null, -1 or an empty string.
 */
package com.renridor.librecontroller.util;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;

public class NetworkUtil {

    static final String TAG = "NetworkUtil";

    static final int PORT_MAX_TRY_COUNT = 10000;

    public static NetworkInterface getActiveNetworkInterface() {
        Enumeration<NetworkInterface> nets = null;
        try {
            nets = NetworkInterface.getNetworkInterfaces();
            if (null == nets)
                return null;
        } catch (SocketException e) {
            return null;
        }

        while (nets.hasMoreElements()) {
            NetworkInterface netInf = nets.nextElement();
            Enumeration<InetAddress> addrEnum = netInf.getInetAddresses();
            Log.d(TAG, "getActiveNetworkInterface in getActiveInterface " + netInf.getName());
            if (!netInf.getName().startsWith("w") || null == addrEnum) {
                // eliminate wifi p2p interface (p2p0)
                continue;
            }

            while (addrEnum.hasMoreElements()) {
                InetAddress addr = addrEnum.nextElement();
                if (!addr.isLoopbackAddress() && !addr.isLinkLocalAddress()) {
                    Log.d(TAG, "getActiveNetworkInterface DisplayName" +netInf.getDisplayName() +
                                    "Name" + netInf.getName()+
                                    "addr" + addr + " Host Address" + addr.getHostAddress());
                    return netInf;
                }
            }
        }

        return null;
    }

    /**
     * Only loopback is excluded, so this returns the interface's first IPv4 address. It returns
     * null for a null interface or for one without IPv4.
     */
    public static InetAddress getLocal4Address(NetworkInterface netInf) {
        if (null == netInf)
            return null;

        Enumeration<InetAddress> addrEnum = netInf.getInetAddresses();
        while (addrEnum.hasMoreElements()) {
            InetAddress addr = addrEnum.nextElement();
            if (!(addr instanceof Inet4Address)) { // why Inet4Address? because we use ipv4!
                continue;
            }
            if (!addr.isLoopbackAddress()) {
                return addr;
            }
        }
        return null;
    }

    public static int findAvailableServerPort() {
        // nextInt(55536) yields 0 to 55535, so the first port tried lies in 10000 to 65535.
        int serverPort = new Random().nextInt(55536) + 10000;
        int tryCount = 0;
        ServerSocket serverSocket = null;
        while (tryCount < PORT_MAX_TRY_COUNT) {
            ++tryCount;
            try {
                serverSocket = new ServerSocket(serverPort);
                Log.i(TAG, "bound to port: " + serverPort);
                break;
            } catch (IOException e) {
                e.printStackTrace();
                Log.w(TAG, "bind to port failed: " + serverPort);
            }

            // Ports are tried upward and wrap from 65535 back to 10000, so no port below 10000 is
            // ever tried.
            ++serverPort;
            if (serverPort > 65535) {
                serverPort = 10000;
            }
        }

        if (null == serverSocket) {
            // we are so lucky, unable to find available port 10000 times
            Log.w(TAG, "unable to find available server port!!!");
            return -1;
        }

        // The probe socket is closed before returning, so the caller has to bind the port again
        // itself. getLocalPort still reports the bound port after close.
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return serverSocket.getLocalPort();
    }

    /**
     * Matches the current connection's network id against the configured networks and strips the
     * quotes kept around the SSID, so "\"Home\"" becomes Home. Returns an empty string when there
     * is no list or no match.
     */
    public static String getWifiSsid(WifiManager wifiManager) {
        String ssid = "";

        int curNetworkId = wifiManager.getConnectionInfo().getNetworkId();
        List<WifiConfiguration> networkList = wifiManager.getConfiguredNetworks();
        if (null == networkList)
            return ssid;

        for (WifiConfiguration configuration : networkList) {
            if (configuration.networkId == curNetworkId) {
                ssid = configuration.SSID.replace("\"", "");
                break;
            }
        }

        return ssid;
    }
}
