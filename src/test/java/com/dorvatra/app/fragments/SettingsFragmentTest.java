package com.dorvatra.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.dorvatra.app.R;
import com.dorvatra.app.data.TunnelCommand;
import com.dorvatra.app.databinding.SettingsFragmentBinding;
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

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private SettingsFragment fragment;

    // The screen lists the speakers the scanner knows, so the test speaker is put there.
    @SuppressWarnings("unchecked")
    private static Map<String, DdmsNode> scannedNodes() throws Exception {
        Field allNodes = DdmsScanner.class.getDeclaredField("allNodes");
        allNodes.setAccessible(true);
        return (Map<String, DdmsNode>) allNodes.get(DdmsScanner.INSTANCE);
    }

    /** Opens the settings of one speaker of the given model and returns the screen's binding. */
    private SettingsFragmentBinding open(String modelType) throws Exception {
        Constructor<DdmsNode> c = DdmsNode.class.getDeclaredConstructor(
                String.class, String.class, DdmsNode.ActionListener.class);
        c.setAccessible(true);
        DdmsNode node = c.newInstance("speaker-1", "NOTIFY * HTTP/1.1\r\n", null);
        node.modelType = modelType;
        scannedNodes().put("speaker-1", node);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString("address", "speaker-1");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return DataBindingUtil.getBinding(fragment.requireView());
    }

    private static void reply(byte[] command, byte... payload) {
        EventBus.getDefault().post(new TunnelMessageEvent("speaker-1",
                TunnelCommandUtils.getPacket(command, payload)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void forgetSpeakers() throws Exception {
        scannedNodes().clear();
    }

    @Test
    public void ceilingSpeakerShowsTheToneAndBalanceTheDeviceReports() throws Exception {
        SettingsFragmentBinding binding = open("WiFiPROCeilingSpeaker");
        assertEquals(View.VISIBLE, binding.layoutProCeiling.getVisibility());

        // Treble +2 shows at 8; balance -15 (sent for the bar's position 5) shows at 5 again.
        reply(TunnelCommand.INSTANCE.getTREBLE_GET(), (byte) 2);
        reply(TunnelCommand.INSTANCE.getBALANCE_GET(), (byte) 241);
        SeekBar treble = binding.layoutTreble.findViewById(R.id.seekBarEqualizer);
        SeekBar balance = binding.layoutBalance.findViewById(R.id.seekBarEqualizer);
        assertEquals(8, treble.getProgress());
        assertEquals(5, balance.getProgress());
    }

    @Test
    public void subwooferShowsGainAndCrossoverAndKeepsThemInTheProfile() throws Exception {
        SettingsFragmentBinding binding = open("WiFiMicroSubwoofer");
        assertEquals(View.VISIBLE, binding.layoutSubwoofer.getVisibility());

        reply(TunnelCommand.INSTANCE.getGAIN_REV(), (byte) 40);
        reply(TunnelCommand.INSTANCE.getCROSSOVER_REV(), (byte) 2);
        SeekBar gain = binding.layoutGain.findViewById(R.id.seekBarVolume);
        assertEquals(40, gain.getProgress());
        assertEquals(40, fragment.getCustomerProfile()[0]);
        assertEquals(2, fragment.getCustomerProfile()[1]);
    }

    @Test
    public void alarmTimeFromTheSpeakerIsShownAndTheHourWrapsAfter23() throws Exception {
        SettingsFragmentBinding binding = open("WiFiCeilingSpeakerV2");

        reply(TunnelCommand.INSTANCE.getALARM_TIME_GET(), (byte) 23, (byte) 5);
        assertEquals("23", binding.textHour.getText().toString());
        assertEquals("05", binding.textMinute.getText().toString());

        binding.imageButtonHourUp.performClick();
        assertEquals("00", binding.textHour.getText().toString());
        assertEquals(0, fragment.getAlarmHour());
    }
}
