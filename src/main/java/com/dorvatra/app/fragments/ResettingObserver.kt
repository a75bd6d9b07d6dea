/*
 * Observer that waits for a reset to finish: a value of 1 hides the resetting layout and navigates
 * up from the fragment, and other values are ignored.
 */
package com.dorvatra.app.fragments

import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

class ResettingObserver(private val listener: SpeakerItemSelectedListener): Observer<Byte> {
    override fun onChanged(b: Byte) {
        if (b == 1.toByte()) {
            listener.binding.layoutResetting.visibility = View.INVISIBLE
            listener.fragment.findNavController().navigateUp()
        }
    }
}
