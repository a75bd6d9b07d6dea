package com.dorvatra.app.fragments

import kotlinx.coroutines.delay

// Polls every 200 ms until seeking stops, then clears the checking flag.
internal class BalanceCheckLoop(
    private val listener: SettingsFragment.BalanceChangeListener,
) {
    suspend fun run() {
        while (listener.seekingBalance) delay(200L)
        // Reached only after seekingBalance turns false, checked at most every 200 ms.
        listener.checkingBalanceChanges = false
    }
}
