/*
 * Mirrors the device's loudness state onto its switch. Only a byte of 1 checks it; 0 and every
 * other value uncheck it.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

class LoudnessObserver(private val outer: SpeakerItemSelectedListener) : Observer<Byte> {
    override fun onChanged(activeCheck: Byte) {
        when (activeCheck) {
            0.toByte() -> {
                outer.binding.switchLoudness.isChecked = false
            }
            1.toByte() -> {
                outer.binding.switchLoudness.isChecked = true
            }
            else -> {
                outer.binding.switchLoudness.isChecked = false
            }
        }
    }
}
