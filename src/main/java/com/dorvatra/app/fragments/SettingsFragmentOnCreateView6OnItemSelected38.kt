/*
 * Shows an observed balance byte on the seek bar inside layoutBalance, looking the bar up on each
 * change.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer
import com.dorvatra.app.R
import com.dorvatra.app.views.EqualizerSeekBar

@Suppress("NAME_SHADOWING")
class SettingsFragmentOnCreateView6OnItemSelected38<T>(private val outer: SpeakerItemSelectedListener) : Observer<Byte> {

    override fun onChanged(it: Byte) {
        when {

            it > 240 -> {
                outer.binding.layoutBalance.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer)
                    .setProgress(246 - it)
            }
            else -> {

                // Here the progress is the byte plus 6, so -6 gives 0, 0 gives 6 and 6 gives 12.
                outer.binding.layoutBalance.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer)
                    .setProgress(it + 6)
            }
        }
    }
}
