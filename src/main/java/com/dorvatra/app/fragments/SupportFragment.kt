/*
 * Shows a fixed support web page in a WebView that fills the fragment's inflated layout.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.dorvatra.app.databinding.SupportFragmentBinding

class SupportFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SupportFragmentBinding.inflate(inflater, container, false)
        val webSupport = binding.webViewSupport
        // Giving the WebView a plain client makes it load the links the user follows itself,
        // instead of passing them to an external browser.
        webSupport.webViewClient = WebViewClient()
        webSupport.loadUrl("https://www.vendor.example/support")
        return binding.root
    }
}
