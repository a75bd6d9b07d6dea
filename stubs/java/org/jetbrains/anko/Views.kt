/*
 * Stand-in for Anko's View background helpers (org.jetbrains.anko), only the members the app uses: the
 * write-only backgroundColorResource property, and the same as a function, which the app imports by
 * name (a property setter cannot be imported that way).
 */
package org.jetbrains.anko

import android.view.View
import androidx.core.content.ContextCompat

/** Sets the background to the colour resource colorId; it cannot be read back. */
var View.backgroundColorResource: Int
    @Deprecated("Write-only property", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("backgroundColorResource has no getter")
    set(colorId) = setBackgroundColor(ContextCompat.getColor(context, colorId))

@JvmName("setBackgroundColorResourceFun")
fun View.setBackgroundColorResource(colorId: Int) {
    backgroundColorResource = colorId
}
