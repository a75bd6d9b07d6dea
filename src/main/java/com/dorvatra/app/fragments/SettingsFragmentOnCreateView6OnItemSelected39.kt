/*
 * Moves the preset adapter's current position to the observed byte widened to Int, so a byte of 3
 * selects position 3.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

@Suppress("NAME_SHADOWING")
class SettingsFragmentOnCreateView6OnItemSelected39<T>(private val outer: SpeakerItemSelectedListener) : Observer<Byte> {

    override fun onChanged(it: Byte) {
        outer.presetAdapter.setCurrentPosition(it.toInt())
    }
}
