/*
 * Stand-in for Anko's alert builders (org.jetbrains.anko), only the members the app calls: alert with
 * a builder factory, and a builder with title, message, isCancelable, positive and negative buttons
 * and show().
 */
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

fun interface AlertBuilderFactory<out D : DialogInterface> {
    fun create(ctx: Context): AlertBuilder<D>
}

interface AlertBuilder<out D : DialogInterface> {
    var title: CharSequence
    var message: CharSequence
    var isCancelable: Boolean

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun show(): D
}

/** A builder from factory with message, an optional title, and init applied; not yet shown. */
fun <D : DialogInterface> Context.alert(
    factory: AlertBuilderFactory<D>,
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder<D>.() -> Unit)? = null
): AlertBuilder<D> = factory.create(this).apply {
    if (title != null) this.title = title
    this.message = message
    if (init != null) init()
}
