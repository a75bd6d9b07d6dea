/*
 * Tests LED control over LUCI against a Speaker on a fixed address. The test starts the speaker
 * and the DdmsScanner scan, then waits until the node for that address reports a model type. It
 * then sends READ_LEDControl, waits for the node to act as an LED controller and checks the status
 * it read. Last, it flips the power switch and checks the speaker's amber LED state.
 */
package com.renridor.librecontroller.lssdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvatra.standin.Speaker;
import com.renridor.librecontroller.luci.LuciController;
import com.renridor.librecontroller.luci.LuciMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Job 26: a caller reads a speaker's LED status over LUCI and switches its amber power. */
@RunWith(RobolectricTestRunner.class)
public class LedControlTest {

    private Speaker speaker;

    @After
    public void tearDown() {
        speaker.stop();
        // DdmsScanner is a shared INSTANCE, so the node is removed for tests that scan the same
        // address later.
        DdmsScanner.INSTANCE.clearNode("10.77.0.4");
    }

    /**
     * Polls for up to 10 seconds and ends with an assert so that a timeout fails the test. Each
     * round advances the main looper by 100 ms, which runs work posted to it. It then sleeps 50 ms
     * to give network threads time to run.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    @Test
    public void ledStatusIsReadBackAndThePowerSwitchReachesTheSpeaker() throws Exception {
        speaker = new Speaker("10.77.0.4", "Hall", "WiFiCeilingSpeakerV2").start();
        DdmsScanner.INSTANCE.startScan();
        // A non-empty modelType shows the node has more than its discovery entry, and the LUCI
        // messages below need that.
        waitFor(() -> DdmsScanner.INSTANCE.getNode("10.77.0.4") != null
                && DdmsScanner.INSTANCE.getNode("10.77.0.4").modelType.length() > 0);
        DdmsNode node = DdmsScanner.INSTANCE.getNode("10.77.0.4");

        // The speaker says it has an LED controller; the node then reads the status itself.
        LuciController.send(new LuciMessage("READ_LEDControl", (short) 208, (byte) 2), node);
        waitFor(node::isLedController);
        // 0x80 is the RGB intensity the test expects the node to read back on its own.
        assertEquals(0x80, node.ledStatus.getRgbIntensity());
        assertTrue(node.isPowerOn());

        // The trigger should turn power off on the node and set the speaker's LED_AMBER entry to
        // "01".
        node.powerSwitchTrigger();
        waitFor(() -> !node.isPowerOn());
        assertEquals("01", speaker.led.state.get("LED_AMBER"));
        assertFalse(node.ledStatus.isFlashing());
    }
}
