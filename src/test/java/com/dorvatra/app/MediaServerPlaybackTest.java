/*
 * Plays tracks on a speaker through the app from two sources: a media library on the network,
 * browsed folder by folder, and the phone's own music served by the app's local media server.
 * startApp starts the speaker and its renderer, waits for LSSDP discovery and the AVTransport,
 * binds MainService and opens the speaker's source page; tap then finds a list row by title and
 * clicks it. The Audio provider answers MediaStore queries with one track whose file the test
 * creates, and idle and layout are shared with FavouritesPlaylistsTest. tearDown finishes the
 * activity and stops the server, UPnP stack, library, renderer, speaker and scanner nodes.
 */
package com.dorvatra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatra.app.fragments.DidlFragment;
import com.dorvatra.app.fragments.DmsFragment;
import com.dorvatra.app.fragments.SourceFragment;
import com.dorvatra.standin.MediaLibrary;
import com.dorvatra.standin.Renderer;
import com.dorvatra.standin.Speaker;
import com.renridor.dlnalib.dms.ContentDirectoryService;
import com.renridor.dlnalib.dms.MediaServer;
import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.lssdp.DdmsScanner;
import com.renridor.librecontroller.luci.LuciDefines;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.android.AndroidUpnpService;
import org.jupnp.support.model.BrowseFlag;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Jobs 7 and 8: media servers on the network and the phone's own music, played on a speaker. */
@RunWith(RobolectricTestRunner.class)
public class MediaServerPlaybackTest {

    /**
     * Null until startApp or the test sets them; tearDown stops only what was started.
     */
    private Speaker speaker;
    private Renderer renderer;
    private MediaLibrary library;
    private ServiceController<MainService> service;
    private MainActivity main;

    @After
    public void tearDown() {
        if (main != null) main.finish();
        MediaServer.dispose();
        if (service != null) ((AndroidUpnpService) service.get().onBind(null)).get().shutdown();
        if (library != null) library.stop();
        if (renderer != null) renderer.stop();
        if (speaker != null) speaker.stop();
        for (DdmsNode node : DdmsScanner.INSTANCE.getAllNodes()) DdmsScanner.INSTANCE.clearNode(node.address);
    }

    /** The phone's audio library as MediaStore holds it: one music track, the test's data. */
    public static class Audio extends ContentProvider {
        /**
         * Each test sets this before registering the provider; query reads its length and path for
         * the SIZE and DATA columns.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection, so any column set the app asks for gets a
            // cursor of the same shape.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the external audio table has the row; any other URI gets the empty cursor.
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        // _ID 7 ends up in the served URL's path, /external/audio/tracks/7.
                        case MediaStore.Audio.Media._ID: row[i] = 7; break;
                        case MediaStore.Audio.Media.TITLE: row[i] = "Morning"; break;
                        case MediaStore.Audio.Media.MIME_TYPE: row[i] = "audio/mpeg"; break;
                        case MediaStore.Audio.Media.DURATION: row[i] = 180_000; break;
                        case MediaStore.Audio.Media.SIZE: row[i] = file.length(); break;
                        case MediaStore.Audio.Media.DATA: row[i] = file.getPath(); break;
                        case MediaStore.Audio.Media.ARTIST: row[i] = "Ana"; break;
                        case MediaStore.Audio.Media.ALBUM: row[i] = "Dawn"; break;
                        // A column not listed gets 1 when it is an id or the track number and an
                        // empty string otherwise, so each cell has a value of a usable type.
                        default: row[i] = projection[i].endsWith("_id") || projection[i].equals("track") ? 1 : "";
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only: getType gives null, insert null, and delete and update
            // change 0 rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Up to 15 seconds of polling, 100 ms of looper time and 50 ms of real sleep per round; a
     * final idle, then the assertion.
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

    /** A speaker with its renderer, found over LSSDP, and the app's main screen with its service. */
    private void startApp(String address) throws Exception {
        speaker = new Speaker(address, "Kitchen", "WiFiCeilingSpeakerV2").start();
        renderer = new Renderer(speaker).start();
        DdmsScanner.INSTANCE.startScan();
        waitFor(() -> DdmsScanner.INSTANCE.getNode(address) != null
                && DdmsScanner.INSTANCE.getNode(address).modelType.length() > 0);
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(MainService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MainService.class), service.get().onBind(null));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only waits for the presenter to know the AVTransport; the registry identity is not
        // compared here.
        waitFor(() -> MainPresenter.INSTANCE.findAvTransport(address) != null);
        RecyclerView rooms = current().requireView().findViewById(R.id.roomList);
        layout(rooms);
        // The speaker is the only room, so its row is the first child.
        rooms.getChildAt(0).findViewById(R.id.textViewTitle).performClick();
        idle();
        assertTrue(current() instanceof SourceFragment);
    }

    private Fragment current() {
        Fragment navHost = main.getSupportFragmentManager().findFragmentById(R.id.main_nav_fragment);
        return navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Runs the main-looper tasks that are due now; FavouritesPlaylistsTest imports it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays the view out at exactly 1080x1920, so a RecyclerView has created and bound
     * the rows that fit before they are searched.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Waits for the list on the current screen to show this row, then taps it. */
    private void tap(int listId, String title) throws InterruptedException {
        // One-element array so the lambda can hand back the row; the last match wins, and each
        // round repeats the layout until the row appears.
        View[] row = new View[1];
        waitFor(() -> {
            RecyclerView list = current().requireView().findViewById(listId);
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.textContent);
                if (text.getText().toString().equals(title)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();
        idle();
    }

    /**
     * Reads the app's MainPlayer rather than the scanner's node; the track must be playing, match
     * the title and come from DMR.
     */
    private static boolean playing(MainPlayer player, String title) {
        return player.playState() == LuciDefines.PlayState.Playing && title.equals(player.metadata().trackName)
                && player.metadata().playSource == LuciDefines.PlaySource.DMR;
    }

    @Test
    public void aTrackOfANetworkServerPlaysOnTheSpeakerAndTheNextFollows() throws Exception {
        // Jazz (1) holds Live (11), which holds the three tracks, so the browse goes two folders
        // deep and So What is followed by Naima.
        library = new MediaLibrary("10.77.0.4", "Shelf").folder("1", "0", "Jazz").folder("11", "1", "Live")
                .track("111", "11", "Blue Train", "http://10.77.0.4:9/111.mp3")
                .track("112", "11", "So What", "http://10.77.0.4:9/112.mp3")
                .track("113", "11", "Naima", "http://10.77.0.4:9/113.mp3").start();
        startApp("10.77.0.5");
        // Exactly one server, this test's library, before Network is opened.
        waitFor(() -> main.requestDmsList().size() == 1);
        current().requireView().findViewById(R.id.textNetwork).performClick();
        idle();
        assertTrue(current() instanceof DmsFragment);

        tap(R.id.dmsList, "Shelf");
        tap(R.id.didlList, "Jazz");
        tap(R.id.didlList, "Live");
        assertTrue(current() instanceof DidlFragment);
        tap(R.id.didlList, "So What");

        MainPlayer player = MainPresenter.INSTANCE.findPlayer("10.77.0.5");
        waitFor(() -> playing(player, "So What"));
        // renderer.uri is the URL the renderer was last told to play, the library's 112.mp3.
        assertEquals("http://10.77.0.4:9/112.mp3", renderer.uri);

        // The track ends: the speaker reports it over LUCI and the app sets the next one.
        renderer.finish();
        waitFor(() -> playing(player, "Naima"));
        assertEquals("http://10.77.0.4:9/113.mp3", renderer.uri);

        // Back on the Network page, its mini player shows the track, which has no cover art, and
        // another track can still be browsed to and played.
        for (int i = 0; i < 8 && !(current() instanceof DmsFragment); i++) {
            main.getOnBackPressedDispatcher().onBackPressed();
            idle();
        }
        View mini = current().requireView().findViewById(R.id.layoutMiniPlayer);
        assertEquals(player.subtitle(), ((TextView) mini.findViewById(R.id.textViewSubtitle)).getText().toString());
        // default_music is the picture the mini player shows for a track with no art.
        assertEquals(R.drawable.default_music, shadowOf(((ImageView) mini.findViewById(R.id.imageViewAlbum))
                .getDrawable()).getCreatedFromResId());
        tap(R.id.dmsList, "Shelf");
        tap(R.id.didlList, "Jazz");
        tap(R.id.didlList, "Live");
        tap(R.id.didlList, "Blue Train");
        // Proves playback still starts from this list after the earlier track ended.
        waitFor(() -> playing(player, "Blue Train"));
    }

    @Test
    public void theLocalServerListsAPhoneTrackAndServesItsBytes() throws Exception {
        Audio.file = File.createTempFile("morning", ".mp3");
        // The file begins with the bytes I, D, 3, 4, 0, so the first three bytes read back over
        // HTTP spell ID3.
        Files.write(Audio.file.toPath(), new byte[] {'I', 'D', '3', 4, 0});
        // Registers Audio under MediaStore's authority so the app's MediaStore queries reach it.
        Robolectric.setupContentProvider(Audio.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("10.77.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        startApp("10.77.0.6");
        // The app asks for MainService to start; Robolectric only records that, so its start
        // command is run here with the same intent.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), start.getComponent().getClassName());
        service.withIntent(start).startCommand(0, 1);
        waitFor(() -> main.onLocalMediaServerCheck());
        current().requireView().findViewById(R.id.textLocalMusic).performClick();
        idle();
        // The tracks entry of the local content tree, by its string resource.
        tap(R.id.didlList, app.getString(R.string.content_tree_tracks));
        tap(R.id.didlList, "Morning");

        waitFor(() -> playing(MainPresenter.INSTANCE.findPlayer("10.77.0.6"), "Morning"));
        // The URL is built from the Wi-Fi address, port 57916 and a path ending in the Audio row's
        // _ID 7.
        assertEquals("http://10.77.0.1:57916/external/audio/tracks/7", renderer.uri);
        // A real HTTP read from the local server; only the first three bytes are compared.
        try (InputStream in = new URL(renderer.uri).openStream()) {
            assertEquals("ID3", new String(in.readAllBytes(), 0, 3, "US-ASCII"));
        }
        // A metadata browse of the track gets the track itself.
        String metadata = new ContentDirectoryService().browse("/external/audio/tracks/7", BrowseFlag.METADATA,
                "*", 0, 0, null).getResult();
        assertTrue(metadata.contains("<dc:title>Morning</dc:title>"));
    }
}
