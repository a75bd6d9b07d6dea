/*
 * Rebinds the settings screen to whichever speaker the user picks in an AdapterView.
 * onItemSelected stores the chosen node on the fragment and tells the fragment's view model to
 * select it. It then branches on the node's model type string to start a background thread,
 * register LiveData observers, attach control listeners and show or hide the layouts for that
 * model. After the branch it wires the alarm, reset, network and volume controls that every model
 * shares, and it finishes by setting the model icon. Each helper observer and listener is built
 * with this instance, so it reaches the fragment, binding and adapters through this class's
 * properties.
 */
package com.dorvatra.app.fragments

import android.view.View
import android.widget.AdapterView
import com.dorvatra.app.MainPresenter
import com.dorvatra.app.R
import com.dorvatra.app.adapters.BellAdapter
import com.dorvatra.app.adapters.PresetAdapter
import com.dorvatra.app.adapters.ProfileAdapter
import com.dorvatra.app.adapters.SpotifyAdapter
import com.dorvatra.app.databinding.SettingsFragmentBinding
import com.dorvatra.app.views.EqualizerSeekBar
import com.dorvatra.app.views.NumberSeekBar
import com.renridor.librecontroller.luci.LuciDefines
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The constructor values are public vals so that the separate observer and listener classes, which
 * get this instance, can read them. The four adapters are not used directly in this class.
 */
class SpeakerItemSelectedListener(
    val fragment: SettingsFragment,
    val binding: SettingsFragmentBinding,
    val profileAdapter: ProfileAdapter,
    val presetAdapter: PresetAdapter,
    val bellAdapter: BellAdapter,
    val spotifyAdapter: SpotifyAdapter
) : AdapterView.OnItemSelectedListener {
    /**
     * The item is looked up through the parent's own adapter. If parent or its adapter is null,
     * the safe calls give null, the type check below fails and nothing changes.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val selectedSpeaker = parent?.adapter?.getItem(position)
        // Only SettingsFragment.SettingsNode items are handled; an item of any other type leaves
        // the screen as it was.
        if (selectedSpeaker is SettingsFragment.SettingsNode) {
            // The fragment field is written before it is read back with !! on the next line, so
            // that read sees the node just assigned.
            fragment.selectedNode = selectedSpeaker.node
            fragment.settingsViewModel.selectSpeaker(fragment.selectedNode!!)

            // Speaker volume is observed for every model, ahead of the model branch. Observers are
            // bound to viewLifecycleOwner, so LiveData drops them when the fragment's view is
            // destroyed.
            fragment.settingsViewModel.speakerVolume.observe(fragment.viewLifecycleOwner, VolumeObserver(this))

            // Exact string match on modelType. Any string other than the three listed, including
            // an empty one, takes the else branch with the LS6 layout. The two ceiling branches
            // differ only in the alarm switch visibility.
            when (selectedSpeaker.node.modelType) {
                "WiFiPROCeilingSpeaker" -> {
                    // Starts a new thread on every selection of this model. The safe call cannot
                    // skip here because selectedNode was just set.
                    fragment.selectedNode?.let { CeilingAllGetThread(it).start() }

                    fragment.settingsViewModel.treble.observe(fragment.viewLifecycleOwner, TrebleObserver(this))
                    fragment.settingsViewModel.mid.observe(fragment.viewLifecycleOwner, MidObserver(this))
                    fragment.settingsViewModel.bass.observe(fragment.viewLifecycleOwner, BassObserver(this))
                    fragment.settingsViewModel.loudness.observe(fragment.viewLifecycleOwner, LoudnessObserver(this))
                    fragment.settingsViewModel.nightMode.observe(fragment.viewLifecycleOwner, NightModeObserver(this))
                    fragment.settingsViewModel.highPassFilter.observe(fragment.viewLifecycleOwner, HighPassFilterObserver(this))
                    fragment.settingsViewModel.balance.observe(fragment.viewLifecycleOwner, BalanceObserver(this))
                    fragment.settingsViewModel.preset.observe(fragment.viewLifecycleOwner, PresetObserver(this))
                    fragment.settingsViewModel.output.observe(fragment.viewLifecycleOwner, OutputObserver(this))

                    // GONE removes a layout from measurement, while INVISIBLE (used for some
                    // controls below) hides it but keeps its space.
                    binding.layoutLS6.visibility = View.GONE
                    binding.layoutLS9.visibility = View.VISIBLE
                    binding.layoutSubwoofer.visibility = View.GONE
                    binding.layoutProCeiling.visibility = View.VISIBLE
                    binding.switchAlarm.visibility = View.VISIBLE

                    // Each included layout holds a seek bar with the same id seekBarEqualizer, so
                    // the lookup must start from its own container. Each listener is a fragment
                    // inner class that captures this node.
                    binding.layoutTreble.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer).setOnSeekBarChangeListener(fragment.TrebleChangeListener(selectedSpeaker.node))
                    binding.layoutMid.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer).setOnSeekBarChangeListener(fragment.MidChangeListener(selectedSpeaker.node))
                    binding.layoutBass.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer).setOnSeekBarChangeListener(fragment.BassChangeListener(selectedSpeaker.node))
                    binding.layoutBalance.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer).setOnSeekBarChangeListener(fragment.BalanceChangeListener(selectedSpeaker.node))
                    // The seek bar listeners above, and the switch and output handlers below, are
                    // shared with the V2 branch.
                    binding.switchLoudness.setOnClickListener(LoudnessClickListener(this))
                    binding.switchNightMode.setOnClickListener(NightModeClickListener(this))
                    binding.switchHighPassFilter.setOnClickListener(HighPassFilterClickListener(this))
                    // These use Anko's coroutine onClick, so each handler runs as a suspend block
                    // rather than as a plain View.OnClickListener.
                    binding.textLeft.onClick(handler = OutputLeftHandler(this))
                    binding.textStereo.onClick(handler = OutputStereoHandler(this))
                    binding.textRight.onClick(handler = TextRightClickHandler(this))

                    // The ceiling and subwoofer branches always show the plain firmware message
                    // and hide the update indicators. Only the else branch asks MainPresenter
                    // whether an update exists.
                    binding.textFirmwareUpdateMessage.visibility = View.VISIBLE
                    binding.textFirmwareUpdateAvailable.visibility = View.INVISIBLE
                    binding.imageViewUpdateAvailable.visibility = View.INVISIBLE
                    binding.buttonFirmwareAction.visibility = View.INVISIBLE
                    binding.layoutUpdating.visibility = View.GONE
                }
                "WiFiCeilingSpeakerV2" -> {
                    fragment.selectedNode?.let { CeilingAllGetThread(it).start() }

                    fragment.settingsViewModel.treble.observe(fragment.viewLifecycleOwner, TrebleObserver(this))
                    fragment.settingsViewModel.mid.observe(fragment.viewLifecycleOwner, MidObserver(this))
                    fragment.settingsViewModel.bass.observe(fragment.viewLifecycleOwner, BassObserver(this))
                    fragment.settingsViewModel.loudness.observe(fragment.viewLifecycleOwner, LoudnessObserver(this))
                    fragment.settingsViewModel.nightMode.observe(fragment.viewLifecycleOwner, NightModeObserver(this))
                    fragment.settingsViewModel.highPassFilter.observe(fragment.viewLifecycleOwner, HighPassFilterObserver(this))
                    fragment.settingsViewModel.balance.observe(fragment.viewLifecycleOwner, BalanceObserver(this))
                    fragment.settingsViewModel.preset.observe(fragment.viewLifecycleOwner, PresetObserver(this))
                    fragment.settingsViewModel.output.observe(fragment.viewLifecycleOwner, OutputObserver(this))

                    binding.layoutLS6.visibility = View.GONE
                    binding.layoutLS9.visibility = View.VISIBLE
                    binding.layoutSubwoofer.visibility = View.GONE
                    binding.layoutProCeiling.visibility = View.VISIBLE
                    // This is the one difference from the PRO branch: the alarm switch is hidden
                    // but keeps its space. Its click listener is still attached further down.
                    binding.switchAlarm.visibility = View.INVISIBLE

                    binding.layoutTreble.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer).setOnSeekBarChangeListener(fragment.TrebleChangeListener(selectedSpeaker.node))
                    binding.layoutMid.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer).setOnSeekBarChangeListener(fragment.MidChangeListener(selectedSpeaker.node))
                    binding.layoutBass.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer).setOnSeekBarChangeListener(fragment.BassChangeListener(selectedSpeaker.node))
                    binding.layoutBalance.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer).setOnSeekBarChangeListener(fragment.BalanceChangeListener(selectedSpeaker.node))
                    binding.switchLoudness.setOnClickListener(LoudnessClickListener(this))
                    binding.switchNightMode.setOnClickListener(NightModeClickListener(this))
                    binding.switchHighPassFilter.setOnClickListener(HighPassFilterClickListener(this))
                    binding.textLeft.onClick(handler = OutputLeftHandler(this))
                    binding.textStereo.onClick(handler = OutputStereoHandler(this))
                    binding.textRight.onClick(handler = TextRightClickHandler(this))

                    binding.textFirmwareUpdateMessage.visibility = View.VISIBLE
                    binding.textFirmwareUpdateAvailable.visibility = View.INVISIBLE
                    binding.imageViewUpdateAvailable.visibility = View.INVISIBLE
                    binding.buttonFirmwareAction.visibility = View.INVISIBLE
                    binding.layoutUpdating.visibility = View.GONE
                }
                "WiFiMicroSubwoofer" -> {
                    // The subwoofer uses AllInformationThread rather than CeilingAllGetThread. It
                    // observes gain, crossover, phase, low-pass filter and profile instead of the
                    // equalizer values.
                    fragment.selectedNode?.let { AllInformationThread(it).start() }

                    fragment.settingsViewModel.gain.observe(fragment.viewLifecycleOwner, SubwooferGainObserver(this))
                    fragment.settingsViewModel.crossover.observe(fragment.viewLifecycleOwner, CrossoverObserver(this))
                    fragment.settingsViewModel.phase.observe(fragment.viewLifecycleOwner, PhaseObserver(this))
                    fragment.settingsViewModel.lowPassFilter.observe(fragment.viewLifecycleOwner, LowPassFilterObserver(this))
                    fragment.settingsViewModel.profile.observe(fragment.viewLifecycleOwner, EqualizerCoverObserver(this))

                    binding.layoutLS6.visibility = View.GONE
                    binding.layoutLS9.visibility = View.VISIBLE
                    binding.layoutSubwoofer.visibility = View.VISIBLE
                    binding.layoutProCeiling.visibility = View.GONE
                    // Only this branch sets the save button visible; the other branches never
                    // change it, so it keeps whatever visibility it had before.
                    binding.buttonSaveChanges.visibility = View.VISIBLE
                    binding.switchAlarm.visibility = View.VISIBLE

                    // The gain bar is a NumberSeekBar with id seekBarVolume, the same id used in
                    // layoutVolume and layoutAlarmVolume, so it is found through layoutGain.
                    binding.layoutGain.findViewById<NumberSeekBar>(R.id.seekBarVolume).setOnSeekBarChangeListener(fragment.GainChangeListener(selectedSpeaker.node))
                    // Inside an Anko coroutine onClick block, this is the coroutine scope, so the
                    // labeled this@SpeakerItemSelectedListener is needed to pass the listener; it
                    // is the clicked View, which may be null.
                    binding.textCrossOver30.onClick { resetCrossOver(it, this@SpeakerItemSelectedListener) }
                    binding.textCrossOver60.onClick { setCrossoverLevel2(this@SpeakerItemSelectedListener, it) }
                    binding.textCrossOver90.onClick(handler = CrossoverLevel3Action(this))
                    binding.textCrossOver120.onClick(handler = CrossoverLevel4Action(this))
                    binding.switchPhase.setOnClickListener(PhaseSwitchListener(this))
                    binding.switchLowPassFilter.setOnClickListener(LowPassFilterSwitchListener(this))
                    binding.buttonSaveChanges.setOnClickListener(SaveProfileListener(this))

                    binding.textFirmwareUpdateMessage.visibility = View.VISIBLE
                    binding.textFirmwareUpdateAvailable.visibility = View.INVISIBLE
                    binding.imageViewUpdateAvailable.visibility = View.INVISIBLE
                    binding.buttonFirmwareAction.visibility = View.INVISIBLE
                    binding.layoutUpdating.visibility = View.GONE
                }
                else -> {
                    // Fallback layout for models not named above. It hides the serial number rows
                    // and the reset button, although the reset listener is still attached later.
                    binding.layoutLS6.visibility = View.VISIBLE
                    binding.layoutLS9.visibility = View.GONE
                    binding.layoutSubwoofer.visibility = View.GONE
                    binding.layoutProCeiling.visibility = View.GONE
                    binding.textSerialNumber.visibility = View.GONE
                    binding.textSerialNumberValue.visibility = View.GONE
                    binding.buttonResetSpeaker.visibility = View.INVISIBLE

                    // Each output label gets its own fragment listener that carries the node and
                    // one LuciDefines.AudioOutput value.
                    binding.textRightLS6.setOnClickListener(fragment.LS6OutputClickListener(binding, selectedSpeaker.node, LuciDefines.AudioOutput.RIGHT))
                    binding.textLeftLS6.setOnClickListener(fragment.LS6OutputClickListener(binding, selectedSpeaker.node, LuciDefines.AudioOutput.LEFT))
                    binding.textStereoLS6.setOnClickListener(fragment.LS6OutputClickListener(binding, selectedSpeaker.node, LuciDefines.AudioOutput.STEREO))
                    // The LS6 output selection is drawn once from the node's current audioOutput
                    // rather than through an observer.
                    fragment.updateSpeakerOutputLS6(binding, selectedSpeaker.node.audioOutput)

                    // The update check is made once, at selection time. Either path leaves
                    // layoutUpdating GONE.
                    if (MainPresenter.updateAvailable(selectedSpeaker.node)) {
                        binding.textFirmwareUpdateMessage.visibility = View.INVISIBLE
                        binding.textFirmwareUpdateAvailable.visibility = View.VISIBLE
                        binding.imageViewUpdateAvailable.visibility = View.VISIBLE
                        binding.buttonFirmwareAction.visibility = View.VISIBLE
                        binding.layoutUpdating.visibility = View.GONE
                    } else {
                        binding.textFirmwareUpdateMessage.visibility = View.VISIBLE
                        binding.textFirmwareUpdateAvailable.visibility = View.INVISIBLE
                        binding.imageViewUpdateAvailable.visibility = View.INVISIBLE
                        binding.buttonFirmwareAction.visibility = View.INVISIBLE
                        binding.layoutUpdating.visibility = View.GONE
                    }
                }
            }

            // These observers are registered for every model type, after the model-specific ones.
            fragment.settingsViewModel.alarmStatus.observe(fragment.viewLifecycleOwner, AlarmSwitchObserver(this))
            fragment.settingsViewModel.timeZone.observe(fragment.viewLifecycleOwner, TimeZoneObserver(this))
            fragment.settingsViewModel.alarmTime.observe(fragment.viewLifecycleOwner, AlarmTimeObserver(this))
            fragment.settingsViewModel.alarmWeek.observe(fragment.viewLifecycleOwner, AlarmDaysObserver(this))
            fragment.settingsViewModel.alarmVolume.observe(fragment.viewLifecycleOwner, AlarmVolumeObserver(this))
            fragment.settingsViewModel.alarmCurrentSource.observe(fragment.viewLifecycleOwner, AlarmSourceObserver(this))
            fragment.settingsViewModel.alarmBell.observe(fragment.viewLifecycleOwner, AlarmBellObserver(this))
            fragment.settingsViewModel.alarmSpotify.observe(fragment.viewLifecycleOwner, AlarmSpotifyObserver(this))
            fragment.settingsViewModel.alarmUrl.observe(fragment.viewLifecycleOwner, AlarmUrlObserver(this))
            fragment.settingsViewModel.alarmSpotifyResponse.observe(fragment.viewLifecycleOwner, PlaylistResultObserver(this))
            fragment.settingsViewModel.alarmSpotifyList.observe(fragment.viewLifecycleOwner, SpotifyListObserver(this))
            fragment.settingsViewModel.resetStatus.observe(fragment.viewLifecycleOwner, ResettingObserver(this))
            fragment.settingsViewModel.serialNumber.observe(fragment.viewLifecycleOwner, SerialNumberObserver(this))

            // The alarm switch listener is attached for all models, including the V2 branch where
            // the switch is INVISIBLE.
            binding.switchAlarm.setOnClickListener(AlarmSwitchClickListener(this))

            // %02d pads to two digits, so an alarmHour of 7 shows as "07" and 12 stays "12".
            binding.textHour.text = String.format("%02d", fragment.alarmHour)
            binding.textMinute.text = String.format("%02d", fragment.alarmMinute)

            binding.imageButtonHourUp.setOnClickListener(AlarmHourUpListener(this))
            binding.imageButtonHourDown.setOnClickListener(AlarmHourDownListener(this))
            binding.imageButtonMinuteUp.setOnClickListener(AlarmMinuteUpListener(this))
            binding.imageButtonMinuteDown.setOnClickListener(AlarmMinuteDownListener(this))

            // alarmDays is read at indexes 0 to 6 for Monday to Sunday. Only the value 1 sets the
            // accent background; any other value leaves the background untouched, so nothing here
            // clears a highlight from an earlier selection.
            if (fragment.alarmDays[0] == 1) binding.textMonday.backgroundColorResource = R.color.colorAccent
            binding.textMonday.setOnClickListener(MondayClickListener(this))
            if (fragment.alarmDays[1] == 1) binding.textTuesday.backgroundColorResource = R.color.colorAccent
            binding.textTuesday.setOnClickListener(TuesdayClickListener(this))
            if (fragment.alarmDays[2] == 1) binding.textWednesday.backgroundColorResource = R.color.colorAccent
            binding.textWednesday.setOnClickListener(WednesdayClickListener(this))
            if (fragment.alarmDays[3] == 1) binding.textThursday.backgroundColorResource = R.color.colorAccent
            binding.textThursday.setOnClickListener(ThursdayToggleListener(this))
            if (fragment.alarmDays[4] == 1) binding.textFriday.backgroundColorResource = R.color.colorAccent
            binding.textFriday.setOnClickListener(FridayToggleListener(this))
            if (fragment.alarmDays[5] == 1) binding.textSaturday.backgroundColorResource = R.color.colorAccent
            binding.textSaturday.setOnClickListener(SaturdayToggleListener(this))
            if (fragment.alarmDays[6] == 1) binding.textSunday.backgroundColorResource = R.color.colorAccent
            binding.textSunday.setOnClickListener(SundayToggleListener(this))

            // The alarm volume bar is looked up inside layoutAlarmVolume because its id
            // seekBarVolume is shared with the gain and speaker volume bars.
            binding.layoutAlarmVolume.findViewById<NumberSeekBar>(R.id.seekBarVolume).setOnSeekBarChangeListener(fragment.AlarmVolumeChangeListener(selectedSpeaker.node))

            // The remaining alarm controls (bell, source, URL, Spotify, URL edit, save) each get a
            // listener built with this instance and are wired the same way for every model.
            binding.textBell.setOnClickListener(SelectBellClickListener(this))

            binding.textSource.setOnClickListener(SelectSourceClickListener(this))

            binding.layoutAlarmUrl.setOnClickListener(SelectUrlClickListener(this))

            binding.layoutAlarmSpotify.setOnClickListener(SelectSpotifyClickListener(this))

            binding.imageButtonEditUrl.setOnClickListener(ShowUrlDialogClickListener(this))

            binding.buttonSetAlarm.setOnClickListener(SaveAlarmClickListener(this))

            binding.buttonResetSpeaker.setOnClickListener(ResetClickListener(this))

            binding.textFirmwareVersionValue.text = selectedSpeaker.node.fwVersion
            // All double quote characters are stripped from the fragment's ssid, so a stored value
            // of "HomeNet" wrapped in quotes shows as HomeNet.
            binding.textNetworkValue.text = fragment.ssid.replace("\"", "")
            binding.textIPValue.text = selectedSpeaker.node.address
            // The node's volume is written before this selection's listener is attached on the
            // next line, so the new listener is not triggered by this initial value.
            binding.layoutVolume.findViewById<NumberSeekBar>(R.id.seekBarVolume).progress = selectedSpeaker.node.volume
            binding.layoutVolume.findViewById<NumberSeekBar>(R.id.seekBarVolume).setOnSeekBarChangeListener(fragment.VolumeChangeListener(selectedSpeaker.node))
            // The notifier button is wired for every model with a fragment listener bound to this
            // node.
            binding.buttonSddpNotifier.setOnClickListener(fragment.SddpNotifierListener(selectedSpeaker.node))

            // Only the PRO ceiling and subwoofer models get their own icons. WiFiCeilingSpeakerV2
            // and every other model get the ceiling speaker icon.
            when (selectedSpeaker.node.modelType) {
                "WiFiPROCeilingSpeaker" ->
                    binding.imageViewModelType.setImageResource(R.drawable.ic_wifi_pro_speaker)
                "WiFiMicroSubwoofer" ->
                    binding.imageViewModelType.setImageResource(R.drawable.ic_subwoofer)
                else ->
                    binding.imageViewModelType.setImageResource(R.drawable.ic_ceiling_speaker)
            }
        }
    }

    /**
     * Deselection does nothing, so the last speaker's bindings, observers and layouts stay in
     * place.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
