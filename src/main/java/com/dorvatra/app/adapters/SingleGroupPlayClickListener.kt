/*
 * Handles a click on a single-group row's play control by swapping the row's album button icon and
 * then toggling playback on the shared player.
 */
package com.dorvatra.app.adapters

import android.view.View
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.librecontroller.model.PlaybackMetadata
import com.dorvatra.app.MainPlayer
import com.dorvatra.app.R

internal class SingleGroupPlayClickListener(
    private val mMetadata: PlaybackMetadata,
    private val mAdapter: RoomsAdapter,
    private val mHolder: RoomsAdapter.SingleViewHolder,
    private val mPlayer: MainPlayer
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The icon is chosen from the play state read before the toggle. Playing shows the play
        // icon and Paused shows the pause icon. Other states leave the icon as it is.
        when (mMetadata.playState) {
            LuciDefines.PlayState.Playing -> {mHolder.imageButtonAlbum.setImageResource(R.drawable.ic_play_icon)
            }
            LuciDefines.PlayState.Paused -> {mHolder.imageButtonAlbum.setImageResource(R.drawable.ic_pause_icon)
            }
            else -> {
            }
        }

        mPlayer.triggerPlayPause()
    }
}
