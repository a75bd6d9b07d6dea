package com.dorvatra.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives HsUpnpService's device and network broadcasts; a subclass reacts to those it needs.
 */
abstract class UpnpUpdateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}
