/*
 * Sends a zone's volume while its seek bar is dragged. It uses the same holder flags as the
 * single-group listener, but repeats every 200 ms. Drag start and stop also toggle an adapter-wide
 * checkingGroupVolumeChange flag and rebind every row.
 */
package com.dorvatra.app.adapters

import android.widget.SeekBar
import androidx.lifecycle.viewModelScope
import com.dorvatra.app.data.RoomsDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ZoneVolumeSeekListener(
    private val mAdapter: RoomsAdapter,
    private val mHolder: RoomsAdapter.ZoneVolumeViewHolder,
    private val mVolumeItem: RoomsDataProvider.MultiVolumeItem
) : SeekBar.OnSeekBarChangeListener {
    /**
     * Only user changes start a loop, and a running loop blocks a second one until it clears
     * checkingVolumeChanges.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser)
            return

        if (mHolder.checkingVolumeChanges)
            return

        mHolder.checkingVolumeChanges = true
        mAdapter.viewModel.viewModelScope.launch(Dispatchers.IO) {
            // Keep sending the zone volume while the user is dragging the bar
            do {
                mAdapter.seekZoneVolume(mVolumeItem.node, seekBar.progress)
                if (mHolder.seekingVolume) delay(200)
            } while (mHolder.seekingVolume)

            mHolder.checkingVolumeChanges = false
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        mHolder.seekingVolume = true
        // The adapter-wide flag is set before notifyDataSetChanged, so every rebound row can read
        // it during the drag.
        mAdapter.checkingGroupVolumeChange = true
        mAdapter.notifyDataSetChanged()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        mHolder.seekingVolume = false
        // The final value is sent on release, and then the flag is cleared and all rows are
        // rebound again.
        mAdapter.seekZoneVolume(mVolumeItem.node, seekBar.progress)
        mAdapter.checkingGroupVolumeChange = false
        mAdapter.notifyDataSetChanged()
    }
}
