/*
 * Writes each observed time zone string, as received, into textTimeZone.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

class TimeZoneObserver (private val outer: SpeakerItemSelectedListener) : Observer<String> {
    override fun onChanged(s: String?) {
        outer.binding.textTimeZone.text = s
    }
}
