/*
 * Drives the app's rooms, player and source screens under Robolectric against Speaker objects
 * listening on local addresses, and checks both sides: what each speaker records and what
 * DdmsScanner's node for it holds. A test makes its speakers with speaker(), then openRooms()
 * starts them, initialises MainPresenter, scans and builds the host activity. Answers arrive on
 * other threads, so waitFor polls while moving the main looper's clock. Rows are found by their
 * title text after forcing a layout, and gestures are replayed through the listeners the views
 * hold. tearDown stops every speaker and clears every scanned node.
 */
package com.dorvatra.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvatra.app.MainPresenter;
import com.dorvatra.app.R;
import com.dorvatra.app.adapters.RoomsAdapter;
import com.dorvatra.standin.Speaker;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.lssdp.DdmsScanner;
import com.renridor.librecontroller.luci.LuciDefines;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The rooms screen, the player and the source page driving stand-in speakers over the network:
 * what the screens send reaches the speakers and their answers show.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerControlTest {

    /**
     * Holds every Speaker made through speaker(), so tearDown can stop each one even when a test
     * fails early.
     */
    private final List<Speaker> speakers = new ArrayList<>();
    /**
     * Set by openRooms; list(), row(), current() and the store check read it, so they only work
     * after openRooms.
     */
    private RoomsFragmentTest.Host host;

    @After
    public void tearDown() {
        for (Speaker speaker : speakers) speaker.stop();
        // DdmsScanner.INSTANCE outlives a single test, so each node it holds is removed here by
        // its address.
        for (DdmsNode node : DdmsScanner.INSTANCE.getAllNodes()) DdmsScanner.INSTANCE.clearNode(node.address);
    }

    /**
     * The speaker is only built here, not started; openRooms starts all listed speakers, so every
     * speaker must be made before openRooms runs.
     */
    private Speaker speaker(String address, String name, String model) throws Exception {
        Speaker speaker = new Speaker(address, name, model);
        speakers.add(speaker);
        return speaker;
    }

    /**
     * Polls the condition for up to 10 seconds of wall time; each round moves the main looper 50
     * ms and also sleeps 50 ms, so both delayed main-thread work and other threads can progress.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // The app's coroutines poll with delays on the main looper, whose clock moves with ours.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives threads outside the main looper time to deliver their answers.
            Thread.sleep(50);
        }
        // Runs tasks already due on the main looper so the final check sees the views after the
        // last answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private static DdmsNode node(Speaker speaker) {
        return DdmsScanner.INSTANCE.getNode(speaker.address.getHostAddress());
    }

    /** Starts the speakers, lets the app find them and opens the main graph on the rooms screen. */
    private RecyclerView openRooms() throws Exception {
        // Speakers start listening before the scan so the first scan can find them.
        for (Speaker speaker : speakers) speaker.start();
        MainPresenter.INSTANCE.init();  // as the splash screen does at start
        DdmsScanner.INSTANCE.startScan();
        // Each node must exist, carry metadata and have a non-empty modelType before the activity
        // is built.
        waitFor(() -> speakers.stream().allMatch(s -> node(s) != null && node(s).metadata != null
                && node(s).modelType.length() > 0));
        host = Robolectric.buildActivity(RoomsFragmentTest.Host.class).setup().get();
        waitFor(() -> speakers.stream().allMatch(s -> row(s.name) != null));
        return list();
    }

    private RecyclerView list() {
        // The list is measured and laid out at 1080 by 1920 on every call so the RecyclerView
        // attaches its rows as children before they are searched or counted.
        RecyclerView list = current().requireView().findViewById(R.id.roomList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private Fragment current() {
        // The navigation host's primary child fragment is the page on screen, so after a click
        // this returns the newly opened page, e.g. PlayerFragment or SourceFragment.
        Fragment navHost = host.getSupportFragmentManager().findFragmentById(R.id.main_nav_fragment);
        return navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private View row(String name) {
        RecyclerView list = list();
        // Only attached children are searched, so a row outside the laid-out height is not found
        // and null is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.textViewTitle);
            // Matches the exact title text, e.g. "Kitchen"; children without a textViewTitle are
            // skipped.
            if (title != null && title.getText().toString().equals(name)) return list.getChildAt(i);
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Moves a seek bar as a finger does: touch, move, release. */
    private static void slide(SeekBar bar, int progress) {
        // The listener the bar holds is called directly around setProgress, so code that acts only
        // when tracking stops runs as after a real drag.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    private void open(String room) throws Exception {
        row(room).findViewById(R.id.textViewTitle).performClick();
        // Runs the posted navigation so current() returns the page that the click opened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void roomsListTheSpeakersSetTheirVolumeGroupThemAndScanAgain() throws Exception {
        Speaker kitchen = speaker("10.77.0.2", "Kitchen", "LS9");
        Speaker lounge = speaker("10.77.0.3", "Lounge", "LS9");
        openRooms();
        slide(row("Kitchen").findViewById(R.id.seekBarVolume), 30);
        // Both the speaker's own volume and its node's volume must reach 30: the first shows the
        // command arrived, the second that the change came back to the scanner.
        waitFor(() -> kitchen.volume == 30 && node(kitchen).volume == 30);

        // Kitchen dropped on Lounge: Lounge becomes the master and Kitchen its slave.
        Field field = RoomsFragment.class.getDeclaredField("dragDropManager");
        // dragDropManager is a private field of RoomsFragment, so it is read by reflection to
        // reach its drag event listener.
        field.setAccessible(true);
        RecyclerViewDragDropManager.OnItemDragEventListener drag =
                ((RecyclerViewDragDropManager) field.get(current())).getOnItemDragEventListener();
        RoomsAdapter adapter = WrapperAdapterUtils.findWrappedAdapter(list().getAdapter(), RoomsAdapter.class);
        int from = list().indexOfChild(row("Kitchen"));
        int to = list().indexOfChild(row("Lounge"));
        // The drag is replayed as three calls in order: drag start, position change, then the
        // adapter's onMoveGroupItem with the two child indexes.
        drag.onItemDragStarted(from);
        drag.onItemDragPositionChanged(from, to);
        adapter.onMoveGroupItem(from, to);
        // Done once Lounge reports MASTER, Kitchen SLAVE, and the first child shows a count text
        // beginning with 2 and a line break.
        waitFor(() -> lounge.ddmsState.equals("MASTER") && kitchen.ddmsState.equals("SLAVE")
                && list().getChildAt(0).findViewById(R.id.textViewZoomCount) != null
                && text(list().getChildAt(0), R.id.textViewZoomCount).startsWith("2\n"));
        // After grouping, both members carry the same ddmsSsid.
        assertEquals(lounge.ddmsSsid, kitchen.ddmsSsid);
        // The group's header shows its master's scene name, and its volume bar the zone volume Lounge holds, 50.
        waitFor(() -> text(list().getChildAt(0), R.id.textViewTitle).equals("Lounge")
                && ((SeekBar) list().getChildAt(1).findViewById(R.id.seekBarVolume)).getProgress() == 50);
        // The group is louder than Kitchen was: Lounge's volume, the higher, goes to both.
        waitFor(() -> kitchen.volume == 50);
        // Sliding the group's bar to 40 is checked on Lounge's zoneVolume, the master's value, not
        // on Kitchen's own volume.
        slide(list().getChildAt(1).findViewById(R.id.seekBarVolume), 40);
        waitFor(() -> lounge.zoneVolume == 40);

        // Moving the master out of the group releases it: both are free again.
        adapter.onMoveChildItem(0, 0, 1, 0);
        // The wait needs both speakers FREE and both back as separate rows.
        waitFor(() -> lounge.ddmsState.equals("FREE") && kitchen.ddmsState.equals("FREE")
                && row("Kitchen") != null && row("Lounge") != null);

        // A speaker the app lost is found again by pulling the list down.
        DdmsScanner.INSTANCE.clearNode("10.77.0.3");
        // mListener is a private field of SwipeRefreshLayout, so the refresh listener is read by
        // reflection and called as a pull-down would call it.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(current().requireView()
                .findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // The wait ends only when the scanner holds Lounge's node again, its row is back and the
        // list has three children.
        waitFor(() -> node(lounge) != null && row("Lounge") != null && list().getChildCount() == 3);
    }

    @Test
    public void playerControlsReachTheSpeakerAndShowItsAnswer() throws Exception {
        Speaker kitchen = speaker("10.77.0.2", "Kitchen", "LS9");
        // The speaker plays "Morning" with "Noon" queued before the app finds it, so the player
        // first shows "Morning" and next moves to "Noon".
        kitchen.player.play("Morning", "Noon");
        openRooms();
        open("Kitchen");
        // With a track playing, opening the room shows PlayerFragment; in the aux test, whose
        // speaker plays nothing, the same click gives SourceFragment.
        assertTrue(current() instanceof PlayerFragment);
        View page = current().requireView();
        assertEquals("Morning", text(page, R.id.textViewTitle));

        page.findViewById(R.id.imageButtonPlayPause).performClick();
        // The speaker's playState of 2 and the node's Paused state are awaited together.
        waitFor(() -> kitchen.playState == 2 && node(kitchen).metadata.playState == LuciDefines.PlayState.Paused);
        // After pausing, the button shows ic_play, checked through the resource id its drawable
        // was created from.
        assertEquals(R.drawable.ic_play, shadowOf(((android.widget.ImageButton) page
                .findViewById(R.id.imageButtonPlayPause)).getDrawable()).getCreatedFromResId());
        page.findViewById(R.id.imageButtonNext).performClick();
        waitFor(() -> text(page, R.id.textViewTitle).equals("Noon"));
        // Repeat goes from off to all, shuffle from off to on.
        page.findViewById(R.id.imageButtonRepeat).performClick();
        page.findViewById(R.id.imageButtonShuffle).performClick();
        waitFor(() -> kitchen.player.repeat == 2 && kitchen.player.shuffle == 1);

        slide(page.findViewById(R.id.seekBarPlayback), 90);
        // The bar value of 90 is taken as seconds: the speaker records 90_000 ms elapsed and the
        // node 90 seconds.
        waitFor(() -> kitchen.player.elapsed == 90_000 && node(kitchen).metadata.elapsedSeconds == 90);

        // The volume bar, then the phone's volume key, which MainActivity posts as "3".
        SeekBar volume = page.findViewById(R.id.layoutVolume).findViewById(R.id.seekBarVolume);
        slide(volume, 70);
        waitFor(() -> kitchen.volume == 70 && node(kitchen).volume == 70);
        EventBus.getDefault().post("3");
        // From 70 the key posting gives 73, both on the speaker and on the page's volume bar.
        waitFor(() -> kitchen.volume == 73 && volume.getProgress() == 73);
    }

    @Test
    public void aSpeakerFoundAgainIsControlledOverItsNewConnection() throws Exception {
        Speaker kitchen = speaker("10.77.0.5", "Kitchen", "LS9");
        kitchen.player.play("Morning");
        openRooms();
        // A player for the address is looked up once while the first connection stands.
        MainPresenter.INSTANCE.findPlayer("10.77.0.5");

        // The app forgets the speaker, as after a firmware update, and finds it again.
        MainPresenter.INSTANCE.clearNode("10.77.0.5");
        // After it the scanner must hold the node again, with metadata, before the player is
        // looked up a second time.
        kitchen.notifyNetwork();
        waitFor(() -> node(kitchen) != null && node(kitchen).metadata != null);
        // The player found after rediscovery must send over the new connection; the speaker's
        // playState reaching 2 shows the command arrived.
        MainPresenter.INSTANCE.findPlayer("10.77.0.5").triggerPlayPause();
        waitFor(() -> kitchen.playState == 2);
    }

    @Test
    public void partyModeGroupsEverySpeakerUnderThePlayersOne() throws Exception {
        Speaker kitchen = speaker("10.77.0.2", "Kitchen", "LS9");
        Speaker lounge = speaker("10.77.0.3", "Lounge", "LS9");
        Speaker patio = speaker("10.77.0.4", "Patio", "LS9");
        kitchen.player.play("Morning");
        openRooms();
        open("Kitchen");
        current().requireView().findViewById(R.id.imageButtonMore).performClick();
        // The more button opens a dialog, taken here as the latest one Robolectric recorded.
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.buttonPartyMode).performClick();

        // Kitchen, the speaker that was playing, becomes MASTER and both others its SLAVEs.
        waitFor(() -> kitchen.ddmsState.equals("MASTER") && lounge.ddmsState.equals("SLAVE")
                && patio.ddmsState.equals("SLAVE"));
        // Patio sharing Kitchen's ddmsSsid shows it joined Kitchen's group.
        assertEquals(kitchen.ddmsSsid, patio.ddmsSsid);
    }

    @Test
    public void auxSwitchChangesTheSpeakersSourceAndSpotifyFallsBackToTheStore() throws Exception {
        Speaker kitchen = speaker("10.77.0.2", "Kitchen", "LS9");
        openRooms();
        open("Kitchen");
        assertTrue(current() instanceof SourceFragment);
        View page = current().requireView();

        page.findViewById(R.id.switchAuxIn).performClick();
        // The switch toggles: the first click gives source 14 on the speaker and LineIn on the
        // node, the second gives 0 and None.
        waitFor(() -> kitchen.source == 14 && node(kitchen).metadata.playSource == LuciDefines.PlaySource.LineIn);
        page.findViewById(R.id.switchAuxIn).performClick();
        waitFor(() -> kitchen.source == 0 && node(kitchen).metadata.playSource == LuciDefines.PlaySource.None);

        // Without the Spotify app on the phone, its store page opens.
        page.findViewById(R.id.imageButtonSpotify).performClick();
        // The started intent is read back from the host's shadow; the store URI names the music
        // app's package.
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals("market://details?id=com.spotify.music", store.getDataString());
    }
}
