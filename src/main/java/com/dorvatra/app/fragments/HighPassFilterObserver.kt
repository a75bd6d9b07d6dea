/*
 * Mirrors the device's high-pass filter state onto its switch. A byte of 1 checks it; 0 or any
 * other value leaves it unchecked.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

class HighPassFilterObserver(private val outer: SpeakerItemSelectedListener) : Observer<Byte> {
    override fun onChanged(activeCheck: Byte) {
        when (activeCheck) {
            0.toByte() -> {
                outer.binding.switchHighPassFilter.isChecked = false
            }
            1.toByte() -> {
                outer.binding.switchHighPassFilter.isChecked = true
            }
            else -> {
                outer.binding.switchHighPassFilter.isChecked = false
            }
        }
    }
}
