/*
 * Lets the user pick a speaker from the devices seen on the network and change its settings:
 * volume, output channel, tone, equalizer profile, presets, alarm bell and Spotify slots, name and
 * firmware. Device lists from RoomsViewModel fill the name spinner, and the spinner's listener
 * receives the binding and all four adapters. Clicks and seek bar releases send LUCI messages or
 * tunnel packets, either to selectedNode or to the node a listener was built with. Each seek bar
 * listener keeps a pair of flags so that at most one background coroutine watches a drag. Alarm
 * choices collect in the fragment's fields, and a finished firmware update clears the node from
 * MainPresenter and restarts from the splash screen.
 */
package com.dorvatra.app.fragments

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bigkoo.alertview.AlertView
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.luci.LuciController
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.librecontroller.luci.LuciMessage
import com.renridor.librecontroller.util.FirmwareUtil
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.MainPresenter
import com.dorvatra.app.R
import com.dorvatra.app.SplashActivity
import com.dorvatra.app.adapters.BellAdapter
import com.dorvatra.app.adapters.PresetAdapter
import com.dorvatra.app.adapters.ProfileAdapter
import com.dorvatra.app.adapters.SpotifyAdapter
import com.dorvatra.app.data.DeviceRepository
import com.dorvatra.app.data.TunnelCommand
import com.dorvatra.app.databinding.SettingsFragmentBinding
import com.dorvatra.app.viewmodels.RoomsViewModel
import com.dorvatra.app.viewmodels.RoomsViewModelFactory
import com.dorvatra.app.viewmodels.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.setBackgroundColorResource

class SettingsFragment : Fragment() {
    /**
     * Built from DeviceRepository.getInstance() and keyed to this fragment. Its devices stream
     * drives the spinner, and its viewModelScope runs every seek bar coroutine.
     */
    private lateinit var viewModel: RoomsViewModel
    lateinit var settingsViewModel: SettingsViewModel
    /**
     * Assigned in onCreateView from the current Wi-Fi connection, so reading it before the view
     * exists throws UninitializedPropertyAccessException.
     */
    lateinit var ssid: String
    /**
     * Target of the tunnel packets sent by the profile, preset, bell, Spotify and tone listeners.
     * While it is null, those sends are skipped by the safe calls, and the rename and firmware
     * screens are opened with an empty address.
     */
    var selectedNode: DdmsNode? = null
    var deleteConfirmDialog: AlertView? = null

    val args: SettingsFragmentArgs by navArgs()
    /**
     * Four-byte profile buffer whose first byte is overwritten with the gain value each time the
     * gain slider is released.
     */
    var customerProfile: ByteArray = byteArrayOf(100, 2, 1, 1)
    var alarmHour:Int = 0
    var alarmMinute:Int = 0
    var alarmDays: IntArray = intArrayOf(0, 0, 0, 0, 0, 0, 0)
    var alarmBell:Int = 0
    var alarmSpotify:Int = 0
    /**
     * Six flags indexed by Spotify list position. A row click is only taken as the alarm's Spotify
     * slot when its flag here is 1.
     */
    var alarmSpotifyList = intArrayOf(0, 0, 0, 0, 0, 0)
    var alarmVolume:Int = 0
    var alarmSource:String = "unselected"
    var alarmSourceType:String = "unselected"
    var alarmUrl:String = "NO URL"

    /**
     * Sends the speaker volume while the user drags, and once more on release. The first user-made
     * change starts one IO coroutine that resends the current progress every 500 ms for as long as
     * the drag lasts. While that coroutine runs, checkingVolumeChanges makes later progress
     * callbacks return at once.
     */
    inner class VolumeChangeListener constructor(val node:DdmsNode) : SeekBar.OnSeekBarChangeListener {
        var seekingVolume = false
        var checkingVolumeChanges = false
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (!fromUser)
                return
            if (checkingVolumeChanges)
                return
            checkingVolumeChanges = true
            // The loop runs off the main thread. It reads seekBar.progress on each pass, so every
            // send uses the latest thumb position rather than the progress value that started the
            // coroutine.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // A do-while is used so that a change made without a drag, such as one from a key
                // press, is still sent once before the loop sees seekingVolume as false.
                do {
                    seekVolume(seekBar.progress)
                    if (seekingVolume) delay(500)
                } while (seekingVolume)
                // Cleared only after the loop ends, so the next user change after a finished drag
                // can start a fresh coroutine.
                checkingVolumeChanges = false
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seekingVolume = true
        }

        /**
         * The flag is cleared first so the coroutine stops after its current wait. The final
         * position is sent here in case the thumb moved after the last 500 ms tick.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            seekingVolume = false
            seekVolume(seekBar.progress)
        }

        /**
         * Skips the send when the node already reports this volume. For example, if node.volume
         * reads 40 and the thumb rests at 40, repeated ticks send nothing.
         */
        fun seekVolume(progress: Int) {
            if (node.volume == progress)
                return
            LuciController.send(LuciMessage(progress.toString(), LuciDefines.MID_VOLUME, LuciDefines.COMMAND_TYPE_SET), node)
        }
    }

    /**
     * Tracks the alarm volume with the same flag pattern as the speaker volume, but only into the
     * alarmVolume field. Nothing is sent to the speaker.
     */
    inner class AlarmVolumeChangeListener constructor(val node:DdmsNode) : SeekBar.OnSeekBarChangeListener {
        var seekingAlarmVolume = false
        var checkingAlarmVolumeChanges = false
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (!fromUser)
                return
            if (checkingAlarmVolumeChanges)
                return
            checkingAlarmVolumeChanges = true
            // The coroutine only copies the thumb position into alarmVolume every 500 ms during a
            // drag.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // This is a plain while loop, unlike the volume listener's do-while. When no drag
                // is in progress, the coroutine records nothing and ends at once.
                while (seekingAlarmVolume) {
                    seekAlarmVolume(seekBar.progress)
                    delay(500)
                }
                checkingAlarmVolumeChanges = false
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seekingAlarmVolume = true
        }

        /**
         * Stores the released position, so alarmVolume holds the value the user let go at.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            seekingAlarmVolume = false
            seekAlarmVolume(seekBar.progress)
            alarmVolume = seekBar.progress
        }

        fun seekAlarmVolume(progress: Int) {

            alarmVolume = progress
        }
    }

    /**
     * Sends the gain only once, when the user lets go. The coroutine started by the first user
     * change only waits in 500 ms steps until the drag ends, keeping checkingGainChanges set so no
     * second coroutine starts during the same drag.
     */
    inner class GainChangeListener constructor(val node:DdmsNode) : SeekBar.OnSeekBarChangeListener {
        var seekingGain = false
        var checkingGainChanges = false
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (!fromUser)
                return
            if (checkingGainChanges)
                return
            checkingGainChanges = true
            // Nothing is sent from this coroutine; its only effect is holding the flag until
            // onStopTrackingTouch clears seekingGain.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                while (seekingGain) {
                    delay(500)
                }
                checkingGainChanges = false
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seekingGain = true
        }

        /**
         * The single send happens here, after the tracking flag is cleared.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            seekingGain = false
            seekGain(seekBar.progress)
        }

        private fun seekGain(progress: Int) {
            // The gain is also kept in the first byte of customerProfile. toByte keeps only the
            // low 8 bits, so progress 200 would be stored and sent as the byte -56.
            customerProfile[0] = progress.toByte()

            // Sent to selectedNode, not to the node this listener was constructed with.
            selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.GAIN_SET, (progress.toByte())))
            Log.e("TunnelMessageSent", "setGain: " + progress.toByte().toString())
        }
    }

    /**
     * Sends the treble once on release, using the same wait-only coroutine as the gain listener.
     */
    inner class TrebleChangeListener constructor(val node:DdmsNode) : SeekBar.OnSeekBarChangeListener {
        var seekingTreble = false
        var checkingTrebleChanges = false
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (!fromUser)
                return
            if (checkingTrebleChanges)
                return
            checkingTrebleChanges = true
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                while (seekingTreble) {
                    delay(500)
                }
                checkingTrebleChanges = false
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seekingTreble = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            seekingTreble = false
            seekTreble((seekBar.progress))
        }

        private fun seekTreble(progress: Int) {
            // Positions below 6 map to 246 minus progress, and the rest map to progress minus 6.
            // For example, progress 2 sends 244, progress 6 sends 0 and progress 9 sends 3. The
            // mid, bass and balance listeners use the same mapping.
            if(progress < 6){
                selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.TREBLE_SET, (246-progress).toByte()))
            } else {
                selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.TREBLE_SET, (progress-6).toByte()))
            }

            // The logged value is progress minus 6, whichever branch ran.
            Log.e("TunnelMessageSent", "setTreble: " + (progress-6).toByte().toString())
        }
    }

    /**
     * Sends the mid level once on release, with the same wait-only coroutine and the same
     * two-branch mapping as the treble listener.
     */
    inner class MidChangeListener constructor(val node:DdmsNode) : SeekBar.OnSeekBarChangeListener {
        var seekingMid = false
        var checkingMidChanges = false
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (!fromUser)
                return
            if (checkingMidChanges)
                return
            checkingMidChanges = true
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                while (seekingMid) {
                    delay(500)
                }
                checkingMidChanges = false
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seekingMid = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            seekingMid = false
            seekMid(seekBar.progress)
        }

        private fun seekMid(progress: Int) {
            if(progress < 6){
                selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.MID_SET, (246-progress).toByte()))
            } else {
                selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.MID_SET, (progress-6).toByte()))
            }
            Log.e("TunnelMessageSent", "setMid: " + (progress-6).toByte().toString())
        }
    }

    /**
     * Sends the bass level once on release, with the same wait-only coroutine and the same
     * two-branch mapping as the treble listener.
     */
    inner class BassChangeListener constructor(val node:DdmsNode) : SeekBar.OnSeekBarChangeListener {
        var seekingBass = false
        var checkingBassChanges = false
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (!fromUser)
                return
            if (checkingBassChanges)
                return
            checkingBassChanges = true
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                while (seekingBass) {
                    delay(500)
                }
                checkingBassChanges = false
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seekingBass = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            seekingBass = false
            seekBass(seekBar.progress)
        }

        private fun seekBass(progress: Int) {
            if(progress < 6){
                selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.BASS_SET, (246-progress).toByte()))
            } else {
                selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.BASS_SET, (progress-6).toByte()))
            }
            Log.e("TunnelMessageSent", "setBass: " + (progress-6).toByte().toString())
        }
    }

    /**
     * Sends the balance once on release, with the same wait-only coroutine and the same two-branch
     * mapping as the treble listener.
     */
    inner class BalanceChangeListener constructor(val node:DdmsNode) : SeekBar.OnSeekBarChangeListener {
        var seekingBalance = false
        var checkingBalanceChanges = false
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (!fromUser)
                return
            if (checkingBalanceChanges)
                return
            checkingBalanceChanges = true
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                while (seekingBalance) {
                    delay(500)
                }
                checkingBalanceChanges = false
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seekingBalance = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            seekingBalance = false
            seekBalance(seekBar.progress)
        }

        private fun seekBalance(progress:Int) {
            if(progress < 6){
                selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.BALANCE_SET, (246-progress).toByte()))
            } else {
                selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.BALANCE_SET, (progress-6).toByte()))
            }
            // Unlike the treble, mid and bass logs, this one prints the raw progress value.
            Log.e("TunnelMessageSent", "setBalance: " + progress.toByte().toString())
        }
    }

    /**
     * Each click sends the value "1" under the SDDP notifier message id to the node given at
     * construction.
     */
    inner class SddpNotifierListener constructor(val node:DdmsNode) : View.OnClickListener {
        override fun onClick(v: View?) {
            LuciController.send(LuciMessage("1", LuciDefines.MID_SDDP_NOTIFIER, LuciDefines.COMMAND_TYPE_SET), node)
        }
    }

    /**
     * Toggle state of speaker output button
     */
    @Suppress("unused")
    inner class LS9OutputClickListener constructor(
        val binding: SettingsFragmentBinding,
        val node:DdmsNode,
        val output:LuciDefines.AudioOutput
    ) : View.OnClickListener {
        /**
         * Sends the chosen output, then recolours the three LS9 labels straight away, without
         * waiting for any reply from the speaker.
         */
        override fun onClick(v: View?) {
            LuciController.send(LuciMessage(output.toLuciPayload(), LuciDefines.MID_SPEAKER_TYPE_SET, LuciDefines.COMMAND_TYPE_SET), node)
            updateSpeakerOutputLS9(binding, output)
        }
    }

    /**
     * LS6 counterpart of the LS9 listener. It sends the same message and recolours the LS6 labels.
     */
    inner class LS6OutputClickListener constructor(
        val binding: SettingsFragmentBinding,
        val node:DdmsNode,
        val output:LuciDefines.AudioOutput
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            LuciController.send(LuciMessage(output.toLuciPayload(), LuciDefines.MID_SPEAKER_TYPE_SET, LuciDefines.COMMAND_TYPE_SET), node)
            updateSpeakerOutputLS6(binding, output)
        }
    }

    /**
     * The chosen label gets colorAccent. Of the other two, the one further left gets the light
     * background and the other gets the dark one; for example, RIGHT leaves the left label light
     * and the stereo label dark.
     */
    private fun updateSpeakerOutputLS9(binding: SettingsFragmentBinding, audioOutput: LuciDefines.AudioOutput) {
        when (audioOutput) {
            LuciDefines.AudioOutput.LEFT -> {
                binding.textLeft.setBackgroundColorResource(R.color.colorAccent)
                binding.textStereo.setBackgroundColorResource(R.color.buttonBackgroundLight)
                binding.textRight.setBackgroundColorResource(R.color.buttonBackgroundDark)
            }
            LuciDefines.AudioOutput.RIGHT -> {
                binding.textLeft.setBackgroundColorResource(R.color.buttonBackgroundLight)
                binding.textStereo.setBackgroundColorResource(R.color.buttonBackgroundDark)
                binding.textRight.setBackgroundColorResource(R.color.colorAccent)
            }
            LuciDefines.AudioOutput.STEREO -> {
                binding.textLeft.setBackgroundColorResource(R.color.buttonBackgroundLight)
                binding.textStereo.setBackgroundColorResource(R.color.colorAccent)
                binding.textRight.setBackgroundColorResource(R.color.buttonBackgroundDark)
            }
        }
    }

    /**
     * Applies the same colouring rule as updateSpeakerOutputLS9, but to the LS6 labels.
     */
    fun updateSpeakerOutputLS6(binding: SettingsFragmentBinding, audioOutput: LuciDefines.AudioOutput) {
        when (audioOutput) {
            LuciDefines.AudioOutput.LEFT -> {
                binding.textLeftLS6.setBackgroundColorResource(R.color.colorAccent)
                binding.textStereoLS6.setBackgroundColorResource(R.color.buttonBackgroundLight)
                binding.textRightLS6.setBackgroundColorResource(R.color.buttonBackgroundDark)
            }
            LuciDefines.AudioOutput.RIGHT -> {
                binding.textLeftLS6.setBackgroundColorResource(R.color.buttonBackgroundLight)
                binding.textStereoLS6.setBackgroundColorResource(R.color.buttonBackgroundDark)
                binding.textRightLS6.setBackgroundColorResource(R.color.colorAccent)
            }
            LuciDefines.AudioOutput.STEREO -> {
                binding.textLeftLS6.setBackgroundColorResource(R.color.buttonBackgroundLight)
                binding.textStereoLS6.setBackgroundColorResource(R.color.colorAccent)
                binding.textRightLS6.setBackgroundColorResource(R.color.buttonBackgroundDark)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The SSID is read once, at view creation, and is not refreshed if the phone changes
        // network while this screen is open.
        val wifiManager = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo: WifiInfo = wifiManager.connectionInfo
        ssid = wifiInfo.ssid

        val binding = SettingsFragmentBinding.inflate(inflater, container, false)
        // Both view models are keyed to the fragment, not to its view lifecycle, so they survive
        // the view being recreated.
        viewModel = ViewModelProvider(this, RoomsViewModelFactory(DeviceRepository.getInstance())).get(RoomsViewModel::class.java)
        settingsViewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)
        val profileAdapter = ProfileAdapter(this)
        binding.profilesList.apply{
            // Two columns, with the span of each item decided by SettingsSpanSizeLookup.
            layoutManager = GridLayoutManager(this@SettingsFragment.context, 2).apply{ spanSizeLookup = SettingsSpanSizeLookup() }
            adapter = profileAdapter
        }
        profileAdapter.setOnItemClickListener(object : ProfileAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Positions 0 and 1 show the cover over the equalizer controls and make it
                // clickable through SettingsItemClickListener. Position 2 hides the cover, and any
                // other position leaves it as it was.
                if (position == 0) {
                    binding.layoutEqualizerCover.setVisibility(View.VISIBLE)
                    binding.layoutEqualizerCover.setOnClickListener(SettingsItemClickListener)
                }
                else if (position == 1) {
                    binding.layoutEqualizerCover.setVisibility(View.VISIBLE)
                    binding.layoutEqualizerCover.setOnClickListener(SettingsItemClickListener)
                }
                else if (position == 2)
                    binding.layoutEqualizerCover.setVisibility(View.INVISIBLE)
                // Sent for every position after the cover update, using the profile byte at the
                // same index in TunnelCommand.PROFILE.
                selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.PROFILE_SET, TunnelCommand.PROFILE[position]))
            }

        })

        val presetAdapter = PresetAdapter(this)
        binding.presetsList.apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = presetAdapter
        }
        presetAdapter.setOnItemClickListener(object : PresetAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {

                // The preset packet is sent first. After it, positions 1 to 4 each start their own
                // tone sequence thread on selectedNode, while position 0 and any higher position
                // stop after the packet.
                selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.PRESET_SET, TunnelCommand.PRESET[position]))

                when (position) {
                    0 -> return
                    1 -> selectedNode?.let { ToneSequenceThread1(it).start() }
                    2 -> selectedNode?.let { ToneSequenceThread2(it).start() }
                    3 -> selectedNode?.let { ToneSequenceThread3(it).start() }
                    4 -> selectedNode?.let { ToneSequenceThread4(it).start() }
                }
            }
        })

        val bellAdapter = BellAdapter(this)
        binding.bellList.apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = bellAdapter
        }
        bellAdapter.setOnItemClickListener(object : BellAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {

                // Stored before sending, so the alarm state follows the last bell tapped even when
                // no node is selected.
                alarmBell = position

                // Sends the tapped bell index as a single byte to selectedNode.
                selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.ALARM_SOURCE_BELL_PRE, alarmBell.toByte()))
            }
        })

        val spotifyAdapter = SpotifyAdapter(this)
        binding.spotifyList.apply {
            layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            adapter = spotifyAdapter
        }
        spotifyAdapter.setOnItemClickListener(object : SpotifyAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // A row click only changes alarmSpotify when that slot is flagged 1 in
                // alarmSpotifyList. For example, tapping row 3 while every flag is 0 keeps the
                // previous choice.
                if(alarmSpotifyList[position] == 1)
                    alarmSpotify = position
            }

            override fun onPlayClick(view: View?, position: Int) {
                // Play and save send the same command with the slot index first. The second byte
                // is 0x01 for play and 0x00 for save.
                selectedNode?.sendTunnel(TunnelCommandUtils.getPacket( TunnelCommand.ALARM_SOURCE_SPOTIFY_PRE, byteArrayOf(position.toByte(), 0x01)))
            }

            override fun onSaveClick(view: View?, position: Int) {
                selectedNode?.sendTunnel(TunnelCommandUtils.getPacket( TunnelCommand.ALARM_SOURCE_SPOTIFY_PRE, byteArrayOf(position.toByte(), 0x00)))
            }
        })

        // Wired only after all four adapters are built, since the listener is constructed with
        // every one of them.
        binding.spinnerName.onItemSelectedListener = SpeakerItemSelectedListener(this, binding, profileAdapter, presetAdapter, bellAdapter, spotifyAdapter)

        // When the edit button is pressed, navigate to the rename fragment
        binding.imageButtonEditName.setOnClickListener {
            // Without a selected node, the rename screen receives an empty address.
            val nodeAddress = selectedNode?.address ?: ""
            val action = SettingsFragmentDirections.actionSettingsFragmentToRenameFragment(nodeAddress)
            it.findNavController().navigate(action)
        }

        // Tapping the firmware version opens the firmware information of the selected speaker
        val showFirmware = View.OnClickListener {
            val action = SettingsFragmentDirections.actionSettingsFragmentToFirmwareFragment(selectedNode?.address ?: "")
            it.findNavController().navigate(action)
        }
        binding.textFirmwareVersion.setOnClickListener(showFirmware)
        binding.textFirmwareVersionValue.setOnClickListener(showFirmware)

        binding.buttonSaveChangesLS6.setOnClickListener(PopBackStackOnClick)

        // Button to apply firmware update
        binding.buttonFirmwareAction.setOnClickListener {
            startFirmwareUpdate(binding, selectedNode?.modelType)
        }

        // Runs on every device list update for as long as the view lives, rebuilding the spinner
        // adapter each time.
        viewModel.devices.observe(viewLifecycleOwner, Observer { nodes ->
            // Get a list of names of room nodes on the network
            val settingsNodes = nodes.sortedWith(DdmsNodeNameComparator()).map { SettingsNode(it) }
            // Read before the adapter is replaced, because the new adapter drops the old
            // selection. On the first update nothing is selected yet, so the address from the
            // navigation arguments is used instead.
            val currentAddress = (binding.spinnerName.selectedItem as? SettingsNode)?.node?.address ?: args.address

            // Set the dropdown menu spinner adapter with the list of node names
            binding.spinnerName.adapter = ArrayAdapter<SettingsNode>(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                settingsNodes
            )

            // Select the current node in the node name spinner
            val settingNodeIndex = settingsNodes.indexOfFirst { it.node.address == currentAddress }
            // If the previous node is no longer in the list, the first node in the sorted list is
            // selected instead.
            if (settingNodeIndex == -1)
                binding.spinnerName.setSelection(0)
            else
                binding.spinnerName.setSelection(settingNodeIndex)
        })

        return binding.root
    }

    /**
     * Locks the controls and writes step and percentage text onto the firmware button as
     * FirmwareUtil reports progress. When the update is done, it drops the node from MainPresenter
     * and starts SplashActivity. The update descriptor is chosen by model type, with one shared
     * default for every other model.
     */
    private fun startFirmwareUpdate(binding: SettingsFragmentBinding, modelType: String?) {
        // Nothing happens when no speaker is selected, and the controls stay enabled in that case.
        val node = selectedNode ?: return
        // Disable UI options while updating
        binding.buttonSaveChanges.isEnabled = false
        binding.imageButtonEditName.isEnabled = false
        binding.spinnerName.isEnabled = false
        binding.buttonFirmwareAction.isEnabled = false

        binding.textFirmwareUpdateAvailable.visibility = View.VISIBLE
        binding.imageViewUpdateAvailable.visibility = View.VISIBLE
        binding.textFirmwareUpdateMessage.visibility = View.INVISIBLE
        binding.layoutUpdating.visibility = View.VISIBLE

        // Determine the correct firmware URL
        val firmwareUrl = when(modelType) {
            "WiFiMicroSubwoofer" -> "http://203.0.113.10/speakers/fw/sub_lsimage/firmware_download.xml"
            "WiFiPROCeilingSpeaker" -> "http://203.0.113.10/speakers/fw/CeilingSpeakerPRO_lsimage/firmware_download.xml"
            else -> "http://203.0.113.10/speakers/fw/firmware_download.xml"
        }
        // Start the firmware update
        FirmwareUtil.startUpdate(node, firmwareUrl, object : FirmwareUtil.UpdateListener {
            override fun onRefresh(node: DdmsNode, step: FirmwareUtil.UpdateStep?, percent: Int) {
                // Download and Update append a space and the percentage, for example 45%.
                // Initialize and Apply show fixed text, and a null or any other step changes
                // nothing.
                when (step) {
                    FirmwareUtil.UpdateStep.Initialize -> {
                        binding.buttonFirmwareAction.setText(R.string.txt_content_firmware_update_initializing)
                    }
                    FirmwareUtil.UpdateStep.Download -> {
                        binding.buttonFirmwareAction.text = getString(R.string.txt_content_firmware_update_downloading) + " " + percent + "%"
                    }
                    FirmwareUtil.UpdateStep.Update -> {
                        binding.buttonFirmwareAction.text = getString(R.string.txt_content_firmware_update_updating) + " " + percent + "%"
                    }
                    FirmwareUtil.UpdateStep.Apply -> {
                        binding.buttonFirmwareAction.setText(R.string.txt_content_firmware_update_applying)
                    }
                    // Swaps the update-available indicators for the update message and hides the
                    // progress layout before restarting.
                    FirmwareUtil.UpdateStep.Done -> {
                        binding.textFirmwareUpdateAvailable.visibility = View.INVISIBLE
                        binding.imageViewUpdateAvailable.visibility = View.INVISIBLE
                        binding.textFirmwareUpdateMessage.visibility = View.VISIBLE

                        binding.buttonFirmwareAction.setText(R.string.txt_firmware_options)
                        binding.buttonFirmwareAction.isEnabled = true
                        MainPresenter.clearNode(node.address)
                        binding.layoutUpdating.visibility = View.GONE

                        // Restart from the splash screen
                        startActivity(Intent(activity, SplashActivity::class.java))
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Opens a dialog to configure a URL
     */
    fun showUrlDialog(binding: SettingsFragmentBinding ) {
        // Builds a title-less dialog as wide as the screen, holding the URL field. Closing goes
        // through DismissOnClick, and saving goes through UrlConfirmListener, which receives the
        // field, the binding and the dialog.
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_url, null)
        dialog.setContentView(view)

        // The cast relies on the layout params the dialog's content container assigned during
        // setContentView, so this step has to stay after that call.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.width = resources.displayMetrics.widthPixels
        view.layoutParams = params

        view.findViewById<ImageButton>(R.id.imageButtonClose).setOnClickListener(DismissOnClick(dialog))

        val editUrl = view.findViewById<EditText>(R.id.editUrl)
        val saveButton = view.findViewById<Button>(R.id.buttonSave)
        saveButton.setOnClickListener(UrlConfirmListener(this, editUrl, binding, dialog))

        // Taps outside the dialog do not dismiss it, so it closes through its buttons or the back
        // key.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()
    }

    // Wraps a node so the spinner shows its name
    class SettingsNode constructor(val node:DdmsNode) {
        /**
         * ArrayAdapter builds each row's text from toString.
         */
        override fun toString(): String {
            return node.name
        }
    }
}
