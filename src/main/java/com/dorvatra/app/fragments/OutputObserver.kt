package com.dorvatra.app.fragments

import androidx.lifecycle.Observer
import com.dorvatra.app.R

class OutputObserver(private val outer: SpeakerItemSelectedListener) : Observer<Byte> {
    override fun onChanged(value: Byte) {
        // Reset all three to their default colours first, so only the reported output is
        // highlighted.
        outer.binding.textLeft.setBackgroundResource(R.color.buttonBackgroundLight)
        outer.binding.textStereo.setBackgroundResource(R.color.buttonBackgroundMid)
        outer.binding.textRight.setBackgroundResource(R.color.buttonBackgroundDark)
        // 1 is stereo, 2 left, 3 right; any other value leaves none highlighted.
        when (value) {
            1.toByte() -> {
                outer.binding.textStereo.setBackgroundResource(R.color.colorAccent)
            }
            2.toByte() -> {
                outer.binding.textLeft.setBackgroundResource(R.color.colorAccent)
            }
            3.toByte() -> {
                outer. binding.textRight.setBackgroundResource(R.color.colorAccent)
            }
        }
    }
}
