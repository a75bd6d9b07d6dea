/*
 * Holds observable display state for a mini player bound to one selected device. That state is fed
 * directly when a device is selected, and then by bus messages from that device. It subscribes to
 * the default EventBus when constructed and unsubscribes when cleared, and a synchronized accessor
 * hands out one shared instance. Each metadata update fans out into the metadata, subtitle, album
 * art and play state values.
 */
package com.dorvatra.app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renridor.librecontroller.event.MessageEvent
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.librecontroller.luci.LuciDefines.PlaySource
import com.renridor.librecontroller.luci.LuciDefines.PlayState
import com.renridor.librecontroller.model.PlaybackMetadata
import com.dorvatra.app.MainPlayer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Suppress("unused")
class MiniPlayerViewModel : ViewModel() {

    companion object {
        const val TAG = "MiniPlayerViewModel"
        private var mInstance: MiniPlayerViewModel? = null

        /**
         * Synchronized so that concurrent first calls create only one instance.
         */
        @Synchronized
        fun getInstance(): MiniPlayerViewModel {
            if (mInstance == null) {
                mInstance = MiniPlayerViewModel()
            }
            return mInstance!!
        }

    }

    init {
        // don't double-register
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    /**
     * Only selectPlayer changes it; while it is null, onLuciMessageEvent ignores any event that
     * carries an address.
     */
    var player: MainPlayer? = null
        private set

    val metaData: MutableLiveData<PlaybackMetadata> by lazy { MutableLiveData<PlaybackMetadata>() }

    val subtitle: MutableLiveData<String> by lazy {
        MutableLiveData<String>("")
    }

    val playState: MutableLiveData<PlayState> by lazy {
        MutableLiveData<PlayState>(PlayState.Stopped)
    }

    val albumUrl: MutableLiveData<String> by lazy {
        MutableLiveData<String>("")
    }

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * Pushes the new device's current metadata at once, so the views don't wait for the next bus
     * message.
     */
    fun selectPlayer(player: MainPlayer) {
        this.player = player
        updateByUI(player.metadata())
    }

    /**
     * Uses postValue, so it can be called from any thread; the values reach observers on the main
     * thread later.
     */
    fun updateByUI(metadata: PlaybackMetadata?) {
        metaData.postValue(metadata)
        // Radio sources get an empty subtitle.
        if (metadata?.playSource == PlaySource.vTuner
                || metadata?.playSource == PlaySource.TuneIn) {
            subtitle.postValue("")
        } else {
            // For artist X and track Y this posts "X - Y"; a null metadata or a null field is
            // formatted as the text null.
            subtitle.postValue(String.format("%s - %s", metadata?.artist, metadata?.trackName))
        }
        albumUrl.postValue(metadata?.albumArtUrl)
        playState.postValue(metadata?.playState)
    }

    @Subscribe
    fun onLuciMessageEvent(event: MessageEvent) {
        // Drops messages from any device other than the selected one.
        if (event.address != player?.address) return

        event.message.run {
            // Only these two message boxes are handled; any other id is ignored.
            when (messageBoxId.toInt()) {
                // track metadata changed
                LuciDefines.MID_GET_UI.toInt() -> {
                    player?.run {
                        // UI metadata is pushed only when the player reports it as available.
                        if (metadataAvailable()) {
                            updateByUI(metadata())
                        }
                    }
                }

                // play state changed
                LuciDefines.MID_CURRENT_PLAY_STATUS.toInt() -> {
                    // Updates only the play state and leaves the subtitle and album art as they
                    // were.
                    playState.postValue(player?.metadata()?.playState)
                }
            }
        }
    }
}
