package com.dorvatra.app.fragments

import android.widget.SeekBar
import kotlinx.coroutines.delay

// Pushes the seek bar position every 200 ms while the user is dragging it.
internal class AlarmVolumeSeekLoop(
    private val listener: SettingsFragment.AlarmVolumeChangeListener,
    private val seekBar: SeekBar,
) {
    suspend fun run() {
        while (listener.seekingAlarmVolume) {
            listener.seekAlarmVolume(seekBar.progress)
            delay(200L)
        }
        // Reached once seeking stops; progress moved during the final 200 ms wait isn't pushed
        // here.
        listener.checkingAlarmVolumeChanges = false
    }
}
