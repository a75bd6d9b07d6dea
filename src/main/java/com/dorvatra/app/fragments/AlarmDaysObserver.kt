/*
 * Applies an observed alarm day mask to the alarm settings screen. Each of the first seven bytes
 * is stored in the fragment's alarmDays, and any day whose byte is 1 gets the accent background.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer
import com.dorvatra.app.R
import org.jetbrains.anko.backgroundColorResource

class AlarmDaysObserver (private val outer: SpeakerItemSelectedListener) : Observer<ByteArray> {
    override fun onChanged(bs: ByteArray) {
        bs.also{
            // Indexes 0 to 6 are read without a length check, so the array must hold at least
            // seven bytes. Index 0 is Monday and 6 is Sunday, matching the views below.
            for (i in 0..6){
                outer.fragment.alarmDays[i] = it[i].toInt()
            }

            // Only the value 1 highlights a day. A day with any other value keeps the background
            // it already had, because nothing here resets it.
            if(it[0].toInt() == 1){
                outer.binding.textMonday.backgroundColorResource = R.color.colorAccent
            }

            if(it[1].toInt() == 1){
                outer.binding.textTuesday.backgroundColorResource = R.color.colorAccent
            }

            if(it[2].toInt() == 1){
                outer.binding.textWednesday.backgroundColorResource = R.color.colorAccent
            }

            if(it[3].toInt() == 1){
                outer.binding.textThursday.backgroundColorResource = R.color.colorAccent
            }

            if(it[4].toInt() == 1){
                outer.binding.textFriday.backgroundColorResource = R.color.colorAccent
            }

            if(it[5].toInt() == 1){
                outer.binding.textSaturday.backgroundColorResource = R.color.colorAccent
            }

            if(it[6].toInt() == 1){
                outer.binding.textSunday.backgroundColorResource = R.color.colorAccent
            }
        }
    }
}
