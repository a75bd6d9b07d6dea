/*
 * Passes each reported preset byte, widened with toInt(), to the preset adapter as its current
 * position. A negative byte stays negative.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

class PresetObserver(private val outer: SpeakerItemSelectedListener) : Observer<Byte> {
    override fun onChanged(position: Byte) {
        outer.presetAdapter.setCurrentPosition(position.toInt())
    }
}
