package com.dorvatra.app.fragments

import kotlinx.coroutines.delay

// Polls every 200 ms until seeking stops, then clears the checking flag.
internal class GainCheckLoop(
    private val listener: SettingsFragment.GainChangeListener,
) {
    suspend fun run() {
        while (listener.seekingGain) delay(200L)
        // Reached only after seekingGain turns false, checked at most every 200 ms.
        listener.checkingGainChanges = false
    }
}
