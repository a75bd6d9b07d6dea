/*
 * Takes an observed alarm time with the hour at index 0 and the minute at index 1, stores both in
 * the fragment and shows them.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

class AlarmTimeObserver (private val outer: SpeakerItemSelectedListener) : Observer<ByteArray> {
    override fun onChanged(bs: ByteArray) {
        bs.also{
            outer.fragment.alarmHour = it[0].toInt()
            outer.fragment.alarmMinute = it[1].toInt()
            // %02d pads single digits, so hour 7 shows as 07.
            outer.binding.textHour.text = String.format("%02d", it[0])
            outer.binding.textMinute.text = String.format("%02d", it[1])
        }
    }
}
