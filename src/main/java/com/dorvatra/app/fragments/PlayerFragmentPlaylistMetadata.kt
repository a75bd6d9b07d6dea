/*
 * Passes the playlist of each stored play whose metadata is empty to the adapter, on the main
 * thread.
 */
package com.dorvatra.app.fragments

import android.text.TextUtils
import com.dorvatra.app.adapters.PlaylistAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal suspend fun PlayerFragment.loadPlaylistsWithoutMetadata(adapter: PlaylistAdapter) {
    // If there is no repository or no play matches, the adapter is never touched. Each match
    // queues its own setData call.
    playListRepository?.getAllPlay()?.forEach { play ->
        if (TextUtils.isEmpty(play.metedata)) {
            GlobalScope.launch(Dispatchers.Main) {
                adapter.setData(play.playlist)
            }
        }
    }
}
