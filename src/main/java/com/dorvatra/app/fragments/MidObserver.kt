/*
 * Maps each observed mid value onto the mid equalizer seek bar: a negative value becomes -mid - 10
 * and any other becomes mid + 6, so -14 gives 4 and 3 gives 9.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

import com.dorvatra.app.R
import com.dorvatra.app.views.EqualizerSeekBar

class MidObserver(private val owner: SpeakerItemSelectedListener) : Observer<Byte> {
    override fun onChanged(mid: Byte) {
        if (mid < 0) {
            owner.binding.layoutMid.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer).setProgress(0 - mid - (10))
        }
        else {
            owner.binding.layoutMid.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer).setProgress(mid + (6))
        }
    }
}
