/*
 * Checks MainActivity's alarm dialog against a speaker from standIn whose settings tunnel can ring
 * an alarm. The test rings it, waits up to 5 seconds for a dialog with a turn-off button, taps
 * that button and waits until the tunnel reports the alarm no longer ringing. It then rings twice
 * more to check that a dialog closed with back does not stop the next one from showing.
 * MainService is provided and stopped through SplashActivityTest's helpers, and tearDown stops the
 * speakers and clears the scanner's nodes.
 */
package com.dorvatra.app;

import static com.dorvatra.app.fragments.SettingsFragmentTest.standIn;
import static com.dorvatra.app.fragments.SettingsFragmentTest.waitFor;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.dorvatra.standin.Speaker;
import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.lssdp.DdmsScanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** MainActivity's alarm dialog: a speaker reports its alarm ringing over its settings tunnel. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityAlarmTest {

    /**
     * standIn adds each speaker it starts here, so tearDown can stop every one.
     */
    private final List<Speaker> speakers = new ArrayList<>();
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        if (main != null) main.pause().stop().destroy();
        for (Speaker speaker : speakers) speaker.stop();
        for (DdmsNode node : DdmsScanner.INSTANCE.getAllNodes()) DdmsScanner.INSTANCE.clearNode(node.address);
        SplashActivityTest.stopMainService();
    }

    @Test
    public void aRingingAlarmShowsTheDialogWhoseButtonStopsItOnTheSpeaker() throws Exception {
        Speaker speaker = standIn(speakers, "10.77.0.2", "Bedroom", "WiFiCeilingSpeakerV2");
        SplashActivityTest.provideMainService();
        main = Robolectric.buildActivity(MainActivity.class).setup();

        speaker.tunnel.ringAlarm();
        // The alarm arrives over the network, so the dialog is polled for; the button check tells
        // the alarm dialog from any other latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.buttonTurnOff) != null, 5_000);
        Dialog alarm = ShadowDialog.getLatestDialog();
        alarm.findViewById(R.id.buttonTurnOff).performClick();

        waitFor(() -> !speaker.tunnel.alarmRinging, 5_000);
        // The button both stops the alarm on the speaker and closes the dialog.
        assertFalse(alarm.isShowing());

        // A dialog closed with the back key instead still lets the next alarm show its own.
        speaker.tunnel.ringAlarm();
        // Identity against the first dialog: a new dialog must have been made and shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != alarm && ShadowDialog.getLatestDialog().isShowing(), 5_000);
        Dialog backed = ShadowDialog.getLatestDialog();
        backed.onBackPressed();
        speaker.tunnel.ringAlarm();
        waitFor(() -> ShadowDialog.getLatestDialog() != backed && ShadowDialog.getLatestDialog().isShowing(), 5_000);
    }
}
