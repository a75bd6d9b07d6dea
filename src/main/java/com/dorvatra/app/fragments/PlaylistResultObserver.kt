/*
 * Observer that turns a two-byte playlist result into a short toast on the fragment's activity.
 * The first byte picks the operation, 0 for save and 1 for play, and the second gives the outcome:
 * 0 succeeded, 1 failed, 2 means the playlist already exists for save or is empty for play.
 */
package com.dorvatra.app.fragments

import android.widget.Toast
import androidx.lifecycle.Observer

class PlaylistResultObserver(private val listener: SpeakerItemSelectedListener): Observer<ByteArray> {
    override fun onChanged(bs: ByteArray) {
        // Other values in either byte show nothing, and an array shorter than two bytes throws
        // when indexed.
        when (bs[0]) {
            0.toByte() -> {
                when (bs[1]) {
                    0.toByte() -> {
                        Toast.makeText(listener.fragment.requireActivity(), "Save to playlist successfully", Toast.LENGTH_SHORT).show()
                        // Only a successful save refreshes the adapter, so its list redraws.
                        listener.spotifyAdapter.notifyDataSetChanged()
                    }
                    1.toByte() -> Toast.makeText(listener.fragment.requireActivity(), "Save to playlist unsuccessfully", Toast.LENGTH_SHORT).show()
                    2.toByte() -> Toast.makeText(listener.fragment.requireActivity(), "This playlist already exists", Toast.LENGTH_SHORT).show()
                }
            }
            1.toByte() -> {
                when (bs[1]) {
                    0.toByte() -> {
                        Toast.makeText(listener.fragment.requireActivity(), "Play playlist successfully", Toast.LENGTH_SHORT).show()
                    }
                    1.toByte() -> Toast.makeText(listener.fragment.requireActivity(), "Play playlist unsuccessfully", Toast.LENGTH_SHORT).show()
                    2.toByte() -> Toast.makeText(listener.fragment.requireActivity(), "This playlist is empty", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
