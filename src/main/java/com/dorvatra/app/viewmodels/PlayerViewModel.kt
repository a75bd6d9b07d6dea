/*
 * Holds the selected player's playback state in observable fields for data binding, and groups
 * DdmsNode devices. selectPlayer and updateByUI fill every field from a metadata snapshot. LUCI
 * MessageEvent posts from the default EventBus, filtered by the player's address, refresh one
 * field or all of them. Repeat and shuffle are always read from the player after a metadata update
 * or a toggle. createGroup and joinGroup poll node states and are bounded by a 10 second timeout,
 * with the grouping flag set while they run.
 */
package com.dorvatra.app.viewmodels

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renridor.librecontroller.event.MessageEvent
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.librecontroller.luci.LuciDefines.DdmsState
import com.renridor.librecontroller.luci.LuciDefines.PlaySource
import com.renridor.librecontroller.luci.LuciDefines.PlayState
import com.renridor.librecontroller.luci.LuciDefines.Repeat
import com.renridor.librecontroller.luci.LuciDefines.Shuffle
import com.renridor.librecontroller.model.PlaybackMetadata
import com.dorvatra.app.MainPlayer
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PlayerViewModel : ViewModel() {

    /**
     * Assigned only through selectPlayer; until then every player?. call yields null, so null
     * values are posted to the LiveData fields.
     */
    var player: MainPlayer? = null
        private set

    // when metaData updated, the other following fields will also be updated
    val metaData: MutableLiveData<PlaybackMetadata> by lazy { MutableLiveData() }
    val duration = ObservableInt(0)
    val elapse = ObservableInt(0)
    val title = ObservableField("")
    val subtitle: MutableLiveData<String> by lazy { MutableLiveData("") }
    val volume: MutableLiveData<Int> by lazy { MutableLiveData(0) }
    val playState: MutableLiveData<PlayState> by lazy { MutableLiveData(PlayState.Stopped) }
    val albumUrl: MutableLiveData<String> by lazy { MutableLiveData("") }
    val repeat: MutableLiveData<Repeat> by lazy { MutableLiveData(Repeat.ALL) }
    val shuffle: MutableLiveData<Shuffle> by lazy { MutableLiveData(Shuffle.OFF) }
    private val isGrouping = ObservableBoolean(false)

    /**
     * The isRegistered check matters because EventBus throws if the same subscriber is registered
     * twice. Registering lets onLuciMessageEvent receive posts.
     */
    init {
        EventBus.getDefault().also {
            if(!it.isRegistered(this)) {
                it.register(this)
            }
        }
    }

    /**
     * Mirrors the registration in init so the bus no longer holds this cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().apply {
            if(isRegistered(this@PlayerViewModel)){
                unregister(this@PlayerViewModel)
            }
        }
    }

    fun selectPlayer(player: MainPlayer) {
        this.player = player
        updateByUI(player.metadata())
        volume.postValue(player.volume())
    }

    /**
     * Null metadata sets duration and elapse to 0 and the text fields to empty, but posts null for
     * playState and albumUrl. For example, a TuneIn source with album "Jazz FM" gives title "Jazz
     * FM" and an empty subtitle.
     */
    fun updateByUI(metadata: PlaybackMetadata?){
        metaData.postValue(metadata)
        duration.set(metadata?.durationSeconds ?: 0)
        elapse.set(metadata?.elapsedSeconds ?: 0)
        // For vTuner and TuneIn the album becomes the title. These comparisons are false for null
        // metadata, so metadata is non-null inside this branch.
        if(metadata?.playSource == PlaySource.vTuner || metadata?.playSource == PlaySource.TuneIn){
            title.set(metadata.album ?: "")
            subtitle.postValue("")
        }else {
            title.set(metadata?.trackName ?: "")
            subtitle.postValue(metadata?.artist ?: "")
        }
        // postValue applies later on the main thread, while the Observable set calls above take
        // effect at once, so observers can briefly see a mix of old and new values.
        playState.postValue(metadata?.playState)
        albumUrl.postValue(metadata?.albumArtUrl)
        updatePlayShuffle()
    }

    /**
     * Reads repeat and shuffle from the player rather than from the metadata.
     */
    fun updatePlayShuffle(){
        repeat.postValue(player?.repeat())
        shuffle.postValue(player?.shuffle())
    }

    fun triggerRepeat(){
        player?.triggerRepeat()
        updatePlayShuffle()
    }

    fun triggerShuffle(){
        player?.triggerShuffle()
        updatePlayShuffle()
    }

    @Subscribe
    fun onLuciMessageEvent(event: MessageEvent) {
        // Drops events from other devices. With no player selected, the event address is compared
        // against null.
        if (event.address != player?.address) {
            return
        }
        // LUCI message box ids
        when (event.message.messageBoxId.toInt()) {
            // Refreshes everything only when the player reports metadata. The other cases each
            // copy a single value from the player, not from the event.
            LuciDefines.MID_GET_UI.toInt() -> {
                if(player?.metadataAvailable() == true) {
                    updateByUI(player?.metadata())
                }
            }
            LuciDefines.MID_PLAY_ELAPSED.toInt() -> {
                elapse.set(player?.metadata()?.elapsedSeconds ?: 0)
            }
            LuciDefines.MID_CURRENT_PLAY_STATUS.toInt() -> {
                playState.postValue(player?.metadata()?.playState)
            }
            // MID_VOLUME and MID_ZONE_VOLUME both post the player's current volume.
            LuciDefines.MID_VOLUME.toInt() -> {
                volume.postValue(player?.volume())
            }
            LuciDefines.MID_ZONE_VOLUME.toInt() -> {
                volume.postValue(player?.volume())
            }
        }
    }

    fun isGrouping() = isGrouping

    /**
     * If dst is MASTER, src is freed first when it is itself a master, then made a slave of dst.
     * If dst is FREE, dst becomes master first, then src becomes its slave. For any other dst
     * state, only the volumes are matched. Returns "done", or null on timeout.
     */
    suspend fun createGroup(src: DdmsNode, dst: DdmsNode) = withTimeoutOrNull(timeMillis = 10000) {
        isGrouping.set(true)
        try {
            if (dst.ddmsState == DdmsState.MASTER) {
                if (src.ddmsState == DdmsState.MASTER) {
                    src.toBeFree()
                    // Checks the state every 500 ms. The loop has no exit of its own and ends only
                    // on the state change or the surrounding timeout.
                    while (true) {
                        if (src.ddmsState != DdmsState.FREE) {
                            delay(500)
                        } else {
                            break
                        }
                    }
                }
                src.toBeSlaveOfMaster(dst)
                while (true) {
                    if (src.ddmsState != DdmsState.SLAVE) {
                        delay(500)
                    } else {
                        break
                    }
                }
            } else if (dst.ddmsState == DdmsState.FREE) {
                dst.toBeMaster()
                while (true) {
                    if (dst.ddmsState != DdmsState.MASTER) {
                        delay(500)
                    } else {
                        break
                    }
                }
                src.toBeSlaveOfMaster(dst)
                while (true) {
                    if (src.ddmsState != DdmsState.SLAVE) {
                        delay(500)
                    } else {
                        break
                    }
                }
            }

            // Both nodes take the higher volume. For example, src 40 and dst 25 means dst seeks
            // 40.
            if (src.volume != dst.volume) {
                if (src.volume > dst.volume) {
                    dst.seekVolume(src.volume)
                } else {
                    src.seekVolume(dst.volume)
                }
                delay(100)
            }
        }finally {
            // Runs on success, on an exception, and on timeout cancellation, so the flag never
            // stays set.
            isGrouping.set(false)
        }
        "done"
    }

    /**
     * src always ends as a slave of dst, whatever dst's state, and takes dst's volume. For
     * example, src 40 and dst 25 means src seeks 25.
     */
    suspend fun joinGroup(src: DdmsNode, dst: DdmsNode) = withTimeoutOrNull(timeMillis = 10000) {
        isGrouping.set(true)
        try {
            if (src.ddmsState == DdmsState.MASTER) {
                src.toBeFree()
                // Waits 200 ms before the first FREE check.
                delay(200)
                while (true) {
                    if (src.ddmsState != DdmsState.FREE) {
                        delay(500)
                    } else {
                        break
                    }
                }
            }
            src.toBeSlaveOfMaster(dst)
            while (true) {
                if (src.ddmsState != DdmsState.SLAVE) {
                    delay(500)
                } else {
                    break
                }
            }
            if (src.volume != dst.volume) {
                src.seekVolume(dst.volume)
                delay(100)
            }
        } finally {
            isGrouping.set(false)
        }
        "done"
    }
}
