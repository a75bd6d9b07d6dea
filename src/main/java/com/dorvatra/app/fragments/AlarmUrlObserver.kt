/*
 * Observer that stores each new alarm URL on the fragment and shows it in the URL text view inside
 * the alarm URL layout.
 */
package com.dorvatra.app.fragments

import android.widget.TextView
import androidx.lifecycle.Observer
import com.dorvatra.app.R

class AlarmUrlObserver(private val listener: SpeakerItemSelectedListener): Observer<String> {
    override fun onChanged(s: String) {
        listener.fragment.alarmUrl = s
        listener.binding.layoutAlarmUrl.findViewById<TextView>(R.id.textViewUrl).text = s
    }
}
