/*
 * An observer that sets the shuffle button's icon to match each new shuffle mode it receives.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer
import com.renridor.librecontroller.luci.LuciDefines
import com.dorvatra.app.R
import com.dorvatra.app.databinding.PlayerFragmentBinding

internal class PlayerFragmentShuffleObserver<T : LuciDefines.Shuffle>(private val binding: PlayerFragmentBinding) : Observer<LuciDefines.Shuffle> {
    override fun onChanged(shuffle: LuciDefines.Shuffle?) {
        // OFF shows the plain icon and ON shows the highlighted one. A null value leaves the icon
        // unchanged.
        when (shuffle) {
            LuciDefines.Shuffle.OFF -> binding.imageButtonShuffle.setImageResource(R.drawable.ic_shuffle)
            LuciDefines.Shuffle.ON -> binding.imageButtonShuffle.setImageResource(R.drawable.ic_shuffle_on)
            else -> {}
        }
    }
}
