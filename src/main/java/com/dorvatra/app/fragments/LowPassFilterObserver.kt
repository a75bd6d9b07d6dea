/*
 * Observer that copies each reported byte into slot 3 of the fragment's customerProfile and sets
 * the low-pass filter switch from it.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

class LowPassFilterObserver(private val listener: SpeakerItemSelectedListener): Observer<Byte> {
    override fun onChanged(b: Byte) {
        listener.fragment.customerProfile[3] = b
        // Only 1 checks the switch; 0 and every other value leave it unchecked.
        when (b) {
            0.toByte() -> listener.binding.switchLowPassFilter.isChecked = false
            1.toByte() -> listener.binding.switchLowPassFilter.isChecked = true
            else -> listener.binding.switchLowPassFilter.isChecked = false
        }
    }
}
