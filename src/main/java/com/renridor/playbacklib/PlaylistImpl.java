/*
 * Keeps a play queue in two lists of the same items: playlist in stored order, and
 * shufflePlaylist, which shuffle() permutes in shuffle modes. currentNo indexes shufflePlaylist in
 * shuffle modes and playlist otherwise, so methods converting between the two orders check
 * playShuffle.isShuffle() and map through the item. The getNextNo helpers pick the next index per
 * PlayShuffle mode; nextPlayable applies it, getNext only reads it. List edits other than clear()
 * synchronize on editLock.
 */
package com.renridor.playbacklib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class PlaylistImpl implements IPlaylist {

    public PlaylistImpl(PlayShuffle playShuffle) {
        this.playShuffle = playShuffle;
        this.currentNo = 0;
        shuffle();
    }

    /**
     * Copies the given items into both lists without keeping the list object; with currentNo 0,
     * shuffle() keeps the first given item first in the shuffled order.
     */
    public PlaylistImpl(PlayShuffle playShuffle, List<IPlayable> playlist) {
        this.playShuffle = playShuffle;
        this.currentNo = 0;
        this.playlist.addAll(playlist);
        this.shufflePlaylist.addAll(playlist);
        shuffle();
    }

    public PlaylistImpl() {
        this(PlayShuffle.getDefault());
    }

    protected List<IPlayable> playlist = new ArrayList<IPlayable>();
    /**
     * Holds the same items as playlist; shuffle() reorders it only in shuffle modes with 3 or more
     * items.
     */
    protected List<IPlayable> shufflePlaylist = new ArrayList<IPlayable>();

    protected final Object editLock = new Object();

    /**
     * In shuffle modes each append reshuffles all of shufflePlaylist, keeping only the current
     * item at currentNo; outside them the item goes at the end of both lists.
     */
    @Override
    public void append(IPlayable playable) {
        synchronized (editLock) {
            playlist.add(playable);
            shufflePlaylist.add(playable);
            shuffle();
        }
    }

    @Override
    public void append(List<IPlayable> playlist) {
        synchronized (editLock) {
            this.playlist.addAll(playlist);
            this.shufflePlaylist.addAll(playlist);
            shuffle();
        }
    }

    /**
     * Inserts after the current item in both lists, so the items play next in every mode. The
     * shuffled order is kept as it is.
     */
    public void insertNextPlayable(List<IPlayable> nextPlaylist) {
        synchronized (editLock) {
            // Example in a shuffle mode: playlist [A,B,C,D], shufflePlaylist [C,A,D,B], currentNo
            // 0. storedNo is 2 (C's stored index), giving [A,B,C,X,D] and [C,X,A,D,B], and
            // currentNo needs no change.
            int storedNo = playShuffle.isShuffle() ? playlist.indexOf(currentPlayable()) : currentNo;
            this.playlist.addAll(storedNo + 1, nextPlaylist);
            this.shufflePlaylist.addAll(currentNo + 1, nextPlaylist);
        }
    }

    @Override
    public void replace(IPlayable playable) {
        synchronized (editLock) {
            this.playlist.clear();
            this.playlist.add(playable);
            this.shufflePlaylist.clear();
            this.shufflePlaylist.add(playable);
            this.currentNo = 0;
            shuffle();
        }
    }

    /**
     * The first new item becomes current and stays first in the shuffled order; an empty list
     * leaves currentNo at 0.
     */
    @Override
    public void replace(List<IPlayable> playlist) {
        synchronized (editLock) {
            this.playlist.clear();
            this.playlist.addAll(playlist);
            this.shufflePlaylist.clear();
            this.shufflePlaylist.addAll(playlist);
            this.currentNo = 0;
            shuffle();
        }
    }

    /**
     * Reorders only playlist; an index outside the list throws IndexOutOfBoundsException from get,
     * remove or add.
     */
    @Override
    public void move(int srcIndex, int dstIndex) {
        if (srcIndex == dstIndex) return;
        synchronized (editLock) {
            IPlayable playable = playlist.get(srcIndex);
            playlist.remove(srcIndex);
            playlist.add(dstIndex, playable);
            // In shuffle modes currentNo indexes the shuffled order, which this move leaves as it is.
            if (playShuffle.isShuffle()) return;
            // Outside shuffle modes currentNo follows the item it pointed at. Example: [A,B,C,D]
            // with currentNo 2 (C); move(0,3) gives [B,C,D,A] and currentNo 1, move(3,1) gives
            // [A,D,B,C] and currentNo 3.
            if (srcIndex == currentNo) {
                currentNo = dstIndex;
            } else if (srcIndex < currentNo) {
                if (dstIndex >= currentNo) {
                    currentNo--;
                }
            } else if (srcIndex > currentNo) {
                if (dstIndex <= currentNo) {
                    currentNo++;
                }
            }
        }
    }

    /**
     * Out-of-range indexes are ignored. The item leaves shufflePlaylist through indexOf, which
     * matches by equals, so with duplicates the first equal entry goes.
     */
    @Override
    public void remove(int index) {
        synchronized (editLock) {
            if (index < 0 || index >= playlist.size()) return;
            IPlayable playable = playlist.remove(index);
            int shuffleIndex = shufflePlaylist.indexOf(playable);
            shufflePlaylist.remove(shuffleIndex);
            // Removing an item before the current one, in the order currentNo indexes, shifts
            // currentNo down so the same item stays current. Removing the current item leaves
            // currentNo on the item that followed it, or 0 if it was last: [A,B,C] with currentNo
            // 2, remove(2) leaves size 2, so currentNo becomes 0.
            if ((playShuffle.isShuffle() ? shuffleIndex : index) < currentNo) currentNo--;
            if (currentNo < 0 || currentNo >= playlist.size()) {
                currentNo = 0;
            }
        }
    }

    /**
     * Returns the internal list itself, not a copy; changes made through it reach neither
     * shufflePlaylist nor editLock.
     */
    @Override
    public List<IPlayable> getPlaylist() {
        synchronized (editLock) {
            return playlist;
        }
    }

    @Override
    public List<IPlayable> getDisplayPlaylist() {
        return getDisplayPlaylist(true);
    }

    @Override
    public List<IPlayable> getDisplayPlaylist(boolean orderByShuffle) {
        synchronized (editLock) {
            if (orderByShuffle && playShuffle.isShuffle())
                return shufflePlaylist;
            return playlist;
        }
    }

    @Override
    public int getDisplayIndex() {
        return getDisplayIndex(true);
    }

    /**
     * With orderByShuffle set, currentNo is returned as is, which matches the list
     * getDisplayPlaylist(true) returns in either mode. Otherwise, in shuffle modes, the current
     * item is looked up in playlist: [A,B,C] shuffled as [C,A,B] with currentNo 1 gives A, stored
     * index 0.
     */
    @Override
    public int getDisplayIndex(boolean orderByShuffle) {
        int displayIndex;
        if (orderByShuffle) {
            displayIndex = currentNo;
        } else {
            if (playShuffle.isShuffle()) {
                IPlayable playable = shufflePlaylist.get(currentNo);
                displayIndex = playlist.indexOf(playable);
            } else {
                displayIndex = currentNo;
            }
        }
        return displayIndex;
    }

    @Override
    public int getCurrentNo() {
        return currentNo;
    }

    /**
     * Takes a stored-order index and, in shuffle modes, converts it through the item: playlist
     * [A,B,C], shufflePlaylist [C,A,B], setCurrentNo(0) sets currentNo 1. Returns false and
     * changes nothing when out of range.
     */
    @Override
    public boolean setCurrentNo(int currentNo) {
        if (currentNo < 0 || currentNo >= playlist.size()) return false;
        if (playShuffle.isShuffle()) {
            IPlayable playable = playlist.get(currentNo);
            this.currentNo = shufflePlaylist.indexOf(playable);
        } else {
            this.currentNo = currentNo;
        }
        return true;
    }

    @Override
    public int getTotalNo() {
        synchronized (editLock) {
            return playlist.size();
        }
    }

    @Override
    public IPlayable getPlayable(int pos) {
        synchronized (editLock) {
            if (pos < 0 || pos >= playlist.size()) return null;
            return playlist.get(pos);
        }
    }

    @Override
    public IPlayable currentPlayable() {
        synchronized (editLock) {
            if (currentNo < 0 || currentNo >= playlist.size()) return null;
            if (playShuffle.isShuffle())
                return shufflePlaylist.get(currentNo);
            else
                return playlist.get(currentNo);
        }
    }

    /**
     * A result of -1 means there is no next item; currentNo then stays unchanged and null is
     * returned.
     */
    @Override
    public IPlayable nextPlayable(boolean forward, boolean userCommand) {
        int nextNo = getNextNo(forward, userCommand);
        if (nextNo == -1) return null;
        currentNo = nextNo;
        return currentPlayable();
    }

    /**
     * Looks ahead as an automatic forward step without moving currentNo; in REPEAT_ONE and
     * SHUFFLE_ONE that is the current item itself.
     */
    @Override
    public IPlayable getNext() {
        int nextNo = getNextNo(true, false);
        if (nextNo == -1) return null;
        IPlayable nextPlayable = null;
        if (playShuffle.isShuffle())
            nextPlayable = shufflePlaylist.get(nextNo);
        else
            nextPlayable = playlist.get(nextNo);
        return nextPlayable;
    }

    private int getNextNo(boolean forward, boolean userCommand) {
        // The empty check keeps the wrap-around helpers from taking a modulo by zero.
        if (playlist.size() == 0) return -1;
        int nextNo = -1;
        switch (playShuffle) {
        case NORMAL:
            nextNo = nextNormal(forward);
            break;

        case REPEAT_ALL:
            nextNo = nextRepeatAll(forward);
            break;

        case REPEAT_ONE:
            nextNo = nextRepeatOne(forward, userCommand);
            break;

        case SHUFFLE:
            nextNo = nextShuffle(forward);
            break;

        case SHUFFLE_ALL:
            nextNo = nextShuffleAll(forward);
            break;

        case SHUFFLE_ONE:
            nextNo = nextShuffleOne(forward, userCommand);
            break;

        default:
            break;
        }
        return nextNo;
    }

    private int nextNormal(boolean forward) {
        int tmp;
        if (forward) {
            tmp = currentNo + 1;
            if (tmp < playlist.size())
                return tmp;
            else
                return -1; // Stop playing
        } else {
            tmp = currentNo - 1;
            if (tmp < 0)
                return -1;
            return tmp;
        }
    }

    /**
     * Adding size before % keeps backward steps non-negative: size 4, currentNo 0 backward gives
     * (-1+4)%4 = 3; forward from 3 gives 8%4 = 0.
     */
    private int nextRepeatAll(boolean forward) {
        int tmp = forward ? currentNo + 1 : currentNo - 1;
        return (tmp + playlist.size()) % playlist.size();
    }

    /**
     * Stays on the current item unless userCommand is set, in which case it steps with
     * wrap-around.
     */
    private int nextRepeatOne(boolean forward, boolean userCommand) {
        int tmp = currentNo;
        if (userCommand)
            tmp = forward ? currentNo + 1 : currentNo - 1;
        return (tmp + playlist.size()) % playlist.size();
    }

    /**
     * Like nextNormal it returns -1 past the end, but stepping back from the first position
     * returns 0 and stays there.
     */
    private int nextShuffle(boolean forward) {
        int tmp;
        if (forward) {
            tmp = currentNo + 1;
            if (tmp < playlist.size())
                return tmp;
            else
                return -1;
        } else {
            tmp = currentNo - 1;
            if (tmp < 0)
                return 0;
            return tmp;
        }
    }

    private int nextShuffleAll(boolean forward) {
        int tmp = forward ? currentNo + 1 : currentNo - 1;
        return (tmp + playlist.size()) % playlist.size();
    }

    private int nextShuffleOne(boolean forward, boolean userCommand) {
        int tmp = currentNo;
        if (userCommand)
            tmp = forward ? currentNo + 1 : currentNo - 1;
        return (tmp + playlist.size()) % playlist.size();
    }

    @Override
    public PlayShuffle getPlayShuffle() {
        return playShuffle;
    }

    /**
     * The current item is captured first because the new mode can change which list currentNo
     * indexes; currentNo is then located again by that item, e.g. NORMAL with B current at 1
     * becomes B's new position after switching to SHUFFLE. Leaving a shuffle mode keeps
     * shufflePlaylist's old order.
     */
    @Override
    public void setPlayShuffle(PlayShuffle playShuffle) {
        synchronized (editLock) {
            IPlayable playable = currentPlayable();

            this.playShuffle = playShuffle;
            shuffle();

            if (playable == null) return;
            if (playShuffle.isShuffle())
                currentNo = shufflePlaylist.indexOf(playable);
            else
                currentNo = playlist.indexOf(playable);
        }
    }

    protected PlayShuffle playShuffle;
    /**
     * After clear() it is -1, meaning no current item yet; a forward step in NORMAL or REPEAT_ALL
     * then yields 0.
     */
    private int currentNo;

    /**
     * The copy gets new lists with the same item references, a fresh shuffled order and currentNo
     * 0, not this list's position.
     */
    @Override
    public IPlaylist clone() {
        return new PlaylistImpl(this.playShuffle, this.playlist);
    }

    /**
     * Sets currentNo to -1 rather than 0; appending one or more items afterwards leaves it at -1.
     */
    @Override
    public void clear() {
        playlist.clear();
        shufflePlaylist.clear();
        currentNo = -1;
    }

    /**
     * An empty list resets currentNo to 0. Lists of fewer than 3 items, and non-shuffle modes, are
     * left unchanged. Otherwise currentNo must be a valid index into shufflePlaylist, or -1 after
     * clear(), when no item is kept in place.
     */
    protected void shuffle() {
        int size = playlist.size();
        if (size == 0) {
            currentNo = 0;
            return;
        }
        if (size < 3) return;
        if (!playShuffle.isShuffle()) return;

        Random random = new Random();
        IPlayable currentPlayable = currentNo < 0 ? null : shufflePlaylist.get(currentNo);
        for (int i = 0; i < size; i++) {
            int x = random.nextInt(size);
            int y = random.nextInt(size);
            Collections.swap(shufflePlaylist, x, y);
        }
        // Keep the current item at the current position after shuffling
        int i = shufflePlaylist.indexOf(currentPlayable);
        if (i != currentNo) {
            Collections.swap(shufflePlaylist, i, currentNo);
        }
    }
}
