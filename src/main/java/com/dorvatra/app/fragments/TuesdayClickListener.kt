/*
 * Click handler that toggles Tuesday, slot 1 of the fragment's alarmDays, between 0 and 1 and
 * colors the Tuesday text to match.
 */
package com.dorvatra.app.fragments

import android.view.View
import com.dorvatra.app.R
import org.jetbrains.anko.setBackgroundColorResource

class TuesdayClickListener(private val listener: SpeakerItemSelectedListener): View.OnClickListener {
    override fun onClick(view: View?) {
        // Any nonzero value counts as selected, so a click resets it to 0 with the light
        // background.
        if (listener.fragment.alarmDays[1] == 0) {
            listener.binding.textTuesday.setBackgroundColorResource(R.color.colorAccent)
            listener.fragment.alarmDays[1] = 1
        } else {
            listener.binding.textTuesday.setBackgroundColorResource(R.color.buttonBackgroundLight)
            listener.fragment.alarmDays[1] = 0
        }
    }
}
