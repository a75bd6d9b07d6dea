/*
 * Sends a single group's volume while the user drags its seek bar. The holder's seekingVolume flag
 * is set by touch start and stop. The checkingVolumeChanges flag allows only one sending coroutine
 * at a time. Touch stop sends the final value directly.
 */
package com.dorvatra.app.adapters

import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.viewModelScope
import com.dorvatra.app.data.RoomsDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SingleGroupSeekListener(
    private val mAdapter: RoomsAdapter,
    private val mHolder: RoomsAdapter.SingleViewHolder,
    private val mSingle: RoomsDataProvider.SingleGroupItem
) : SeekBar.OnSeekBarChangeListener {
    /**
     * Programmatic progress changes are ignored, and so are changes made while a sending loop is
     * already running.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser)
            return

        if (mHolder.checkingVolumeChanges)
            return

        mHolder.checkingVolumeChanges = true
        mAdapter.viewModel.viewModelScope.launch(Dispatchers.IO) {
            // Keep sending the volume while the user is dragging the bar
            do {
                mAdapter.seekVolume(mSingle.node, seekBar.progress)
                if (mHolder.seekingVolume) delay(100)
            } while (mHolder.seekingVolume)

            mHolder.checkingVolumeChanges = false
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // The list item cover is shown for the duration of the drag.
        mHolder.seekingVolume = true
        mHolder.listItemCover.visibility = View.VISIBLE
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        mHolder.seekingVolume = false
        // This sends the released value even when the loop's last read came before it.
        mAdapter.seekVolume(mSingle.node, seekBar.progress)
        mHolder.listItemCover.visibility = View.INVISIBLE
    }
}
