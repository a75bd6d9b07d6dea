/*
 * Shows a playlist's stored tracks and starts playback of a chosen track on a networked player.
 * getItems loads entries from the repository and publishes them as LiveData. play builds a queue
 * from the given items and asks the player to start at the selected track. It then polls the
 * player until that track is playing, keeping isLoading true while it waits.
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
import com.dorvatra.app.db.data.PlayListPlayable
import com.dorvatra.app.db.repository.PlayListRepository
import com.dorvatra.app.extensions.playShuffle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class PlaylistViewModel(private val playlistRepository: PlayListRepository) : ViewModel() {
    /**
     * Set only by play; reset in its finally block, so it also clears when the timeout cancels the
     * wait.
     */
    val isLoading = ObservableBoolean(false)

    fun getItems(playlist: String): LiveData<List<PlayListPlayable>> {
        // The lazy delegate is local, so each call starts a new load and returns a new LiveData.
        val items: LiveData<List<PlayListPlayable>> by lazy {
            val data = MutableLiveData<List<PlayListPlayable>>()

            viewModelScope.launch(Dispatchers.Main) {
                val array = arrayListOf<PlayListPlayable>()
                playlistRepository.getPlaylistPlay(playlist)?.forEach {
                    // Entries with null or empty metedata are left out of the published list.
                    if (!it.metedata.isNullOrEmpty()) {
                        array.add(
                            PlayListPlayable(
                                it.uri,
                                it.metedata,
                                it.singer,
                                it.albumName,
                                it.playlist,
                                it.albumArt
                            )
                        )
                    }
                }
                // When the repository returns null, an empty list is posted.
                data.postValue(array)
            }
            data
        }
        return items
    }

    suspend fun deletePlay(uri: String, playlist: String) {
       // A null playlist means nothing is deleted; every entry whose uri matches is removed,
       // duplicates included.
       val items = playlistRepository.getPlaylistPlay(playlist)?: return
        for (item in items){
            if (item.uri == uri){
                playlistRepository.deletePlay(item)
            }

        }
    }

    suspend fun play(
        address: String,
        item: PlayListPlayable,
        items: ArrayList<PlayListPlayable>
    ): String? {
        // Returns "done" once the track is confirmed playing, or null if that takes more than
        // 20000 ms.
        return withTimeoutOrNull(20000) {
            val playables: ArrayList<PlayListPlayable> = arrayListOf()
            try {
                isLoading.set(true)

                var sourceIndex = 0
                for (playable in items) {
                    if (item.uri == playable.uri) {
                        // Ends as the index of the last matching uri: for uris [a, b, a] and item
                        // a it is 2, and 0 when nothing matches.
                        sourceIndex = playables.size
                    }
                    playables.add(playable)
                }

                val instance = MainPresenter.findPlayer(address)
                // Keeps the player's current shuffle mode, using REPEAT_ALL when no metadata or
                // mode is available.
                val shuffleState = instance.metadata()?.playShuffle() ?: PlayShuffle.REPEAT_ALL
                instance.play(playables, sourceIndex, shuffleState)
                delay(500)
                // Wait until the selected track is actually playing on the device
                while (
                    instance.playState() != LuciDefines.PlayState.Playing
                    || instance.metadata()?.trackName != item.title
                ) {
                    // Loops until the state is Playing and the trackName equals item.title;
                    // otherwise only the timeout ends it.
                    delay(200)
                }
            } finally {
                isLoading.set(false)
            }
            "done"
        }
    }

    fun getLoveLocal() {


    }

    fun getDevice(address: String): DdmsNode? {
        return DdmsScanner.INSTANCE.getNode(address)
    }
}
