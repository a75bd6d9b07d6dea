/*
 * Click handler that lowers the fragment's alarm minute by one and refreshes the minute text with
 * two digits.
 */
package com.dorvatra.app.fragments

import android.view.View

class AlarmMinuteDownListener(private val listener: SpeakerItemSelectedListener): View.OnClickListener {
    override fun onClick(view: View?) {
        // At zero or below the minute wraps to 59, so 00 becomes 59, while 7 becomes 06.
        if (listener.fragment.alarmMinute <= 0) {
            listener.fragment.alarmMinute = 59
            listener.binding.textMinute.text = String.format("%02d", listener.fragment.alarmMinute)
        } else {
            listener.fragment.alarmMinute--
            listener.binding.textMinute.text = String.format("%02d", listener.fragment.alarmMinute)
        }
    }
}
