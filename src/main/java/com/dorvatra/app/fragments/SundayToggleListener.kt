/*
 * Toggles the Sunday flag in the fragment's alarmDays between 0 and 1 and colours the Sunday label
 * to match: accent when set, light when cleared.
 */
package com.dorvatra.app.fragments

import android.view.View
import com.dorvatra.app.R
import org.jetbrains.anko.backgroundColorResource

class SundayToggleListener(private val owner: SpeakerItemSelectedListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Index 6 is the slot this label owns; any non-zero value counts as set.
        if (owner.fragment.alarmDays[6] == 0) {
            owner.binding.textSunday.backgroundColorResource = R.color.colorAccent
            owner.fragment.alarmDays[6] = 1
        } else {
            owner.binding.textSunday.backgroundColorResource =
                R.color.buttonBackgroundLight
            owner.fragment.alarmDays[6] = 0
        }
    }
}
