/*
 * Mirrors the device's night mode state onto its switch. A byte of 1 checks it; 0 or any
 * unexpected value unchecks it.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

class NightModeObserver(private val outer: SpeakerItemSelectedListener) : Observer<Byte> {
    override fun onChanged(activeCheck: Byte) {
        when (activeCheck) {
            0.toByte() -> {
                outer.binding.switchNightMode.isChecked = false
            }
            1.toByte() -> {
                outer.binding.switchNightMode.isChecked = true
            }
            else -> {
                outer.binding.switchNightMode.isChecked = false
            }
        }
    }
}
