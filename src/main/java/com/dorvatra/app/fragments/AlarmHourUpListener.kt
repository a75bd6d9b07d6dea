/*
 * Click handler that raises the shared alarm hour by one and writes it, zero-padded, into the hour
 * text.
 */
package com.dorvatra.app.fragments

import android.view.View

class AlarmHourUpListener(private val listener: SpeakerItemSelectedListener): View.OnClickListener {
    override fun onClick(view: View?) {
        // At 23 or above the hour wraps to 0, so 23 shows 00 while 9 shows 10.
        if (listener.fragment.alarmHour >= 23) {
            listener.fragment.alarmHour = 0
            listener.binding.textHour.text = String.format("%02d", listener.fragment.alarmHour)
        } else {
            listener.fragment.alarmHour++
            listener.binding.textHour.text = String.format("%02d", listener.fragment.alarmHour)
        }
    }
}
