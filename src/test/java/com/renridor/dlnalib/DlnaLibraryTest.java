/*
 * Runs the library's renderer controllers, share server, media browser and gapless PlaybackManager
 * under Robolectric against Speaker, Renderer and MediaLibrary objects listening on local
 * addresses. upnp() builds HsUpnpService once per test and hands out its binder; find() polls the
 * device handler until a device of the asked kind appears; renderer() starts a Speaker with a
 * Renderer on it and returns the renderer device found. Each started thing adds a stop to stops,
 * which tearDown runs in list order; controllers are put at the front so they are disposed before
 * the speaker, renderer and service they use.
 */
package com.renridor.dlnalib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Looper;

import com.dorvatra.standin.MediaLibrary;
import com.dorvatra.standin.Renderer;
import com.dorvatra.standin.Speaker;
import com.renridor.dlnalib.dmc.InternetMediaPlayerController;
import com.renridor.dlnalib.dmc.InternetPlaybackController;
import com.renridor.dlnalib.dmc.MediaPlayerController;
import com.renridor.dlnalib.dmc.PlaybackController;
import com.renridor.dlnalib.dmc.ServicePlaybackController;
import com.renridor.dlnalib.dmc.SharePlaybackController;
import com.renridor.dlnalib.dms.UpnpMediaBrowser;
import com.renridor.dlnalib.dsms.ShareMediaServer;
import com.renridor.dlnalib.dsms.SharePlaylistImpl;
import com.renridor.librecontroller.lssdp.DdmsScanner;
import com.renridor.libreplayer.PlaybackManager;
import com.renridor.playbacklib.IPlayMediaBrowserListener;
import com.renridor.playbacklib.IPlaylist;
import com.renridor.dlnalib.dms.model.DIDLPlayable;
import com.renridor.playbacklib.IPlayable;
import com.renridor.playbacklib.IPlayablePrepareListener;
import com.renridor.playbacklib.PlayShuffle;
import com.renridor.playbacklib.PlaybackState;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** The library's renderer controllers, share server, browser and gapless playback calls against the stand-in devices. */
@RunWith(RobolectricTestRunner.class)
public class DlnaLibraryTest {

    /**
     * Cleanup actions, run in list order by tearDown; index 0 is used for whatever must go first.
     */
    private final List<Runnable> stops = new ArrayList<>();
    /**
     * Built lazily by upnp() and shared by every call within one test.
     */
    private HsUpnpService upnp;
    private Speaker speaker;
    private Renderer renderer;

    @After
    public void tearDown() {
        for (Runnable stop : stops) stop.run();
    }

    /**
     * Polls for up to 15 seconds; each round moves the main looper 100 ms while sleeping only 50
     * ms of wall time, so delays scheduled on the looper run faster than the clock. Unlike the
     * rooms test's version, no final idle runs before the assert.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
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
            // The shutdown is registered only when the service is first built, so it is added once
            // per test whichever method built it.
            stops.add(() -> upnp().get().shutdown());
        }
        // Each call binds again with a null intent and casts the binder; the service object is the
        // same for the whole test.
        return (HsUpnpHandler) upnp.onBind(null);
    }

    private HsDevice find(Function<HsDeviceHandler, Collection<HsDevice>> kind) throws InterruptedException {
        HsDeviceHandler handler = upnp().getDeviceHandler();
        // Waits until the chosen collection, e.g. getDmr or getSdms, is non-empty, then returns
        // its first element, so with several devices of a kind the pick follows the collection's
        // iteration order.
        waitFor(() -> !kind.apply(handler).isEmpty());
        return kind.apply(handler).iterator().next();
    }

    private HsDevice renderer(String address) throws Exception {
        // The speaker is started first and the Renderer built on it; both are kept in fields for
        // the tests' checks on state, URI and volume.
        speaker = new Speaker(address, "Den", "WiFiCeilingSpeakerV2").start();
        renderer = new Renderer(speaker).start();
        stops.add(speaker::stop);
        stops.add(renderer::stop);
        return find(HsDeviceHandler::getDmr);
    }

    static IPlayable track(String id, String title) {
        // Every track has the parent "shelf" and a URL ending in its id, e.g. id "1" gives a path
        // ending "/1.mp3", which the tests match with endsWith.
        return new DIDLPlayable("shelf", musicTrack(id, title));
    }

    private static MusicTrack musicTrack(String id, String title) {
        // The resource is audio/mpeg over http-get, with the same artist and album for every
        // track.
        return new MusicTrack(id, "1", title, "Ana", "Dawn", "Ana",
                new Res(new ProtocolInfo("http-get:*:audio/mpeg:*"), null, "http://10.77.0.9:9/" + id + ".mp3"));
    }

    /** A track a streaming service has to look up before it can be played; the look-up may fail. */
    private static IPlayable streamed(String id, String title, boolean found) {
        // The track is not ready until prepare's thread has run; a track whose look-up fails stays
        // not ready and reports onFailed.
        return new DIDLPlayable("shelf", musicTrack(id, title)) {
            // Volatile because it is written on the prepare thread and read by the controller on
            // another thread.
            private volatile boolean ready;

            @Override
            public boolean isReady() {
                return ready;
            }

            @Override
            public void prepare(IPlayablePrepareListener listener) {
                // The listener is called from a new thread, not the caller's, so controllers get
                // the answer asynchronously.
                new Thread(() -> {
                    ready = found;
                    if (found) listener.onPrepared(); else listener.onFailed();
                }).start();
            }
        };
    }

    /** The share server on this stack; it is made once a process, so the next test gets its own. */
    private void shareServer(HsUpnpHandler handler) throws Exception {
        ShareMediaServer.create(RuntimeEnvironment.getApplication(), handler.get());
        // The static field is cleared in tearDown along with the other stops.
        stops.add(() -> ReflectionHelpers.setStaticField(ShareMediaServer.class, "shareMediaServer", null));
    }

    @Test
    public void playbackControllerPlaysPausesSeeksAndSetsTheVolume() throws Exception {
        HsDevice dmr = renderer("10.77.0.7");
        List<IPlayable> tracks = List.of(track("1", "Morning"), track("2", "Noon"));
        PlaybackController controller = new PlaybackController(
                upnp().getControlPoint(), dmr, PlayShuffle.NORMAL, tracks);
        // Added at index 0 so dispose runs before the speaker, renderer and service it talks to
        // are stopped.
        stops.add(0, controller::dispose);

        // Setting the URI plays it; the state comes back in the renderer's LastChange event.
        controller.setURI(tracks.get(0));
        waitFor(() -> controller.getPlaybackState() == PlaybackState.PLAYING);
        // The renderer was given track 1's URI.
        assertTrue(renderer.uri.endsWith("/1.mp3"));
        controller.seek(90);
        // seek takes seconds here: 90 is checked as the renderer's position reaching at least 90
        // seconds.
        waitFor(() -> renderer.positionSeconds() >= 90);
        // Volumes asked for while one is being set: the newest is set after it.
        controller.setVolume(40);
        controller.setVolume(41);
        controller.setVolume(42);
        // With three calls back to back, the renderer must end at 42, the last value asked for.
        waitFor(() -> renderer.volume == 42);
        renderer.volume = 25;  // changed on the speaker itself
        // The change made on the renderer reaches getVolume without any call from the test.
        waitFor(() -> controller.getVolume() == 25);
        controller.pause();
        waitFor(() -> controller.getPlaybackState() == PlaybackState.PAUSED);
        controller.play();
        waitFor(() -> controller.getPlaybackState() == PlaybackState.PLAYING);
        // The renderer stops at the end of the track: the next one is played.
        renderer.finish();
        // finish is followed by the renderer playing again, now track 2's URI.
        waitFor(() -> renderer.state == TransportState.PLAYING && renderer.uri.endsWith("/2.mp3"));
    }

    @Test
    public void servicePlaybackControllerPlaysPausesAndMovesOnWithoutEvents() throws Exception {
        HsDevice dmr = renderer("10.77.0.7");
        List<IPlayable> tracks = List.of(track("1", "Morning"), track("2", "Noon"));
        ServicePlaybackController controller = new ServicePlaybackController(
                upnp().getControlPoint(), dmr, PlayShuffle.NORMAL, tracks);
        stops.add(0, controller::dispose);

        controller.setURI(tracks.get(0));
        // Checked on the renderer's own state and URI, not on the controller's state.
        waitFor(() -> renderer.state == TransportState.PLAYING && renderer.uri.endsWith("/1.mp3"));
        controller.pause();
        waitFor(() -> renderer.state == TransportState.PAUSED_PLAYBACK);
        // next moves the renderer from track 1 to track 2, back to PLAYING.
        controller.next(true, false);
        waitFor(() -> renderer.state == TransportState.PLAYING && renderer.uri.endsWith("/2.mp3"));
    }

    @Test
    public void internetPlaybackControllerSkipsATrackNotFoundAndPlaysTheNextOncePrepared() throws Exception {
        HsDevice dmr = renderer("10.77.0.7");
        List<IPlayable> tracks = List.of(streamed("1", "Morning", false), streamed("2", "Noon", true));
        InternetPlaybackController controller = new InternetPlaybackController(
                upnp().getControlPoint(), dmr, PlayShuffle.NORMAL, tracks);
        stops.add(0, controller::dispose);

        controller.setURI(tracks.get(0));
        // Track 1's look-up fails, so the controller goes on to track 2 and the renderer ends up
        // playing it.
        waitFor(() -> renderer.state == TransportState.PLAYING && renderer.uri.endsWith("/2.mp3"));
        // One played entry shows track 1 never reached the renderer.
        assertEquals(1, renderer.played.size());
    }

    @Test
    public void sharePlaybackControllerPlaysThroughTheShareServerOnceUnlocked() throws Exception {
        HsDevice dmr = renderer("10.77.0.7");
        HsUpnpHandler handler = upnp();
        shareServer(handler);
        List<IPlayable> tracks = List.of(track("1", "Morning"), track("2", "Noon"));
        // The sharing phone's own controller of the renderer, run by its share server.
        PlaybackController shared = new PlaybackController(handler.getControlPoint(), dmr, PlayShuffle.NORMAL, tracks);
        stops.add(0, shared::dispose);
        // setPlayback hands the server the controller its commands go through.
        ShareMediaServer.getInstance().setPlayback(shared);
        SharePlaybackController controller = new SharePlaybackController(
                handler.getControlPoint(), dmr, PlayShuffle.NORMAL, tracks);
        stops.add(0, controller::dispose);
        // The client controller is pointed at the sdms device found on the network.
        controller.setShareMediaServer(find(HsDeviceHandler::getSdms));

        assertFalse(controller.next(true, false));  // locked until the sharing phone lets go
        controller.setShareLock(false);
        // Once unlocked, next moves the renderer to track 2.
        controller.next(true, false);
        waitFor(() -> renderer.state == TransportState.PLAYING && renderer.uri.endsWith("/2.mp3"));
        controller.pause();
        waitFor(() -> renderer.state == TransportState.PAUSED_PLAYBACK);
    }

    @Test
    public void mediaPlayerControllerPlaysOnThePhoneAndMovesOnAtTheEnd() throws Exception {
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        List<IPlayable> tracks = List.of(track("1", "Morning"), track("2", "Noon"));
        for (IPlayable track : tracks) {
            // Each track URI is registered with the shadow media player as 200,000 ms long with a
            // 100 ms preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getURI()),
                    new ShadowMediaPlayer.MediaInfo(200_000, 100));
        }
        MediaPlayerController controller = new MediaPlayerController(audio, PlayShuffle.NORMAL, tracks);
        stops.add(0, controller::dispose);

        controller.setURI(tracks.get(0));
        waitFor(() -> controller.getPlaybackState() == PlaybackState.PLAYING);
        assertTrue(controller.pause());
        // Seeking to 0:03:00, 180 of the 200 seconds, leaves 20 seconds to play.
        assertTrue(controller.seek("0:03:00"));
        assertTrue(controller.play());
        controller.setVolume(5);
        // setVolume writes the music stream's volume index, read back as 5.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // 21 seconds of looper time passes the remaining 20, so the track completes and the
        // controller moves to track 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));  // to the end of the track
        waitFor(() -> controller.getPlayable() == tracks.get(1)
                && controller.getPlaybackState() == PlaybackState.PLAYING);
    }

    @Test
    public void internetMediaPlayerControllerSkipsATrackNotFoundAndPlaysTheNextOncePrepared() throws Exception {
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        List<IPlayable> tracks = List.of(streamed("1", "Morning", false), streamed("2", "Noon", true));
        IPlayable track = tracks.get(1);
        // Only track 2 gets media info, since track 1's look-up fails before it could be played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getURI()), new ShadowMediaPlayer.MediaInfo(200_000, 100));
        InternetMediaPlayerController controller = new InternetMediaPlayerController(audio, PlayShuffle.NORMAL, tracks);
        stops.add(0, controller::dispose);

        controller.setURI(tracks.get(0));
        waitFor(() -> controller.getPlaybackState() == PlaybackState.PLAYING);
        assertEquals(track, controller.getPlayable());
    }

    @Test
    public void sharePlaylistClientAppendsMovesAndRemovesOnTheShareServer() throws Exception {
        HsUpnpHandler handler = upnp();
        shareServer(handler);
        // The client talks to the sdms device found on the network, while shared reads the
        // server's own playlist directly.
        SharePlaylistImpl client = new SharePlaylistImpl(handler.getControlPoint(), find(HsDeviceHandler::getSdms));

        IPlaylist shared = ShareMediaServer.getInstance().getPlaylist();
        // One at a time: the server's service waits half a second at most for one in progress.
        client.append(List.of(track("1", "Morning"), track("2", "Noon")));
        // Each append is awaited on the server before the next is sent.
        waitFor(() -> shared.getPlaylist().size() == 2);
        client.append(track("3", "Dusk"));
        waitFor(() -> shared.getPlaylist().size() == 3);
        client.OnPlaylistUpdated(new ArrayList<>(shared.getPlaylist()));  // as the server's LastChange tells
        // On Morning, Noon, Dusk, moving 0 to 2 gives Noon, Dusk, Morning: Morning at 2 and Dusk
        // at 1 on the server, Morning at 2 on the client.
        client.move(0, 2);
        waitFor(() -> "Morning".equals(shared.getPlaylist().get(2).getTitle()));
        assertEquals("Dusk", shared.getPlaylist().get(1).getTitle());
        assertEquals("Morning", client.getPlaylist().get(2).getTitle());

        // Removing the last track reaches the server too.
        client.remove(2);
        // Removing index 2 takes the server from three tracks to two.
        waitFor(() -> shared.getPlaylist().size() == 2);
    }

    @Test
    public void upnpMediaBrowserPagesAFolderOf300Tracks() throws Exception {
        // One folder "1" under root "0", named All, holding 300 tracks t0 to t299.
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
        // The first page holds 256 items, leaving 300 - 256 = 44 for the second, whose last index,
        // 43, is "Track 299".
        assertEquals(256, pages.get(0).getItems().size());
        browser.loadNextPage();
        waitFor(() -> pages.size() == 2);
        assertEquals("Track 299", pages.get(1).getItems().get(43).getTitle());
        browser.loadNextPage();
        // A third loadNextPage, with nothing left, ends with hasMorePages false.
        waitFor(() -> !browser.hasMorePages());
    }

    @Test
    public void playbackManagerQueuesTheNextTrackGaplessly() throws Exception {
        HsDevice dmr = renderer("10.77.0.8");
        // The scan makes the renderer's address appear as a DdmsNode; the node is cleared again in
        // tearDown.
        DdmsScanner.INSTANCE.startScan();
        stops.add(() -> DdmsScanner.INSTANCE.clearNode("10.77.0.8"));
        waitFor(() -> DdmsScanner.INSTANCE.getNode("10.77.0.8") != null
                && DdmsScanner.INSTANCE.getNode("10.77.0.8").metadata != null);
        PlaybackManager manager = PlaybackManager.INSTANCE;
        // The singleton PlaybackManager takes the control point by direct field assignment.
        manager.controlPoint = upnp().getControlPoint();
        manager.addRenderer(dmr);
        // The renderer is added before its node is selected.
        manager.didSelectDdmsNode(DdmsScanner.INSTANCE.getNode("10.77.0.8"));
        // Gapless queueing is on once the model's AVTransport subscription is established.
        waitFor(() -> Boolean.TRUE.equals(DdmsScanner.GAPLESS_ENABLED_MAP.get("10.77.0.8")));

        // Three tracks played from index 0, so track 1 goes first and track 2 is the one queued
        // next.
        manager.playContent(List.of(track("1", "Morning"), track("2", "Noon"), track("3", "Dusk")), 0);
        waitFor(() -> renderer.state == TransportState.PLAYING && renderer.uri.endsWith("/1.mp3"));
        // Set on the renderer about two seconds into the track, then played on without a gap.
        waitFor(() -> renderer.nextUri.endsWith("/2.mp3"));
        renderer.finish();
        // No wait follows finish: the speaker's trackName and the renderer's second played URI are
        // checked at once.
        assertEquals("Noon", speaker.trackName);
        assertTrue(renderer.played.get(1).endsWith("/2.mp3"));
    }
}
