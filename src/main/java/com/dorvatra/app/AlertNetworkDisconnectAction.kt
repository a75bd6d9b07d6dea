package com.dorvatra.app

import android.content.DialogInterface

import org.jetbrains.anko.AlertBuilder

/**
 * The "Network disconnected" alert's button: the app starts again from the splash screen, which
 * offers the Wi-Fi settings while there is no network.
 */
class AlertNetworkDisconnectAction(private val activity: MainActivity) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<DialogInterface>) {
        builder.positiveButton("OK") { activity.restartApp() }
    }
}
