/*
 * Copies each observed alarm bell byte into the fragment's alarmBell and the bell adapter's
 * current position.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

class AlarmBellObserver (private val outer: SpeakerItemSelectedListener) : Observer<Byte> {
    override fun onChanged(b: Byte) {
        b.also {
            outer.fragment.alarmBell = b.toInt()
            outer.bellAdapter.setCurrentPosition(it.toInt())
        }

    }
}
