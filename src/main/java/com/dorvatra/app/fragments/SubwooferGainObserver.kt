/*
 * Stores each reported subwoofer gain byte in the first slot of the fragment's customerProfile,
 * then moves the gain layout's number seek bar to the same value.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer
import com.dorvatra.app.R
import com.dorvatra.app.views.NumberSeekBar

class SubwooferGainObserver(private val outer: SpeakerItemSelectedListener) : Observer<Byte> {
    override fun onChanged(level: Byte) {
        outer.fragment.customerProfile[0] = level
        outer.binding.layoutGain.findViewById<NumberSeekBar>(R.id.seekBarVolume).setProgress(level.toInt())
    }
}
