/*
 * Drives the whole app under Robolectric against a speaker, its renderer and a media library
 * started on local addresses, checking that a track played from the network server can be saved as
 * a favourite or into a playlist and then replayed from the Loved and Local Music screens.
 * startApp brings up discovery, binds MainService, waits until the UPnP registry holds this test's
 * renderer and opens the speaker's source page; playSoWhatFromTheServer browses to and starts So
 * What, and each test then acts through the player's More dialog. Database checks go through query
 * so Room runs off the main thread. tearDown empties the tables, shuts the UPnP service and clears
 * scanner nodes so the next test starts without this one's rows, services or nodes.
 */
package com.dorvatra.app;

import static com.dorvatra.app.MediaServerPlaybackTest.idle;
import static com.dorvatra.app.MediaServerPlaybackTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatra.app.db.AppDataBase;
import com.dorvatra.app.db.data.PlayListDetail;
import com.dorvatra.app.fragments.LocalListFragment;
import com.dorvatra.app.fragments.LoveFragment;
import com.dorvatra.app.fragments.PlayerFragment;
import com.dorvatra.app.fragments.SourceFragment;
import com.dorvatra.app.viewmodels.LoveViewModel;
import com.dorvatra.standin.MediaLibrary;
import com.dorvatra.standin.Renderer;
import com.dorvatra.standin.Speaker;
import com.renridor.dlnalib.dms.MediaServer;
import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.lssdp.DdmsScanner;
import com.renridor.librecontroller.luci.LuciDefines;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.android.AndroidUpnpService;
import org.jupnp.registry.Registry;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Jobs 4 and 5: favourites and playlists made from the player, kept in Room and played from their screens. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesPlaylistsTest {

    /**
     * SPEAKER is the address the scanner and presenter are looked up by; SO_WHAT is the URL the
     * library serves for track 112, and both the favourite lookup and renderer.uri are checked
     * against it.
     */
    private static final String SPEAKER = "10.77.0.7", SO_WHAT = "http://10.77.0.8:9/112.mp3";
    /**
     * These fields are set only once startApp runs; tearDown checks each for null, so a test that
     * fails early still stops whatever it did start.
     */
    private Speaker speaker;
    private Renderer renderer;
    private MediaLibrary library;
    private ServiceController<MainService> service;
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        // Empties every Room table through query, since Room refuses the main thread; favourites
        // and playlists from one test would otherwise appear in the next.
        query(() -> {
            AppDataBase.Companion.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            return null;
        });
        if (main != null) {
            // The activity is taken through pause, stop and destroy, then unregistered from the
            // default EventBus, which is process-wide, so the bus keeps no subscription to the
            // destroyed activity.
            main.pause().stop().destroy();
            EventBus.getDefault().unregister(main.get());
        }
        // Disposed whether or not this test used the server.
        MediaServer.dispose();
        // onBind returns the jupnp AndroidUpnpService binder; its get() gives the UPnP service
        // whose shutdown stops the stack the activity bound to.
        if (service != null) ((AndroidUpnpService) service.get().onBind(null)).get().shutdown();
        if (library != null) library.stop();
        if (renderer != null) renderer.stop();
        if (speaker != null) speaker.stop();
        // DdmsScanner is a singleton, so every node found here is cleared by address; otherwise
        // the next test's getNode and room list would still see them.
        for (DdmsNode node : DdmsScanner.INSTANCE.getAllNodes()) DdmsScanner.INSTANCE.clearNode(node.address);
    }

    /**
     * Polls for up to 15 seconds; each round runs 100 ms of main-looper time, then sleeps 50 ms of
     * real time so network threads can progress. A final idle flushes posted work, and the
     * assertion fails with its message when the deadline came first.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Room refuses the main thread, which the test runs on. */
    private static <T> T query(Supplier<T> query) {
        // supplyAsync runs the supplier on the common pool, off the main thread; join blocks the
        // test until the result arrives and rethrows a failure wrapped in CompletionException.
        return CompletableFuture.supplyAsync(query).join();
    }

    /** A speaker with its renderer and a network media server; the app shows the speaker's source page. */
    private void startApp() throws Exception {
        // Three tracks in folder 1 (Jazz) under root 0, with So What in the middle: when it ends,
        // Naima is next, which both tests wait for after renderer.finish().
        library = new MediaLibrary("10.77.0.8", "Shelf").folder("1", "0", "Jazz")
                .track("111", "1", "Blue Train", "http://10.77.0.8:9/111.mp3")
                .track("112", "1", "So What", SO_WHAT)
                .track("113", "1", "Naima", "http://10.77.0.8:9/113.mp3").start();
        speaker = new Speaker(SPEAKER, "Study", "WiFiCeilingSpeakerV2").start();
        renderer = new Renderer(speaker).start();
        // The activity is built only once LSSDP discovery has found the speaker and filled in its
        // model type.
        DdmsScanner.INSTANCE.startScan();
        waitFor(() -> DdmsScanner.INSTANCE.getNode(SPEAKER) != null
                && DdmsScanner.INSTANCE.getNode(SPEAKER).modelType.length() > 0);
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(MainService.class).create();
        // Robolectric does not run bindService itself; this routes the activity's bind to
        // MainService to the binder of the service created here.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MainService.class), service.get().onBind(null));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The renderer as this test's UPnP stack found it, not as the previous test's left it.
        Registry registry = ((AndroidUpnpService) service.get().onBind(null)).get().getRegistry();
        // Compares by identity (==), so a device object with the same UDN held over from an
        // earlier test does not satisfy the wait.
        waitFor(() -> {
            org.jupnp.model.meta.Service<?, ?> avTransport = MainPresenter.INSTANCE.findAvTransport(SPEAKER);
            return avTransport != null && registry.getDevice(avTransport.getDevice().getIdentity().getUdn(), true)
                    == avTransport.getDevice();
        });
        tapRoom();
        assertTrue(current() instanceof SourceFragment);
    }

    /** The speaker's row on the rooms screen: its source page, or its player once it plays. */
    private void tapRoom() {
        // Only one speaker is started, so its row is the first child; layout makes the rows exist
        // before the lookup.
        RecyclerView rooms = current().requireView().findViewById(R.id.roomList);
        layout(rooms);
        rooms.getChildAt(0).findViewById(R.id.textViewTitle).performClick();
        idle();
    }

    /** The player's home button leads back to the rooms screen; the speaker's player there has "source". */
    private void playerToSource() {
        // android.R.id.home is the toolbar's up button.
        shadowOf(main.get()).clickMenuItem(android.R.id.home);
        idle();
        tapRoom();
        assertTrue(current() instanceof PlayerFragment);
        shadowOf(main.get()).clickMenuItem(R.id.action_source);
        idle();
        assertTrue(current() instanceof SourceFragment);
    }

    /** Network → Shelf → Jazz → So What: the track plays and the player opens. */
    private void playSoWhatFromTheServer() throws InterruptedException {
        // The server list fills in as UPnP discovery finds the library, so the test waits for the
        // friendly name Shelf before opening Network.
        waitFor(() -> main.get().requestDmsList().stream().anyMatch(dms -> dms.getName().equals("Shelf")));
        current().requireView().findViewById(R.id.textNetwork).performClick();
        idle();
        tap(R.id.dmsList, "Shelf");
        tap(R.id.didlList, "Jazz");
        tap(R.id.didlList, "So What");
        playerShows("So What");
    }

    private Fragment current() {
        // Navigation keeps the visible screen as the nav host's primary navigation fragment; its
        // class tells which screen is showing.
        Fragment navHost = main.get().getSupportFragmentManager().findFragmentById(R.id.main_nav_fragment);
        return navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The row of this list (on the screen or in a dialog) showing this title, once it shows. */
    private View row(Supplier<RecyclerView> list, int textId, String title) throws InterruptedException {
        // A one-element array lets the lambda hand back the found row; each round lays the list
        // out again, since rows appear only after the adapter gets its data.
        View[] row = new View[1];
        waitFor(() -> {
            RecyclerView shown = list.get();
            layout(shown);
            for (int i = 0; i < shown.getChildCount(); i++) {
                TextView text = shown.getChildAt(i).findViewById(textId);
                // Keeps the last child whose text matches, so with duplicate titles the lowest row
                // on screen is the one tapped.
                if (text.getText().toString().equals(title)) row[0] = shown.getChildAt(i);
            }
            return row[0] != null;
        });
        return row[0];
    }

    private void tap(int listId, String title) throws InterruptedException {
        row(() -> current().requireView().findViewById(listId), R.id.textContent, title).performClick();
        idle();
    }

    /**
     * The track plays and the player opens. The app takes a list tap within a second of the one it
     * last acted on as a double tap, so the next one waits that long.
     */
    private void playerShows(String title) throws InterruptedException {
        // The track must be playing on the speaker and the player screen must be showing; either
        // alone is not enough.
        waitFor(() -> playing(title) && current() instanceof PlayerFragment);
        long shown = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - shown > 1_000);
    }

    private boolean playing(String title) {
        // Reads what the speaker reported over LUCI to the scanner's node: playing, the wanted
        // title, and DMR as the play source; a missing metadata object counts as not playing.
        DdmsNode node = DdmsScanner.INSTANCE.getNode(SPEAKER);
        return node.metadata != null && node.metadata.playState == LuciDefines.PlayState.Playing
                && title.equals(node.metadata.trackName) && node.metadata.playSource == LuciDefines.PlaySource.DMR;
    }

    /** Opens the player's "More" dialog. */
    private Dialog more() {
        // getLatestDialog returns the most recently created dialog, which is the More dialog just
        // opened by this click.
        current().requireView().findViewById(R.id.imageButtonMore).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static boolean shows(ImageButton button, int drawable) {
        // The heart's state is only visible as which icon it shows, so the resource id the
        // drawable was created from is compared.
        return shadowOf(button.getDrawable()).getCreatedFromResId() == drawable;
    }

    @Test
    public void aFavouriteAddedInThePlayerPlaysFromLovedUntilRemoved() throws Exception {
        startApp();
        playSoWhatFromTheServer();
        ImageButton heart = more().findViewById(R.id.buttonAddToFavorite);
        // The empty heart first: So What is not yet a favourite, and waiting covers the dialog
        // finishing its lookup.
        waitFor(() -> shows(heart, R.drawable.ic_baseline_favorite_border_24));
        heart.performClick();
        // checkPlayByURI finds favourites by URI; exactly one row means this one click stored one
        // entry.
        waitFor(() -> query(() -> AppDataBase.Companion.getInstance(RuntimeEnvironment.getApplication())
                .getPlayDao().checkPlayByURI(SO_WHAT)).size() == 1);

        // The next track plays; then So What is played again from the Loved list.
        renderer.finish();
        // Waiting for Naima puts another track on the speaker, so the later So What check can pass
        // only through the Loved list.
        waitFor(() -> playing("Naima"));
        playerToSource();
        current().requireView().findViewById(R.id.textLoved).performClick();
        idle();
        assertTrue(current() instanceof LoveFragment);
        tap(R.id.love_list, "So What");
        playerShows("So What");
        // renderer.uri is the URL the renderer was last given, so playing from Loved sent exactly
        // the stored URL.
        assertEquals(SO_WHAT, renderer.uri);

        // The player knows it as a favourite, and the heart removes it.
        ImageButton stored = more().findViewById(R.id.buttonAddToFavorite);
        // The filled heart: opened from Loved, the player finds So What among the favourites.
        waitFor(() -> shows(stored, R.drawable.ic_baseline_favorite_24));
        stored.performClick();
        // An empty table shows the click deleted the row rather than only swapping the icon.
        waitFor(() -> query(() -> AppDataBase.Companion.getInstance(RuntimeEnvironment.getApplication())
                .getPlayDao().getAllPlayList()).isEmpty());
        playerToSource();
        current().requireView().findViewById(R.id.textLoved).performClick();
        idle();
        // The Loved screen's own view model, taken from the current fragment; its items stay null
        // until loaded, hence the wait before checking they are empty.
        LoveViewModel loved = new ViewModelProvider(current()).get(LoveViewModel.class);
        waitFor(() -> loved.getItems().getValue() != null);
        assertTrue(loved.getItems().getValue().isEmpty());
    }

    @Test
    public void aPlaylistMadeInThePlayerHoldsTheTrackPlaysItAndLosesItOnDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("10.77.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The temp file stays empty here; only its path and length go into the provider's row.
        MediaServerPlaybackTest.Audio.file = File.createTempFile("morning", ".mp3");
        Robolectric.setupContentProvider(MediaServerPlaybackTest.Audio.class, MediaStore.AUTHORITY);
        startApp();
        playSoWhatFromTheServer();
        // Robolectric only records the service start the app asked for; its start command is run
        // here with that intent.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);

        more().findViewById(R.id.buttonAddToPlaylist).performClick();
        idle();
        Dialog add = ShadowDialog.getLatestDialog();
        // Opens the new-name field, types Evening and creates it; tapping the new row's name in
        // the dialog's list then adds the playing track to it.
        add.findViewById(R.id.buttonAddNewPlaylist).performClick();
        ((TextView) add.findViewById(R.id.editTextNewPlaylistName)).setText("Evening");
        add.findViewById(R.id.buttonCreatePlaylist).performClick();
        row(() -> add.findViewById(R.id.recyclerViewPlaylistList), R.id.textViewPlaylistName, "Evening")
                .findViewById(R.id.textViewPlaylistName).performClick();
        // Two rows for Evening after adding one track; after the delete below, one row with an
        // empty URI remains.
        waitFor(() -> query(() -> AppDataBase.Companion.getInstance(app).getPlayListDao()
                .getPlaylistPlay("Evening")).size() == 2);

        // The next track plays; the playlist, found under Local Music, plays So What again.
        renderer.finish();
        waitFor(() -> playing("Naima"));
        // Dismissed before navigating so the dialog does not sit over the screens tapped next.
        add.dismiss();
        playerToSource();
        // onLocalMediaServerCheck turns true once the local media server is up; Local Music is
        // opened only then.
        waitFor(() -> main.get().onLocalMediaServerCheck());
        current().requireView().findViewById(R.id.textLocalMusic).performClick();
        idle();
        // Evening is listed with the Local Music entries; tapping it opens LocalListFragment with
        // its tracks in R.id.playlist.
        tap(R.id.didlList, "Evening");
        assertTrue(current() instanceof LocalListFragment);
        tap(R.id.playlist, "So What");
        playerShows("So What");
        assertEquals(SO_WHAT, renderer.uri);

        // Back leaves the player for the playlist screen.
        main.get().getOnBackPressedDispatcher().onBackPressed();
        idle();
        row(() -> current().requireView().findViewById(R.id.playlist), R.id.textContent, "So What")
                .findViewById(R.id.imageButtonDelete).performClick();
        idle();
        // The list drops the row at once, before the database change is seen.
        assertEquals(0, ((RecyclerView) current().requireView().findViewById(R.id.playlist)).getAdapter().getItemCount());
        // In the database the playlist itself survives the delete: what remains of Evening is one
        // row with an empty URI.
        waitFor(() -> {
            List<PlayListDetail> rows = query(() -> AppDataBase.Companion.getInstance(app).getPlayListDao()
                    .getPlaylistPlay("Evening"));
            return rows.size() == 1 && rows.get(0).getUri().isEmpty();
        });
    }
}
