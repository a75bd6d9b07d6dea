package com.dorvatra.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.dorvatra.app.databinding.WebsiteFragmentBinding

class WebsiteFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = WebsiteFragmentBinding.inflate(inflater, container, false)
        val webView = binding.webViewWebsite
        // With overview mode, the page is laid out at its viewport width and then zoomed out to
        // fit the screen.
        webView.settings.useWideViewPort =true
        webView.settings.loadWithOverviewMode = true
        webView.settings.setSupportZoom(true) ;//support zoom
        webView.settings.builtInZoomControls = true
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webView.settings.displayZoomControls = false
        // Cached pages are used even when expired; the network is hit only on a cache miss.
        webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK;
        webView.settings.allowFileAccess = true
        webView.settings
            .javaScriptCanOpenWindowsAutomatically = true
        webView.settings.loadsImagesAutomatically = true;//Supports automatic loading of images
        webView.settings.
        defaultTextEncodingName = "utf-8";//Set the encoding format

        // Set dynamic width for internal pages
        webView.settings.setUseWideViewPort(true);

        // Browser zoom, the page will be zoomed out to reach the width of the screen
        webView.settings.setLoadWithOverviewMode(true);

        // Let webView support browser zoom
        webView.settings.setBuiltInZoomControls(true);

        // JS interaction related
        webView.settings.setJavaScriptEnabled(true);

        // Keeps navigation inside this WebView. All settings are applied before loadUrl so the
        // first load uses them.
        webView.webViewClient = WebViewClient()
        webView.loadUrl("https://www.vendor.example/")
        return binding.root
    }
}
