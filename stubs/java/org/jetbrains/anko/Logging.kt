/*
 * Stand-in for Anko's logging (org.jetbrains.anko), which no registry serves for AndroidX. Only the
 * members the app calls: AnkoLogger with loggerTag, info and warn, written to android.util.Log.
 */
package org.jetbrains.anko

import android.util.Log

interface AnkoLogger {
    /** The class's simple name, cut to the 23 characters older Android versions allow in a tag. */
    val loggerTag: String
        get() = javaClass.simpleName.take(23)
}

fun AnkoLogger.info(message: Any?, thr: Throwable? = null) {
    if (Log.isLoggable(loggerTag, Log.INFO)) Log.i(loggerTag, message.toString(), thr)
}

fun AnkoLogger.warn(message: Any?, thr: Throwable? = null) {
    if (Log.isLoggable(loggerTag, Log.WARN)) Log.w(loggerTag, message.toString(), thr)
}
