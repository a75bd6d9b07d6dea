/*
 * Maps each observed treble value onto the treble equalizer seek bar the same way as mid: a
 * negative value becomes -treble - 10 and any other becomes treble + 6, so -13 gives 3 and 0 gives
 * 6.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

import com.dorvatra.app.R
import com.dorvatra.app.views.EqualizerSeekBar

class TrebleObserver(private val owner: SpeakerItemSelectedListener) : Observer<Byte> {
    override fun onChanged(treble: Byte) {
        if (treble < 0) {
            owner.binding.layoutTreble.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer).setProgress(0 - treble - (10))
        }
        else {
            owner.binding.layoutTreble.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer).setProgress(treble + (6))
        }
    }
}
