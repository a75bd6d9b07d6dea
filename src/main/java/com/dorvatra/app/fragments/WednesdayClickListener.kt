/*
 * Click handler that toggles Wednesday, slot 2 of the fragment's alarmDays, between 0 and 1 and
 * colors the Wednesday text to match.
 */
package com.dorvatra.app.fragments

import android.view.View
import com.dorvatra.app.R
import org.jetbrains.anko.setBackgroundColorResource

class WednesdayClickListener(private val listener: SpeakerItemSelectedListener): View.OnClickListener {
    override fun onClick(view: View?) {
        // Any nonzero value counts as selected, so a click resets it to 0 and restores the light
        // background.
        if (listener.fragment.alarmDays[2] == 0) {
            listener.binding.textWednesday.setBackgroundColorResource(R.color.colorAccent)
            listener.fragment.alarmDays[2] = 1
        } else {
            listener.binding.textWednesday.setBackgroundColorResource(R.color.buttonBackgroundLight)
            listener.fragment.alarmDays[2] = 0
        }
    }
}
