/*
 * Picks Spotify as the source type: its panel gets the accent border, and alarmSourceType becomes
 * "spotify", which is read when the source is "source".
 */
package com.dorvatra.app.fragments

import android.view.View
import com.dorvatra.app.R

class SelectSpotifyClickListener(private val owner: SpeakerItemSelectedListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.binding.layoutAlarmUrl.setBackgroundResource(R.drawable.border)
        owner.binding.layoutAlarmSpotify.setBackgroundResource(R.drawable.border_accent)

        owner.fragment.alarmSourceType = "spotify"
    }
}
