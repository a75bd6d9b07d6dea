/*
 * Observer that writes each reported serial number string into the serial-number text view.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

class SerialNumberObserver(private val listener: SpeakerItemSelectedListener): Observer<String> {
    override fun onChanged(s: String) {
        listener.binding.textSerialNumberValue.text = s
    }
}
