/*
 * Backs the love list screen. On first access it loads the stored playable entries from the
 * repository into observable data. It can also start playback of a chosen entry on a device found
 * by address, then wait until that device reports the track. A loading flag stays raised for the
 * whole wait.
 */
package com.dorvatra.app.viewmodels

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.lssdp.DdmsScanner
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.playbacklib.PlayShuffle
import com.dorvatra.app.MainPresenter
import com.dorvatra.app.db.data.LovePlayable
import com.dorvatra.app.db.repository.PlayRepository
import com.dorvatra.app.extensions.playShuffle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class LoveViewModel(val playRepository: PlayRepository) : ViewModel() {

    /**
     * Raised when play starts and lowered in its finally block, so it also drops when the timeout
     * cancels the wait.
     */
    val isLoading = ObservableBoolean(false)

    fun getDevice(address: String): DdmsNode?  = DdmsScanner.INSTANCE.getNode(address)

    /**
     * Returns "done" once the device plays the item, or null if that takes longer than 20000 ms;
     * the whole list is sent, so the device gets every entry with the chosen one as the start
     * position.
     */
    suspend fun play(address:String, item:LovePlayable,list: ArrayList<LovePlayable>)  = withTimeoutOrNull(20000) {
        try {
            isLoading.set(true)
            val playables = ArrayList<LovePlayable>()
            // position of the last entry matching the requested item, 0 if none matches
            var targetPosition = 0
            list.forEach { lovePlayable ->
                if (item.uri == lovePlayable.uri) {
                    // For uris [a, b, a] and item a, this ends at 2.
                    targetPosition = playables.size
                }
                playables.add(lovePlayable)
            }

            val player = MainPresenter.findPlayer(address)
            // Keeps the device's current shuffle setting when it reports one, and uses REPEAT_ALL
            // when there is no metadata or no setting.
            val shuffleMode = player.metadata()?.let { md ->
                md.playShuffle() ?: PlayShuffle.REPEAT_ALL
            } ?: PlayShuffle.REPEAT_ALL
            player.play(playables,targetPosition,shuffleMode)
            // The first check comes 500 ms after the play call, then every 200 ms; the device's
            // track name is compared with the item's title, not its uri.
            delay(500)
            // wait until the device reports the requested track as playing
            while (player.playState() != LuciDefines.PlayState.Playing || player.metadata()?.trackName != item.title ) {
                delay(200)
            }
        } finally {
            isLoading.set(false)
        }
        return@withTimeoutOrNull "done"
    }

    fun getLoveLocal() {

    }

    /**
     * Created on the first read of items, which starts a single load on the main dispatcher; later
     * reads return the same data without reloading.
     */
    private val itemsData: MutableLiveData<List<LovePlayable>> by lazy {
        MutableLiveData<List<LovePlayable>>().also {
            viewModelScope.launch(Dispatchers.Main) {
                val newData = arrayListOf<LovePlayable>()
                playRepository.getAllPlay()?.forEach {
                    newData.add(LovePlayable(it.uri,it.metedata,it.singer,it.albumArt))
                }
                it.postValue(newData)
            }
        }
    }

    val items: LiveData<List<LovePlayable>>
        get() = itemsData
}
