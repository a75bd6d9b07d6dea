package com.dorvatra.app.fragments

import kotlinx.coroutines.delay

// Polls every 200 ms until seeking stops, then clears the checking flag.
internal class TrebleCheckLoop(
    private val listener: SettingsFragment.TrebleChangeListener,
) {
    suspend fun run() {
        while (listener.seekingTreble) delay(200L)
        // Reached only after seekingTreble turns false, checked at most every 200 ms.
        listener.checkingTrebleChanges = false
    }
}
