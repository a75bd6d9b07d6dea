/*
 * Shows an observed bass byte on the seek bar inside layoutBass, looking the bar up on each
 * change.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer
import com.dorvatra.app.R
import com.dorvatra.app.views.EqualizerSeekBar

@Suppress("NAME_SHADOWING")
class SettingsFragmentOnCreateView6OnItemSelected34<T>(private val outer: SpeakerItemSelectedListener) : Observer<Byte> {

    override fun onChanged(it: Byte) {

        when {
            // Below zero the progress is the negated byte minus 10, so -20 gives 10. From zero up
            // it is the byte plus 6, so 3 gives 9.
            it < 0 -> {
                outer.binding.layoutBass.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer)
                    .setProgress(0 - it - 10)
            }
            else -> {

                outer.binding.layoutBass.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer)
                    .setProgress(it + 6)
            }
        }
    }
}
