/*
 * Fragment extension helpers that register with EventBus only when needed, check for or launch
 * another app by package name, and show or hide the soft keyboard for a view.
 */
package com.dorvatra.app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus

fun Fragment.registerEventBus() {
    // EventBus throws if an object registers twice, so this check makes repeated calls harmless.
    if (!EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().register(this)
}

fun Fragment.unregisterEventBus() {
    if (EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().unregister(this)
}

fun Fragment.isNativeAppInstalled(packageName: String): Boolean {
    val packageManager = requireActivity().packageManager
    // This is null when the package is not installed or has no launcher activity, so both cases
    // count as not installed.
    val intent = packageManager.getLaunchIntentForPackage(packageName)
    return intent != null
}

fun Fragment.startNativeApp(packageName: String) {
    val packageManager = requireActivity().packageManager
    var intent = packageManager.getLaunchIntentForPackage(packageName)
    if (intent == null) {
        // When there is no launch intent, this falls back to the store's details page for the
        // package.
        intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
    }
    startActivity(intent)
}

fun Fragment.showSoftInput(view: View?) {
    val inputMethodManager = view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.let {
        view?.requestFocus()
        // The keyboard request is posted to the view's queue 200 ms after the focus request, so it
        // runs once focus has been handled.
        view?.postDelayed(
            {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
            },
            200
        )
    }
}

fun Fragment.hideSoftInput(view: View?) {
    val inputMethodManager = view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(view!!.windowToken, 0)
}

/**
 * With no activity the view is null, so no input manager is found and nothing happens.
 */
fun Fragment.hideSoftInput() {
    val view = this.activity?.window?.decorView
    hideSoftInput(view)
}
