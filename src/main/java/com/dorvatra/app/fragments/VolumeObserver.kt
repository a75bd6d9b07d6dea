package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

import com.dorvatra.app.R
import com.dorvatra.app.views.NumberSeekBar

class VolumeObserver(private val fragment: SettingsItemListener) : Observer<Int> {
    /**
     * Copies each observed volume straight onto the volume seek bar, unscaled.
     */
    override fun onChanged(volume: Int) {
        fragment.binding.layoutVolume.findViewById<NumberSeekBar>(R.id.seekBarVolume).setProgress(volume)
    }
}
