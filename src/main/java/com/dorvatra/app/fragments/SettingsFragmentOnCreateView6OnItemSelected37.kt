/*
 * Reflects the observed high-pass-filter byte on switchHighPassFilter: 1 checks it, and anything
 * else clears it.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

@Suppress("NAME_SHADOWING")
class SettingsFragmentOnCreateView6OnItemSelected37<T>(private val outer: SpeakerItemSelectedListener) : Observer<Byte> {

    override fun onChanged(it: Byte) {
        when(it) {
            // Only the UI changes here; this observer sends nothing to the node.
            1.toByte() -> {
                outer.binding.switchHighPassFilter.isChecked = true
            }
            0.toByte() -> {
                outer.binding.switchHighPassFilter.isChecked = false
            }
            else -> {
                outer.binding.switchHighPassFilter.isChecked = false
            }
        }
    }
}
