/*
 * Syncs the alarm switch and the alarm settings panel with the observed on/off byte. Only 1 checks
 * the switch and shows the panel.
 */
package com.dorvatra.app.fragments

import android.view.View
import androidx.lifecycle.Observer

class AlarmSwitchObserver (private val outer: SpeakerItemSelectedListener) : Observer<Byte> {
    override fun onChanged(b: Byte) {
        when (b.toInt()) {
            0 -> {
                outer.binding.switchAlarm.isChecked = false
                outer.binding.layoutAlarm.visibility = View.GONE
            }

            1 -> {
                outer.binding.switchAlarm.isChecked = true
                outer.binding.layoutAlarm.visibility = View.VISIBLE
            }

            else -> {
                outer.binding.switchAlarm.isChecked = false
                outer.binding.layoutAlarm.visibility = View.GONE
            }
        }
    }
}
