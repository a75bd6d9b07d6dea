/*
 * Subscribes a fragment to the default EventBus or removes it, checking registration first so that
 * a repeated register or unregister call does nothing.
 */
package com.dorvatra.app.extensions

import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus

fun Fragment.registerEventBus() {
    if (!EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().register(this)
}

fun Fragment.unregisterEventBus() {
    if (EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().unregister(this)
}
