package com.dorvatra.app.utils

/**
 * Guards navigation after a list tap: a second call within MIN_CLICK_DELAY_TIME of the last
 * accepted one reports a fast click.
 */
object FastClickPreventUtils {
    private const val MIN_CLICK_DELAY_TIME = 1000L
    private var lastClickTime = 0L

    fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) return true
        lastClickTime = currentTime
        return false
    }
}
