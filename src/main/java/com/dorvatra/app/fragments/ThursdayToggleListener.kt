/*
 * Toggles the Thursday flag in the fragment's alarmDays between 0 and 1 and colours the Thursday
 * label to match: accent when set, light when cleared.
 */
package com.dorvatra.app.fragments

import android.view.View
import com.dorvatra.app.R
import org.jetbrains.anko.backgroundColorResource

class ThursdayToggleListener(private val owner: SpeakerItemSelectedListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Index 3 is the slot this label owns; any non-zero value counts as set.
        if (owner.fragment.alarmDays[3] == 0) {
            owner.binding.textThursday.backgroundColorResource = R.color.colorAccent
            owner.fragment.alarmDays[3] = 1
        } else {
            owner.binding.textThursday.backgroundColorResource =
                R.color.buttonBackgroundLight
            owner.fragment.alarmDays[3] = 0
        }
    }
}
