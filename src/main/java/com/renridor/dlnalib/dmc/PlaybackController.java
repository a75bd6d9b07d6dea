/*
 * Drives a UPnP media renderer through its AVTransport and RenderingControl services using a jUPnP
 * ControlPoint, on top of the playlist and listener handling of BaseMediaController. The
 * constructor rejects devices that are not renderers, subscribes to AVTransport events and starts
 * a background thread that calls updateStatus once a second to advance a local elapsed counter and
 * periodically poll position and volume. Commands such as setURI, play, pause, stop, seek and
 * setVolume are sent as asynchronous actions whose callbacks, like the evented LastChange values,
 * update shared fields (elapsed, duration, latestVolume, the in-flight flags) and fire listener
 * events. The class also implements the matching On* listener methods, where loading a URI starts
 * playback and a stop or renderer error signals completion.
 */
package com.renridor.dlnalib.dmc;

import android.text.TextUtils;

import com.renridor.dlnalib.HsDevice;
import com.renridor.dlnalib.HsUpnpException;
import com.renridor.dlnalib.LogUtil;
import com.renridor.dlnalib.dms.model.MetadataXmlHelper;
import com.renridor.playbacklib.IPlayable;
import com.renridor.playbacklib.PlayShuffle;
import com.renridor.playbacklib.PlaybackState;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.controlpoint.SubscriptionCallback;
import org.jupnp.model.ModelUtil;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.gena.CancelReason;
import org.jupnp.model.gena.GENASubscription;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.ServiceType;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.avtransport.callback.GetPositionInfo;
import org.jupnp.support.avtransport.callback.GetTransportInfo;
import org.jupnp.support.avtransport.callback.Pause;
import org.jupnp.support.avtransport.callback.Play;
import org.jupnp.support.avtransport.callback.Seek;
import org.jupnp.support.avtransport.callback.SetAVTransportURI;
import org.jupnp.support.avtransport.callback.Stop;
import org.jupnp.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.jupnp.support.avtransport.lastchange.AVTransportVariable;
import org.jupnp.support.lastchange.LastChange;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.SeekMode;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportState;
import org.jupnp.support.model.TransportStatus;
import org.jupnp.support.renderingcontrol.callback.GetVolume;
import org.jupnp.support.renderingcontrol.callback.SetVolume;

public class PlaybackController extends BaseMediaController {
    private static final String TAG = PlaybackController.class.getSimpleName();

    protected final ControlPoint controlPoint;
    protected final HsDevice device;

    /**
     * Found once in the constructor and used for every transport action and for the event
     * subscription.
     */
    protected final Service avTransport;
    protected final Service renderingControl;

    /**
     * AVTransport instance whose values are read from each LastChange event.
     */
    protected static final int INSTANCE_ID = 0;
    /**
     * Name of the evented state variable whose value is the LastChange XML holding the changed
     * transport values.
     */
    protected static final String LAST_CHANGE = "LastChange";

    /**
     * Highest GENA event sequence handled so far; subscriptionEvent resets it to -1 so the first
     * event, sequence 0, is not treated as older.
     */
    protected long lastChangeSequence;

    /**
     * Last volume the renderer confirmed, from a SetVolume success or a GetVolume reply that
     * differed.
     */
    protected int latestVolume;
    /**
     * Most recent volume asked for, which can be newer than the SetVolume still in flight.
     */
    protected int latestSetVolume;

    /**
     * Keeps the update loop going; dispose clears it, so the thread ends after at most one more
     * pass.
     */
    protected boolean isRunning;
    /**
     * Each in-flight flag is cleared in both the success and the failure callback of its action,
     * so a failed request does not block later ones.
     */
    protected boolean isSettingVolume;
    protected boolean isSeekingPosition;
    protected boolean isGettingPosition;
    /**
     * Set only once the renderer confirms the subscription, and cleared when it fails or ends.
     */
    protected boolean isSubscribed;

    protected TransportState transportState;

    protected Thread updateThread;

    private SubscriptionCallback subscriptionCallback;

    /**
     * loopCounter runs 0 to UPDATE_COUNTER and wraps, so with a one-second interval each check
     * point is hit once every five ticks: volume on tick 0, position on tick 2.
     */
    protected static final int POSITION_CHECK_POINT = 2;
    protected static final int UPDATE_COUNTER = 4;
    protected static final int VOLUME_CHECK_POINT = 0;

    /**
     * A stuck signal needs five identical non-zero position readings in a row: the first stores
     * the value, the next four raise stuckCounter from 1 to 4.
     */
    protected static final  int MAX_STUCK_COUNTER  = 4;
    /**
     * zeroCounter climbs from 0 to 15 over fifteen zero readings; the sixteenth zero reading in a
     * row fires the stuck signal and resets it.
     */
    protected static final  int MAX_ZERO_COUNTER   = 15;

    /**
     * Position polling stops within this many seconds of the end so the local counter runs on to
     * duration; with duration 200, elapsed 196 gives 196 + 5 = 201 > 200, so no poll.
     */
    protected static final int ALMOST_COMPLETE_ELAPSED = 5;

    /**
     * Sleep between update passes, in milliseconds.
     */
    protected static final int UPDATE_INTERVAL = 1000;

    protected int lastElapsed = 0;
    protected int stuckCounter = 0;
    protected int zeroCounter = 0;

    private int loopCounter = 0;

    public PlaybackController(ControlPoint controlPoint, HsDevice device,
                              PlayShuffle shuffle, List<IPlayable> playables)
            throws HsUpnpException
    {
        // The base class is given the shuffle mode and initial playables before the device type is
        // checked.
        super(shuffle, playables);

        if (!device.isDmr()) {
            throw new HsUpnpException(HsUpnpException.ErrorCode.ILLEGAL_DEVICE_TYPE);
        }

        this.controlPoint = controlPoint;
        this.device = device;

        transportState = TransportState.NO_MEDIA_PRESENT;
        latestVolume = 0;

        isRunning = true;

        isSettingVolume = false;
        isSeekingPosition = false;
        isGettingPosition = false;

        isSubscribed = false;

        // Both services are looked up before subscribing, since the subscription and every action
        // depend on avTransport.
        Device<?, ?, ?> upnpDevice = device.getDevice();

        avTransport = upnpDevice.findService(new ServiceType("schemas-upnp-org", "AVTransport"));
        renderingControl = upnpDevice.findService(new ServiceType("schemas-upnp-org", "RenderingControl"));

        subscriptionEvent();

        // The thread starts last, so its first pass sees every field already set.
        updateThread = new Thread(new UpdateTimer());
        updateThread.start();
    }

    /**
     * One update pass per second; any Throwable, including an InterruptedException from sleep, is
     * printed and the loop goes on, so only isRunning stops it.
     */
    private class UpdateTimer implements Runnable {
        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            while (isRunning) {
                try {
                    updateStatus();
                    Thread.sleep(UPDATE_INTERVAL);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * Advances playback time only while PLAYING and no seek is pending. Unknown length (duration
     * 0) counts up and polls at the check point; elapsed 0 polls every tick until the renderer
     * reports progress; otherwise it counts locally and polls every fifth tick except near the
     * end. Reaching duration sends Stop if this controller is active and not switching. If a poll
     * sets elapsed above duration, no branch matches and the counter stays put.
     */
    private void updateStatus() {
        if (playbackState.equals(PlaybackState.PLAYING)) {
            if (!isSeekingPosition) {
                // The position is fired before the increment, so listeners get the value from the
                // previous tick.
                fireOnPositionChanged(elapsed, duration);
                if (duration == 0) {
                    elapsed++;
                    if (loopCounter == POSITION_CHECK_POINT)
                        getPositionInfo();
                } else if (elapsed == 0) {
                    getPositionInfo();
                } else if (elapsed < duration) {
                    elapsed++;
                    boolean isAlmostComplete = elapsed + ALMOST_COMPLETE_ELAPSED > duration;
                    if (!isAlmostComplete && loopCounter == POSITION_CHECK_POINT)
                        getPositionInfo();
                } else if (elapsed == duration) {
                    if (isActive && !isSwitching) {
                        stop();
                    }
                }
            }
        }

        // Volume is skipped while a SetVolume is in flight so a stale reading cannot replace the
        // pending value; rapid mode polls every tick, otherwise once per five-tick cycle.
        if (autoVolumeUpdate && !isSettingVolume) {
            if (rapidVolumeUpdate) {
                getVolume();
            } else {
                if (loopCounter == VOLUME_CHECK_POINT)
                    getVolume();
            }
        }

        // Produces the cycle 0, 1, 2, 3, 4, 0 used by the check points.
        loopCounter = loopCounter == UPDATE_COUNTER ? 0 : loopCounter + 1;
    }

    /**
     * Uses the default shuffle mode and an empty playable list.
     */
    public PlaybackController(ControlPoint controlPoint, HsDevice device) throws HsUpnpException {
        this(controlPoint, device, PlayShuffle.getDefault());
    }

    public PlaybackController(ControlPoint controlPoint, HsDevice device, PlayShuffle shuffle)
            throws HsUpnpException
    {
        this(controlPoint, device, shuffle, new ArrayList<IPlayable>());
    }

    @Override
    public String getKey() {
        return device.getKey();
    }

    /**
     * Always returns false and sends nothing to the renderer.
     */
    @Override
    public boolean setNextURI(IPlayable playable) {
        return false;
    }

    /**
     * The base class sees the playable first, even when it is null. Counters are reset before the
     * renderer is touched. If the player is not STOPPED a Stop is sent first, and the URI is set
     * on either outcome of that Stop, so a failed Stop still loads the new track. True means the
     * request was sent, not that the track loaded.
     */
    @Override
    public synchronized boolean setURI(final IPlayable playable) {
        super.setURI(playable);
        if (playable == null) {
            return false;
        }

        elapsed = 0;

        stuckCounter = 0;
        zeroCounter  = 0;

        if (!playbackState.equals(PlaybackState.STOPPED)) {
            Stop stopAction = new Stop(avTransport) {
                @Override
                public void success(ActionInvocation invocation) {
                    super.success(invocation);
                    PlaybackController.this.setAVTransportURI(playable, true);
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation,
                                    String defaultMsg)
                {
                    PlaybackController.this.setAVTransportURI(playable, true);
                }
            };

            controlPoint.execute(stopAction);
        } else {
            setAVTransportURI(playable, true);
        }

        return true;
    }

    /**
     * Allows at most two attempts: a failure with retry true calls this again with retry false.
     * Success fires the set-URI event, and OnSetURI then starts playback.
     */
    private void setAVTransportURI(final IPlayable playable, final boolean retry) {
        SetAVTransportURI setUriAction = new SetAVTransportURI(avTransport, playable.getURI(), playable.getMetaData()) {
            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation,
                                String defaultMsg)
            {
                if (retry) {
                    PlaybackController.this.setAVTransportURI(playable, false);
                }
            }

            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                fireOnSetURI(playable);
            }
        };

        controlPoint.execute(setUriAction);
    }

    /**
     * Failures are ignored and true is returned as soon as the action is queued; the actual state
     * change arrives later through the subscription.
     */
    @Override
    public boolean play() {
        super.play();

        Play playAction = new Play(avTransport) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation,
                                String defaultMsg)
            {
            }
        };

        controlPoint.execute(playAction);

        return true;
    }

    @Override
    public boolean pause() {
        // Like play, pause reports success once the action is sent.
        super.pause();

        Pause pauseAction = new Pause(avTransport) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation,
                                String defaultMsg)
            {
            }
        };

        controlPoint.execute(pauseAction);

        return true;
    }

    @Override
    public boolean stop() {
        // Also sent from updateStatus at the end of the track and from OnStuck.
        super.stop();

        Stop stopAction = new Stop(avTransport) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation,
                                String defaultMsg)
            {
            }
        };

        controlPoint.execute(stopAction);

        return true;
    }

    /**
     * PLAYING pauses and PAUSED resumes; any other state reloads the current playable through
     * setURI, whose success path starts playback, and gives false when there is none.
     */
    @Override
    public boolean triggerPlayPause() {
        super.triggerPlayPause();

        if (playbackState.equals(PlaybackState.PLAYING)) {
            return pause();
        } else if (playbackState.equals(PlaybackState.PAUSED)) {
            return play();
        } else {
            return getPlayable() == null ? false : setURI(getPlayable());
        }
    }

    @Override
    public boolean next(boolean forward, boolean userCommand) {
        // The playlist chooses the next item by direction and by whether the user asked for it;
        // null means there is nothing to move to.
        IPlayable playable = playlist.nextPlayable(forward, userCommand);
        if (playable == null) {
            return false;
        } else {
            return setURI(playable);
        }
    }

    /**
     * NO_MEDIA_PRESENT maps to INITIAL, and any transport state not listed here becomes CUSTOM.
     */
    public static PlaybackState fromTransportState(TransportState state) {
        PlaybackState result;

        switch (state) {
            case STOPPED:
                result = PlaybackState.STOPPED;
                break;

            case PLAYING:
                result = PlaybackState.PLAYING;
                break;

            case TRANSITIONING:
                result = PlaybackState.TRANSITIONING;
                break;

            case PAUSED_PLAYBACK:
                result = PlaybackState.PAUSED;
                break;

            case NO_MEDIA_PRESENT:
                result = PlaybackState.INITIAL;
                break;

            default:
                result = PlaybackState.CUSTOM;
                break;
        }

        return result;
    }

    /**
     * Only one seek may be pending; a second call while one is pending returns false and sends
     * nothing. The position is a relative time string sent in REL_TIME mode, and while the flag is
     * set updateStatus neither counts nor fires position. On success elapsed takes the requested
     * time, e.g. "0:01:30" becomes 90 seconds.
     */
    @Override
    public boolean seek(String position) {
        LogUtil.d(TAG, "seek " + position + ", " + ModelUtil.toTimeString(duration) + ", " + getPlayer());
        if (isSeekingPosition) {
            return false;
        } else {
            isSeekingPosition = true;

            Seek seekAction = new Seek(avTransport, SeekMode.REL_TIME, position) {
                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation,
                                    String defaultMsg)
                {
                    isSeekingPosition = false;
                    fireOnFailure(defaultMsg);
                }

                @Override
                public void success(ActionInvocation invocation) {
                    super.success(invocation);
                    isSeekingPosition = false;

                    elapsed = (int)ModelUtil.fromTimeString(position);
                }
            };

            controlPoint.execute(seekAction);
            return true;
        }
    }

    /**
     * Converts seconds to a time string, e.g. 90 becomes the string for one minute thirty, and
     * seeks with it.
     */
    @Override
    public boolean seek(long time) {
        LogUtil.d(TAG, "seek " + time + ", " + duration);
        return seek(ModelUtil.toTimeString(time));
    }

    /**
     * Polls the transport state and routes it through the same handler as evented state changes;
     * failures are ignored.
     */
    private void getTransportState() {
        GetTransportInfo transportAction = new GetTransportInfo(avTransport) {
            @Override
            public void received(ActionInvocation invocation, TransportInfo transportInfo) {
                stateEventReceived(transportInfo.getCurrentTransportState());
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation,
                                String defaultMsg)
            {
            }
        };

        controlPoint.execute(transportAction);
    }

    /**
     * At most one GetPositionInfo is pending at a time; calls made while one is pending return at
     * once.
     */
    private void getPositionInfo() {
        if (isGettingPosition) {
            return;
        }

        isGettingPosition = true;

        GetPositionInfo positionAction = new GetPositionInfo(avTransport) {
            @Override
            public void received(ActionInvocation invocation, PositionInfo positionInfo) {
                // The flag is cleared before the state check so a reply arriving after a pause
                // does not block later polls.
                isGettingPosition = false;
                if (!playbackState.equals(PlaybackState.PLAYING)) {
                    return;
                }

                int realElapsed = (int)positionInfo.getTrackElapsedSeconds();
                int realDuration = (int)positionInfo.getTrackDurationSeconds();

                LogUtil.d(TAG, "realElapsed " + realElapsed + ", elapsed " + elapsed
                        + "\nrealDuration " + realDuration + ", duration " + duration
                        + ", " + getPlayer());

                // The renderer's elapsed time always replaces the local counter, correcting drift
                // from counting once per tick.
                if (realElapsed != elapsed) {
                    elapsed = realElapsed;
                }

                // Playables with unknown length keep duration 0, so updateStatus stays in its
                // open-ended counting branch.
                if (currentPlayable.getDuration() != 0 && realDuration != 0
                        && realDuration != duration)
                {
                    duration = realDuration;
                }

                // A zero reading only feeds zeroCounter and returns early, leaving stuckCounter
                // and lastElapsed as they were.
                if (realElapsed == 0) {
                    if (zeroCounter == MAX_ZERO_COUNTER) {
                        zeroCounter = 0;
                        fireOnStuck();
                    } else {
                        zeroCounter++;
                    }

                    return;
                } else {
                    zeroCounter = 0;
                    // A non-zero reading clears zeroCounter; a repeat of the last value raises
                    // stuckCounter, and a new value resets it and becomes lastElapsed.
                    if (lastElapsed == realElapsed) {
                        stuckCounter++;
                    } else {
                        stuckCounter = 0;
                        lastElapsed = realElapsed;
                    }

                    if (stuckCounter == MAX_STUCK_COUNTER) {
                        stuckCounter = 0;
                        fireOnStuck();
                    }
                }
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation,
                                String defaultMsg)
            {
                isGettingPosition = false;
                fireOnFailure(defaultMsg);
            }
        };

        controlPoint.execute(positionAction);
    }

    /**
     * Out-of-range values are dropped and still return true. The request is stored in
     * latestSetVolume before the in-flight check, so the newest value wins: with 10 in flight,
     * calls for 20 then 30 return false, and when 10 succeeds 30 is sent while 20 never is. On
     * failure the pending value is not sent again.
     */
    @Override
    public synchronized boolean setVolume(int volume) {
        if (volume > getMaxVolume() || volume < getMinVolume()) {
            return true;
        }

        LogUtil.d(TAG, "setVolume: " + volume + ", " + getPlayer());
        latestSetVolume = volume;
        if (isSettingVolume) {
            return false;
        }

        isSettingVolume = true;

        SetVolume volumeAction = new SetVolume(renderingControl, volume) {
            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation,
                                String defaultMsg)
            {
                isSettingVolume = false;
                fireOnFailure(defaultMsg);
            }

            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                isSettingVolume = false;

                // The volume actually sent is read from the invocation's DesiredVolume input, so
                // the comparison below uses what the renderer was told.
                int newVolume = ((UnsignedIntegerTwoBytes) invocation.getInput("DesiredVolume").getValue()).getValue().intValue();
                latestVolume = newVolume;

                // Another volume was requested while this one was in flight
                if (latestVolume != latestSetVolume) {
                    PlaybackController.this.setVolume(latestSetVolume);
                }
            }
        };

        controlPoint.execute(volumeAction);
        return true;
    }

    /**
     * Returns the cached value at once; the reply updates the cache and fires a change later.
     * While a set is pending it returns the requested value instead and sends nothing.
     */
    @Override
    public int getVolume() {
        if (isSettingVolume) {
            return latestSetVolume;
        }

        GetVolume volumeAction = new GetVolume(renderingControl) {
            @Override
            public void received(ActionInvocation invocation, int currentVolume) {
                // A reply arriving after a SetVolume started is dropped so it cannot undo the
                // newer request.
                if (isSettingVolume) {
                    return;
                }

                if (latestVolume != currentVolume) {
                    // Both fields are set so a later SetVolume success compares against the
                    // renderer's real level.
                    latestSetVolume = latestVolume = currentVolume;
                    fireOnVolumeChanged(currentVolume);
                }
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation,
                                String defaultMsg)
            {
                fireOnFailure(defaultMsg);
            }
        };

        controlPoint.execute(volumeAction);
        return latestVolume;
    }

    @Override
    public String getPlayer() {
        return device.getName();
    }

    /**
     * Stops the update loop, drops all listeners and ends the event subscription if one was
     * created.
     */
    @Override
    public void dispose() {
        isRunning = false;
        listeners.clear();
        if (subscriptionCallback != null) {
            subscriptionCallback.end();
        }
    }

    @Override
    public void OnSetNextURI(IPlayable playable) {

    }

    /**
     * Duration starts from the playable's own value, which may be 0 for unknown length, before the
     * renderer reports one.
     */
    @Override
    public void OnSetURI(IPlayable playable) {
        elapsed = 0;
        duration = playable.getDuration();
        play();
    }

    @Override
    public void OnSwitching(IPlayable newPlayable) {

    }

    @Override
    public void OnPositionChanged(long elapsedSeconds, long durationSeconds) {

    }

    @Override
    public void OnPlaying() {

    }

    @Override
    public void OnVolumeChanged(int newVolume) {

    }

    @Override
    public void OnOverridden() {

    }

    @Override
    public void OnPaused() {

    }

    /**
     * Counters are reset on every stop. Completion fires only when active and not already
     * switching, and isSwitching is set first so a stop event and an error status cannot both
     * trigger it.
     */
    @Override
    public void OnStopped() {
        LogUtil.d(TAG, "OnStopped: " + getPlayer() + " isSwitching: " + isSwitching);

        elapsed = 0;

        stuckCounter = 0;
        zeroCounter = 0;

        if (isActive && !isSwitching) {
            isSwitching = true;
            fireOnCompletion();
        }
    }

    /**
     * Sends Stop instead of completing directly, so completion comes through the stopped path.
     */
    @Override
    public void OnStuck() {
        LogUtil.i(TAG, "OnStuck: " + getPlayer());
        if (isActive && !isSwitching) {
            stop();
        }
    }

    @Override
    public void OnCompletion() {
        LogUtil.d(TAG, "OnCompletion: " + getPlayer());
        if (autoNext) {
            // Not a user command, so normal play ends at the last item and repeat-one stays on it.
            next(true, false);
        }
    }

    @Override
    public void OnFailure(String msg) {

    }

    /**
     * Does nothing while a subscription is confirmed.
     */
    public void subscriptionEvent() {
        if (isSubscribed) {
            return;
        }

        lastChangeSequence = -1;

        // Events are taken in order: transport state, status, track metadata, duration, then track
        // URI.
        SubscriptionCallback subscriptionAction = new SubscriptionCallback(avTransport) {
            @Override
            protected void failed(GENASubscription subscription, UpnpResponse operation,
                                  Exception exception, String defaultMsg)
            {
                LogUtil.i(TAG, "subscription failed: "  + subscription.toString() + ", " + getPlayer());
                isSubscribed = false;
            }

            @Override
            protected void established(GENASubscription subscription) {
                LogUtil.i(TAG, "subscription established: " + subscription.toString() + ", " + getPlayer());
                isSubscribed = true;
            }

            @Override
            protected void ended(GENASubscription subscription, CancelReason reason,
                                 UpnpResponse response)
            {
                LogUtil.i(TAG, "subscription ended: " +subscription.toString() + ", " + getPlayer());
                isSubscribed = false;
            }

            @Override
            protected void eventReceived(GENASubscription subscription) {
                long currentSequence = subscription.getCurrentSequence().getValue();
                LogUtil.d(TAG, "avEvent: current "
                        + currentSequence + ", last " + lastChangeSequence
                        + ", " + getPlayer());

                // Ignore events older than the last one handled
                if (currentSequence < lastChangeSequence) {
                    return;
                }
                lastChangeSequence = currentSequence;

                // An event without LastChange is ignored.
                Map values = subscription.getCurrentValues();
                if (!values.containsKey(LAST_CHANGE)) {
                    return;
                }

                String lastChangeText = values.get(LAST_CHANGE).toString();
                LogUtil.i(TAG, lastChangeText);

                // A parse error in LastChange drops the whole event; the inner try lets bad track
                // metadata fail alone without stopping the duration and URI steps.
                try {
                    LastChange lastChange = new LastChange(new AVTransportLastChangeParser(),
                            lastChangeText);

                    AVTransportVariable.TransportState transportState =
                            lastChange.getEventedValue(INSTANCE_ID,
                                    AVTransportVariable.TransportState.class);
                    if (transportState != null) {
                        stateEventReceived(transportState.getValue());
                    }

                    AVTransportVariable.TransportStatus transportStatus =
                            lastChange.getEventedValue(INSTANCE_ID,
                                    AVTransportVariable.TransportStatus.class);
                    if (transportStatus != null) {
                        statusEventReceived(transportStatus.getValue());
                    }

                    try {
                        AVTransportVariable.CurrentTrackMetaData trackMetaData =
                                lastChange.getEventedValue(INSTANCE_ID,
                                        AVTransportVariable.CurrentTrackMetaData.class);
                        if (trackMetaData != null) {
                            metaDataEventReceived(trackMetaData.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    AVTransportVariable.CurrentTrackDuration trackDuration =
                            lastChange.getEventedValue(INSTANCE_ID,
                                    AVTransportVariable.CurrentTrackDuration.class);
                    if (trackDuration != null) {
                        durationEventReceived(trackDuration.getValue());
                    }

                    AVTransportVariable.CurrentTrackURI currentTrackURI =
                            lastChange.getEventedValue(INSTANCE_ID,
                                    AVTransportVariable.CurrentTrackURI.class);
                    if (currentTrackURI != null) {
                        trackURIEventReceived(currentTrackURI.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void eventsMissed(GENASubscription subscription, int numberOfMissedEvents) {

            }
        };

        subscriptionCallback = subscriptionAction;
        controlPoint.execute(subscriptionAction);
    }

    /**
     * A renderer error is treated like the end of the track, so playback can move on, guarded the
     * same way as OnStopped.
     */
    private void statusEventReceived(TransportStatus status) {
        if (status.equals(TransportStatus.ERROR_OCCURRED)) {
            if (isActive && !isSwitching) {
                isSwitching = true;
                fireOnCompletion();
            }
        }
    }

    /**
     * A track URI that differs from the current playable's means the renderer is playing something
     * this controller did not set.
     */
    private void trackURIEventReceived(URI uri) {
        if (isActive && uri != null &&
                currentPlayable != null && !currentPlayable.getURI().equals(uri.toString()))
        {
            fireOnOverridden();
        }
    }

    /**
     * Ignored for playables of unknown length, for empty text and for values that parse to 0;
     * otherwise "0:03:20" sets duration to 200.
     */
    private void durationEventReceived(String durationText) {
        if (currentPlayable != null && currentPlayable.getDuration() != 0
                && !TextUtils.isEmpty(durationText)) {
            int trackDuration = (int)ModelUtil.fromTimeString(durationText);

            if (trackDuration == 0) {
                return;
            }

            duration = trackDuration;
            LogUtil.d(TAG, "durationEventReceived: " + duration + ", " + getPlayer());
        }
    }

    /**
     * Parses the metadata into a playable and reports it only when its URI differs from the
     * current playable's.
     */
    private void metaDataEventReceived(String metadata) {
        if (TextUtils.isEmpty(metadata))
            return;

        IPlayable playable = MetadataXmlHelper.getPlayableFromMetadata(metadata);
        if (playable == null)
            return;

        if (currentPlayable == null || !currentPlayable.getURI().equals(playable.getURI())) {
            fireOnMetadataChanged(playable);
        }
    }

    /**
     * Only STOPPED, PLAYING and PAUSED fire events; TRANSITIONING, INITIAL and CUSTOM are ignored.
     */
    private void stateEventReceived(TransportState state) {
        PlaybackState ps = fromTransportState(state);
        switch (ps) {
            case STOPPED:
                fireOnStopped();
                break;

            case PLAYING:
                fireOnPlaying();
                break;

            case PAUSED:
                fireOnPaused();
                break;

            default:
                break;
        }
    }
}
