/*
 * Stores the observed alarm volume byte in the fragment and sets the volume seek bar's progress to
 * it.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer
import com.dorvatra.app.R
import com.dorvatra.app.views.NumberSeekBar

class AlarmVolumeObserver (private val outer: SpeakerItemSelectedListener) : Observer<Byte> {
    override fun onChanged(b: Byte) {
        outer.fragment.alarmVolume = b.toInt()
        // The seek bar is looked up by id inside layoutAlarmVolume on every change.
        val seekBar = outer.binding.layoutAlarmVolume.findViewById<NumberSeekBar>(R.id.seekBarVolume)
        seekBar.progress = b.toInt()
    }
}
