package com.dorvatra.app.fragments

import androidx.lifecycle.Observer
import com.dorvatra.app.R

@Suppress("NAME_SHADOWING")
class CrossoverObserver(private val outer: SpeakerItemSelectedListener) : Observer<Byte> {

    override fun onChanged(it: Byte) {

        // The byte is stored in slot 1 of the customer profile before the buttons are redrawn, so
        // the stored value and the highlight match.
        outer.fragment.customerProfile[1] = it

                        // Every button first goes back to its own shade, so an earlier highlight
                        // never stays lit.
                        outer.binding.run {
                            textCrossOver30.setBackgroundResource(R.color.buttonBackgroundLight)
                            textCrossOver60.setBackgroundResource(R.color.buttonBackgroundMid)
                            textCrossOver90.setBackgroundResource(R.color.buttonBackgroundDark)
                            textCrossOver120.setBackgroundResource(R.color.buttonBackgroundDarker)
                        }

        // Values outside 0..3 leave no button highlighted.
        when (it) {

            0.toByte() -> outer.binding.textCrossOver30.setBackgroundResource(R.color.colorAccent)

            1.toByte() -> outer.binding.textCrossOver60.setBackgroundResource(R.color.colorAccent)

            2.toByte() -> outer.binding.textCrossOver90.setBackgroundResource(R.color.colorAccent)

            3.toByte() -> outer.binding.textCrossOver120.setBackgroundResource(R.color.colorAccent)
        }
    }
}
