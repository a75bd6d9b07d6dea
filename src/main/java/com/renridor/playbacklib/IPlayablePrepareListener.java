package com.renridor.playbacklib;

/** Told when an IPlayable has finished preparing, or could not. */
public interface IPlayablePrepareListener {

    void onPrepared();

    void onFailed();
}
