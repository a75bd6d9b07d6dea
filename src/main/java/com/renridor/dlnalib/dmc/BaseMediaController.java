/*
 * Holds the state shared by playback controllers (playlist and shuffle mode, current item,
 * position, volume bounds, option flags and a listener list) and implements the parts of IPlayback
 * that need no real player. Subclasses call the command methods through super, which only mark the
 * controller active and return false, and then drive their own player and report outcomes through
 * the fire methods. Each fire method first updates playbackState, isSwitching or elapsed where it
 * applies, then notifies every registered listener in order while holding listenersLock. The
 * constructor registers the controller as its own first listener, so its own callbacks run before
 * those of listeners added later.
 */
package com.renridor.dlnalib.dmc;

import com.renridor.playbacklib.IPlayable;
import com.renridor.playbacklib.IPlayback;
import com.renridor.playbacklib.IPlaybackListener;
import com.renridor.playbacklib.IPlaylist;
import com.renridor.playbacklib.PlayShuffle;
import com.renridor.playbacklib.PlaybackState;
import com.renridor.playbacklib.PlaylistImpl;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMediaController implements IPlayback, IPlaybackListener {

    protected IPlayable currentPlayable;

    protected boolean isActive;
    protected IPlaylist playlist;
    protected PlaybackState playbackState;

    /**
     * listeners is set by its field initializer before this body runs, so addListener(this) works
     * here even though the field is declared further down; playShuffle is assigned first because
     * the new playlist is built with it.
     */
    public BaseMediaController(PlayShuffle playShuffle, List<IPlayable> items) {
        this.playShuffle = playShuffle;
        this.playlist = new PlaylistImpl(playShuffle, items);
        this.playbackState = PlaybackState.getDefault();
        this.isActive = false;
        addListener(this);
    }

    public BaseMediaController() {
        this(PlayShuffle.getDefault());
    }

    public BaseMediaController(PlayShuffle playShuffle) {
        this(playShuffle, new ArrayList<IPlayable>());
    }

    public IPlaylist getPlaylist() {
        return playlist;
    }

    /**
     * The new playlist takes the controller's current shuffle mode, so the controller, not the
     * incoming list, decides the order; a null argument fails on this call.
     */
    public void setPlaylist(IPlaylist playlist) {
        this.playlist = playlist;
        this.playlist.setPlayShuffle(playShuffle);
    }

    public PlayShuffle getPlayShuffle() {
        return playShuffle;
    }

    /**
     * Both copies are updated together so getPlayShuffle and the playlist agree.
     */
    public void setPlayShuffle(PlayShuffle playShuffle) {
        this.playShuffle = playShuffle;
        this.playlist.setPlayShuffle(playShuffle);
    }

    @Override
    public boolean isActive() {
        return this.isActive;
    }

    @Override
    public void setActive(boolean active) {
        this.isActive = active;
    }

    @Override
    public boolean equalTo(IPlayback playback) {
        // Controllers match when their keys are equal, so two instances returning the same key
        // count as the same playback; the argument must not be null.
        return getKey().equals(playback.getKey());
    }

    @Override
    public PlaybackState getPlaybackState() {
        return playbackState;
    }

    @Override
    public IPlayable getPlayable() {
        return currentPlayable;
    }

    @Override
    public int getElapsed() {
        return elapsed;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Stores the item and fires OnSwitching, which sets isSwitching until fireOnPlaying clears it;
     * false means nothing was loaded here, and subclasses return their own outcome.
     */
    @Override
    public boolean setURI(IPlayable playable) {
        setActive(true);
        this.currentPlayable = playable;
        fireOnSwitching(playable);
        return false;
    }

    @Override
    public boolean play() {
        setActive(true);
        return false;
    }

    @Override
    public boolean pause() {
        setActive(true);
        return false;
    }

    /**
     * Unlike the other commands, stop leaves isActive unchanged.
     */
    @Override
    public boolean stop() {
        return false;
    }

    @Override
    public boolean triggerPlayPause() {
        setActive(true);
        return false;
    }

    @Override
    public boolean next(boolean forward, boolean userCommand) {
        setActive(true);
        return false;
    }

    @Override
    public void addListener(IPlaybackListener listener) {
        // Every fire method holds the same lock while it iterates, so a listener added or removed
        // from another thread waits until the current dispatch finishes.
        synchronized (listenersLock) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(IPlaybackListener listener) {
        synchronized (listenersLock) {
            listeners.remove(listener);
        }
    }

    /**
     * A null item is ignored; otherwise position restarts at zero and duration comes from the item
     * itself.
     */
    @Override
    public void OnMetadataChanged(IPlayable playable) {
        if (playable != null) {
            elapsed = 0;
            duration = playable.getDuration();
            currentPlayable = playable;
        }
    }

    @Override
    public int getMinVolume() {
        return minVolume;
    }

    @Override
    public int getMaxVolume() {
        return maxVolume;
    }

    @Override
    public void setMinVolume(int minVolume) {
        this.minVolume = minVolume;
    }

    @Override
    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
    }

    @Override
    public void setRapidVolumeUpdate(boolean rapidVolumeUpdate) {
        this.rapidVolumeUpdate = rapidVolumeUpdate;
    }

    @Override
    public void setAutoVolumeUpdate(boolean autoVolumeUpdate) {
        this.autoVolumeUpdate = autoVolumeUpdate;
    }

    @Override
    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    /**
     * Only the playlist's contents are cleared; listeners, shuffle mode, volume bounds and
     * playbackState are left as they were.
     */
    @Override
    public void reset() {
        isActive = false;
        currentPlayable = null;

        duration = 0;
        elapsed = 0;
        playlist.clear();
    }

    protected void fireOnFailure(String message) {
        synchronized (listenersLock) {
            for (IPlaybackListener listener : listeners) {
                listener.OnFailure(message);
            }
        }
    }

    protected void fireOnSetURI(IPlayable playable) {
        // The state changes before any listener is called, so listeners reading getPlaybackState
        // already see STOPPED.
        this.playbackState = PlaybackState.STOPPED;
        synchronized (listenersLock) {
            for (IPlaybackListener listener : listeners) {
                listener.OnSetURI(playable);
            }
        }
    }

    protected void fireOnSwitching(IPlayable playable) {
        isSwitching = true;
        synchronized (listenersLock) {
            for (IPlaybackListener listener : listeners) {
                listener.OnSwitching(playable);
            }
        }
    }

    protected void fireOnOverridden() {
        // Marks the controller inactive before telling listeners it was overridden.
        isActive = false;
        synchronized (listenersLock) {
            for (IPlaybackListener listener : listeners) {
                listener.OnOverridden();
            }
        }
    }

    protected void fireOnPlaying() {
        this.playbackState = PlaybackState.PLAYING;
        // Ends the switch that fireOnSwitching began.
        isSwitching = false;
        synchronized (listenersLock) {
            for (IPlaybackListener listener : listeners) {
                listener.OnPlaying();
            }
        }
    }

    protected void fireOnPaused() {
        this.playbackState = PlaybackState.PAUSED;
        synchronized (listenersLock) {
            for (IPlaybackListener listener : listeners) {
                listener.OnPaused();
            }
        }
    }

    protected void fireOnStopped() {
        this.playbackState = PlaybackState.STOPPED;
        // The position drops to zero along with the state, so a stopped item reports no progress.
        elapsed = 0;
        synchronized (listenersLock) {
            for (IPlaybackListener listener : listeners) {
                listener.OnStopped();
            }
        }
    }

    protected void fireOnStuck() {
        synchronized (listenersLock) {
            for (IPlaybackListener listener : listeners) {
                listener.OnStuck();
            }
        }
    }

    protected void fireOnVolumeChanged(int volume) {
        synchronized (listenersLock) {
            for (IPlaybackListener listener : listeners) {
                listener.OnVolumeChanged(volume);
            }
        }
    }

    protected void fireOnPositionChanged(long elapsed, long duration) {
        synchronized (listenersLock) {
            for (IPlaybackListener listener : listeners) {
                listener.OnPositionChanged(elapsed, duration);
            }
        }
    }

    protected void fireOnCompletion() {
        synchronized (listenersLock) {
            for (IPlaybackListener listener : listeners) {
                listener.OnCompletion();
            }
        }
    }

    protected void fireOnMetadataChanged(IPlayable playable) {
        synchronized (listenersLock) {
            for (IPlaybackListener listener : listeners) {
                listener.OnMetadataChanged(playable);
            }
        }
    }

    /**
     * Every method of this class reads or changes this list only under listenersLock.
     */
    protected List<IPlaybackListener> listeners = new ArrayList<IPlaybackListener>();
    protected final Object listenersLock = new Object();
    /**
     * Position and length of the current item; MediaPlayerController keeps them in whole seconds.
     */
    protected int elapsed = 0;
    protected int duration = 0;
    protected int minVolume = 0;
    /**
     * Default upper bound, which a subclass may replace with a device value.
     */
    protected int maxVolume = 100;
    protected boolean rapidVolumeUpdate = false;
    protected boolean autoVolumeUpdate = true;
    /**
     * True from fireOnSwitching until fireOnPlaying or a subclass clears it.
     */
    protected boolean isSwitching = false;
    protected boolean autoNext = true;

    protected PlayShuffle playShuffle;
}
