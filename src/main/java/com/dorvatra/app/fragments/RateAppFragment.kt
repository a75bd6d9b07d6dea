/*
 * Inflates a rate-app layout and, once the hosting activity is created, sends the user to this
 * app's store listing. It tries a market: link first and falls back to the web store page when no
 * app handles that link.
 */
package com.dorvatra.app.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorvatra.app.databinding.RateAppFragmentBinding

class RateAppFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = RateAppFragmentBinding.inflate(inflater, container, false).root

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs every time the activity is created for this fragment, so recreating the
        // fragment opens the store again.
        gotoMarket()
    }

    private fun gotoMarket() {
        val uri = Uri.parse("market://details?id=" + requireContext().packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri).apply {
            // NO_HISTORY drops the store screen once the user leaves it. NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as its own task each time instead of reusing an existing one.
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        }
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // No store app installed; fall back to the web listing
            val appUri = Uri.parse("https://play.google.com/store/apps/details?id="
                + requireContext().packageName)
            startActivity(Intent(Intent.ACTION_VIEW, appUri))
        }
    }
}
