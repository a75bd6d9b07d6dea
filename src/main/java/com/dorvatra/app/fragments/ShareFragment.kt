package com.dorvatra.app.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorvatra.app.databinding.ShareFragmentBinding

/**
 * Shares the app's store link: the page shows the link, and the system share sheet opens with it
 * as plain text each time the fragment is created, as RateAppFragment opens the store.
 */
class ShareFragment : Fragment() {
    private lateinit var shareContent: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ShareFragmentBinding.inflate(inflater, container, false)
        shareContent = "https://play.google.com/store/apps/details?id=" + requireContext().packageName
        binding.textViewShareAppContent.text = shareContent
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val share = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareContent)
        }
        startActivity(Intent.createChooser(share, null))
    }
}
