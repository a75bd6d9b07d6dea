/*
 * Exercises SplashActivity's start-up. With Speaker instances running, it waits for DdmsScanner to
 * find them, checks the found-count message, and checks that after the splash delay MainActivity
 * is started and the splash finishes. Other tests cover no speakers (refresh button), no active
 * network (Wi-Fi settings button), and a Catalogue with ceiling-speaker firmware that leads
 * MainActivity to show the update dialog. MainActivity binds MainService, so provideMainService
 * must run before it is built and stopMainService runs in tearDown; both are static and StartApp
 * uses provideMainService too.
 */
package com.dorvatra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorvatra.standin.Catalogue;
import com.dorvatra.standin.Speaker;
import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.lssdp.DdmsScanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.android.AndroidUpnpService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The start: the splash screen scans for the stand-in speakers and moves on. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Every speaker started through speaker(...) is kept so tearDown can stop all of them.
     */
    private final List<Speaker> speakers = new ArrayList<>();
    private Catalogue catalogue;

    @After
    public void tearDown() {
        for (Speaker speaker : speakers) speaker.stop();
        for (DdmsNode node : DdmsScanner.INSTANCE.getAllNodes()) DdmsScanner.INSTANCE.clearNode(node.address);
        if (catalogue != null) catalogue.stop();
        // Runs even when no test provided the service; it does nothing then because mainService is
        // null.
        stopMainService();
    }

    private Speaker speaker(String address, String name, String model) throws Exception {
        Speaker speaker = new Speaker(address, name, model).start();
        speakers.add(speaker);
        return speaker;
    }

    /**
     * Holds the last service provided, so stopMainService can reach it; reset to null when
     * stopped.
     */
    private static MainService mainService;

    /** MainActivity binds MainService; under Robolectric the test creates it and hands its binder on. */
    static void provideMainService() {
        Application app = RuntimeEnvironment.getApplication();
        MainService service = Robolectric.buildService(MainService.class).create().get();
        // From here on, a bindService call for MainService receives this binder, so this must
        // happen before MainActivity is built.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MainService.class), service.onBind(null));
        mainService = service;
    }

    /** Shuts the provided service's UPnP stack down; its onDestroy would end the whole test process. */
    static void stopMainService() {
        if (mainService != null) ((AndroidUpnpService) mainService.onBind(null)).get().shutdown();
        mainService = null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle after the loop runs callbacks posted since the last poll, so views match
        // the state the condition saw.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private static String text(SplashActivity splash, int id) {
        return ((TextView) splash.findViewById(id)).getText().toString();
    }

    private static int visibility(SplashActivity splash, int id) {
        return splash.findViewById(id).getVisibility();
    }

    @Test
    public void countsTheSpeakersFoundAndOpensMainActivity() throws Exception {
        speaker("10.77.0.2", "Kitchen", "LS9");
        speaker("10.77.0.3", "Lounge", "LS9");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Both speakers must be in the scanner before the message is compared; txt_speaker_found
        // is formatted with the count 2.
        waitFor(() -> DdmsScanner.INSTANCE.getAllNodes().size() == 2);
        assertEquals(splash.getString(R.string.txt_speaker_found, 2), text(splash, R.id.textMessage));

        // 4800 ms of looper time covers the splash delay, after which the next activity must have
        // been requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Provided only now, right before MainActivity is built from the captured intent.
        provideMainService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.main_nav_fragment));
    }

    @Test
    public void withNoSpeakerOffersRefresh() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
        assertEquals(splash.getString(R.string.txt_no_speaker), text(splash, R.id.textMessage));
        assertEquals(View.VISIBLE, visibility(splash, R.id.buttonRefresh));
        // After the same 4800 ms with no speaker, the splash stays on screen and starts nothing.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkOffersWifiSettings() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the splash shows the no-Wi-Fi state at once, so no looper
        // time passes before the checks.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(splash.getString(R.string.txt_no_wifi), text(splash, R.id.textMessage));
        assertEquals(View.VISIBLE, visibility(splash, R.id.buttonGotoWifi));
        assertEquals(View.INVISIBLE, visibility(splash, R.id.buttonSetup));
        splash.findViewById(R.id.buttonGotoWifi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS,
                shadowOf(splash).getNextStartedActivity().getAction());
    }

    @Test
    public void newerCatalogueFirmwareShowsTheUpdateDialog() throws Exception {
        // The catalogue entry and host are set before the splash starts, so MainPresenter fetches
        // firmware info from this catalogue.
        catalogue = new Catalogue("10.77.0.9", 8080).put(Catalogue.CEILING, "2", "0").start();
        MainPresenter.INSTANCE.setCatalogueHost(catalogue.host());
        speaker("10.77.0.2", "Kitchen", "WiFiCeilingSpeakerV2");
        // A speaker that reports no firmware version is compared too, and does not end the start.
        speaker("10.77.0.3", "Lounge", "WiFiCeilingSpeakerV2").firmware = "";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for three things: the presenter's ceiling firmware info, both nodes, and every
        // node's modelType filled in, so the comparison has all its inputs before the splash moves
        // on.
        waitFor(() -> MainPresenter.INSTANCE.getCeilingSpeakerFirmwareInfo() != null
                && DdmsScanner.INSTANCE.getAllNodes().size() == 2
                && DdmsScanner.INSTANCE.getAllNodes().stream().allMatch(node -> node.modelType.length() > 0));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
        provideMainService();
        // The dialog comes from MainActivity built from the splash's next intent; getLatestDialog
        // returns it.
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNotNull(dialog.findViewById(R.id.buttonUpdate));
    }
}
