/*
 * Repaints the three output labels from the output byte the device reports. Each label first gets
 * its default colour, then the one matching STEREO, LEFT or RIGHT receives the accent.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer
import com.dorvatra.app.R
import com.dorvatra.app.data.TunnelCommand

class OutputObserver(private val outer: SpeakerItemSelectedListener) : Observer<Byte> {
    override fun onChanged(value: Byte) {
        // Resetting all three labels before the when means only one label carries the accent after
        // each change, whatever the handlers highlighted earlier.
        outer.binding.textLeft.setBackgroundResource(R.color.buttonBackgroundLight)
        outer.binding.textStereo.setBackgroundResource(R.color.buttonBackgroundMid)
        outer.binding.textRight.setBackgroundResource(R.color.buttonBackgroundDark)
        // Any other value leaves none highlighted.
        when (value) {
            // These values are compared against the same TunnelCommand constants the output
            // handlers send.
            TunnelCommand.STEREO -> {
                outer.binding.textStereo.setBackgroundResource(R.color.colorAccent)
            }
            TunnelCommand.LEFT -> {
                outer.binding.textLeft.setBackgroundResource(R.color.colorAccent)
            }
            TunnelCommand.RIGHT -> {
                outer. binding.textRight.setBackgroundResource(R.color.colorAccent)
            }
        }
    }
}
