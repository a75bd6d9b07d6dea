/*
 * Click handler that raises the fragment's alarm minute by one and shows it zero-padded in the
 * minute text.
 */
package com.dorvatra.app.fragments

import android.view.View

class AlarmMinuteUpListener(private val listener: SpeakerItemSelectedListener): View.OnClickListener {
    override fun onClick(view: View?) {
        // From 59 or higher the minute wraps to 0, so 59 shows 00 while 8 shows 09.
        if (listener.fragment.alarmMinute >= 59) {
            listener.fragment.alarmMinute = 0
            listener.binding.textMinute.text = String.format("%02d", listener.fragment.alarmMinute)
        } else {
            listener.fragment.alarmMinute++
            listener.binding.textMinute.text = String.format("%02d", listener.fragment.alarmMinute)
        }
    }
}
