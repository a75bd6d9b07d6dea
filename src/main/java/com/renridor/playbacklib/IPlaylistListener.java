package com.renridor.playbacklib;

import java.util.List;

/** Told when a shared playlist changes. */
public interface IPlaylistListener {

    void OnPlaylistUpdated(List<IPlayable> playlist);

    void OnCurrentPlayableChanged(int no);

    void OnFailure(String msg);
}
