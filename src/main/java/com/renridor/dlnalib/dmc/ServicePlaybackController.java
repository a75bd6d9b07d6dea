/*
 * Controls a UPnP media renderer by sending AVTransport actions through a jUPnP control point. The
 * constructor accepts only DMR devices and looks up the AVTransport and RenderingControl services
 * once. Setting a URI is a two-step asynchronous chain: a Stop is sent first, and once it
 * completes, whether it succeeded or failed, SetAVTransportURI is sent; its success fires the
 * set-URI event to listeners. OnSetURI resets the position, takes the new duration and calls
 * play(). Each transport command updates the base-class state through super and then queues its
 * action. triggerPlayPause and next pick pause, play or setURI from the playback state and the
 * playlist.
 */
package com.renridor.dlnalib.dmc;

import com.renridor.dlnalib.HsDevice;
import com.renridor.dlnalib.HsUpnpException;
import com.renridor.dlnalib.LogUtil;
import com.renridor.playbacklib.IPlayable;
import com.renridor.playbacklib.PlayShuffle;
import com.renridor.playbacklib.PlaybackState;

import java.util.ArrayList;
import java.util.List;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.ModelUtil;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.ServiceType;
import org.jupnp.support.avtransport.callback.Pause;
import org.jupnp.support.avtransport.callback.Play;
import org.jupnp.support.avtransport.callback.SetAVTransportURI;
import org.jupnp.support.avtransport.callback.Stop;

public class ServicePlaybackController extends BaseMediaController {

    private static final String TAG = ServicePlaybackController.class.getSimpleName();

    protected final ControlPoint controlPoint;
    protected final HsDevice device;
    /**
     * Both services are found by type in the constructor and reused for every action. Every
     * transport command targets avTransport.
     */
    protected final Service     avTransport, renderingControl;

    @Override
    public String getKey() {
        return device.getKey();
    }

    public ServicePlaybackController(ControlPoint controlPoint, HsDevice device) throws HsUpnpException {
        this(controlPoint, device, PlayShuffle.getDefault());
    }

    public ServicePlaybackController(ControlPoint controlPoint, HsDevice device, PlayShuffle shuffle)
            throws HsUpnpException {
        this(controlPoint, device, shuffle, new ArrayList<IPlayable>());
    }

    public ServicePlaybackController(ControlPoint controlPoint, HsDevice device, PlayShuffle shuffle,
                                     List<IPlayable> playlist) throws HsUpnpException {
        super(shuffle, playlist);
        // The check runs before any field is assigned, so a non-renderer device yields no
        // controller at all.
        if (!device.isDmr())
            throw new HsUpnpException(HsUpnpException.ErrorCode.ILLEGAL_DEVICE_TYPE);
        this.controlPoint = controlPoint;
        this.device = device;
        Device<?, ?, ?> sdevice = device.getDevice();
        avTransport = sdevice.findService(new ServiceType("schemas-upnp-org", "AVTransport"));
        renderingControl = sdevice.findService(new ServiceType("schemas-upnp-org", "RenderingControl"));
    }

    /**
     * Ask the renderer to play a playable
     */
    @Override
    public synchronized boolean setURI(final IPlayable playable) {
        // The base class records the playable before the null check, so a null call still reaches
        // super but sends nothing to the renderer.
        super.setURI(playable);
        if (playable == null)
            return false;
        // The SetAVTransportURI callback is built before the Stop so that both Stop outcomes can
        // queue it. Listeners hear about the new playable only from its success handler.
        final SetAVTransportURI callback = new SetAVTransportURI(avTransport, playable.getURI(), playable.getMetaData()) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);

                fireOnSetURI(playable);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
            }
        };
        // stop the renderer before handing it the new URI
        final Stop stopCallback = new Stop(avTransport) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                // The URI is sent only after the renderer has answered the Stop.
                controlPoint.execute(callback);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                // A failed Stop still hands over the URI, so the new media is set whatever the
                // renderer's previous state was.
                controlPoint.execute(callback);
            }
        };
        controlPoint.execute(stopCallback);
        // True means the chain was queued, not that the renderer accepted it. Results arrive later
        // on the control point's callbacks.
        return true;
    }

    @Override
    public boolean setVolume(int volume) {
        return true;
    }

    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public int getMaxVolume() {
        return 100;
    }

    @Override
    public int getMinVolume() {
        return 0;
    }

    /**
     * Play command sent to the renderer
     */
    @Override
    public boolean play() {
        super.play();
        final Play action = new Play(avTransport) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
            }
        };
        controlPoint.execute(action);
        return true;
    }

    @Override
    public boolean pause() {
        super.pause();
        final Pause action = new Pause(avTransport) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
            }
        };
        controlPoint.execute(action);
        return true;
    }

    @Override
    public boolean stop() {
        super.stop();
        final Stop action = new Stop(avTransport) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
            }
        };
        controlPoint.execute(action);
        return true;
    }

    @Override
    public boolean triggerPlayPause() {
        super.triggerPlayPause();
        // The state decides the action. PLAYING maps to pause and PAUSED maps to play. Any other
        // state with a current playable reloads it through setURI. A subclass override of setURI
        // is dispatched here too.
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
        // A null result means the playlist has nothing further in this direction.
        IPlayable playable = playlist.nextPlayable(forward, userCommand);
        if (playable == null)
            return false;
        else {
            // The playlist has already moved to the returned entry, and that entry goes through
            // the full Stop-then-set chain.
            return setURI(playable);
        }
    }

    @Override
    public boolean setNextURI(IPlayable playable) {
        return false;
    }

    @Override
    public boolean seek(String position) {
        LogUtil.d(TAG, "seek " + position + ", " + ModelUtil.toTimeString(duration));
        return true;
    }

    @Override
    public boolean seek(long time) {
        LogUtil.d(TAG, "seek " + time + ", " + duration);
        // The numeric time is turned into a UPnP time string by ModelUtil and passed to the string
        // overload, so both overloads end in the same method.
        return seek(ModelUtil.toTimeString(time));
    }

    @Override
    public String getPlayer() {
        return device.getName();
    }

    @Override
    public void dispose() {
        // Only the listener list is cleared. The control point and device references stay held by
        // this object.
        listeners.clear();
    }

    @Override
    public void OnSetURI(IPlayable playable) {
        // Position and duration are reset from the playable before play() is queued, so progress
        // reporting starts from zero for the new media.
        elapsed = 0;
        duration = playable.getDuration();
        play();
    }

    @Override
    public void OnSetNextURI(IPlayable playable) {

    }

    @Override
    public void OnPlaying() {

    }

    @Override
    public void OnStuck() {

    }

    @Override
    public void OnSwitching(IPlayable playable) {

    }

    @Override
    public void OnPaused() {

    }

    @Override
    public void OnCompletion() {

    }

    @Override
    public void OnStopped() {

    }

    @Override
    public void OnOverridden() {

    }

    @Override
    public void OnFailure(String error) {

    }

    @Override
    public void OnPositionChanged(long position, long duration) {

    }

    @Override
    public void OnVolumeChanged(int volume) {

    }

}
