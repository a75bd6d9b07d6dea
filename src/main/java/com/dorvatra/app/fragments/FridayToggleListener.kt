/*
 * Toggles the Friday flag in the fragment's alarmDays between 0 and 1 and colours the Friday label
 * to match: accent when set, light when cleared.
 */
package com.dorvatra.app.fragments

import android.view.View
import com.dorvatra.app.R
import org.jetbrains.anko.backgroundColorResource

class FridayToggleListener(private val owner: SpeakerItemSelectedListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Index 4 is the slot this label owns; any non-zero value counts as set.
        if (owner.fragment.alarmDays[4] == 0) {
            owner.binding.textFriday.backgroundColorResource =
                R.color.colorAccent
            owner.fragment.alarmDays[4] = 1
        } else {
            owner.binding.textFriday.backgroundColorResource =
                R.color.buttonBackgroundLight
            owner.fragment.alarmDays[4] = 0
        }
    }
}
