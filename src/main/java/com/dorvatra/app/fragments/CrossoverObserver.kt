/*
 * Mirrors an observed crossover byte onto the four crossover buttons. Each change is first stored
 * in the fragment's customer profile. Then every button is reset to its own shade, and the one
 * matching the level gets the accent color.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer
import com.dorvatra.app.R
import com.dorvatra.app.data.TunnelCommand

@Suppress("NAME_SHADOWING")
class CrossoverObserver(private val outer: SpeakerItemSelectedListener) : Observer<Byte> {

    override fun onChanged(it: Byte) {

        // Slot 1 of the profile holds the crossover byte. It is written before the repaint, so it
        // is stored even when the value matches no level.
        outer.fragment.customerProfile[1] = it

                        outer.binding.run {
                            textCrossOver30.setBackgroundResource(R.color.buttonBackgroundLight)
                            textCrossOver60.setBackgroundResource(R.color.buttonBackgroundMid)
                            textCrossOver90.setBackgroundResource(R.color.buttonBackgroundDark)
                            textCrossOver120.setBackgroundResource(R.color.buttonBackgroundDarker)
                        }

        // Values outside LEVEL1..LEVEL4 leave no button highlighted.
        when (it) {

            TunnelCommand.LEVEL1 -> outer.binding.textCrossOver30.setBackgroundResource(R.color.colorAccent)

            TunnelCommand.LEVEL2 -> outer.binding.textCrossOver60.setBackgroundResource(R.color.colorAccent)

            TunnelCommand.LEVEL3 -> outer.binding.textCrossOver90.setBackgroundResource(R.color.colorAccent)

            TunnelCommand.LEVEL4 -> outer.binding.textCrossOver120.setBackgroundResource(R.color.colorAccent)
        }
    }
}
