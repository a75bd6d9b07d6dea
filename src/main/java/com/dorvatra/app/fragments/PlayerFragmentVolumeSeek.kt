package com.dorvatra.app.fragments

import android.widget.SeekBar
import kotlinx.coroutines.delay

// Keeps sending the seek bar position while the user is still dragging it.
internal suspend fun PlayerFragment.VolumeChangeListener.seekVolumeWhileDragging(seekBar: SeekBar) {
    while (seekingVolume) {
        seekVolume(seekBar.progress)
        // Resends the progress every 200 ms until seekingVolume becomes false.
        delay(200)
    }
    checkingVolumeChanges = false
}
