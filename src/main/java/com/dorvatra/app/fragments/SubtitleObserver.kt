package com.dorvatra.app.fragments

import android.widget.TextView
import androidx.lifecycle.Observer
import com.dorvatra.app.R
import com.dorvatra.app.databinding.AirableFragmentBinding

/**
 * This class observes directly the subtitle LiveData
 * @param binding The binding with the view it needs access to
 */
class SubtitleObserver(private val binding: AirableFragmentBinding) : Observer<String> {
    override fun onChanged(t: String?) {
        // A null value leaves the subtitle empty. The view is looked up again on every change.
        binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle).text = t
    }
}
