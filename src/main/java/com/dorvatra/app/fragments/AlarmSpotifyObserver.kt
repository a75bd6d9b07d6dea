/*
 * Copies each observed alarm Spotify byte into the fragment's alarmSpotify and the Spotify
 * adapter's current position.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer

class AlarmSpotifyObserver (private val outer: SpeakerItemSelectedListener) : Observer<Byte> {
    override fun onChanged(b: Byte) {
        b.also {
            outer.fragment.alarmSpotify = b.toInt()
            outer.spotifyAdapter.setCurrentPosition(it.toInt())
        }

    }
}
