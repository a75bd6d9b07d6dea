/*
 * Playback states whose text defaults to the constant's name; CUSTOM holds arbitrary text.
 */
package com.renridor.playbacklib;

public enum PlaybackState {

    STOPPED,
    PLAYING,
    TRANSITIONING,
    PAUSED,
    INITIAL,
    CUSTOM;

    PlaybackState() {
        value = name();
    }

    String value;

    public String getValue() {
        return value;
    }

    public PlaybackState setValue(String value) {
        this.value = value;
        return this;
    }

    public static PlaybackState getDefault() {
        return INITIAL;
    }

    /**
     * Exact names map to their constant; any other text sets and returns the single shared CUSTOM,
     * e.g. "BUFFERING" gives CUSTOM with getValue "BUFFERING", replacing the text every holder of
     * CUSTOM sees.
     */
    public static PlaybackState valueOrCustomOf(String value) {
        PlaybackState state;
        try {
            state= PlaybackState.valueOf(value);
        } catch (IllegalArgumentException ex) {
            state= PlaybackState.CUSTOM.setValue(value);
        }
        return state;
    }
}
