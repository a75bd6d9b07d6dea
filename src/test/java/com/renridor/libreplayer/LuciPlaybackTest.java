package com.renridor.libreplayer;

import static com.renridor.dlnalib.DlnaLibraryTest.waitFor;
import static org.junit.Assert.assertTrue;


import com.dorvatra.standin.Speaker;
import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.lssdp.DdmsScanner;
import com.renridor.librecontroller.luci.LuciDefines;
import com.renridor.librecontroller.model.DdmsScene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Job 25: a speaker's LuciPlayback drives what the speaker plays itself, over LUCI. */
@RunWith(RobolectricTestRunner.class)
public class LuciPlaybackTest {

    private Speaker speaker;

    @After
    public void tearDown() {
        speaker.stop();
        // Drops this address from the singleton scanner, so a later test does not start with this
        // speaker's node already found.
        DdmsScanner.INSTANCE.clearNode("10.77.0.9");
    }

    @Test
    public void pausesSkipsAndSeeksTheSpeakersOwnQueue() throws Exception {
        speaker = new Speaker("10.77.0.9", "Den", "WiFiCeilingSpeakerV2").start();
        speaker.player.play("Morning", "Noon");
        DdmsScanner.INSTANCE.startScan();
        waitFor(() -> DdmsScanner.INSTANCE.getNode("10.77.0.9") != null
                && DdmsScanner.INSTANCE.getNode("10.77.0.9").metadata != null);
        DdmsNode node = DdmsScanner.INSTANCE.getNode("10.77.0.9");
        LuciPlayback playback = new PlaybackModel(new DdmsScene(node), null, null);

        // The speaker was left playing "Morning", so one toggle is expected to bring it to Paused.
        assertTrue(playback.triggerPlayPause());
        waitFor(() -> node.metadata.playState == LuciDefines.PlayState.Paused);
        assertTrue(playback.next(true, true));
        // "Noon" is the second track of the queue the speaker was given, so one forward step
        // should reach it.
        waitFor(() -> "Noon".equals(node.metadata.trackName));
        assertTrue(playback.seek(90));
        waitFor(() -> node.metadata.elapsedSeconds == 90);
    }
}
