/*
 * Makes the bell the alarm's wake source: it highlights the bell tab, sets alarmSource to "bell"
 * for SaveAlarmClickListener, and shows the bell panel in place of the source panel.
 */
package com.dorvatra.app.fragments

import android.view.View
import com.dorvatra.app.R

class SelectBellClickListener(private val owner: SpeakerItemSelectedListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.binding.textBell.setBackgroundResource(R.drawable.border_accent)
        owner.binding.textSource.setBackgroundResource(R.drawable.border)

        owner.fragment.alarmSource = "bell"

        owner.binding.layoutAlarmBell.visibility = View.VISIBLE
        owner.binding.layoutAlarmSource.visibility = View.GONE
    }
}
