/*
 * Observes bass bytes from the device and moves the equalizer seek bar inside the bass layout of
 * the listener's binding to match each new value.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer
import com.dorvatra.app.R
import com.dorvatra.app.views.EqualizerSeekBar

class BassObserver(private val outer: SpeakerItemSelectedListener) : Observer<Byte> {
    override fun onChanged(level: Byte) {
        // Convert the device's bass level to a seek bar position
        if (level < 0) {
            // This uses the same mapping as balance: negative levels go through 0 - level - 10, so
            // -2 becomes -8.
            outer.binding.layoutBass.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer)
                .setProgress(0 - level - 10)
        } else {
            // Zero and positive levels are shifted up by six, so 3 becomes 9.
            outer.binding.layoutBass.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer)
                .setProgress(level + 6)
        }
    }
}
