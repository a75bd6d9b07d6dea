/*
 * Toggles the Saturday flag in the fragment's alarmDays between 0 and 1 and colours the Saturday
 * label to match: accent when set, light when cleared.
 */
package com.dorvatra.app.fragments

import android.view.View
import com.dorvatra.app.R
import org.jetbrains.anko.backgroundColorResource

class SaturdayToggleListener(private val owner: SpeakerItemSelectedListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Index 5 is the slot this label owns; any non-zero value counts as set.
        if (owner.fragment.alarmDays[5] == 0) {
            owner.binding.textSaturday.backgroundColorResource = R.color.colorAccent
            owner.fragment.alarmDays[5] = 1
        } else {
            owner.binding.textSaturday.backgroundColorResource =
                R.color.buttonBackgroundLight
            owner.fragment.alarmDays[5] = 0
        }
    }
}
