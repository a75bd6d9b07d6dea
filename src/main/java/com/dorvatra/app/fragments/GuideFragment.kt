/*
 * Shows a menu of four guide entries and opens GuideActivity when one is tapped. Each tap builds
 * an explicit intent that carries a "guideName" string extra ("quickGuide", "spotifyGuide",
 * "volumeGuide" or "addSpeakerGuide") naming the chosen entry. The four listeners differ only in
 * that extra value.
 */
package com.dorvatra.app.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorvatra.app.GuideActivity
import com.dorvatra.app.databinding.GuideFragmentBinding

class GuideFragment : Fragment()
{
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        // Passing false keeps the view unattached, because the fragment framework adds the
        // returned root to the container itself.
        val binding = GuideFragmentBinding.inflate(inflater, container, false)

        binding.textViewQuickGuide.setOnClickListener {
            // requireContext() throws IllegalStateException if the click arrives after the
            // fragment has been detached.
            val moveIntent = Intent()
            moveIntent.setClass(requireContext(), GuideActivity::class.java)
            moveIntent.putExtra(
                "guideName",
                "quickGuide"
            )
            startActivity(moveIntent)
        }

        binding.textViewSpotifyGuide.setOnClickListener {
            val moveIntent = Intent()
            moveIntent.setClass(requireContext(), GuideActivity::class.java)
            moveIntent.putExtra(
                "guideName",
                "spotifyGuide"
            )
            startActivity(moveIntent)
        }

        binding.textViewVolumeGuide.setOnClickListener {
            val moveIntent = Intent()
            moveIntent.setClass(requireContext(), GuideActivity::class.java)
            moveIntent.putExtra(
                "guideName",
                "volumeGuide"
            )
            startActivity(moveIntent)
        }

        binding.textViewAddSpeakerGuide.setOnClickListener {
            val moveIntent = Intent()
            moveIntent.setClass(requireContext(), GuideActivity::class.java)
            moveIntent.putExtra(
                "guideName",
                "addSpeakerGuide"
            )
            startActivity(moveIntent)
        }

        return binding.root
    }
}
