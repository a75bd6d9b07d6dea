/*
 * Wraps a playback controller so that, while a share media server is attached, transport commands
 * go to that server's ShareMediaController service instead of going straight to the renderer. Each
 * overridden command first checks isRendererSharing and falls back to the inherited behaviour when
 * sharing is off. Next it checks isShareLock: while the lock is set, a shared command returns
 * false and sends nothing. setShareMediaServer switches sharing on or off. In shared mode, setURI
 * can only select the current playlist entry by its index. fireOnOverridden keeps the active flag
 * unchanged while sharing.
 */
package com.renridor.dlnalib.dmc;

import com.renridor.dlnalib.HsDevice;
import com.renridor.dlnalib.HsUpnpException;
import com.renridor.dlnalib.dsms.service.callback.Pause;
import com.renridor.dlnalib.dsms.service.callback.Play;
import com.renridor.dlnalib.dsms.service.callback.SetURI;
import com.renridor.dlnalib.dsms.service.callback.Stop;
import com.renridor.playbacklib.IPlayable;
import com.renridor.playbacklib.PlayShuffle;
import com.renridor.playbacklib.PlaybackState;

import java.util.List;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.ServiceType;

// Represents shared renderers within the application
public class SharePlaybackController extends PlaybackController {

    /**
     * Set only by setShareMediaServer. It is true exactly while shareMediaServer holds an SDMS
     * device.
     */
    protected boolean isRendererSharing = false;
    protected HsDevice shareMediaServer;
    protected Service shareMediaController;

    /**
     * The lock starts set, so turning sharing on leaves every shared command returning false until
     * setShareLock(false) is called.
     */
    protected boolean isShareLock = true;

    public SharePlaybackController(ControlPoint controlPoint, HsDevice device) throws HsUpnpException {
        super(controlPoint, device);
    }

    public SharePlaybackController(ControlPoint controlPoint, HsDevice device, PlayShuffle shuffle)
            throws HsUpnpException {
        super(controlPoint, device, shuffle);
    }

    public SharePlaybackController(ControlPoint controlPoint, HsDevice device, PlayShuffle shuffle,
                                   List<IPlayable> playlist) throws HsUpnpException {
        super(controlPoint, device, shuffle, playlist);
    }

    // A null server ends renderer sharing; only SDMS devices start it
    public void setShareMediaServer(HsDevice share) {
        // A null argument clears all three sharing fields together, so later commands take the
        // inherited path again.
        if (share == null) {
            isRendererSharing = false;
            shareMediaController = null;
            shareMediaServer = null;
        } else {
            // A non-null device that is not SDMS is ignored. For example, an SDMS share followed
            // by a non-SDMS share keeps the first share active.
            if (share.isSdms()) {
                isRendererSharing = true;
                shareMediaServer = share;
                shareMediaController = shareMediaServer.getDevice().findService(new ServiceType("schemas-upnp-org", "ShareMediaController"));
            }
        }
    }

    public boolean isShareLock() {
        return isShareLock;
    }

    public void setShareLock(boolean isShareLock) {
        this.isShareLock = isShareLock;
    }

    /**
     * Ask the renderer to play a playable; when sharing, only the current playlist entry is accepted
     */
    @Override
    public synchronized boolean setURI(IPlayable playable) {
        if (!isRendererSharing) {
            return super.setURI(playable);
        }
        if (isShareLock) {
            return false;
        }
        // The server is sent only playlist.getCurrentNo(), never the playable itself, so any
        // playable other than the current entry is refused with false.
        if (!playlist.currentPlayable().equals(playable)) {
            return false;
        }
        controlPoint.execute(new SetURI(shareMediaController, playlist.getCurrentNo()) {

            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                super.failure(invocation, operation, defaultMsg);
            }
        });
        // As in the other shared commands, true only means the action was queued with the server.
        return true;
    }

    @Override
    public boolean play() {
        if (!isRendererSharing) {
            return super.play();
        }
        if (isShareLock) {
            return false;
        }
        controlPoint.execute(new Play(shareMediaController) {

            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                super.failure(invocation, operation, defaultMsg);
            }
        });
        return true;
    }

    @Override
    public boolean pause() {
        if (!isRendererSharing) {
            return super.pause();
        }
        if (isShareLock) {
            return false;
        }
        controlPoint.execute(new Pause(shareMediaController) {

            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                super.failure(invocation, operation, defaultMsg);
            }
        });
        return true;
    }

    @Override
    public boolean stop() {
        if (!isRendererSharing) {
            return super.stop();
        }
        if (isShareLock) {
            return false;
        }
        controlPoint.execute(new Stop(shareMediaController) {

            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                super.failure(invocation, operation, defaultMsg);
            }
        });
        return true;
    }

    @Override
    public boolean triggerPlayPause() {
        if (!isRendererSharing) {
            return super.triggerPlayPause();
        }
        if (isShareLock) {
            return false;
        }
        // The same state mapping as the inherited method, but pause, play and setURI resolve to
        // this class's shared versions.
        if (playbackState.equals(PlaybackState.PLAYING)) {
            return pause();
        } else if (playbackState.equals(PlaybackState.PAUSED)) {
            return play();
        } else if (getPlayable() == null) {
            return false;
        } else {
            return setURI(getPlayable());
        }
    }

    @Override
    public boolean next(boolean forward, boolean userCommand) {
        if (!isRendererSharing) {
            return super.next(forward, userCommand);
        }
        // The lock is checked before nextPlayable is called, so a locked next leaves the playlist
        // position unchanged.
        if (isShareLock) {
            return false;
        }
        IPlayable playable = playlist.nextPlayable(forward, userCommand);
        if (playable == null) {
            return false;
        } else {
            // This goes through the shared setURI above, which only accepts the playable if it
            // matches the playlist's current entry.
            return setURI(playable);
        }
    }

    @Override
    public void fireOnOverridden() {
        // isActive is saved before the superclass handles the override. While sharing, that saved
        // value is restored, so being overridden does not change whether a shared controller is
        // active.
        boolean tempIsActive = this.isActive;
        super.fireOnOverridden();
        if (isRendererSharing) {
            isActive = tempIsActive;
        }
    }
}
