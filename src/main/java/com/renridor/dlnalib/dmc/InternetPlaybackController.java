/*
 * Adds a preparation step in front of PlaybackController, which is built from a ControlPoint and
 * an HsDevice. setURI sends a ready item straight to the parent; otherwise it prepares the item
 * and retries when done, or moves on with next(true, false) if preparation fails. Callbacks for
 * any item other than the latest request are ignored. Each accepted item starts a look-ahead
 * preparation of the next playlist entry.
 */
package com.renridor.dlnalib.dmc;

import com.renridor.dlnalib.HsDevice;
import com.renridor.dlnalib.HsUpnpException;
import com.renridor.playbacklib.IPlayable;
import com.renridor.playbacklib.IPlayablePrepareListener;
import com.renridor.playbacklib.PlayShuffle;

import java.util.List;

import org.jupnp.controlpoint.ControlPoint;

public class InternetPlaybackController extends PlaybackController {

    // Most recently requested item; a preparation for any other item is stale.
    private IPlayable pendingPlayable;

    public InternetPlaybackController(ControlPoint controlPoint, HsDevice device)
            throws HsUpnpException {
        // Any HsUpnpException from the parent constructor propagates to the caller.
        super(controlPoint, device);
    }

    public InternetPlaybackController(ControlPoint controlPoint, HsDevice device,
                                      PlayShuffle playShuffle) throws HsUpnpException {
        super(controlPoint, device, playShuffle);
    }

    public InternetPlaybackController(ControlPoint controlPoint, HsDevice device,
                                      PlayShuffle playShuffle, List<IPlayable> items) throws HsUpnpException {
        super(controlPoint, device, playShuffle, items);
    }

    @Override
    public synchronized boolean setURI(final IPlayable playable) {
        // Recorded before the branch, so even a ready item makes any earlier pending preparation
        // stale.
        pendingPlayable = playable;
        if (playable.isReady()) {
            return super.setURI(playable);
        } else {
            playable.prepare(new IPlayablePrepareListener() {
                @Override
                public void onPrepared() {
                    synchronized (InternetPlaybackController.this) {
                        if (pendingPlayable != playable) {
                            return;
                        }
                        // The check and the retry run in one monitor hold, so no newer setURI can
                        // replace pendingPlayable between them; the retry re-enters the same
                        // monitor, which Java allows.
                        setURI(playable);
                    }
                }

                @Override
                public void onFailed() {
                    synchronized (InternetPlaybackController.this) {
                        if (pendingPlayable != playable) {
                            return;
                        }
                    }
                    // Called after the monitor is released; the check above only decides whether
                    // this failure still belongs to the latest request.
                    next(true, false);
                }
            });
            // True here only reports that preparation has started, not that the item loaded.
            return true;
        }
    }

    @Override
    public void OnSetURI(IPlayable playable) {
        super.OnSetURI(playable);
        // The look-ahead starts once the parent reports the item as set.
        prepareNext();
    }

    private void prepareNext() {
        final IPlayable playable = playlist.getNext();
        if (playable == null) {
            return;
        }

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
