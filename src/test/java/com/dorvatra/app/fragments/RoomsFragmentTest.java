/*
 * Robolectric tests that drive the app's main navigation graph inside a small host activity, with
 * speakers injected straight into the scanner's private node map by reflection. Each test seeds
 * speakers and opens the rooms list. It then clicks through to the source page, the player or a
 * radio service, idling the main looper so that posted work and navigation finish before the next
 * check. Speaker state lives in the scanner singleton, which all tests share, so the @After method
 * empties its map. Replies from a speaker are simulated by posting message events on the default
 * EventBus.
 */
package com.dorvatra.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatra.app.R;
import com.dorvatra.app.adapters.RoomsAdapter;
import com.dorvatra.app.databinding.ActivityMainBinding;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.renridor.librecontroller.event.MessageEvent;
import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.lssdp.DdmsScanner;
import com.renridor.librecontroller.luci.LuciMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** The rooms screen, the source page and the player, reached through the main navigation graph. */
@RunWith(RobolectricTestRunner.class)
public class RoomsFragmentTest {

    /** Hosts the main graph in the main layout, with the source page's host interface. */
    public static class Host extends AppCompatActivity
            implements SourceFragment.SourceFragmentInteractionListener {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Inflating through DataBindingUtil returns the binding, whose toolbar becomes the
            // action bar. The main layout holds the nav host fragment with id main_nav_fragment,
            // which current() reads.
            ActivityMainBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
            setSupportActionBar(binding.toolbar);
        }

        /**
         * Fixed answers for the source page's host interface, so the page can open without a local
         * media server; the check below reports that none is available.
         */
        @Override
        public String requestLocalMediaServerKey() {
            return "";
        }

        @Override
        public boolean onLocalMediaServerCheck() {
            return false;
        }
    }

    /**
     * Set by openRooms at the start of each test, and read by current() and the player test's
     * toolbar and back-press steps.
     */
    private Host host;

    /**
     * Field.get hands back the scanner's own map object, so a put or clear here changes what the
     * scanner itself lists.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, DdmsNode> scannedNodes() throws Exception {
        Field allNodes = DdmsScanner.class.getDeclaredField("allNodes");
        allNodes.setAccessible(true);
        return (Map<String, DdmsNode>) allNodes.get(DdmsScanner.INSTANCE);
    }

    /** Puts a speaker the scanner has heard into its list; headers as in its LSSDP notify. */
    private static DdmsNode speaker(String address, String headers, String modelType) throws Exception {
        // The node's constructor is not public. It takes the address, the raw notify text and a
        // listener, and the headers are appended after a NOTIFY start line so they read as one
        // notify message.
        Constructor<DdmsNode> c = DdmsNode.class.getDeclaredConstructor(
                String.class, String.class, DdmsNode.ActionListener.class);
        c.setAccessible(true);
        DdmsNode node = c.newInstance(address, "NOTIFY * HTTP/1.1\r\n" + headers, null);
        // Set after construction so the model name chosen by the test is the one the screens see;
        // the model decides which controls are shown.
        node.modelType = modelType;
        // Registered under its address, which is the key the screens use to find it.
        scannedNodes().put(address, node);
        return node;
    }

    /**
     * Runs every task already due on Robolectric's paused main looper without moving the clock;
     * delayed tasks need idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView creates its row views only once it is measured and laid out, so without this
     * getChildAt finds nothing. An exact 1080 by 1920 frame leaves room for every row these tests
     * use.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * The primary navigation fragment of the nav host's child manager is the destination now on
     * screen.
     */
    private Fragment current() {
        Fragment navHost = host.getSupportFragmentManager().findFragmentById(R.id.main_nav_fragment);
        return navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private RecyclerView openRooms() {
        // setup() takes the activity through create, start and resume, and the idle lets the graph
        // commit its start destination.
        host = Robolectric.buildActivity(Host.class).setup().get();
        idle();
        assertTrue(current() instanceof RoomsFragment);
        RecyclerView list = current().requireView().findViewById(R.id.roomList);
        layout(list);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @After
    public void forgetSpeakers() throws Exception {
        // The scanner singleton outlives each test in the same run, so speakers left here would
        // show up in the next test's rooms.
        scannedNodes().clear();
    }

    @Test
    public void roomsShowAGroupWithItsVolumeRowThenTheFreeRooms() throws Exception {
        speaker("10.0.0.11", "DeviceName: Kitchen\r\n", "WiFiCeilingSpeakerV2");
        // Lounge (state M) and Patio (state S) share zone z1 and so form one group, while Kitchen,
        // with no state header, stays a free room.
        speaker("10.0.0.12", "DeviceName: Lounge\r\nState: M\r\nZoneID: z1\r\n", "WiFiCeilingSpeakerV2");
        speaker("10.0.0.13", "DeviceName: Patio\r\nState: S\r\nZoneID: z1\r\n", "WiFiCeilingSpeakerV2");

        RecyclerView list = openRooms();

        // Group header, its volume row, the free room and the footer; the group starts folded.
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 0 is the group header, and its count text begins with the member count, 2, followed
        // by a line break.
        assertTrue(text(list.getChildAt(0), R.id.textViewZoomCount).startsWith("2\n"));
        // Index 2 skips the header and its volume row, landing on the free room.
        assertEquals("Kitchen", text(list.getChildAt(2), R.id.textViewTitle));
    }

    @Test
    public void droppingOneRoomOnAnotherStartsGroupingThem() throws Exception {
        // Two free rooms and no group, so Kitchen sits at position 0 and Lounge at 1.
        DdmsNode kitchen = speaker("10.0.0.21", "DeviceName: Kitchen\r\n", "WiFiCeilingSpeakerV2");
        DdmsNode lounge = speaker("10.0.0.22", "DeviceName: Lounge\r\n", "WiFiCeilingSpeakerV2");
        RecyclerView list = openRooms();
        // The grouping cover stays hidden until a grouping is under way.
        View cover = current().requireView().findViewById(R.id.layoutGrouping);
        assertEquals(View.GONE, cover.getVisibility());

        // The drag manager reports the drag to the host, then the drop to the adapter.
        Field field = RoomsFragment.class.getDeclaredField("dragDropManager");
        // The drag manager is a private field of the fragment, so reflection is the only way to
        // reach its listener.
        field.setAccessible(true);
        RecyclerViewDragDropManager.OnItemDragEventListener drag =
                ((RecyclerViewDragDropManager) field.get(current())).getOnItemDragEventListener();
        RoomsAdapter adapter = WrapperAdapterUtils.findWrappedAdapter(list.getAdapter(), RoomsAdapter.class);
        // Start at 0, a move to 1, then the adapter's move, the same order a real finger drag
        // produces.
        drag.onItemDragStarted(0);
        drag.onItemDragPositionChanged(0, 1);
        adapter.onMoveGroupItem(0, 1);
        idle();

        // Kitchen dropped on Lounge: Lounge is made the group's master first.
        assertEquals(View.VISIBLE, cover.getVisibility());
        // The drop target, not the dragged room, is the one whose state is set first.
        assertTrue(lounge.settingDdmsState);
        assertFalse(kitchen.settingDdmsState);
    }

    @Test
    public void sourcePageHidesWhatTheModelLacksAndFollowsThePhonesBluetooth() throws Exception {
        speaker("10.0.0.31", "DeviceName: Kitchen\r\n", "WiFiCeilingSpeakerV2");
        RecyclerView list = openRooms();

        // With nothing playing, the room's title leads to its sources.
        list.getChildAt(0).findViewById(R.id.textViewTitle).performClick();
        idle();
        assertTrue(current() instanceof SourceFragment);
        View page = current().requireView();
        // For this model the aux-in row and the layoutAlexa row are hidden, while the Bluetooth
        // row is shown.
        assertEquals(View.GONE, page.findViewById(R.id.layoutAuxIn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layoutAlexa).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutBluetooth).getVisibility());

        // Both the shadow adapter and the broadcast say Bluetooth is on, so the page sees the same
        // state whichever one it reads.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        host.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertTrue(((SwitchCompat) page.findViewById(R.id.switchBluetooth)).isChecked());
    }

    @Test
    public void playerShowsTheVolumeAndComesBackAfterAnotherSpeakerWasChosen() throws Exception {
        // Kitchen's node holds volume 35, which the player's volume bar is expected to show.
        speaker("10.0.0.41", "DeviceName: Kitchen\r\n", "WiFiCeilingSpeakerV2").volume = 35;
        speaker("10.0.0.42", "DeviceName: Lounge\r\n", "WiFiCeilingSpeakerV2");
        RecyclerView list = openRooms();
        list.getChildAt(0).findViewById(R.id.textViewTitle).performClick();
        idle();
        // The mini player on the source page leads to the full player for that room.
        current().requireView().findViewById(R.id.layoutMiniPlayer).performClick();
        idle();
        Fragment kitchen = current();
        assertTrue(kitchen instanceof PlayerFragment);
        SeekBar volume = kitchen.requireView().findViewById(R.id.layoutVolume).findViewById(R.id.seekBarVolume);
        assertEquals(35, volume.getProgress());

        // Choose the other speaker from the toolbar, then go back to the first one.
        host.findViewById(R.id.selectSpeaker).performClick();
        // The speaker chooser is the dialog most recently shown.
        Dialog speakers = ShadowDialog.getLatestDialog();
        RecyclerView speakerList = speakers.findViewById(R.id.speakerList);
        layout(speakerList);
        // Row 1 of the chooser is the second speaker, Lounge, which opens a new player instance.
        speakerList.getChildAt(1).findViewById(R.id.textViewSpeaker).performClick();
        idle();
        assertTrue(current() instanceof PlayerFragment && current() != kitchen);
        // Going back pops to the first player, which is the very same Fragment object, and its
        // volume bar must still read 35.
        host.getOnBackPressedDispatcher().onBackPressed();
        idle();

        assertTrue(current() == kitchen);
        assertEquals(35, ((SeekBar) kitchen.requireView().findViewById(R.id.layoutVolume)
                .findViewById(R.id.seekBarVolume)).getProgress());
    }

    @Test
    public void eachRadioServiceWaitsForTheSpeakersHomeMenuBeforeOpening() throws Exception {
        speaker("10.0.0.51", "DeviceName: Kitchen\r\n", "WiFiCeilingSpeakerV2");
        RecyclerView list = openRooms();
        list.getChildAt(0).findViewById(R.id.textViewTitle).performClick();
        idle();
        Fragment sources = current();
        // The reply a speaker sends when its browser shows the home window.
        String home = "{\"CMD ID\":1,\"Window CONTENTS\":{\"Browser\":\"HOME\"}}";

        sources.requireView().findViewById(R.id.imageButtonVtuner).performClick();
        idle();
        EventBus.getDefault().post(new MessageEvent("10.0.0.51", new LuciMessage(home, (short) 42, (byte) 2)));
        // idleFor moves the looper clock one second forward, so delayed tasks run, not just those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(current() instanceof RemoteServiceFragment);
        // Back to the source page, so the second service starts from the same screen.
        NavHostFragment.findNavController(current()).popBackStack();
        idle();

        // The vTuner home seen before does not open TuneIn: that waits for its own home menu.
        sources.requireView().findViewById(R.id.imageButtonTuneIn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second with no new home reply leaves the source page in place.
        assertTrue(current() == sources);
        // Only this fresh home reply, arriving after the second service's button, opens that
        // service.
        EventBus.getDefault().post(new MessageEvent("10.0.0.51", new LuciMessage(home, (short) 42, (byte) 2)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(current() instanceof RemoteServiceFragment);
    }
}
