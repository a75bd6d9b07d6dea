/*
 * An observer that changes the play/pause button's icon to match each new playback state it
 * receives.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer
import com.renridor.librecontroller.luci.LuciDefines
import com.dorvatra.app.R
import com.dorvatra.app.databinding.PlayerFragmentBinding

internal class PlayerFragmentPlayStateObserver<T : LuciDefines.PlayState>(private val binding: PlayerFragmentBinding) : Observer<LuciDefines.PlayState> {
    override fun onChanged(playState: LuciDefines.PlayState?) {
        // Playing shows the pause icon, and both Stopped and Paused show the play icon. A null
        // value or any other state leaves the icon unchanged.
        when (playState) {
            LuciDefines.PlayState.Playing -> binding.imageButtonPlayPause.setImageResource(R.drawable.ic_pause)
            LuciDefines.PlayState.Stopped -> binding.imageButtonPlayPause.setImageResource(R.drawable.ic_play)
            LuciDefines.PlayState.Paused -> binding.imageButtonPlayPause.setImageResource(R.drawable.ic_play)
            else -> {}
        }
    }
}
