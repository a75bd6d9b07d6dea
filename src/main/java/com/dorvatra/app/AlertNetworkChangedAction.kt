package com.dorvatra.app

import android.content.DialogInterface

import org.jetbrains.anko.AlertBuilder

/**
 * The "Network changed" alert's button: the speakers found so far belong to the old network, so the
 * app starts again from the splash screen, which scans the new one.
 */
class AlertNetworkChangedAction(private val activity: MainActivity) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<DialogInterface>) {
        builder.positiveButton("OK") { activity.restartApp() }
    }
}
