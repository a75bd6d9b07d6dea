package com.dorvatra.app.fragments

import kotlinx.coroutines.delay

// Polls every 200 ms until seeking stops, then clears the checking flag.
internal class BassCheckLoop(
    private val listener: SettingsFragment.BassChangeListener,
) {
    suspend fun run() {
        while (listener.seekingBass) delay(200L)
        // Reached only after seekingBass turns false, checked at most every 200 ms.
        listener.checkingBassChanges = false
    }
}
