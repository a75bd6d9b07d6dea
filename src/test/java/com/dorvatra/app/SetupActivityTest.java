/*
 * Drives the speaker Wi-Fi setup flow under Robolectric against a SetupAccessPoint, with
 * SacUtil.apHost pointed at it before any activity opens. Each test builds SetupActivity, either
 * directly or through SplashActivity, and waits on the main looper for the network list. It then
 * checks navigation, field visibility, what the access point received and the node DdmsScanner
 * reports afterwards. tearDown stops the access point, clears every scanned node and restores
 * apHost, because DdmsScanner.INSTANCE and SacUtil.apHost are static and shared between tests.
 */
package com.dorvatra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dorvatra.standin.SetupAccessPoint;
import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.lssdp.DdmsScanner;
import com.renridor.librecontroller.util.SacUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Speaker Wi-Fi setup, with a new speaker's access point stood in at 10.77.0.8. */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    /**
     * Stays null in tests that never start an access point, which is why tearDown checks it.
     */
    private SetupAccessPoint accessPoint;

    @After
    public void tearDown() {
        if (accessPoint != null) accessPoint.stop();
        // Nodes are cleared through the singleton so a speaker found in one test is not seen by
        // the next.
        for (DdmsNode node : DdmsScanner.INSTANCE.getAllNodes()) DdmsScanner.INSTANCE.clearNode(node.address);
        SacUtil.apHost = "192.168.43.1:80";
    }

    /**
     * Advertises two networks, one with security NONE and one WPA2-PSK, so the spinner gets
     * exactly two entries; "LS9_1A2B" becomes the default device name on the network page. apHost
     * is set only after start() so it carries whatever host() returns for the running server.
     */
    private void accessPoint() throws Exception {
        accessPoint = new SetupAccessPoint("10.77.0.8", 80, "LS9_1A2B", "LS9", "10.77.0.4")
                .network("Cafe", "NONE").network("Home", "WPA2-PSK").start();
        SacUtil.apHost = accessPoint.host();
    }

    /**
     * Polls for up to 10 seconds, draining the paused main looper every 50 ms so callbacks posted
     * from background network threads can run; the final assert fails with a fixed message if time
     * ran out.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * Idling after the click lets the navigation or posted work it triggers finish before the
     * caller reads state.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Skips the power-on and connect pages by navigating straight to the network page, then idles
     * so that fragment's view exists.
     */
    private static SetupActivity openNetworkPage() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        Navigation.findNavController(activity, R.id.setup_nav_fragment).navigate(R.id.setupNetworkConfigFragment);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void setupSendsTheChosenNetworkAndTheSpeakerAppearsUnderItsName() throws Exception {
        accessPoint();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash.findViewById(R.id.buttonSetup));
        Intent setup = shadowOf(splash).getNextStartedActivity();
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class, setup).setup().get();
        NavController nav = Navigation.findNavController(activity, R.id.setup_nav_fragment);
        // The intent captured from the splash screen's setup button opens on the power-on page.
        assertEquals(R.id.setupPowerOnFragment, nav.getCurrentDestination().getId());

        click(activity.findViewById(R.id.buttonNext));
        assertEquals(R.id.setupConnectApFragment, nav.getCurrentDestination().getId());
        click(activity.findViewById(R.id.fabNext));

        Spinner networks = activity.findViewById(R.id.spinnerNetwork);
        waitFor(() -> networks.getCount() == 2);
        assertEquals("Cafe", networks.getItemAtPosition(0).toString());
        assertEquals("Home", networks.getItemAtPosition(1).toString());
        EditText name = activity.findViewById(R.id.editDeviceName);
        assertEquals("LS9_1A2B", name.getText().toString());

        // Index 1 is "Home", the WPA2-PSK network, so the password typed next is sent.
        networks.setSelection(1);
        ((EditText) activity.findViewById(R.id.editNetworkPass)).setText("secret");
        name.setText("Study");
        click(activity.findViewById(R.id.buttonSaveConfig));
        // Moves the looper clock a second ahead for delayed work after saving, before polling for
        // the done page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> nav.getCurrentDestination().getId() == R.id.setupDoneFragment);
        assertEquals("Home", accessPoint.received.get("SSID"));
        assertEquals("secret", accessPoint.received.get("Passphrase"));

        // After setup the scanner must list a node at the address the access point was given,
        // named "Study" as typed.
        waitFor(() -> DdmsScanner.INSTANCE.getAllNodes().stream()
                .anyMatch(node -> node.address.equals("10.77.0.4") && "Study".equals(node.name)));
        // One node is expected, so get(0) is that speaker; its getDdmsId must equal the chosen
        // network's name.
        assertEquals("Home", DdmsScanner.INSTANCE.getAllNodes().get(0).getDdmsId());

        // This button restarts the flow at the power-on page.
        click(activity.findViewById(R.id.buttonSetupMore));
        assertEquals(R.id.setupPowerOnFragment, nav.getCurrentDestination().getId());
    }

    @Test
    public void onlyANetworkWithSecurityAsksForThePassword() throws Exception {
        accessPoint();
        SetupActivity activity = openNetworkPage();
        Spinner networks = activity.findViewById(R.id.spinnerNetwork);
        View password = activity.findViewById(R.id.editNetworkPass);
        waitFor(() -> networks.getCount() == 2);
        // Index 0, the "Cafe" network with security NONE, is selected first and hides the password
        // field; selecting the WPA2-PSK entry shows it.
        assertEquals(View.GONE, password.getVisibility());

        networks.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, password.getVisibility());
    }

    @Test
    public void anAccessPointThatDoesNotAnswerIsReported() throws Exception {
        // No access point is started at this host, so the network page's request goes unanswered
        // and must end in the txt_timeout toast.
        SacUtil.apHost = "10.77.0.8:80";
        SetupActivity activity = openNetworkPage();

        waitFor(() -> activity.getString(R.string.txt_timeout).equals(ShadowToast.getTextOfLatestToast()));
    }
}
