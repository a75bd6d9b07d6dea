/*
 * Stores the observed phase byte at index 2 of the fragment's customerProfile and checks
 * switchPhase only when the byte is 1.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

class PhaseObserver (private val outer: SpeakerItemSelectedListener) : Observer<Byte> {
    override fun onChanged(b: Byte) {
            outer.fragment.customerProfile[2] = b

        // Any value other than 1, not just 0, leaves the switch unchecked.
        when (b.toInt()) {
            0 -> outer.binding.switchPhase.isChecked = false
            1 -> outer.binding.switchPhase.isChecked = true
            else -> outer.binding.switchPhase.isChecked = false
        }
    }
}
