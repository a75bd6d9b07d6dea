/*
 * Callbacks a playback sends to its listeners for state changes, failures, stalls, volume,
 * position, metadata and track changes, plus message codes 0xa0 to 0xab named after most of those
 * callbacks.
 */
package com.renridor.playbacklib;

public interface IPlaybackListener {

    int MSG_ON_FAILURE = 0xa0;
    int MSG_ON_SETURI = 0xa1;
    int MSG_ON_PLAYING = 0xa2;
    int MSG_ON_PAUSED = 0xa3;
    int MSG_ON_STOPPED = 0xa4;
    int MSG_ON_COMPLETION = 0xa5;
    int MSG_ON_VOLUME_CHANGEED = 0xa6;
    int MSG_ON_POSITION_CHANGED = 0xa7;
    int MSG_ON_METADATA_CHANGED = 0xa8;
    int MSG_ON_SETNEXTURI = 0xa9;
    int MSG_ON_SWITCHING = 0xaa;
    int MSG_ON_OVERRIDDEN = 0xab;

    void OnFailure(String error);
    void OnSetURI(IPlayable playable);
    void OnPlaying();
    void OnPaused();
    void OnStopped();
    void OnStuck();
    void OnCompletion();
    void OnVolumeChanged(int volume);
    void OnPositionChanged(long position, long duration);
    void OnMetadataChanged(IPlayable playable);
    void OnSetNextURI(IPlayable playable);
    void OnSwitching(IPlayable playable);
    void OnOverridden();
}
