/*
 * Picks URL as the source type: its panel gets the accent border, and alarmSourceType becomes
 * "url", which sends alarmUrl when the alarm is saved.
 */
package com.dorvatra.app.fragments

import android.view.View
import com.dorvatra.app.R

class SelectUrlClickListener(private val owner: SpeakerItemSelectedListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.binding.layoutAlarmUrl.setBackgroundResource(R.drawable.border_accent)
        owner.binding.layoutAlarmSpotify.setBackgroundResource(R.drawable.border)

        owner.fragment.alarmSourceType = "url"
    }
}
