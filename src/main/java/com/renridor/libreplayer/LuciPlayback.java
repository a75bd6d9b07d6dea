/*
 * Declares the player of one scene: getters for its identity and state, plus controls that start a
 * list of songs at a position with a shuffle mode, jump, toggle, stop, step and seek.
 */
package com.renridor.libreplayer;

import com.renridor.librecontroller.model.DdmsScene;
import com.renridor.librecontroller.model.PlaybackMetadata;
import com.renridor.playbacklib.IPlayable;
import com.renridor.playbacklib.IPlaylist;
import com.renridor.playbacklib.PlayShuffle;

import java.util.List;

/** One speaker scene's player: its playlist on the renderer and its LUCI playback state. */
public interface LuciPlayback {

    String address();

    String playerName();

    DdmsScene ddmsScene();

    PlaybackMetadata metadata();

    boolean isRendererReady();

    boolean isActive();

    IPlaylist getPlaylist();

    void playContent(List<IPlayable> songs, int startPos, PlayShuffle shuffle);

    void playAt(int pos);

    boolean triggerPlayPause();

    void stop();

    boolean next();

    boolean next(boolean forward, boolean userCommand);

    boolean seek(long time);
}
