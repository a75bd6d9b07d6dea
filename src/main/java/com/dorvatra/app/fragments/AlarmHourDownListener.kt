/*
 * Click handler that moves the fragment's alarm hour, reached through the shared listener, down by
 * one and shows it as two digits.
 */
package com.dorvatra.app.fragments

import android.view.View

class AlarmHourDownListener(private val listener: SpeakerItemSelectedListener): View.OnClickListener {
    override fun onClick(view: View?) {
        // The hour wraps below zero to 23, so 00 becomes 23; a negative value also resets to 23.
        if (listener.fragment.alarmHour <= 0) {
            listener.fragment.alarmHour = 23
            listener.binding.textHour.text = String.format("%02d", listener.fragment.alarmHour)
        } else {
            listener.fragment.alarmHour--
            listener.binding.textHour.text = String.format("%02d", listener.fragment.alarmHour)
        }
    }
}
