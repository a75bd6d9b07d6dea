package com.dorvatra.app.fragments

import android.widget.SeekBar
import kotlinx.coroutines.delay

// Pushes the seek bar position every 200 ms while the user is dragging it.
internal class VolumeSeekLoop(
    private val listener: SettingsFragment.VolumeChangeListener,
    private val seekBar: SeekBar,
) {
    suspend fun run() {
        while (listener.seekingVolume) {
            listener.seekVolume(seekBar.progress)
            delay(200L)
        }
        // Reached once seeking stops; progress moved during the final wait isn't pushed here.
        listener.checkingVolumeChanges = false
    }
}
