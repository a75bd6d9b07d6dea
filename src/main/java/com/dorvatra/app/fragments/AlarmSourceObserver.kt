/*
 * Reacts to the alarm source byte by recording the chosen source in the fragment and switching the
 * alarm panel between the bell picker and the source panel. The chosen option gets border_accent
 * and the others get a plain border. As a result, one of bell or source looks active, and within
 * source, one of Spotify or URL.
 */
package com.dorvatra.app.fragments

import android.view.View
import androidx.lifecycle.Observer
import com.dorvatra.app.R

class AlarmSourceObserver (private val outer: SpeakerItemSelectedListener) : Observer<Byte> {
    // 0 = bell, 1 = Spotify source, 2 = URL source
    override fun onChanged(b: Byte) {
        // Values other than 0, 1 and 2 match no branch, so the fragment fields and the views stay
        // as they were.
        when (b.toInt()) {
            0 -> {
                outer.fragment.alarmSource = "bell"
                outer.binding.textBell.setBackgroundResource(
                    R.drawable.border_accent
                )
                outer.binding.textSource.setBackgroundResource(R.drawable.border)

                outer.binding.layoutAlarmBell.visibility = View.VISIBLE
                outer.binding.layoutAlarmSource.visibility = View.GONE
            }

            // alarmSourceType is written only in the source branches. Choosing the bell leaves the
            // last type in place.
            1 -> {
                outer.fragment.alarmSource = "source"
                outer.fragment.alarmSourceType = "spotify"
                outer.binding.textBell.setBackgroundResource(R.drawable.border)
                outer.binding.textSource.setBackgroundResource(
                    R.drawable.border_accent
                )

                outer.binding.layoutAlarmBell.visibility = View.GONE
                outer.binding.layoutAlarmSource.visibility = View.VISIBLE
                // The Spotify and URL boxes are styled as a pair, so only the chosen one is
                // accented.
                outer.binding.layoutAlarmSpotify.setBackgroundResource(R.drawable.border_accent)
                outer.binding.layoutAlarmUrl.setBackgroundResource(R.drawable.border)
            }

            2 -> {
                outer.fragment.alarmSource = "source"
                outer.fragment.alarmSourceType = "url"
                outer.binding.textBell.setBackgroundResource(R.drawable.border)
                outer.binding.textSource.setBackgroundResource(
                    R.drawable.border_accent
                )

                outer.binding.layoutAlarmBell.visibility = View.GONE
                outer.binding.layoutAlarmSource.visibility = View.VISIBLE
                outer.binding.layoutAlarmUrl.setBackgroundResource(R.drawable.border_accent)
                outer.binding.layoutAlarmSpotify.setBackgroundResource(R.drawable.border)
            }
        }
    }
}
