/*
 * Contract for an ordered list of IPlayable items with a current position and a PlayShuffle mode,
 * readable in stored order or in a display order that can follow the shuffle; in PlaylistImpl
 * nextPlayable moves the position while getNext only looks ahead.
 */
package com.renridor.playbacklib;

import java.util.List;

public interface IPlaylist {

    IPlayable currentPlayable();
    IPlayable getPlayable(int index);
    List<IPlayable> getPlaylist();
    List<IPlayable> getDisplayPlaylist();
    List<IPlayable> getDisplayPlaylist(boolean orderByShuffle);
    int getDisplayIndex();
    int getDisplayIndex(boolean orderByShuffle);
    IPlayable nextPlayable(boolean forward, boolean userCommand);
    IPlayable getNext();
    int getCurrentNo();
    int getTotalNo();
    boolean setCurrentNo(int no);
    PlayShuffle getPlayShuffle();
    void setPlayShuffle(PlayShuffle playShuffle);
    void append(IPlayable playable);
    void append(List<IPlayable> playlist);
    void replace(IPlayable playable);
    void replace(List<IPlayable> playlist);
    void move(int srcIndex, int dstIndex);
    void clear();
    IPlaylist clone();
    void remove(int index);
}
