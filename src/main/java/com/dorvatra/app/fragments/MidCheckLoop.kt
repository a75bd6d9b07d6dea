package com.dorvatra.app.fragments

import kotlinx.coroutines.delay

// Polls every 200 ms until seeking stops, then clears the checking flag.
internal class MidCheckLoop(
    private val listener: SettingsFragment.MidChangeListener,
) {
    suspend fun run() {
        while (listener.seekingMid) delay(200L)
        // Reached only after seekingMid turns false, checked at most every 200 ms.
        listener.checkingMidChanges = false
    }
}
