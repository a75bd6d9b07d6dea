/*
 * Mirrors the observed output mode onto the left, stereo and right buttons. All three are reset to
 * their plain shades, then the one matching the byte gets the accent color.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer
import com.dorvatra.app.R

@Suppress("NAME_SHADOWING")
class SettingsFragmentOnCreateView6OnItemSelected40<T>(private val outer: SpeakerItemSelectedListener) : Observer<Byte> {

    override fun onChanged(it: Byte) {

        outer.binding.run {
            textLeft.setBackgroundResource(R.color.buttonBackgroundLight)
            textStereo.setBackgroundResource(R.color.buttonBackgroundMid)
            textRight.setBackgroundResource(R.color.buttonBackgroundDark)
        }

        // 2 means left, 1 means stereo and 3 means right; any other value leaves all three plain.
        when (it) {

            2.toByte() -> outer.binding.textLeft.setBackgroundResource(R.color.colorAccent)

            1.toByte() -> outer.binding.textStereo.setBackgroundResource(R.color.colorAccent)

            3.toByte() -> outer.binding.textRight.setBackgroundResource(R.color.colorAccent)
        }
    }
}
