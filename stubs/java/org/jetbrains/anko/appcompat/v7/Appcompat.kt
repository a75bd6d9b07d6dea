/*
 * Stand-in for Anko's appcompat-v7 alert factory (org.jetbrains.anko.appcompat.v7), built on the
 * AndroidX AlertDialog. Only the members the app uses: Appcompat and the builder it makes.
 */
package org.jetbrains.anko.appcompat.v7

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.AlertBuilderFactory

object Appcompat : AlertBuilderFactory<AlertDialog> {
    override fun create(ctx: Context): AlertBuilder<AlertDialog> = AppcompatAlertBuilder(ctx)
}

class AppcompatAlertBuilder(ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(ctx)

    /**
     * Reading title, message or isCancelable gives the last value set, or its default, in this
     * stub, unlike Anko, whose getters throw.
     */
    override var title: CharSequence = ""
        set(value) { field = value; builder.setTitle(value) }
    override var message: CharSequence = ""
        set(value) { field = value; builder.setMessage(value) }
    override var isCancelable: Boolean = true
        set(value) { field = value; builder.setCancelable(value) }

    override fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    override fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    override fun show(): AlertDialog = builder.show()
}
