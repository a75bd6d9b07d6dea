package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

class AlarmBellObserver (private val outer: SettingsFragmentOnCreateView6) : Observer<Byte> {
    override fun onChanged(b: Byte) {
        b.also {
            outer.fragment.alarmBell = b
            // The adapter position is the raw byte, marking that bell in the list.
            outer.bellAdapter.setCurrentPosition(it.toInt())
        }

    }
}
