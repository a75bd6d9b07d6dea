package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

import com.dorvatra.app.R
import com.dorvatra.app.views.NumberSeekBar

class VolumeObserver(private val owner: SpeakerItemSelectedListener) : Observer<Int?> {
    /**
     * Copies each observed volume straight onto the volume seek bar, unscaled. A null (no speaker
     * selected yet) leaves the bar as it is.
     */
    override fun onChanged(volume: Int?) {
        if (volume != null) owner.binding.layoutVolume.findViewById<NumberSeekBar>(R.id.seekBarVolume).setProgress(volume)
    }
}
