/*
 * Checks MainActivity's reactions to a permission result and to connectivity broadcasts using
 * Robolectric's Wi-Fi and connectivity shadows. joinWifi registers a network by SSID and makes it
 * the current connection; the network tests join one before starting the activity and then change
 * or drop it. alertAfterConnectivityChange sends the connectivity broadcast, runs the main looper
 * and returns the latest dialog's message after checking that it cannot be cancelled. MainService
 * is provided and stopped through SplashActivityTest's helpers.
 */
package com.dorvatra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/** MainActivity's network events: a lost or changed Wi-Fi raises an alert that stays up. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    private int joinWifi(String ssid) {
        WifiConfiguration network = new WifiConfiguration();
        // WifiConfiguration keeps SSIDs in double quotes, so Home is stored with quotes around it.
        network.SSID = "\"" + ssid + "\"";
        // addNetwork returns the id the connection info then points at, tying the current
        // connection to this configuration and its SSID.
        int id = wifi.addNetwork(network);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(id);
        shadowOf(wifi).setConnectionInfo(info);
        return id;
    }

    private String alertAfterConnectivityChange() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the receiver and whatever it posts, so the alert exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        // Not cancelable, so back or a tap outside cannot close the alert.
        assertFalse(shadowOf(alert).isCancelable());
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    @After
    public void tearDown() {
        SplashActivityTest.stopMainService();
    }

    private void startMainActivity() {
        SplashActivityTest.provideMainService();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void storageGrantedAtTheFirstStartStartsTheLocalMediaServer() {
        // Denied at start so the grant below is the first one the activity sees.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivityTest.provideMainService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Binding the service counts as a start here; only what follows the grant is looked at.
        shadowOf(app).clearStartedServices();

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A two-permission result with storage granted and location denied: the service start then
        // follows from the storage grant alone.
        main.onRequestPermissionsResult(MainActivity.PERMISSION_REQUEST,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(MainService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void otherWifiRaisesNetworkChanged() {
        joinWifi("Home");
        startMainActivity();
        joinWifi("Office");
        assertEquals("Network changed", alertAfterConnectivityChange());
    }

    @Test
    public void lostNetworkRaisesNetworkDisconnected() {
        joinWifi("Home");
        startMainActivity();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the shadow reports no connection at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("Network disconnected", alertAfterConnectivityChange());
    }
}
