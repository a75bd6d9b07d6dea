/*
 * Drives DMR (UPnP renderer) playback for one speaker scene. It keeps a local playlist and pushes
 * each track to the renderer's AVTransport service through a chain of asynchronous Stop,
 * SetAVTransportURI and Play actions, then queues the following track with SetNextAVTransportURI
 * when the renderer offers that action. When the model is not active, user next/previous and seek
 * commands go as LUCI play-control messages to the scene master instead, and pause/resume/stop
 * always go that way. A GENA subscription on AVTransport decides whether gapless next-URI is
 * supported and records it in the scanner's shared gapless map. Playback events from the master
 * node drive track advance, and a non-DMR source event clears the active flag.
 */
package com.renridor.libreplayer;

import android.text.TextUtils;
import android.util.Log;

import com.renridor.dlnalib.HsDevice;
import com.renridor.dlnalib.LogUtil;
import com.renridor.dlnalib.dmc.callback.SetNextAVTransportURI;
import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.lssdp.DdmsScanner;
import com.renridor.librecontroller.luci.LuciController;
import com.renridor.librecontroller.luci.LuciDefines;
import com.renridor.librecontroller.luci.LuciMessage;
import com.renridor.librecontroller.model.DdmsScene;
import com.renridor.librecontroller.model.PlaybackMetadata;
import com.renridor.playbacklib.IPlayable;
import com.renridor.playbacklib.IPlayablePrepareListener;
import com.renridor.playbacklib.IPlaylist;
import com.renridor.playbacklib.PlayShuffle;
import com.renridor.playbacklib.PlaylistImpl;
import com.renridor.playbacklib.TimeUtil;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.controlpoint.SubscriptionCallback;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.gena.CancelReason;
import org.jupnp.model.gena.GENASubscription;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.ServiceType;
import org.jupnp.support.avtransport.callback.Play;
import org.jupnp.support.avtransport.callback.Seek;
import org.jupnp.support.avtransport.callback.SetAVTransportURI;
import org.jupnp.support.avtransport.callback.Stop;
import org.jupnp.support.model.SeekMode;

/**
 * The player model class.
 * <p>
 * The following methods are exposed for command:
 * <li>isActive & isRendererReady: check the current renderer</li>
 * <li>playContent & playAt: set current playback list to renderer and start</li>
 * <li>triggerPlayPause: toggle play/pause</li>
 * <li>stop</li>
 * <li>next/prev</li>
 * <li>seek</li>
 */

public class PlaybackModel implements LuciPlayback, DdmsNode.PlaybackListener {
    private static final String TAG = PlaybackModel.class.getSimpleName();

    /**
     * Action name looked up on the subscribed service; if the service has this action, gapless
     * queuing is switched on.
     */
    private static final String NEXT_AV_TRANSPORT_SERVICE = "SetNextAVTransportURI";

    /**
     * Scene whose master node receives every LUCI command and supplies the address, name and
     * metadata.
     */
    DdmsScene ddmsScene;
    /**
     * Renderer device; may be null, and each refreshRenderer call replaces it.
     */
    HsDevice device;
    /**
     * AVTransport service of the device; every UPnP action is built against it, and a change of
     * this reference starts a new subscription.
     */
    Service avTransport;
    /**
     * Stays null until playContent, so the playlist paths of next, playAt and the setNextURI
     * family do nothing before then.
     */
    IPlaylist playlist;

    /**
     * Set true only by playContent and false by onPlaySourceEvent; it selects between the local
     * playlist and LUCI commands in next and seek, and gates onPlaybackEvent.
     */
    boolean active = false;

    /**
     * Written by the GENA callbacks and by the setter; play() and setNextURI(String, String) send
     * SetNextAVTransportURI only while it is true.
     */
    private boolean mNextUriServiceEnabled = false;
    /**
     * URI queued after the current track, filled when SetAVTransportURI succeeds and possibly
     * carrying a last_song marker; play() skips queuing while it is empty.
     */
    private String mNextUriAfterPlay = "";
    private String mNextUriMetaDataAfterPlay = "";
    /**
     * Raised after a successful SetAVTransportURI with a playlist and lowered only when the
     * delayed SetNextAVTransportURI succeeds, so a failed queue attempt is retried on the next
     * Play success.
     */
    private boolean mHasPendingNextURI = false;

    /**
     * The device may be null; then avTransport stays null and subscriptionEvent returns without
     * subscribing.
     */
    public PlaybackModel(DdmsScene ddmsScene, ControlPoint controlPoint, HsDevice device) {
        this.ddmsScene = ddmsScene;

        this.device = device;
        if (device != null) {
            avTransport = device.getDevice().findService(new ServiceType("schemas-upnp-org", "AVTransport"));
        }

        // Registering as the master's playback listener routes its playback and source events to
        // onPlaybackEvent and onPlaySourceEvent, replacing any listener set before.
        this.ddmsScene.master.playbackListener = this;
        subscriptionEvent();
    }

    @Override
    public String address() {
        return ddmsScene.master.address;
    }

    @Override
    public String playerName() {
        return ddmsScene.getSceneName();
    }

    @Override
    public DdmsScene ddmsScene() {
        return ddmsScene;
    }

    @Override
    public PlaybackMetadata metadata() {
        return ddmsScene.master.metadata;
    }

    /**
     * Not a pure check: it looks up the renderer again and may start a new GENA subscription as a
     * side effect.
     */
    @Override
    public boolean isRendererReady() {
        return refreshRenderer();
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public IPlaylist getPlaylist() {
        return playlist;
    }

    @Override
    public void playContent(final List<IPlayable> songs, final int startPos, final PlayShuffle shuffle) {
        active = true;
        playlist = new PlaylistImpl(shuffle, songs);
        playlist.setCurrentNo(startPos);
        playAt(startPos);
    }

    @Override
    public void playAt(int pos) {
        if (playlist != null) {
            playlist.setCurrentNo(pos);
            playItem(playlist.currentPlayable());
        }
    }

    /**
     * Returns quietly when no renderer with AVTransport is found. An unprepared item is prepared
     * first and this method re-entered from onPrepared; if preparation fails, next() steps forward
     * as a non-user command, so several failing items can be skipped in a row.
     */
    private void playItem(final IPlayable playable) {
        if (!refreshRenderer()) return;

        if (playable.isReady()) // already prepared
            stopBeforeSetURI(playable);
        else
            playable.prepare(new IPlayablePrepareListener() {
                @Override
                public void onPrepared() {
                    playItem(playable);
                }

                @Override
                public void onFailed() {
                    next();
                }
            });
    }

    /**
     * Looks up the renderer of the scene master and its AVTransport service.
     *
     * @return true if a renderer with an AVTransport service was found
     */
    private boolean refreshRenderer() {
        // The renderer is looked up again on every call. A new GENA subscription starts only when
        // the AVTransport service differs from the one already subscribed.
        device = PlaybackManager.INSTANCE.getRenderer(ddmsScene.master.address);

        if (device != null) {
            Log.d(TAG, "refreshRenderer, ip " + device.getIpAddress() + ", name " + device.getName());
            Service previous = avTransport;
            avTransport = device.getDevice().findService(new ServiceType("schemas-upnp-org", "AVTransport"));
            // Compared by reference with !=, so any different Service object returned by
            // findService counts as a change.
            if (avTransport != previous)
                subscriptionEvent();

            if (avTransport != null)
                return true;
        }

        return false;
    }

    /**
     * Stop is sent before the new URI, and setURI runs from both success and failure, so a
     * renderer that rejects Stop still gets the track. Nothing is sent when the control point is
     * null; synchronized only serializes dispatch, since the callbacks run later.
     */
    private synchronized void stopBeforeSetURI(final IPlayable playable) {
        LogUtil.d(TAG, "stopBeforeSetURI：" + " the uri is " + playable.getURI());

        Stop stopAction = new Stop(avTransport) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                setURI(playable);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                LogUtil.e(TAG, "stopBeforeSetURI : failed: " + defaultMsg);
                LogUtil.e(TAG, "stopBeforeSetURI : failed upnpResponse: " + operation.getResponseDetails());

                // failed also proceed
                setURI(playable);
            }
        };

        if (PlaybackManager.INSTANCE.controlPoint != null) {
            PlaybackManager.INSTANCE.controlPoint.execute(stopAction);
        }
    }

    /**
     * On success it prepares the gapless values for the following track and then sends Play; on
     * failure the chain ends here and Play is never sent.
     */
    private void setURI(final IPlayable playable) {
        SetAVTransportURI setUri = new SetAVTransportURI(avTransport, playable.getURI(), playable.getMetaData()) {
            @Override
            public void failure(ActionInvocation arg0, UpnpResponse arg1, String arg2) {
                LogUtil.e(TAG, "setURI：set uri is failure： " + arg2);
                LogUtil.e(TAG, "setURI : failed upnpResponse: " + arg1.getResponseDetails());
            }

            @Override
            public void success(ActionInvocation arg0) {
                super.success(arg0);
                LogUtil.d(TAG, "setURI：success uri is " + playable.getURI());
                if (playlist != null) {
                    // Set even when getNext returns null; mNextUriAfterPlay then keeps whatever
                    // value it held before.
                    mHasPendingNextURI = true;

                    IPlayable next = playlist.getNext();
                    if (next != null) {
                        mNextUriAfterPlay = next.getURI();
                        // Example: current index 3 of 5 tracks gives 3 + 2 = 5 >= 5, so the next
                        // track, index 4, is the last and its URI gets the last_song marker,
                        // joined with the escaped ampersand form when the URI already contains
                        // special_type and with a question mark otherwise.
                        if (checkIfTheNextURLIsTheLastSong()) {
                            if (mNextUriAfterPlay.contains("special_type")) {
                                mNextUriAfterPlay = mNextUriAfterPlay + "&amp;last_song=true";
                            } else {
                                mNextUriAfterPlay = mNextUriAfterPlay + "?last_song=true";
                            }
                        }
                        mNextUriMetaDataAfterPlay = next.getMetaData();
                    }

                    LogUtil.d(TAG, "setURI：" + " set uri is success");
                    LogUtil.d(TAG, "setURI：" + " mNextUriAfterPlay: " + mNextUriAfterPlay);
                }
                play();
            }
        };
        if (PlaybackManager.INSTANCE.controlPoint != null) {
            PlaybackManager.INSTANCE.controlPoint.execute(setUri);
        }
    }

    /**
     * On success it queues the following track only when a URI change is pending, gapless is
     * enabled and a next URI exists.
     */
    private void play() {
        Play mPlayAction = new Play(avTransport) {
            @Override
            public void failure(ActionInvocation arg0, UpnpResponse arg1, String arg2) {
                LogUtil.e(TAG, "Play is failure： " + arg2);
                LogUtil.e(TAG, "Play is failed" + arg2 + "Response" + arg1.getResponseDetails());
            }

            @Override
            public void success(ActionInvocation arg0) {
                super.success(arg0);

                if (!mHasPendingNextURI) return;

                // The node is used only for the log line below.
                DdmsNode ddmsNode = DdmsScanner.INSTANCE.getNode(device.getIpAddress());

                LogUtil.v(TAG, "play" + " DdmsNode state is " + ddmsNode.ddmsState);
                LogUtil.v(TAG, "play" + " mNextUriAfterPlay is " + mNextUriAfterPlay);
                if (mNextUriServiceEnabled && !TextUtils.isEmpty(mNextUriAfterPlay)) {
                    LogUtil.v(TAG, "play" + " currentPlayShuffle is " + PlaybackManager.INSTANCE.currentPlayShuffle);
                    // Only NORMAL and SHUFFLE check for the last track, clearing the queued URI
                    // instead of sending one; repeat and other modes fall through to queuing. The
                    // mode comes from PlaybackManager, not from the playlist.
                    switch (PlaybackManager.INSTANCE.currentPlayShuffle) {
                        case NORMAL:
                        case SHUFFLE:
                            LogUtil.v(TAG, "play" + " clear the next url in NOT repeat mod ");
                            if (isThisTheLastSong()) {
                                setNextAVTAsNull();
                                return;
                            }
                            break;
                    }
                    // The request waits 2000 ms on a new thread; an interrupt is only logged and
                    // the request is sent at once.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // control point of this Play callback
                            controlPoint.execute(new
                                    SetNextAVTransportURI(avTransport, mNextUriAfterPlay, mNextUriMetaDataAfterPlay) {

                                        @Override
                                        public void success(ActionInvocation arg0) {
                                            // Clearing the flag stops later Play successes from
                                            // queuing again until the next SetAVTransportURI
                                            // succeeds.
                                            mHasPendingNextURI = false;
                                            LogUtil.v(TAG, "play" + " Set next URI success: " + arg0.toString());
                                        }

                                        @Override
                                        public void failure(ActionInvocation arg0, UpnpResponse arg1, String arg2) {
                                            LogUtil.e(TAG, "play" + " Set next URI : failed: " + arg2);
                                            LogUtil.e(TAG, "play" + " Set next URI : failed upnpResponse: " + arg1.getResponseDetails());
                                        }
                                    });
                        }
                    }.start();
                }
            }
        };

        if (PlaybackManager.INSTANCE.controlPoint != null) {
            PlaybackManager.INSTANCE.controlPoint.execute(mPlayAction);
        }
    }

    /**
     * Returns false when no metadata has arrived yet or the state maps to no command. Playing,
     * Connecting, Receiving and Buffering send PAUSE, and Stopped and Paused send RESUME.
     */
    @Override
    public boolean triggerPlayPause() {
        if (ddmsScene.master.metadata == null) return false;

        LuciMessage message = null;

        switch (ddmsScene.master.metadata.playState) {
            case Playing:
                message = new LuciMessage("PAUSE",
                        LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET);
                break;

            case Stopped:
            case Paused:
                message = new LuciMessage("RESUME",
                        LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET);
                break;

            case Connecting:
            case Receiving:
            case Buffering:
                message = new LuciMessage("PAUSE",
                        LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET);
                break;
        }

        if (message == null) return false;

        LuciController.send(message, ddmsScene.master);
        return true;
    }

    @Override
    public void stop() {
        LuciMessage message = new LuciMessage("STOP",
                LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET);
        LuciController.send(message, ddmsScene.master);
    }

    @Override
    public boolean next() {
        return next(true, false);
    }

    @Override
    public boolean next(boolean forward, boolean userCommand) {
        // While inactive, a user command lets the device step by itself with NEXT or PREV;
        // non-user calls while inactive fall through to the playlist path.
        if (userCommand && !active) {
            String command;
            if (forward)
                command = "NEXT";
            else
                command = "PREV";

            LuciMessage message = new LuciMessage(command,
                    LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET);
            LuciController.send(message, ddmsScene.master);
            return true;
        }

        if (playlist == null) return false;

        // The playlist decides wrapping and ordering; a null result means there is nothing to play
        // and false is returned.
        IPlayable playable = playlist.nextPlayable(forward, userCommand);
        if (playable == null) return false;

        playItem(playable);
        return true;
    }

    @Override
    public boolean seek(long time) {
        if (!active) {
            String command = String.format(Locale.getDefault(), "%s%d",
                    "SEEK:", time * 1000);
            LuciMessage message = new LuciMessage(command,
                    LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET);
            LuciController.send(message, ddmsScene.master);
            return true;
        }

        return seek(TimeUtil.toTimeString(time));
    }

    /**
     * Returns false without a renderer or when the current source is not DMR. Otherwise it returns
     * true as soon as the Seek is dispatched, and also when no control point exists; the local
     * avTransport is looked up fresh and shadows the field.
     */
    private boolean seek(String timeString) {
        if (!isRendererReady()) return false;

        if (!metadata().playSource.equals(LuciDefines.PlaySource.DMR))
            return false;

        Service avTransport = device.getDevice().findService(
                new ServiceType("schemas-upnp-org", "AVTransport"));

        Seek seekAction = new Seek(avTransport, SeekMode.REL_TIME, timeString) {
            @Override
            public void failure(ActionInvocation arg0, UpnpResponse arg1, String arg2) {
                LogUtil.e(TAG, "seek" + ": failed msg: " + arg2);
                LogUtil.e(TAG, "seek" + ": failed upnpResponse: " + arg1.getResponseDetails());
            }

            @Override
            public void success(ActionInvocation arg0) {
                super.success(arg0);
            }
        };

        if (PlaybackManager.INSTANCE.controlPoint != null) {
            PlaybackManager.INSTANCE.controlPoint.execute(seekAction);
        }
        return true;
    }

    @Override
    public void onPlaybackEvent(String command) {
        if (!active) return;

        if (command.equals("dmrplayback_complete"))
            next();
        else if (command.equals("NEXT"))
            next();
        else if (command.equals("PREV"))
            next(false, false);
    }

    @Override
    public void onPlaySourceEvent(LuciDefines.PlaySource source) {
        if (!source.equals(LuciDefines.PlaySource.DMR))
            active = false;
    }

    public boolean ismNextUriServiceEnabled() {
        return mNextUriServiceEnabled;
    }

    public void setmNextUriServiceEnabled(boolean mNextUriServiceEnabled) {
        this.mNextUriServiceEnabled = mNextUriServiceEnabled;
    }

    /**
     * Runs on every established, ended and received GENA event. Whether the service has the
     * SetNextAVTransportURI action sets the flag and is stored per device IP in
     * GAPLESS_ENABLED_MAP; on support the scanned node is also marked as allowing gapless.
     * Exceptions thrown in that node block are swallowed, and the device used is the field as last
     * set by refreshRenderer.
     */
    private void updateValueForGaplesss(GENASubscription subscription) {
        if (subscription.getService().getAction(NEXT_AV_TRANSPORT_SERVICE) != null) {
            mNextUriServiceEnabled = true;
            LogUtil.d(TAG, "updateValueForGaplesss remote dev added :: " + device
                    .getIpAddress() + "GENA Established is True");
            DdmsScanner.GAPLESS_ENABLED_MAP.put(device.getIpAddress(), mNextUriServiceEnabled);
            try {
                DdmsNode node = DdmsScanner.INSTANCE.getNode(device.getIpAddress());
                if (node != null) {
                    node.setmGaplessPlayBackAllowed(true);
                }
                LogUtil.d(TAG, "updateValueForGaplesss node :: " + node.toString());
                new LuciMessage(LuciDefines.MID_CURRENT_PLAY_STATUS, LuciDefines.COMMAND_TYPE_GET);
                new LuciMessage(LuciDefines.MID_CURRENT_SOURCE, LuciDefines.COMMAND_TYPE_GET);
                LogUtil.d(TAG, "updateValueForGaplesss GENA: ");
            } catch (Exception ex) {
            }
        } else {
            mNextUriServiceEnabled = false;
            DdmsScanner.GAPLESS_ENABLED_MAP.put(device.getIpAddress(), mNextUriServiceEnabled);
            LogUtil.d(TAG, "updateValueForGaplesss GENA Established is false");
        }
    }

    /**
     * Subscribes to the current AVTransport service with a requested duration of 600 seconds; it
     * is a no-op without the service or a control point. Missed events are ignored.
     */
    private void subscriptionEvent() {
        if (avTransport == null) {
            return;
        }

        SubscriptionCallback mSubscriptionCallback = new SubscriptionCallback(avTransport, 600) {
            @Override
            protected void failed(GENASubscription mSubscription, UpnpResponse responseStatus, Exception exception, String defaultMsg) {
                LogUtil.d(TAG, "subscriptionEvent: GENA Failed");
            }

            @Override
            protected void established(GENASubscription mSubscription) {
                LogUtil.d(TAG, "subscriptionEvent: remote dev added :: GENA Established" +
                        device.getIpAddress());
                updateValueForGaplesss(mSubscription);
            }

            @Override
            protected void ended(GENASubscription mSubscription, CancelReason reason, UpnpResponse responseStatus) {
                LogUtil.d(TAG, "subscriptionEvent: GENA End");
                updateValueForGaplesss(mSubscription);
            }

            @Override
            protected void eventReceived(GENASubscription mSubscription) {
                LogUtil.d(TAG, "subscriptionEvent: GENA EventReceived");
                updateValueForGaplesss(mSubscription);
            }

            @Override
            protected void eventsMissed(GENASubscription arg0, int arg1) {

            }
        };

        if (PlaybackManager.INSTANCE.controlPoint != null) {
            PlaybackManager.INSTANCE.controlPoint.execute(mSubscriptionCallback);
        }
    }

    /**
     * The values are stored even when gapless is off, so a later Play success can still pick them
     * up. Called with null and null, it sends SetNextAVTransportURI with a null URI to clear the
     * queued track.
     */
    private void setNextURI(String nextUri, String meta) {
        mNextUriAfterPlay = nextUri;
        mNextUriMetaDataAfterPlay = meta;

        LogUtil.d(TAG, "setNextURI: " + " " + mNextUriServiceEnabled);
        if (mNextUriServiceEnabled) {
            if (PlaybackManager.INSTANCE.controlPoint != null) {
                SetNextAVTransportURI setNext = new SetNextAVTransportURI(avTransport, mNextUriAfterPlay, mNextUriMetaDataAfterPlay) {

                    @Override
                    public void success(ActionInvocation arg0) {
                        LogUtil.v(TAG, "setNextURI:" + " Set next URI success: " + arg0.toString());
                    }

                    @Override
                    public void failure(ActionInvocation arg0, UpnpResponse arg1, String arg2) {

                        LogUtil.e(TAG, "setNextURI: Set next URI failed msg: " + arg2);
                        LogUtil.e(TAG, "setNextURI: Set next URI failed upnpResponse: " + arg1.getResponseDetails());
                    }
                };

                PlaybackManager.INSTANCE.controlPoint.execute(setNext);
            }
        }
    }

    /**
     * Example: 5 tracks at index 4 gives 5 - 1 - 4 = 0, so true; an empty list (size 0, index 0)
     * gives -1 and also counts as last. Exceptions from the playlist yield false.
     */
    private boolean isThisTheLastSong() {
        try {
            if (playlist == null)
                return false;

            Log.d(TAG, "Checking for the content inside the playback list");
            int pos = playlist.getCurrentNo();
            int size = playlist.getTotalNo();

            Log.d(TAG, "size =" + size + ", currentpos " + pos);
            if (size - 1 - pos <= 0)
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * True only at index 0; a missing playlist or an exception from it yields false.
     */
    public boolean isThisTheFirstSong() {
        try {
            if (playlist == null) return false;

            if (playlist.getCurrentNo() == 0)
                return true;

        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Chooses what to queue as the renderer's next URI for the given mode.
     */
    public void setURIForLastSong(PlayShuffle playShuffle) {
        Log.d(TAG, "setURIForLastSong: target playShuffle is: " + playShuffle);
        switch (playShuffle) {
            case NORMAL:
                if (isThisTheLastSong())
                    setNextAVTAsNull();
                else
                    setNextURI();
                break;
            case SHUFFLE:
                if (isThisTheLastSong())
                    setNextAVTAsNull();
                else {
                    int totalCount = 0;
                    if (playlist != null)
                        totalCount = playlist.getTotalNo();
                    Log.d(TAG, "shuffle is on. And totalCount is " + totalCount);
                    // The random position covers 0..totalCount - 1 inclusive, see randomPosition.
                    setNextURI(randomPosition(Math.max(totalCount - 1, 0), 0));
                }
                break;
            // REPEAT_ONE still queues whatever playlist.getNext returns, so the playlist decides
            // whether that is the same track.
            case REPEAT_ONE:
                setSameURI();
                break;
            case REPEAT_ALL:
                // special case will be the last song and the first song.
                if (isThisTheLastSong()) // the last song
                    setNextURI(0);

                    // other songs
                else setNextURI();
                break;
            case SHUFFLE_ONE:
            case SHUFFLE_ALL:
                // Both modes pick a random index over the whole list without checking the current
                // position, so the current track can be picked again.
                int totalCount = 0;
                if (playlist != null)
                    totalCount = playlist.getTotalNo();
                Log.d(TAG, "shuffle is on. And totalCount is " + totalCount);
                setNextURI(randomPosition(Math.max(totalCount - 1, 0), 0));
                break;
        }
    }

    /**
     * Queues the playlist's next item, only while the source is DMR and a playlist exists.
     */
    private void setSameURI() {
        Log.d(TAG, "setSameURI: playLastSong");
        if (metadata().playSource != LuciDefines.PlaySource.DMR) return;

        if (playlist == null)
            return;

        IPlayable next = playlist.getNext();
        if (next == null) {
            return;
        }

        setNextURI(next.getURI(), next.getMetaData());
    }

    /**
     * True clears the queued URI; false queues the playlist's next item.
     */
    public void setNextURI(boolean fromLast) {
        if (fromLast) setNextAVTAsNull();
        else setNextURI();
    }

    private void setNextAVTAsNull() {
        Log.d(TAG, "setNextAVTAsNull: set next URI null");
        setNextURI(null, null);
    }

    /**
     * Does nothing unless the source is DMR, a playlist exists and it has a next item.
     */
    public void setNextURI() {
        Log.d(TAG, "setNextURI: set next URI");
        if (metadata().playSource != LuciDefines.PlaySource.DMR) return;

        if (playlist == null) return;

        IPlayable next = playlist.getNext();
        if (next == null) return;

        setNextURI(next.getURI(), next.getMetaData());
    }

    /**
     * Queues the item at pos as returned by playlist.getPlayable; a null item queues nothing.
     */
    public void setNextURI(int pos) {
        Log.d(TAG, "setNextURI: set next URI, pos is " + pos);
        if (metadata().playSource != LuciDefines.PlaySource.DMR) return;

        if (playlist == null) return;

        IPlayable next = playlist.getPlayable(pos);
        if (next == null) return;

        setNextURI(next.getURI(), next.getMetaData());
    }

    /**
     * Both bounds are inclusive: max 4 and min 0 give end 5, so nextInt returns 0 to 4. Callers
     * pass max(total - 1, 0) and 0, which keeps end at 1 or more.
     */
    private int randomPosition(int max, int min) {
        Random random = new Random();
        int end = max - min + 1;
        return random.nextInt(end) + min;
    }

    /**
     * Adds 2 because it asks about the track after the current one: it is last when current index
     * + 2 reaches the total.
     */
    private boolean checkIfTheNextURLIsTheLastSong() {
        if (playlist == null)
            return false;

        int currentPos = playlist.getCurrentNo() + 2;
        int total = playlist.getTotalNo();

        return currentPos >= total;
    }
}
