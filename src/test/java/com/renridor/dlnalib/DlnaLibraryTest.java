package com.renridor.dlnalib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvatra.standin.MediaLibrary;
import com.dorvatra.standin.Renderer;
import com.dorvatra.standin.Speaker;
import com.renridor.dlnalib.dms.UpnpMediaBrowser;
import com.renridor.dlnalib.dsms.ShareMediaServer;
import com.renridor.dlnalib.dsms.SharePlaylistImpl;
import com.renridor.librecontroller.lssdp.DdmsScanner;
import com.renridor.libreplayer.PlaybackManager;
import com.renridor.playbacklib.IPlayMediaBrowserListener;
import com.renridor.playbacklib.IPlaylist;
import com.renridor.dlnalib.dms.model.DIDLPlayable;
import com.renridor.playbacklib.IPlayable;
import com.renridor.playbacklib.PlayShuffle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.ProtocolInfo;
import org.jupnp.support.model.TransportState;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.item.MusicTrack;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** The library's share server, browser and gapless playback calls (jobs 23 to 25) against the stand-in devices. */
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
    private HsUpnpHandler upnp() {
        if (upnp == null) {
            upnp = Robolectric.buildService(HsUpnpService.class).create().get();
            stops.add(() -> upnp().get().shutdown());
        }
        return (HsUpnpHandler) upnp.onBind(null);
    }

    private HsDevice find(Function<HsDeviceHandler, Collection<HsDevice>> kind) throws InterruptedException {
        HsDeviceHandler handler = upnp().getDeviceHandler();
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
    public void sharePlaylistClientAppendsMovesAndRemovesOnTheShareServer() throws Exception {
        HsUpnpHandler handler = upnp();
        ShareMediaServer.create(RuntimeEnvironment.getApplication(), handler.get());
        SharePlaylistImpl client = new SharePlaylistImpl(handler.getControlPoint(), find(HsDeviceHandler::getSdms));

        client.append(List.of(track("1", "Morning"), track("2", "Noon")));
        client.append(track("3", "Dusk"));
        IPlaylist shared = ShareMediaServer.getInstance().getPlaylist();
        waitFor(() -> shared.getPlaylist().size() == 3);
        client.OnPlaylistUpdated(new ArrayList<>(shared.getPlaylist()));  // as the server's LastChange tells
        client.move(0, 2);
        waitFor(() -> "Morning".equals(shared.getPlaylist().get(2).getTitle()));
        assertEquals("Dusk", shared.getPlaylist().get(1).getTitle());
        assertEquals("Morning", client.getPlaylist().get(2).getTitle());

        // Removing the last track reaches the server too.
        client.remove(2);
        waitFor(() -> shared.getPlaylist().size() == 2);
    }

    @Test
    public void upnpMediaBrowserPagesAFolderOf300Tracks() throws Exception {
        MediaLibrary library = new MediaLibrary("10.77.0.9", "Archive").folder("1", "0", "All");
        for (int i = 0; i < 300; i++) library.track("t" + i, "1", "Track " + i, "http://10.77.0.9:9/" + i + ".mp3");
        stops.add(library.start()::stop);
        HsDevice dms = find(HsDeviceHandler::getDms);
        UpnpMediaBrowser browser = new UpnpMediaBrowser(dms, upnp().getControlPoint(), "Archive");
        List<DIDLContent> pages = new CopyOnWriteArrayList<>();
        browser.setListener(new IPlayMediaBrowserListener<DIDLContent>() {
            public void onBrowseStack(String parentKey, DIDLContent obj, boolean top, int browseCounter) {}
            public void onBrowseLoading() {}
            public void onBrowseResult(String key, String id, String name, DIDLContent obj) { pages.add(obj); }
            public void onBrowseFail(String key, String id, String name, String errorMessage) {}
            public void onNextPageLoad(String key, String id, String name, DIDLContent obj) { pages.add(obj); }
        });

        browser.browse(dms.getKey(), "1", "All");
        waitFor(() -> pages.size() == 1);
        assertEquals(256, pages.get(0).getItems().size());
        browser.loadNextPage();
        waitFor(() -> pages.size() == 2);
        assertEquals("Track 299", pages.get(1).getItems().get(43).getTitle());
        browser.loadNextPage();
        waitFor(() -> !browser.hasMorePages());
    }

    @Test
    public void playbackManagerQueuesTheNextTrackGaplessly() throws Exception {
        HsDevice dmr = renderer("10.77.0.8");
        DdmsScanner.INSTANCE.startScan();
        stops.add(() -> DdmsScanner.INSTANCE.clearNode("10.77.0.8"));
        waitFor(() -> DdmsScanner.INSTANCE.getNode("10.77.0.8") != null
                && DdmsScanner.INSTANCE.getNode("10.77.0.8").metadata != null);
        PlaybackManager manager = PlaybackManager.INSTANCE;
        manager.controlPoint = upnp().getControlPoint();
        manager.addRenderer(dmr);
        manager.didSelectDdmsNode(DdmsScanner.INSTANCE.getNode("10.77.0.8"));
        // Gapless queueing is on once the model's AVTransport subscription is established.
        waitFor(() -> Boolean.TRUE.equals(DdmsScanner.GAPLESS_ENABLED_MAP.get("10.77.0.8")));

        manager.playContent(List.of(track("1", "Morning"), track("2", "Noon"), track("3", "Dusk")), 0);
        waitFor(() -> renderer.state == TransportState.PLAYING && renderer.uri.endsWith("/1.mp3"));
        // Set on the renderer about two seconds into the track, then played on without a gap.
        waitFor(() -> renderer.nextUri.endsWith("/2.mp3"));
        renderer.finish();
        assertEquals("Noon", speaker.trackName);
        assertTrue(renderer.played.get(1).endsWith("/2.mp3"));
    }
}
