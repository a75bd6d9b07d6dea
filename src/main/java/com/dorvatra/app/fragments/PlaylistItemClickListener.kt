package com.dorvatra.app.fragments

import android.view.View
import android.widget.Toast
import com.dorvatra.app.R
import com.dorvatra.app.adapters.PlaylistAdapter
import com.dorvatra.app.db.data.PlayListDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PlaylistItemClickListener(
    private val fragment: PlayerFragment,
    private val playlistAdapter: PlaylistAdapter
): PlaylistAdapter.OnItemClickListener {
    /**
     * Adds the currently playing item to the clicked playlist, unless an entry with the same uri
     * is already stored there.
     */
    override fun onItemClick(view: View, position: Int) {
        val itemValue = playlistAdapter.getData()[position]
        GlobalScope.launch {
            var repeatMusic = false
            // A null repository yields no entries, so repeatMusic stays false.
            fragment.playListRepository?.getPlaylistPlay(itemValue)?.forEach {
                if (it.uri == fragment.player.iPlayable?.uri) {
                    repeatMusic = true
                }
            }
            if (!repeatMusic) {
                // Nothing is stored when the player returns no metadata; missing cover art is
                // stored as an empty URL.
                fragment.player.metadata()?.apply {
                    fragment.player.iPlayable?.metaData?.let {
                        fragment.playListRepository?.addPlay(
                            PlayListDetail(
                                playableUrl,
                                trackName,
                                album,
                                albumArtUrl ?: "",
                                it,
                                itemValue
                            )
                        )
                    }
                }
                // The outer coroutine runs off the main thread, so toasts are posted to
                // Dispatchers.Main.
                GlobalScope.launch(Dispatchers.Main) {
                    Toast.makeText(
                        fragment.context,
                        R.string.txt_successfully_added, Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    Toast.makeText(
                        fragment.context,
                        R.string.txt_play_repeat, Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
