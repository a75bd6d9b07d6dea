/*
 * Lists a media server's ContentDirectory children and starts playback of a chosen track. browse()
 * sends an asynchronous Browse whose callbacks append containers, then items, to the list exposed
 * through items. isLoading is shared by browse and play: each sets it on start and clears it when
 * done. play() hands the player a playlist of the tracks and polls until the chosen track is
 * playing, for at most 20 seconds.
 */
package com.dorvatra.app.viewmodels

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renridor.dlnalib.HsDevice
import com.renridor.dlnalib.dms.model.DIDLPlayable
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.lssdp.DdmsScanner
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.playbacklib.PlayShuffle
import com.dorvatra.app.MainPresenter
import com.dorvatra.app.extensions.playShuffle
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import org.jupnp.controlpoint.ControlPoint
import org.jupnp.model.action.ActionInvocation
import org.jupnp.model.message.UpnpResponse
import org.jupnp.model.types.ServiceType
import org.jupnp.support.contentdirectory.callback.Browse
import org.jupnp.support.model.BrowseFlag
import org.jupnp.support.model.DIDLContent
import org.jupnp.support.model.DIDLObject
import org.jupnp.support.model.item.MusicTrack
import java.util.ArrayList

class DidlViewModel : ViewModel() {

    val isLoading = ObservableBoolean(true)

    /**
     * Stays null until the first browse result is posted, which is what browse() checks before
     * sending a request.
     */
    private val mutableItems: MutableLiveData<List<DIDLObject>> by lazy {
        MutableLiveData<List<DIDLObject>>()
    }

    val items: LiveData<List<DIDLObject>>
        get() = mutableItems

    fun getDevice(address: String) : DdmsNode?{
        return DdmsScanner.INSTANCE.getNode(address)
    }

    fun browse(dms: HsDevice?, controlPoint: ControlPoint?, browseId: String) {

        // Returns early once a list has been stored, so repeated calls keep the first listing
        // instead of appending to it again.
        if(mutableItems.value != null) return

        val device = dms?.device
        if (device != null) {
            val service = device.findService(
                    ServiceType(
                            "schemas-upnp-org",
                            "ContentDirectory"
                    )
            )

            // With no device or no matching service, no request is sent and isLoading is left
            // unchanged.
            if (service != null) {
                isLoading.set(true)
                // Asks for the direct children of browseId with all properties ("*"), from index 0
                // and at most 999 results, in a single request with no paging.
                val browse = object : Browse(
                        service,
                        browseId, BrowseFlag.DIRECT_CHILDREN, "*", 0, 999
                ) {

                    override fun updateStatus(status: Status) {
                        //Do nothing....
                    }

                    override fun received(
                            actionInvocation: ActionInvocation<*>,
                            didl: DIDLContent
                    ) {

                        // Existing entries come first, then containers before items: 2 folders and
                        // 3 tracks give [f1, f2, t1, t2, t3]; postValue lets this run off the main
                        // thread.
                        val tempList = ArrayList<DIDLObject>()
                        tempList.addAll(mutableItems.value ?: emptyList())
                        tempList.addAll(didl.containers)
                        tempList.addAll(didl.items)

                        isLoading.set(false)
                        mutableItems.postValue(tempList)
                    }

                    override fun failure(
                            invocation: ActionInvocation<*>,
                            operation: UpnpResponse,
                            defaultMsg: String
                    ) {
                        // Items stay null after a failure, so a later browse() call sends the
                        // request again.
                        isLoading.set(false)
                    }
                }

                controlPoint?.execute(browse)
            }
        }
    }

    /**
     * Returns "done" once the player reports the track playing, or null if 20 seconds pass first.
     */
    suspend fun play(address: String, dmsKey: String, item: MusicTrack, items: ArrayList<DIDLObject>) : String? {
        try {
            return withTimeoutOrNull(20_000L) {

                isLoading.set(true)
                //Create play list...
                var currentIndex = 0
                val playList = ArrayList<DIDLPlayable>()
                items.forEach {
                    if (it is MusicTrack) {
                        // The index counts only MusicTrack entries: for [folder, trackA, trackB]
                        // with item trackB it is 1.
                        if (item.id == it.id) currentIndex = playList.size
                        playList.add(DIDLPlayable(dmsKey, it))
                    }
                }
                val player = MainPresenter.findPlayer(address)
                // Keeps the player's current shuffle and repeat mode, falling back to REPEAT_ALL
                // when there is no metadata.
                val shuffle = player.metadata()?.playShuffle() ?: PlayShuffle.REPEAT_ALL

                player.play(playList, currentIndex, shuffle)

                //Poll the state to wait for the player to catch up....
                var playing = false
                // Waits 500 ms, then checks every 200 ms; the loop ends only when both state and
                // title match, otherwise the timeout cancels it.
                delay(500)
                while (!playing) {
                    if (player.playState() == LuciDefines.PlayState.Playing && player.metadata()?.trackName == item.title) playing =
                            true
                    else delay(200)
                }

                "done"
            }
        } finally {
            // Clears the flag on success, timeout and exceptions alike.
            isLoading.set(false)
        }
    }
}
