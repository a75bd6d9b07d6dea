/*
 * A fragment that inflates its layout and immediately launches SetupActivity each time its view is
 * created, then returns the inflated root as its view.
 */
package com.dorvatra.app.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorvatra.app.SetupActivity
import com.dorvatra.app.databinding.AddNewSpeakerFragmentBinding

class AddNewSpeakerFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = AddNewSpeakerFragmentBinding.inflate(inflater, container, false)
        val settingsIntent = Intent(activity, SetupActivity::class.java)
        // The launch happens inside onCreateView, so any recreation of this fragment's view starts
        // setup again.
        startActivity(settingsIntent)
        return binding.root
    }

}
