/*
 * An observer that moves the volume seek bar, found inside the volume layout, to each new value it
 * receives. A null value throws.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer
import com.dorvatra.app.R
import com.dorvatra.app.databinding.PlayerFragmentBinding
import com.dorvatra.app.views.NumberSeekBar

internal class PlayerFragmentVolumeObserver<T : Int>(private val binding: PlayerFragmentBinding) : Observer<Int> {
    override fun onChanged(integer: Int?) {
        binding.layoutVolume.findViewById<NumberSeekBar>(R.id.seekBarVolume).progress = integer!!
    }
}
