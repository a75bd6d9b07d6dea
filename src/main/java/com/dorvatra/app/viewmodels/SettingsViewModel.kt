/*
 * Listens on the default EventBus for device messages and republishes their contents as LiveData
 * for a settings screen. Luci message events with a volume message box refresh the volume of the
 * node given to selectSpeaker. Tunnel message events are matched by command ID against
 * TunnelCommand constants, and their payload is decoded as a single byte, a byte array or a
 * string, then posted to the matching LiveData. Subscription starts in init and ends in onCleared.
 * The companion's getInstance lazily creates one shared instance, while the public constructor
 * still allows other instances, each of which subscribes itself.
 */
package com.dorvatra.app.viewmodels

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.renridor.librecontroller.event.MessageEvent
import com.renridor.librecontroller.event.TunnelMessageEvent
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.data.TunnelCommand

import java.util.Arrays

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Every update goes through postValue, so handlers may run on any thread. Observers receive values
 * on the main thread, and several quick posts to one LiveData may coalesce so that only the latest
 * is seen.
 */
class SettingsViewModel : ViewModel() {

    /**
     * Nullable because it is filled from speaker?.volume, which is null until selectSpeaker has
     * been called.
     */
    private val _speakerVolume = MutableLiveData<Int?>()
    val speakerVolume: LiveData<Int?> = _speakerVolume
    /**
     * Written only by selectSpeaker and read only when a volume message arrives.
     */
    private var speaker: DdmsNode? = null

    /**
     * Posts nothing by itself: the new node's volume reaches speakerVolume only on the next volume
     * message.
     */
    fun selectSpeaker(speaker: DdmsNode){
        this.speaker = speaker
    }

    /**
     * The alarm fields below are filled only from tunnel replies. Byte fields take one payload
     * byte, and ByteArray fields take the whole payload array as decoded.
     */
    private val _alarmStatus = MutableLiveData<Byte>()
    val alarmStatus: LiveData<Byte> = _alarmStatus

    private val _alarmTime = MutableLiveData<ByteArray>()
    val alarmTime: LiveData<ByteArray> = _alarmTime

    private val _alarmWeek = MutableLiveData<ByteArray>()
    val alarmWeek: LiveData<ByteArray> = _alarmWeek

    private val _alarmVolume = MutableLiveData<Byte>()
    val alarmVolume: LiveData<Byte> = _alarmVolume

    private val _alarmCurrentSource = MutableLiveData<Byte>()
    val alarmCurrentSource: LiveData<Byte> = _alarmCurrentSource

    private val _alarmBell = MutableLiveData<Byte>()
    val alarmBell: LiveData<Byte> = _alarmBell

    private val _alarmSpotify = MutableLiveData<Byte>()
    val alarmSpotify: LiveData<Byte> = _alarmSpotify

    /**
     * Filled from a string payload, unlike its neighbours.
     */
    private val _alarmUrl = MutableLiveData<String>()
    val alarmUrl: LiveData<String> = _alarmUrl

    private val _alarmSpotifyResponse = MutableLiveData<ByteArray>()
    val alarmSpotifyResponse: LiveData<ByteArray> = _alarmSpotifyResponse

    private val _alarmSpotifyList = MutableLiveData<ByteArray>()
    val alarmSpotifyList: LiveData<ByteArray> = _alarmSpotifyList

    /**
     * The audio settings below each hold a single payload byte as the device sent it, with no
     * scaling or range check here.
     */
    private val _profile = MutableLiveData<Byte>()
    val profile: LiveData<Byte> = _profile

    private val _gain = MutableLiveData<Byte>()
    val gain: LiveData<Byte> = _gain

    private val _crossover = MutableLiveData<Byte>()
    val crossover: LiveData<Byte> = _crossover

    private val _phase = MutableLiveData<Byte>()
    val phase: LiveData<Byte> = _phase

    private val _lowPassFilter = MutableLiveData<Byte>()
    val lowPassFilter: LiveData<Byte> = _lowPassFilter

    private val _preset = MutableLiveData<Byte>()
    val preset: LiveData<Byte> = _preset

    /**
     * Treble, mid and bass are fed by both their GET and their SET command IDs, so the reply to a
     * set updates the UI just as a query reply does.
     */
    private val _treble = MutableLiveData<Byte>()
    val treble: LiveData<Byte> = _treble

    private val _mid = MutableLiveData<Byte>()
    val mid: LiveData<Byte> = _mid

    private val _bass = MutableLiveData<Byte>()
    val bass: LiveData<Byte> = _bass

    private val _loudness = MutableLiveData<Byte>()
    val loudness: LiveData<Byte> = _loudness

    private val _nightMode = MutableLiveData<Byte>()
    val nightMode: LiveData<Byte> = _nightMode

    private val _highPassFilter = MutableLiveData<Byte>()
    val highPassFilter: LiveData<Byte> = _highPassFilter

    private val _balance = MutableLiveData<Byte>()
    val balance: LiveData<Byte> = _balance

    private val _output = MutableLiveData<Byte>()
    val output: LiveData<Byte> = _output

    /**
     * Holds the single payload byte of a RESET reply.
     */
    private val _resetStatus = MutableLiveData<Byte>()
    val resetStatus: LiveData<Byte> = _resetStatus

    /**
     * Serial number and time zone are decoded as string payloads.
     */
    private val _serialNumber = MutableLiveData<String>()
    val serialNumber: LiveData<String> = _serialNumber

    private val _timeZone = MutableLiveData<String>()
    val timeZone: LiveData<String> = _timeZone

    /**
     * The isRegistered guard matters because EventBus throws if the same subscriber is registered
     * twice.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    /**
     * The framework calls onCleared only for instances owned by a ViewModelStore. The instance
     * from getInstance is not put in one by this code, so it stays subscribed until onCleared is
     * called on it directly.
     */
    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * With EventBus's default POSTING thread mode this runs on the poster's thread, which is why
     * postValue is used rather than setValue.
     */
    @Subscribe
    fun onLuciMessageEvent(event: MessageEvent) {
        // Message boxes 64 and 219 refresh the selected speaker's volume
        when (event.message.messageBoxId.toInt()) {
            // Both the message box ID and the constants are converted to Int so that the when
            // compares values of one type.
            LuciDefines.MID_VOLUME.toInt(), LuciDefines.MID_ZONE_VOLUME.toInt() -> {
                // The volume comes from the cached node, not from the message body. It is null
                // when no speaker has been selected.
                _speakerVolume.postValue(speaker?.volume)
            }

            else -> {}
        }
    }
    /**
     * Routes each tunnel reply to the LiveData for its command ID.
     */
    @Subscribe
    fun onTunnelMessageEvent(event: TunnelMessageEvent) {
        // A null command ID means no branch runs and the event is dropped.
        val commandId = TunnelCommandUtils.getCommandID(event.bytes)
        if (commandId != null) {
            // Arrays.equals compares contents, whereas == on arrays compares references and would
            // never match a freshly parsed ID. The checks are separate ifs, not else-if, so every
            // constant is tested and any constant with equal contents would also fire.
            if (Arrays.equals(commandId, TunnelCommand.ALARM_STATUS_REV)) {
                // The payload is decoded again for the log line, so each matched event is parsed
                // twice.
                _alarmStatus.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revAlarmStatus ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.ALARM_TIME_GET)) {
                _alarmTime.postValue(TunnelCommandUtils.getArrayPayload(event.bytes))
                Log.e("TunnelMessageReceive", "revAlarmTime ${TunnelCommandUtils.getArrayPayload(event.bytes)}")

            }

            if (Arrays.equals(commandId, TunnelCommand.ALARM_WEEK_GET)) {
                _alarmWeek.postValue(TunnelCommandUtils.getArrayPayload(event.bytes))
                Log.e("TunnelMessageReceive", "revAlarmWeek ${TunnelCommandUtils.getArrayPayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.ALARM_VOLUME_GET)) {
                _alarmVolume.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                // toInt keeps the sign of the byte, so a payload byte of 0xC8 is logged as -56,
                // not 200.
                Log.e("TunnelMessageReceive", "revAlarmVolume ${TunnelCommandUtils.getSinglePayload(event.bytes).toInt()}")
            }

            if (Arrays.equals(commandId, TunnelCommand.ALARM_SOURCE_GET)) {
                _alarmCurrentSource.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revAlarmWeek ${TunnelCommandUtils.getSinglePayload(event.bytes).toInt()}")
            }

            if (Arrays.equals(commandId, TunnelCommand.ALARM_SOURCE_BELL_GET)) {
                _alarmBell.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revAlarmBell ${TunnelCommandUtils.getSinglePayload(event.bytes).toInt()}")
            }

            if (Arrays.equals(commandId, TunnelCommand.ALARM_SOURCE_SPOTIFY_GET)) {
                _alarmSpotify.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revAlarmSpotify ${TunnelCommandUtils.getSinglePayload(event.bytes).toInt()}")
            }

            if (Arrays.equals(commandId, TunnelCommand.ALARM_SOURCE_URL_GET)) {
                _alarmUrl.postValue(TunnelCommandUtils.getStringPayload(event.bytes))
                Log.e("TunnelMessageReceive", "revAlarmUrl ${TunnelCommandUtils.getStringPayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.ALARM_SOURCE_SPOTIFY_PRE)) {
                _alarmSpotifyResponse.postValue(TunnelCommandUtils.getArrayPayload(event.bytes))
                Log.e("TunnelMessageReceive", "revAlarmSpotifyResponse ${TunnelCommandUtils.getArrayPayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.ALARM_SOURCE_SPOTIFY_LIST)) {
                _alarmSpotifyList.postValue(TunnelCommandUtils.getArrayPayload(event.bytes))
                Log.e("TunnelMessageReceive", "revAlarmSpotifyList ${TunnelCommandUtils.getArrayPayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.PROFILE_REV)) {
                _profile.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revProfile ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.GAIN_REV)) {
                _gain.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revGain ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.CROSSOVER_REV)) {
                _crossover.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revCrossover ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.PHASE_REV)) {
                _phase.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revPhase ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.LOW_PASS_FILTER_REV)) {
                _lowPassFilter.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revLowPassFilter ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.PRESET_GET)) {
                _preset.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revPreset ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.TREBLE_GET)) {
                _treble.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revTreble ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            // A SET reply is treated like a GET reply and overwrites the same treble value.
            if (Arrays.equals(commandId, TunnelCommand.TREBLE_SET)) {
                _treble.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revTreble ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.MID_GET)) {
                _mid.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revMid ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.MID_SET)) {
                _mid.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revMid ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.BASS_GET)) {
                _bass.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revBass ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.BASS_SET)) {
                _bass.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revBass ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.LOUDNESS_GET)) {
                _loudness.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revLoudness ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.NIGHT_MODE_GET)) {
                _nightMode.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revNightMode ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.HIGH_PASS_FILTER_GET)) {
                _highPassFilter.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revHighPassFilter ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.BALANCE_GET)) {
                _balance.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revBalance ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.OUTPUT_GET)) {
                _output.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revOutput ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            // The RESET command ID is used for the reply as well, with its one payload byte posted
            // as the status.
            if (Arrays.equals(commandId, TunnelCommand.RESET)) {
                _resetStatus.postValue(TunnelCommandUtils.getSinglePayload(event.bytes))
                Log.e("TunnelMessageReceive", "revResetStatus ${TunnelCommandUtils.getSinglePayload(event.bytes)}")
            }

            if (Arrays.equals(commandId, TunnelCommand.SERIAL_NUMBER_REV)) {
                _serialNumber.postValue(TunnelCommandUtils.getStringPayload(event.bytes))
                Log.e("TunnelMessageReceive", "revSerialNumber ${TunnelCommandUtils.getStringPayload(event.bytes)}")
            }

            // The time zone arrives as a string payload, like the serial number above.
            if (Arrays.equals(commandId, TunnelCommand.TIME_ZONE_GET)) {
                _timeZone.postValue(TunnelCommandUtils.getStringPayload(event.bytes))
                Log.e("TunnelMessageReceive", "revSerialNumber ${TunnelCommandUtils.getStringPayload(event.bytes)}")
            }
        }
    }

    /**
     * Keeps a process-wide instance for callers that do not obtain the ViewModel through a
     * ViewModelProvider.
     */
    companion object {

        /**
         * Created on the first getInstance call and never reset by this code.
         */
        private var mInstance: SettingsViewModel? = null
        const val TAG = "SettingsViewModel"

        /**
         * Synchronized on the companion, so two threads making the first call at the same time
         * still create only one instance.
         */
        @Synchronized
        fun getInstance(): SettingsViewModel {
            if (mInstance == null) {
                mInstance = SettingsViewModel()
            }
            // The cast cannot fail, because the null case was filled just above under the same
            // lock.
            return mInstance as SettingsViewModel
        }
    }
}
