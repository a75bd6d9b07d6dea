/*
 * Observes balance bytes from the device and moves the equalizer seek bar inside the balance
 * layout of the listener's binding to match each new value.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer
import com.dorvatra.app.R
import com.dorvatra.app.views.EqualizerSeekBar

class BalanceObserver(private val outer: SpeakerItemSelectedListener) : Observer<Byte> {
    override fun onChanged(level: Byte) {
        // Convert the device's balance value to a seek bar position
        if (level < 0){
            // For negative values the formula 0 - level - 10 applies, so -3 becomes -7. The seek
            // bar is looked up again on every change.
            outer.binding.layoutBalance.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer).setProgress(0 - level - 10)
        }else{
            // Zero and positive values are shifted up by six, so 0 becomes 6 and 4 becomes 10.
            outer.binding.layoutBalance.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer).setProgress(level + 6)
        }
    }
}
