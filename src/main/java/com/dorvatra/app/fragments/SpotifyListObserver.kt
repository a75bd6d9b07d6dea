/*
 * Observer that copies the first six bytes of each update, as ints, into the fragment's
 * alarmSpotifyList and hands that list to the adapter.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

class SpotifyListObserver(private val listener: SpeakerItemSelectedListener): Observer<ByteArray> {
    override fun onChanged(bs: ByteArray) {
        // The array needs at least six bytes, and any extra bytes are ignored.
        for (i in 0..5) {
            listener.fragment.alarmSpotifyList[i] = bs[i].toInt()
        }
        listener.spotifyAdapter.updateSpotifyAvailableList(listener.fragment.alarmSpotifyList)
    }
}
