/*
 * Makes a media source the alarm's wake source: it highlights the source tab, sets alarmSource to
 * "source" for SaveAlarmClickListener, and shows the source panel in place of the bell panel.
 */
package com.dorvatra.app.fragments

import android.view.View
import com.dorvatra.app.R

class SelectSourceClickListener(private val owner: SpeakerItemSelectedListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.binding.textSource.setBackgroundResource(R.drawable.border_accent)
        owner.binding.textBell.setBackgroundResource(R.drawable.border)

        owner.fragment.alarmSource = "source"

        owner.binding.layoutAlarmSource.visibility = View.VISIBLE
        owner.binding.layoutAlarmBell.visibility = View.GONE
    }
}
