/*
 * Represents one speaker and drives its playback in one of two modes, chosen by `active`. Before
 * `play()` is called, transport actions go to the device itself as play-control messages sent
 * through LuciController. After `play()`, the app keeps its own playlist and pushes each item to
 * the speaker over UPnP AVTransport. That push is a callback chain: Stop, then SetAVTransportURI,
 * then Play, with each step started from the previous step's callback. Status getters read the
 * node's metadata, while the repeat and shuffle getters and toggles follow the same split between
 * local and device mode.
 */
package com.dorvatra.app

import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.luci.LuciController
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.librecontroller.luci.LuciMessage
import com.renridor.playbacklib.IPlayable
import com.renridor.playbacklib.IPlayablePrepareListener
import com.renridor.playbacklib.IPlaylist
import com.renridor.playbacklib.PlayShuffle
import com.renridor.playbacklib.PlaylistImpl
import com.renridor.playbacklib.TimeUtil

import java.util.Locale

import org.jupnp.support.avtransport.callback.Seek
import org.jupnp.support.model.SeekMode

class MainPlayer(val ddmsNode: DdmsNode): DdmsNode.PlaybackListener {
    val address: String = ddmsNode.address
    /**
     * Starts as an empty string and changes only after a Play action succeeds. It uses postValue,
     * which may be called from any thread, because it is set from inside a UPnP callback.
     */
    val currentUri by lazy { androidx.lifecycle.MutableLiveData("") }
    /**
     * Only `play()` sets this, and it sets it to true; nothing in this class resets it.
     */
    var active = false
        private set
    var auxEnabled = false

    private var playlist: IPlaylist? = null
    /**
     * Set by `playDirect` before each Stop/SetURI/Play chain starts. The Seek action also reads
     * it, so seeking uses whichever service last began a chain.
     */
    private var avTransport: org.jupnp.model.meta.Service<*, out org.jupnp.model.meta.Service<*, *>>? = null
    var iPlayable: IPlayable? = null
    /**
     * Registering here means node events reach `onPlaybackEvent` from construction onward.
     */
    init { ddmsNode.playbackListener = this }

    override fun onPlaybackEvent(event: String?) {
        // While the device is playing on its own, its events are ignored. In local mode, both
        // end-of-track events advance the playlist as a non-user step.
        if (!active) return
        when (event) {
            "dmrplayback_complete", "error_nonextsong" -> next()
        }
    }
    override fun onPlaySourceEvent(playSource: LuciDefines.PlaySource?) {}

    /**
     * A speaker acting as zone master shows its scene name rather than its own name.
     */
    fun name(): String = if (ddmsNode.ddmsState == LuciDefines.DdmsState.MASTER) ddmsNode.sceneName else ddmsNode.name
    fun metadata() = ddmsNode.metadata
    /**
     * Radio sources (vTuner, TuneIn) show the album field. Every other case is formatted as
     * "artist - track", so null metadata yields "null - null".
     */
    fun subtitle(): String = if (metadata()?.playSource == LuciDefines.PlaySource.vTuner || metadata()?.playSource == LuciDefines.PlaySource.TuneIn) metadata()!!.album else String.format("%s - %s", metadata()?.artist, metadata()?.trackName)
    /**
     * A master reports the zone volume. FREE and every other state report the node's own volume.
     */
    fun volume(): Int = when (ddmsNode.ddmsState) { LuciDefines.DdmsState.FREE -> ddmsNode.volume; LuciDefines.DdmsState.MASTER -> ddmsNode.zoneVolume; else -> ddmsNode.volume }
    fun playState(): LuciDefines.PlayState? = ddmsNode.metadata?.playState
    /**
     * A null text field also passes the text check, because `null != true` is true. So this is
     * false only when all three fields are empty strings, the state is Stopped, metadata is
     * missing, or the source is not in the list.
     */
    fun metadataAvailable(): Boolean = metadata() != null && metadata()?.playState != LuciDefines.PlayState.Stopped && (metadata()?.trackName?.isEmpty() != true || metadata()?.album?.isEmpty() != true || metadata()?.artist?.isEmpty() != true) && metadata()?.playSource in listOf<LuciDefines.PlaySource>(LuciDefines.PlaySource.DMR, LuciDefines.PlaySource.None, LuciDefines.PlaySource.Spotify, LuciDefines.PlaySource.Deezer, LuciDefines.PlaySource.Tidal, LuciDefines.PlaySource.TuneIn, LuciDefines.PlaySource.vTuner, LuciDefines.PlaySource.Airable)
    /**
     * Same source and state test as `metadataAvailable`, but without the text check.
     */
    fun playbackControlAvailable(): Boolean = metadata() != null && metadata()?.playState != LuciDefines.PlayState.Stopped && metadata()?.playSource in listOf<LuciDefines.PlaySource>(LuciDefines.PlaySource.DMR, LuciDefines.PlaySource.None, LuciDefines.PlaySource.Spotify, LuciDefines.PlaySource.Deezer, LuciDefines.PlaySource.Tidal, LuciDefines.PlaySource.TuneIn, LuciDefines.PlaySource.vTuner, LuciDefines.PlaySource.Airable)
    /**
     * Returns null for sources with no small icon, which includes None and Airable.
     */
    fun sourceIcon(): Int? = when (metadata()?.playSource) { LuciDefines.PlaySource.Spotify -> R.drawable.ic_spotify_small; LuciDefines.PlaySource.DMR -> R.drawable.ic_network_small; LuciDefines.PlaySource.vTuner -> R.drawable.ic_source_vtuner; LuciDefines.PlaySource.TuneIn -> R.drawable.ic_tunein_small; LuciDefines.PlaySource.Tidal -> R.drawable.ic_tidal_small; LuciDefines.PlaySource.Deezer -> R.drawable.ic_deezer_small; else -> null }

    fun prev() = next(false, false)
    fun next() = next(true, false)

    /**
     * In device mode a user request becomes a NEXT/PREV message. Otherwise the local playlist
     * picks the item; before `play()` the playlist is null, so nothing happens.
     */
    fun next(isNext: Boolean, fromUser: Boolean) {
        if (!active && fromUser) {
            LuciController.send(LuciMessage(if (isNext) "NEXT" else "PREV", LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET), ddmsNode)
            return
        }
        playlist?.nextPlayable(isNext, fromUser)?.let { playItem(it) }
    }

    /**
     * Replaces any previous playlist and switches to local mode. If no shuffle mode is given, the
     * playlist uses REPEAT_ALL.
     */
    fun play(playables: List<IPlayable>, startIndex: Int = 0, shuffle: PlayShuffle = PlayShuffle.REPEAT_ALL) {
        active = true
        playlist = PlaylistImpl(shuffle, playables)
        playlist?.setCurrentNo(startIndex)
        playAt(startIndex)
    }

    private fun playAt(index: Int) {
        playlist?.setCurrentNo(index)
        // An index the playlist cannot resolve to an item stops here without playing.
        val playable = playlist?.currentPlayable() ?: return
        playItem(playable)
    }

    /**
     * An item that is not ready is prepared asynchronously. If preparation fails, playback skips
     * ahead as a non-user step, just as at track end.
     */
    private fun playItem(playable: IPlayable) {
        if (playable.isReady) playDirect(playable) else playable.prepare(object : IPlayablePrepareListener {
            override fun onPrepared() { playDirect(playable) }
            override fun onFailed() { next() }
        })
    }

    /**
     * If no AVTransport is found for this address, nothing is sent and `avTransport` keeps its
     * previous value.
     */
    private fun playDirect(playable: IPlayable) {
        val avService = MainPresenter.findAvTransport(ddmsNode.address)
        if (avService != null) {
            this.avTransport = avService
            stopBeforeSetURI(playable)
        }
    }

    /**
     * Both the success and the failure of Stop continue to `setURI`, so a speaker that rejects
     * Stop still gets the new URI.
     */
    private fun stopBeforeSetURI(playable: IPlayable) {
        val stopCallback = object : org.jupnp.support.avtransport.callback.Stop(avTransport) {
            override fun success(invocation: org.jupnp.model.action.ActionInvocation<out org.jupnp.model.meta.Service<*, *>>) {
                super.success(invocation)
                setURI(playable)
            }
            override fun failure(invocation: org.jupnp.model.action.ActionInvocation<out org.jupnp.model.meta.Service<*, *>>, response: org.jupnp.model.message.UpnpResponse, message: String) {
                setURI(playable)
            }
        }
        MainPresenter.controlPoint?.execute(stopCallback)
    }

    /**
     * Sends the item's URI together with its metadata. If this fails, the chain ends silently:
     * Play is not sent, and `currentUri` and `iPlayable` keep the previous item.
     */
    internal fun setURI(playable: IPlayable) {
        val setUriCallback = object : org.jupnp.support.avtransport.callback.SetAVTransportURI(avTransport, playable.uri, playable.metaData) {
            override fun success(invocation: org.jupnp.model.action.ActionInvocation<out org.jupnp.model.meta.Service<*, *>>) {
                super.success(invocation)
                playUpnp(playable)
            }
            override fun failure(invocation: org.jupnp.model.action.ActionInvocation<out org.jupnp.model.meta.Service<*, *>>, response: org.jupnp.model.message.UpnpResponse, message: String) {}
        }
        MainPresenter.controlPoint?.execute(setUriCallback)
    }

    /**
     * `currentUri` and `iPlayable` change only once the renderer has accepted Play. A failure
     * leaves them on the old item.
     */
    internal fun playUpnp(playable: IPlayable) {
        val playCallback = object : org.jupnp.support.avtransport.callback.Play(avTransport) {
            override fun success(invocation: org.jupnp.model.action.ActionInvocation<out org.jupnp.model.meta.Service<*, *>>) {
                super.success(invocation)
                currentUri.postValue(playable.uri)
                iPlayable = playable
            }
            override fun failure(invocation: org.jupnp.model.action.ActionInvocation<out org.jupnp.model.meta.Service<*, *>>, response: org.jupnp.model.message.UpnpResponse, message: String) {}
        }
        MainPresenter.controlPoint?.execute(playCallback)
    }

    /**
     * Always sent to the device, even in local mode. An unknown or null state is treated as
     * playing and sends PAUSE.
     */
    fun triggerPlayPause() {
        when (metadata()?.playState) {
            LuciDefines.PlayState.Playing -> LuciController.send(LuciMessage("PAUSE", LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET), ddmsNode)
            LuciDefines.PlayState.Paused -> LuciController.send(LuciMessage("RESUME", LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET), ddmsNode)
            else -> LuciController.send(LuciMessage("PAUSE", LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET), ddmsNode)
        }
    }

    fun triggerRepeat() { if (active) triggerLocalRepeat() else triggerLuciRepeat() }
    /**
     * The `!!` relies on `playlist` being non-null, which holds in local mode because `play()`
     * sets it before `active` is ever true.
     */
    private fun triggerLocalRepeat() { playlist?.playShuffle = PlayShuffle.getNext(playlist!!.playShuffle, false) }
    private fun triggerLuciRepeat() {
        when (metadata()?.repeat) {
            // The device cycles OFF → ALL → ONE → OFF, and an unknown value goes to ALL. The
            // cached metadata is updated before sending, so `repeat()` shows the new value before
            // the device reports back.
            LuciDefines.Repeat.OFF -> { metadata()?.repeat = LuciDefines.Repeat.ALL; LuciController.send(LuciMessage("REPEAT:ALL", LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET), ddmsNode) }
            LuciDefines.Repeat.ONE -> { metadata()?.repeat = LuciDefines.Repeat.OFF; LuciController.send(LuciMessage("REPEAT:OFF", LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET), ddmsNode) }
            LuciDefines.Repeat.ALL -> { metadata()?.repeat = LuciDefines.Repeat.ONE; LuciController.send(LuciMessage("REPEAT:ONE", LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET), ddmsNode) }
            else -> { metadata()?.repeat = LuciDefines.Repeat.ALL; LuciController.send(LuciMessage("REPEAT:ALL", LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET), ddmsNode) }
        }
    }

    fun triggerShuffle() { if (active) triggerLocalShuffle() else triggerLuciShuffle() }
    private fun triggerLocalShuffle() { playlist?.playShuffle = PlayShuffle.getNext(playlist!!.playShuffle, true) }
    private fun triggerLuciShuffle() {
        when (metadata()?.shuffle) {
            // Toggles ON and OFF; an unknown value is sent as OFF. The cached metadata is updated
            // before sending, as with repeat.
            LuciDefines.Shuffle.OFF -> { metadata()?.shuffle = LuciDefines.Shuffle.ON; LuciController.send(LuciMessage("SHUFFLE:ON", LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET), ddmsNode) }
            LuciDefines.Shuffle.ON -> { metadata()?.shuffle = LuciDefines.Shuffle.OFF; LuciController.send(LuciMessage("SHUFFLE:OFF", LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET), ddmsNode) }
            else -> { metadata()?.shuffle = LuciDefines.Shuffle.OFF; LuciController.send(LuciMessage("SHUFFLE:OFF", LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET), ddmsNode) }
        }
    }

    fun seek(seconds: Int) {
        // In device mode, or when the device reports DMR as its source, the seek goes out as a
        // device message in milliseconds: 90 seconds becomes "SEEK:90000".
        if (!active || ddmsNode.metadata?.playSource == LuciDefines.PlaySource.DMR) {
            val message = String.format(Locale.getDefault(), "%s%d", "SEEK:", 1000 * seconds)
            LuciController.send(LuciMessage(message, LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET), ddmsNode)
        } else {
            // Otherwise it becomes a UPnP relative-time seek, using the string produced by
            // `TimeUtil.toTimeString`.
            seek(TimeUtil.toTimeString(seconds.toLong()))
        }
    }

    private fun seek(position: String) {
        // A failed Seek is ignored, with no retry and no fallback to a device message.
        MainPresenter.controlPoint?.execute(object : Seek(avTransport, SeekMode.REL_TIME, position) {
            override fun failure(actionInvocation: org.jupnp.model.action.ActionInvocation<*>?, upnpResponse: org.jupnp.model.message.UpnpResponse, message: String) {}
        })
    }

    fun repeat(): LuciDefines.Repeat? {
        // In local mode the playlist mode is mapped onto the device's repeat values. The ALL and
        // ONE variants map directly, whether shuffled or not; NORMAL and SHUFFLE give OFF; and a
        // missing playlist reports ALL.
        return if (active) when (playlist?.playShuffle) {
                PlayShuffle.REPEAT_ALL -> LuciDefines.Repeat.ALL
                PlayShuffle.REPEAT_ONE -> LuciDefines.Repeat.ONE
                PlayShuffle.SHUFFLE_ALL -> LuciDefines.Repeat.ALL
                PlayShuffle.SHUFFLE_ONE -> LuciDefines.Repeat.ONE
                PlayShuffle.NORMAL -> LuciDefines.Repeat.OFF
                PlayShuffle.SHUFFLE -> LuciDefines.Repeat.OFF
                null -> LuciDefines.Repeat.ALL } else metadata()?.repeat
    }

    fun shuffle(): LuciDefines.Shuffle? {
        return if (active) {
            // Every SHUFFLE mode reports ON. NORMAL, both REPEAT modes and a missing playlist
            // report OFF.
            when (playlist?.playShuffle) {
                PlayShuffle.NORMAL -> LuciDefines.Shuffle.OFF
                PlayShuffle.REPEAT_ALL -> LuciDefines.Shuffle.OFF
                PlayShuffle.REPEAT_ONE -> LuciDefines.Shuffle.OFF
                PlayShuffle.SHUFFLE -> LuciDefines.Shuffle.ON
                PlayShuffle.SHUFFLE_ALL -> LuciDefines.Shuffle.ON
                PlayShuffle.SHUFFLE_ONE -> LuciDefines.Shuffle.ON
                null -> LuciDefines.Shuffle.OFF
            }
        } else {
            metadata()?.shuffle
        }
    }
}
