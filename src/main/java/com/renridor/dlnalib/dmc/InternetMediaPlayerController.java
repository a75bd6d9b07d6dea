/*
 * Plays items that may need preparing before they can be loaded, on top of the local media player.
 * setURI passes a ready item straight to the parent; otherwise it starts preparation and, on
 * success, calls itself again, or on failure skips forward. pendingPlayable marks the latest
 * request, so callbacks for superseded items are dropped. After each item is loaded, the following
 * playlist item is prepared in advance.
 */
package com.renridor.dlnalib.dmc;

import android.media.AudioManager;

import com.renridor.playbacklib.IPlayable;
import com.renridor.playbacklib.IPlayablePrepareListener;
import com.renridor.playbacklib.PlayShuffle;
import com.renridor.playbacklib.PlaybackState;

import java.util.List;

public class InternetMediaPlayerController extends MediaPlayerController {
    /**
     * Guarded by this object's monitor, which setURI and both preparation callbacks hold.
     */
    private IPlayable pendingPlayable;

    public InternetMediaPlayerController(AudioManager am) {
        super(am);
    }

    public InternetMediaPlayerController(AudioManager am, PlayShuffle playShuffle) {
        super(am, playShuffle);
    }

    public InternetMediaPlayerController(AudioManager am, PlayShuffle playShuffle, List<IPlayable> items) {
        super(am, playShuffle, items);
    }

    @Override
    public synchronized boolean setURI(final IPlayable playable) {
        // CUSTOM is set before branching, so while an item is being prepared, play and pause find
        // neither PAUSED nor PLAYING and do nothing.
        playbackState = PlaybackState.CUSTOM;
        pendingPlayable = playable;

        if (playable.isReady()) {
            return super.setURI(playable);
        } else {
            // Once prepared, setURI runs again and takes the ready branch. If preparation fails,
            // next(true, false) skips ahead. Returning true only means preparation started.
            playable.prepare(new IPlayablePrepareListener() {
                @Override
                public void onPrepared() {
                    synchronized (InternetMediaPlayerController.this) {
                        if (pendingPlayable == playable) {
                            setURI(playable);
                        }
                    }
                }

                @Override
                public void onFailed() {
                    synchronized (InternetMediaPlayerController.this) {
                        if (pendingPlayable != playable) {
                            return;
                        }
                    }
                    next(true, false);
                }
            });
            return true;
        }
    }

    @Override
    public void OnSetURI(IPlayable playable) {
        super.OnSetURI(playable);
        // Runs from fireOnSetURI, so the look-ahead starts as soon as an item is accepted, before
        // the player has finished loading it.
        prepareNext();
    }

    private void prepareNext() {
        final IPlayable playable = playlist.getNext();
        if (playable == null) {
            return;
        }

        // Both callbacks are empty; if the item is still not ready when it is reached, setURI
        // prepares it again.
        playable.prepare(new IPlayablePrepareListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onFailed() {
            }
        });
    }
}
