package com.dorvatra.app.fragments

import android.webkit.WebViewClient

/**
 * The sign-up and login pages of the Airable web dialog: links open inside the dialog's WebView
 * instead of an outside browser.
 */
class AirableWebViewClient : WebViewClient()
