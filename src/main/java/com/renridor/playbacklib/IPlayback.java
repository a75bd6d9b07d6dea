/*
 * Contract for a player of IPlayable items that moves through an attached IPlaylist under a
 * PlayShuffle mode, reports its PlaybackState and volume bounds, and notifies IPlaybackListener
 * instances. Most commands return a boolean result, and seek takes either milliseconds or a
 * track-position string.
 */
package com.renridor.playbacklib;

public interface IPlayback {

    boolean equalTo(IPlayback other);
    void dispose();

    boolean setURI(IPlayable playable);
    boolean setNextURI(IPlayable playable);
    boolean play();
    boolean pause();
    boolean stop();
    boolean seek(long posMSec);
    boolean seek(String trackPos);
    void reset();

    String getKey();
    boolean isActive();
    void setActive(boolean active);

    IPlayable getPlayable();
    PlaybackState getPlaybackState();
    int getDuration();
    int getElapsed();
    boolean setVolume(int volume);
    int getVolume();
    int getMinVolume();
    void setMinVolume(int min);
    int getMaxVolume();
    void setMaxVolume(int max);
    void setRapidVolumeUpdate(boolean rapidUpdate);
    void setAutoVolumeUpdate(boolean autoVolume);

    PlayShuffle getPlayShuffle();
    void setPlayShuffle(PlayShuffle playShuffle);

    void setPlaylist(IPlaylist playlist);
    IPlaylist getPlaylist();
    boolean next(boolean forward, boolean userCommand);
    void setAutoNext(boolean autoNext);
    boolean triggerPlayPause();

    String getPlayer();
    void addListener(IPlaybackListener listener);
    void removeListener(IPlaybackListener listener);

}
