/*
 * Tests the speaker settings screen in two ways. open() puts a SettingsFragment straight into a
 * bare FragmentActivity for a node injected by reflection, and feeds it replies by posting tunnel
 * events. standIn starts a Speaker that the app discovers on the network through MainPresenter and
 * the scanner; settings are then opened from the rooms list and the values recorded by the
 * Speaker's tunnel are checked. Both paths share the scanner singleton, so the @After method
 * closes screens, stops speakers and clears nodes in that order. Discovery and tunnel traffic run
 * on real threads, so most checks poll with waitFor, idling the main looper between short sleeps.
 */
package com.dorvatra.app.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatra.app.MainPresenter;
import com.dorvatra.app.R;
import com.dorvatra.app.SplashActivity;
import com.dorvatra.app.data.TunnelCommand;
import com.dorvatra.app.databinding.SettingsFragmentBinding;
import com.dorvatra.standin.Catalogue;
import com.dorvatra.standin.Speaker;
import com.renridor.librecontroller.event.TunnelMessageEvent;
import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.lssdp.DdmsScanner;
import com.renridor.librecontroller.util.TunnelCommandUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * The settings fragment most recently opened, set by open or openSettingsUnreported; the tests
     * read its alarm and profile getters from it.
     */
    private SettingsFragment fragment;
    private final List<Speaker> speakers = new ArrayList<>();
    /**
     * The rooms host from openSettingsUnreported, needed by current(), the color lookups and the
     * back presses.
     */
    private RoomsFragmentTest.Host host;
    /**
     * Each activity controller made through screen(), kept so that teardown can pause, stop and
     * destroy it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    // Each screen is closed after its test, so that its view model stops hearing the next test's speakers.
    private <T extends FragmentActivity> T screen(ActivityController<T> controller) {
        screens.add(controller);
        return controller.setup().get();
    }

    // The screen lists the speakers the scanner knows, so the test speaker is put there.
    @SuppressWarnings("unchecked")
    private static Map<String, DdmsNode> scannedNodes() throws Exception {
        Field allNodes = DdmsScanner.class.getDeclaredField("allNodes");
        allNodes.setAccessible(true);
        return (Map<String, DdmsNode>) allNodes.get(DdmsScanner.INSTANCE);
    }

    /** Opens the settings of one speaker of the given model and returns the screen's binding. */
    private SettingsFragmentBinding open(String modelType) throws Exception {
        // A node with only the NOTIFY start line and no other headers, under the address
        // "speaker-1"; no speaker answers it, so every value on screen comes from reply().
        Constructor<DdmsNode> c = DdmsNode.class.getDeclaredConstructor(
                String.class, String.class, DdmsNode.ActionListener.class);
        c.setAccessible(true);
        DdmsNode node = c.newInstance("speaker-1", "NOTIFY * HTTP/1.1\r\n", null);
        node.modelType = modelType;
        scannedNodes().put("speaker-1", node);

        // A plain FragmentActivity with no navigation graph, so the fragment is added straight
        // into the content frame.
        FragmentActivity host = screen(Robolectric.buildActivity(FragmentActivity.class));
        fragment = new SettingsFragment();
        Bundle args = new Bundle();
        // The screen looks its speaker up in the scanner by this address, the same key the node
        // was stored under.
        args.putString("address", "speaker-1");
        fragment.setArguments(args);
        // commitNow builds the fragment's view at once, so requireView and the binding exist on
        // the next line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return DataBindingUtil.getBinding(fragment.requireView());
    }

    private static void reply(byte[] command, byte... payload) {
        // The packet is built from the command bytes and the payload by TunnelCommandUtils and
        // sent from "speaker-1", the address open() registered. The idle then runs whatever the
        // screen posts to the main looper.
        EventBus.getDefault().post(new TunnelMessageEvent("speaker-1",
                TunnelCommandUtils.getPacket(command, payload)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void forgetSpeakers() throws Exception {
        // Screens go first so their view models stop listening, then the speakers, then each node
        // the scanner knows is cleared by address, and finally the map itself.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        for (Speaker speaker : speakers) speaker.stop();
        for (DdmsNode node : DdmsScanner.INSTANCE.getAllNodes()) DdmsScanner.INSTANCE.clearNode(node.address);
        scannedNodes().clear();
    }

    /**
     * Polls on real time rather than Robolectric's clock, since the speakers answer from their own
     * threads. Each round idles the looper and sleeps 50 ms, so 10_000 ms allows about 200 rounds.
     * The last idle and check let a condition met just at the deadline still pass.
     */
    public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Starts a stand-in speaker and waits until the app has found it and opened its settings tunnel. */
    public static Speaker standIn(List<Speaker> speakers, String address, String name, String model) throws Exception {
        // The speaker joins the list before the wait, so teardown stops it even if discovery times
        // out.
        Speaker speaker = new Speaker(address, name, model).start();
        speakers.add(speaker);
        // Starting the presenter and a scan is what lets the app hear the new speaker.
        MainPresenter.INSTANCE.init();
        DdmsScanner.INSTANCE.startScan();
        waitFor(() -> {
            DdmsNode node = DdmsScanner.INSTANCE.getNode(address);
            // Settings talk over the tunnel, so a node that is merely listed is not enough.
            return node != null && node.isTunnelConnected();
        }, 10_000);
        return speaker;
    }

    private Fragment current() {
        Fragment navHost = host.getSupportFragmentManager().findFragmentById(R.id.main_nav_fragment);
        return navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private RecyclerView rooms() {
        RecyclerView list = current().requireView().findViewById(R.id.roomList);
        layout(list);
        return list;
    }

    /** Starts the main screen and opens the first room's settings. */
    private SettingsFragmentBinding openSettings() throws Exception {
        SettingsFragmentBinding binding = openSettingsUnreported();
        // The serial number comes last in the speaker's report. The screen may ask again as its
        // speaker list settles: it is ready once it stops asking.
        waitFor(() -> binding.textSerialNumberValue.getText().length() > 0, 10_000);
        // Repeats until the total report count stays the same across a 300 ms pause. For example,
        // 3 followed by 4 loops again, while 4 followed by 4 stops.
        int asked;
        do {
            asked = reports();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        } while (asked != reports());
        return binding;
    }

    private int reports() {
        // Sums each speaker's tunnel report counter, so it also works when a test has started more
        // than one speaker.
        return speakers.stream().mapToInt(speaker -> speaker.tunnel.reports).sum();
    }

    private SettingsFragmentBinding openSettingsUnreported() throws Exception {
        // Reuses the rooms test's host, so settings are reached through the same navigation graph
        // and rooms list the app uses.
        host = screen(Robolectric.buildActivity(RoomsFragmentTest.Host.class));
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is the first room; its settings button navigates to SettingsFragment, which the
        // cast then relies on.
        rooms().getChildAt(0).findViewById(R.id.imageButtonSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (SettingsFragment) current();
        return DataBindingUtil.getBinding(fragment.requireView());
    }

    /** Moves a seek bar as a finger does: touch, move, release. */
    private static void seek(SeekBar bar, int progress) {
        // The listener comes from the shadow because SeekBar has no getter for it. setProgress
        // falls between the touch start and stop calls, so the screen sees a user-made change
        // framed by touch events.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickItem(RecyclerView list, int position, int id) {
        // Laid out before every click, because rows are only created by a layout pass and the list
        // may have changed since the last one.
        layout(list);
        list.getChildAt(position).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int color(View view) {
        // Works only when the background is a ColorDrawable; any other drawable makes the cast
        // throw.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static byte[] bytes(int... values) {
        byte[] bs = new byte[values.length];
        // Each int keeps only its low 8 bits, so 244 becomes the byte -12 and matches how the
        // speaker stores it.
        for (int i = 0; i < values.length; i++) bs[i] = (byte) values[i];
        return bs;
    }

    @Test
    public void proCeilingPresetToneBalanceLoudnessAndOutputReachTheSpeakerAndShowAgain() throws Exception {
        Speaker speaker = standIn(speakers, "10.77.0.4", "Kitchen", "WiFiPROCeilingSpeaker");
        SettingsFragmentBinding binding = openSettings();
        // Each tone row includes the same equalizer layout, so the seek bar is found inside its
        // own row.
        SeekBar treble = binding.layoutTreble.findViewById(R.id.seekBarEqualizer);
        SeekBar balance = binding.layoutBalance.findViewById(R.id.seekBarEqualizer);

        // The "jazz" preset sets the three tone bands, which the speaker reports back.
        clickItem(binding.presetsList, 2, R.id.textViewPreset);
        // A nonzero bass value shows that the preset has reached the speaker before the next
        // changes are made.
        waitFor(() -> speaker.tunnel.value(TunnelCommand.INSTANCE.getBASS_GET())[0] != 0, 5_000);
        // Then treble +3, balance two steps to the left, loudness on, left output only.
        seek(treble, 9);
        seek(balance, 2);
        binding.switchLoudness.performClick();
        binding.textLeft.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Output is the last of the changes, so once it reads 2 the earlier values should be in
        // place.
        waitFor(() -> speaker.tunnel.value(TunnelCommand.INSTANCE.getOUTPUT_GET())[0] == 2, 5_000);
        // Treble progress 9 is stored on the speaker as 3.
        assertArrayEquals(bytes(3), speaker.tunnel.value(TunnelCommand.INSTANCE.getTREBLE_GET()));
        assertArrayEquals(bytes(246 - 2), speaker.tunnel.value(TunnelCommand.INSTANCE.getBALANCE_GET()));
        assertArrayEquals(bytes(1), speaker.tunnel.value(TunnelCommand.INSTANCE.getLOUDNESS_GET()));
        // The preset index matches list position 2, which was clicked.
        assertArrayEquals(bytes(2), speaker.tunnel.value(TunnelCommand.INSTANCE.getPRESET_GET()));

        // Opened again, the screen shows what the speaker now reports.
        binding = openSettings();
        SeekBar mid = binding.layoutMid.findViewById(R.id.seekBarEqualizer);
        assertEquals(9, ((SeekBar) binding.layoutTreble.findViewById(R.id.seekBarEqualizer)).getProgress());
        assertEquals(4, mid.getProgress());  // jazz's mid, two steps down (sent as 242)
        assertEquals(2, ((SeekBar) binding.layoutBalance.findViewById(R.id.seekBarEqualizer)).getProgress());
        assertTrue(binding.switchLoudness.isChecked());
        // The chosen output is filled with the accent color, while stereo falls back to the mid
        // button color.
        assertEquals(host.getColor(R.color.colorAccent), color(binding.textLeft));
        assertEquals(host.getColor(R.color.buttonBackgroundMid), color(binding.textStereo));
    }

    @Test
    public void subwooferGainCrossoverAndPhaseReachTheSpeakerAndAreSavedAsItsProfile() throws Exception {
        Speaker speaker = standIn(speakers, "10.77.0.5", "Cellar", "WiFiMicroSubwoofer");
        SettingsFragmentBinding binding = openSettings();
        SeekBar gain = binding.layoutGain.findViewById(R.id.seekBarVolume);
        // The gain bar starts at whatever gain the speaker already reports.
        assertEquals(speaker.tunnel.value(TunnelCommand.INSTANCE.getGAIN_REV())[0], gain.getProgress());

        seek(gain, 70);
        binding.textCrossOver90.performClick();
        binding.switchPhase.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving sends the edited values as the customer profile.
        binding.buttonSaveChanges.performClick();

        // The first profile byte turning to 70 marks that the save has arrived.
        waitFor(() -> speaker.tunnel.value(TunnelCommand.INSTANCE.getPROFILE_CUSTOMER_SAVE())[0] == 70, 5_000);
        // The profile holds gain, crossover and phase in that order, as the single values below
        // confirm, followed by 0.
        assertArrayEquals(bytes(70, 2, 1, 0), speaker.tunnel.value(TunnelCommand.INSTANCE.getPROFILE_CUSTOMER_SAVE()));
        assertArrayEquals(bytes(70), speaker.tunnel.value(TunnelCommand.INSTANCE.getGAIN_REV()));
        assertArrayEquals(bytes(2), speaker.tunnel.value(TunnelCommand.INSTANCE.getCROSSOVER_REV()));
        assertArrayEquals(bytes(1), speaker.tunnel.value(TunnelCommand.INSTANCE.getPHASE_REV()));
    }

    @Test
    public void subwooferShowsGainAndCrossoverAndKeepsThemInTheProfile() throws Exception {
        // The bare path: no speaker answers, so only the replies below drive the screen.
        SettingsFragmentBinding binding = open("WiFiMicroSubwoofer");
        assertEquals(View.VISIBLE, binding.layoutSubwoofer.getVisibility());

        reply(TunnelCommand.INSTANCE.getGAIN_REV(), (byte) 40);
        reply(TunnelCommand.INSTANCE.getCROSSOVER_REV(), (byte) 2);
        SeekBar gain = binding.layoutGain.findViewById(R.id.seekBarVolume);
        assertEquals(40, gain.getProgress());
        // The customer profile fills in from the replies: index 0 from gain and index 1 from
        // crossover.
        assertEquals(40, fragment.getCustomerProfile()[0]);
        assertEquals(2, fragment.getCustomerProfile()[1]);
    }

    @Test
    public void alarmTimeFromTheSpeakerIsShownAndTheHourWrapsAfter23() throws Exception {
        SettingsFragmentBinding binding = open("WiFiCeilingSpeakerV2");

        // Hour 23 and minute 5 come back as "23" and "05", padded to two digits.
        reply(TunnelCommand.INSTANCE.getALARM_TIME_GET(), (byte) 23, (byte) 5);
        assertEquals("23", binding.textHour.getText().toString());
        assertEquals("05", binding.textMinute.getText().toString());

        // One step up from 23 wraps to 0 rather than 24, both on screen and in the fragment.
        binding.imageButtonHourUp.performClick();
        assertEquals("00", binding.textHour.getText().toString());
        assertEquals(0, fragment.getAlarmHour());
    }

    @Test
    public void alarmForMondayAt0730WithVolumeAndBellReachesTheSpeakerAndReadsBack() throws Exception {
        Speaker speaker = standIn(speakers, "10.77.0.6", "Bedroom", "WiFiPROCeilingSpeaker");
        SettingsFragmentBinding binding = openSettings();
        // The speaker starts with hour 6, so one step up gives 7, and the minute 30 comes from the
        // speaker unchanged.
        assertEquals("06", binding.textHour.getText().toString());

        binding.switchAlarm.performClick();
        binding.imageButtonHourUp.performClick();
        binding.textMonday.performClick();
        seek(binding.layoutAlarmVolume.findViewById(R.id.seekBarVolume), 40);
        binding.textBell.performClick();
        // Bell item 2 is chosen, and the tunnel's preview later records it as "bell 2".
        clickItem(binding.bellList, 2, R.id.textViewBell);
        binding.buttonSetAlarm.performClick();

        waitFor(() -> speaker.tunnel.value(TunnelCommand.INSTANCE.getALARM_SOURCE_BELL_GET())[0] == 2, 5_000);
        assertEquals("bell 2", speaker.tunnel.preview);
        assertArrayEquals(bytes(1), speaker.tunnel.value(TunnelCommand.INSTANCE.getALARM_STATUS_REV()));
        assertArrayEquals(bytes(7, 30), speaker.tunnel.value(TunnelCommand.INSTANCE.getALARM_TIME_GET()));
        // Seven day flags with Monday first, and only Monday set.
        assertArrayEquals(bytes(1, 0, 0, 0, 0, 0, 0), speaker.tunnel.value(TunnelCommand.INSTANCE.getALARM_WEEK_GET()));
        assertArrayEquals(bytes(40), speaker.tunnel.value(TunnelCommand.INSTANCE.getALARM_VOLUME_GET()));
        // Source 0 marks a bell alarm; the Spotify test stores 1 and a URL source stores 2.
        assertArrayEquals(bytes(0), speaker.tunnel.value(TunnelCommand.INSTANCE.getALARM_SOURCE_GET()));

        binding = openSettings();
        assertTrue(binding.switchAlarm.isChecked());
        assertEquals("07", binding.textHour.getText().toString());
        assertEquals("30", binding.textMinute.getText().toString());
        assertEquals(host.getColor(R.color.colorAccent), color(binding.textMonday));
        assertEquals(40, ((SeekBar) binding.layoutAlarmVolume.findViewById(R.id.seekBarVolume)).getProgress());
        assertEquals(2, fragment.getAlarmBell());
        assertEquals("bell", fragment.getAlarmSource());
    }

    /**
     * Depth-first search of the view tree for a Button with exactly this text, returning the first
     * match in child order, or null when none matches.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && ((Button) root).getText().toString().equals(text)) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void confirmedResetResetsTheSpeakerAndGoesBackToTheRooms() throws Exception {
        Speaker speaker = standIn(speakers, "10.77.0.7", "Study", "WiFiCeilingSpeakerV2");
        // Treble is set to 4 before opening, so a reset shows up as 0.
        speaker.tunnel.value(TunnelCommand.INSTANCE.getTREBLE_GET())[0] = 4;
        SettingsFragmentBinding binding = openSettings();

        binding.buttonResetSpeaker.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's button is found by its label text.
        button(confirm.getWindow().getDecorView(), "Confirm").performClick();
        // The resetting overlay appears as soon as the reset is confirmed, before the speaker has
        // answered.
        assertEquals(View.VISIBLE, binding.layoutResetting.getVisibility());

        waitFor(() -> current() instanceof RoomsFragment, 5_000);
        assertEquals(0, speaker.tunnel.value(TunnelCommand.INSTANCE.getTREBLE_GET())[0]);
        // Once done the overlay is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, binding.layoutResetting.getVisibility());
    }

    @Test
    public void aPresetNameThenATypedNameReachTheSpeakerAndShowInTheRoomList() throws Exception {
        Speaker speaker = standIn(speakers, "10.77.0.8", "Room 1", "WiFiCeilingSpeakerV2");
        openSettings().imageButtonEditName.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The kitchen preset reaches the speaker as "KITCHEN", and the app returns to settings.
        current().requireView().findViewById(R.id.buttonKitchen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "KITCHEN".equals(speaker.name), 5_000);
        assertTrue(current() instanceof SettingsFragment);

        current().requireView().findViewById(R.id.imageButtonEditName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        current().requireView().findViewById(R.id.buttonCreateName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) current().requireView().findViewById(R.id.editName)).setText("  Den ");
        current().requireView().findViewById(R.id.buttonCreate).performClick();
        // idleFor moves the clock 200 ms, so a delayed task posted by the create button runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> "Den".equals(speaker.name), 5_000);
        assertTrue(current() instanceof SettingsFragment);

        host.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The new name comes through in the first row of the rooms list.
        assertEquals("Den", ((TextView) rooms().getChildAt(0).findViewById(R.id.textViewTitle)).getText().toString());
    }

    @Test
    public void firmwareVersionInSettingsOpensTheInfoWhoseUpdateButtonLeadsBackToTheSpeakersSettings() throws Exception {
        // Firmware information for the ceiling speaker is served from this address, and the
        // finally block stops it even if a check fails.
        Catalogue catalogue = new Catalogue("10.77.0.9", 8080).put(Catalogue.CEILING, "2", "0").start();
        try {
            MainPresenter.INSTANCE.setCatalogueHost(catalogue.host());
            MainPresenter.INSTANCE.requestFirmwareInfo();
            Speaker speaker = standIn(speakers, "10.77.0.5", "Hall", "WiFiCeilingSpeakerV2");
            // The firmware version is changed and announced again, and the wait below holds until
            // the node carries it and the firmware information has loaded.
            speaker.firmware = "1.0.2";
            speaker.notifyNetwork();
            waitFor(() -> "1.0.2".equals(DdmsScanner.INSTANCE.getNode("10.77.0.5").fwVersion)
                    && MainPresenter.INSTANCE.getCeilingSpeakerFirmwareInfo() != null, 5_000);
            // The settings screen's firmware version row opens the information of its speaker.
            SettingsFragmentBinding binding = openSettingsUnreported();
            waitFor(() -> binding.textFirmwareVersionValue.getText().toString().equals("1.0.2"), 5_000);
            binding.textFirmwareVersionValue.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The info screen is opened for this speaker's address.
            assertEquals("10.77.0.5", ((FirmwareFragment) current()).getArgs().getAddress());

            View info = current().requireView();
            assertEquals(View.GONE, info.findViewById(R.id.textViewFirmwareUpToDate).getVisibility());
            info.findViewById(R.id.buttonUpdateFirmware).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The update button leads back to settings for the same address.
            assertEquals("10.77.0.5", ((SettingsFragment) current()).getArgs().getAddress());
        } finally {
            catalogue.stop();
        }
    }

    @Test
    public void firmwareUpdateFromSettingsShowsItsProgressAndRestartsAtTheSplash() throws Exception {
        Catalogue catalogue = new Catalogue("10.77.0.9", 8080).put(Catalogue.CEILING, "2", "0").start();
        try {
            MainPresenter.INSTANCE.setCatalogueHost(catalogue.host());
            MainPresenter.INSTANCE.requestFirmwareInfo();
            Speaker speaker = standIn(speakers, "10.77.0.3", "Hall", "WiFiCeilingSpeaker");
            waitFor(() -> MainPresenter.INSTANCE.getCeilingSpeakerFirmwareInfo() != null, 5_000);
            SettingsFragmentBinding binding = openSettingsUnreported();
            // With the firmware information loaded, the screen offers the update action.
            assertEquals(View.VISIBLE, binding.buttonFirmwareAction.getVisibility());

            // The update takes over half a minute: the app waits 10 s for the speaker to restart
            // into its updater, and 10 s twice for it to apply the image.
            binding.buttonFirmwareAction.performClick();
            // Every label seen while polling is collected, so passing progress texts can still be
            // checked once they are gone.
            Set<String> shown = new HashSet<>();
            waitFor(() -> {
                shown.add(binding.buttonFirmwareAction.getText().toString());
                // Polling ends when the host records an activity start, which must be the splash
                // screen.
                return shadowOf(host).peekNextStartedActivity() != null;
            }, 60_000);
            assertTrue(shown.contains(host.getString(R.string.txt_content_firmware_update_downloading) + " 50%"));
            assertTrue(shown.contains(host.getString(R.string.txt_content_firmware_update_updating) + " 75%"));
            assertTrue(shown.contains(host.getString(R.string.txt_content_firmware_update_applying)));
            assertEquals(SplashActivity.class.getName(),
                    shadowOf(host).getNextStartedActivity().getComponent().getClassName());
            // The speaker counts the upload as complete, and was pointed at the firmware catalogue
            // file.
            assertEquals(100, speaker.update.uploaded);
            assertTrue(speaker.update.catalogueUrl.endsWith("/speakers/fw/firmware_download.xml"));
        } finally {
            catalogue.stop();
        }
    }

    @Test
    public void alarmSourceFromASavedSpotifyPresetOrACheckedUrlIsPreviewedAndSaved() throws Exception {
        Speaker speaker = standIn(speakers, "10.77.0.4", "Porch", "WiFiPROCeilingSpeaker");
        SettingsFragmentBinding binding = openSettings();
        // With the alarm on, the source tab shows the Spotify presets and the URL option.
        binding.switchAlarm.performClick();
        binding.textSource.performClick();

        // An empty Spotify preset does not play; what plays now is saved to it, and then it can be chosen.
        clickItem(binding.spotifyList, 1, R.id.buttonPlay);
        waitFor(() -> "This playlist is empty".equals(ShadowToast.getTextOfLatestToast()), 5_000);
        clickItem(binding.spotifyList, 1, R.id.textViewSpotify);
        // Choosing an empty preset leaves the selection at 0.
        assertEquals(0, fragment.getAlarmSpotify());
        clickItem(binding.spotifyList, 1, R.id.buttonSave);
        // Entry 1 turns to 1 once what is playing has been saved to that preset.
        waitFor(() -> fragment.getAlarmSpotifyList()[1] == 1, 5_000);
        clickItem(binding.spotifyList, 1, R.id.buttonPlay);
        // The Spotify row is opened again before entry 1 is chosen as the alarm source.
        binding.layoutAlarmSpotify.performClick();
        clickItem(binding.spotifyList, 1, R.id.textViewSpotify);
        binding.buttonSetAlarm.performClick();
        waitFor(() -> speaker.tunnel.value(TunnelCommand.INSTANCE.getALARM_SOURCE_SPOTIFY_GET())[0] == 1, 5_000);
        assertEquals("spotify 1", speaker.tunnel.preview);
        // Source 1 marks a Spotify alarm.
        assertArrayEquals(bytes(1), speaker.tunnel.value(TunnelCommand.INSTANCE.getALARM_SOURCE_GET()));

        // A URL must start with http://; the dialog stays open until it does.
        binding.layoutAlarmUrl.performClick();
        binding.imageButtonEditUrl.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText url = dialog.findViewById(R.id.editUrl);
        url.setText("ftp://radio.test/alarm");
        dialog.findViewById(R.id.buttonSave).performClick();
        assertTrue(dialog.isShowing());
        url.setText("http://radio.test/alarm");
        dialog.findViewById(R.id.buttonSave).performClick();
        assertEquals("http://radio.test/alarm", binding.textViewUrl.getText().toString());
        // A valid URL is shown on the screen and sent to the speaker as a preview.
        waitFor(() -> "http://radio.test/alarm".equals(speaker.tunnel.preview), 5_000);
        binding.buttonSetAlarm.performClick();
        waitFor(() -> speaker.tunnel.value(TunnelCommand.INSTANCE.getALARM_SOURCE_GET())[0] == 2, 5_000);
        // The stored URL bytes are read back as a string with the default charset.
        assertEquals("http://radio.test/alarm",
                new String(speaker.tunnel.value(TunnelCommand.INSTANCE.getALARM_SOURCE_URL_GET())));
        assertFalse(dialog.isShowing());
    }
}
