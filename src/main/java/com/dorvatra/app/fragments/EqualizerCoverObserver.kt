/*
 * Shows or hides the equalizer cover for each new byte the observer receives, then moves the
 * profile adapter's current position to the same value.
 */
package com.dorvatra.app.fragments

import android.view.View
import androidx.lifecycle.Observer

class EqualizerCoverObserver(private val owner: SpeakerItemSelectedListener) : Observer<Byte> {
    override fun onChanged(t: Byte?) {
        // Values other than 0, 1 and 2 leave the cover as it was but still reach the adapter
        // below.
        when (t!!.toInt()) {
            0, 1 -> {
                owner.binding.layoutEqualizerCover.visibility = View.VISIBLE
                // The cover swallows clicks so the equalizer below can't be used
                owner.binding.layoutEqualizerCover.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                    }
                })
            }
            2 -> {
                owner.binding.layoutEqualizerCover.visibility = View.INVISIBLE
            }
        }
        owner.profileAdapter.setCurrentPosition(t.toInt())
    }
}
