package com.renridor.dlnalib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvatra.standin.MediaLibrary;
import com.dorvatra.standin.Renderer;
import com.dorvatra.standin.Speaker;
import com.renridor.dlnalib.dmc.PlaybackController;
import com.renridor.dlnalib.dms.model.DIDLPlayable;
import com.renridor.playbacklib.IPlayable;
import com.renridor.playbacklib.PlayShuffle;
import com.renridor.playbacklib.PlaybackState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.support.model.ProtocolInfo;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.item.MusicTrack;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** The library's renderer, server and browser calls (jobs 22 to 25) against the stand-in devices. */
@RunWith(RobolectricTestRunner.class)
public class DlnaLibraryTest {

    private final List<Runnable> stops = new ArrayList<>();
    private HsUpnpService upnp;
    private Speaker speaker;
    private Renderer renderer;

    @After
    public void tearDown() {
        for (Runnable stop : stops) stop.run();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The library's UPnP service, as a caller starts it, and the first device of a kind it finds. */
    private HsDevice find(Function<HsDeviceHandler, Collection<HsDevice>> kind) throws InterruptedException {
        if (upnp == null) {
            upnp = Robolectric.buildService(HsUpnpService.class).create().get();
            stops.add(() -> ((HsUpnpHandler) upnp.onBind(null)).get().shutdown());
        }
        HsDeviceHandler handler = ((HsUpnpHandler) upnp.onBind(null)).getDeviceHandler();
        waitFor(() -> !kind.apply(handler).isEmpty());
        return kind.apply(handler).iterator().next();
    }

    private HsDevice renderer(String address) throws Exception {
        speaker = new Speaker(address, "Den", "WiFiCeilingSpeakerV2").start();
        renderer = new Renderer(speaker).start();
        stops.add(speaker::stop);
        stops.add(renderer::stop);
        return find(HsDeviceHandler::getDmr);
    }

    static IPlayable track(String id, String title) {
        MusicTrack track = new MusicTrack(id, "1", title, "Ana", "Dawn", "Ana",
                new Res(new ProtocolInfo("http-get:*:audio/mpeg:*"), null, "http://10.77.0.9:9/" + id + ".mp3"));
        return new DIDLPlayable("shelf", track);
    }

    @Test
    public void playbackControllerPlaysPausesSeeksAndSetsTheVolume() throws Exception {
        HsDevice dmr = renderer("10.77.0.7");
        List<IPlayable> tracks = List.of(track("1", "Morning"), track("2", "Noon"));
        PlaybackController controller = new PlaybackController(
                ((HsUpnpHandler) upnp.onBind(null)).getControlPoint(), dmr, PlayShuffle.NORMAL, tracks);
        stops.add(0, controller::dispose);

        controller.setURI(tracks.get(0));
        waitFor(() -> renderer.uri.endsWith("/1.mp3"));
        controller.play();
        // The state comes back in the renderer's LastChange event.
        waitFor(() -> controller.getPlaybackState() == PlaybackState.PLAYING);
        controller.seek(90);
        waitFor(() -> renderer.positionSeconds() >= 90);
        controller.setVolume(40);
        waitFor(() -> renderer.volume == 40);
        renderer.volume = 25;  // changed on the speaker itself
        waitFor(() -> controller.getVolume() == 25);
        controller.pause();
        waitFor(() -> controller.getPlaybackState() == PlaybackState.PAUSED);
    }
}
