/*
 * Holds app-wide playback state in one enum instance: renderers keyed by IP, one LuciPlayback per
 * master address, the current playback and the shuffle mode. Selecting a scene or node switches
 * the current playback, creating a PlaybackModel the first time an address is chosen. Play,
 * shuffle and event calls are then forwarded to that playback. controlPoint and the renderer for
 * the address are read at creation, so they should be set before the first selection of a device.
 */
package com.renridor.libreplayer;

import android.util.Log;

import com.renridor.dlnalib.HsDevice;
import com.renridor.librecontroller.lssdp.DdmsNode;
import com.renridor.librecontroller.lssdp.DdmsScanner;
import com.renridor.librecontroller.luci.LuciController;
import com.renridor.librecontroller.luci.LuciDefines;
import com.renridor.librecontroller.luci.LuciMessage;
import com.renridor.librecontroller.model.DdmsScene;
import com.renridor.playbacklib.IPlayable;
import com.renridor.playbacklib.PlayShuffle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jupnp.controlpoint.ControlPoint;

public enum PlaybackManager implements DdmsNode.PlaybackListener
{
    INSTANCE;

    static final String TAG = "PlaybackManager";


    /**
     * Keyed by IP address; adding a renderer with an existing IP replaces the earlier one.
     */
    Map<String, HsDevice> rendererMap = new HashMap<>();


    public LuciPlayback currentPlayback;

    /**
     * Shuffle mode used by the first playContent overload; it is restored from a reused playback's
     * playlist on selection.
     */
    public PlayShuffle currentPlayShuffle = PlayShuffle.REPEAT_ALL;

    Map<String, LuciPlayback> playbackMap = new HashMap<>();

    public ControlPoint controlPoint = null;

    public void addRenderer(HsDevice renderer)
    {
        Log.d(TAG, "addRenderer, ip " + renderer.getIpAddress()
                + ", name " + renderer.getName());
        rendererMap.put(renderer.getIpAddress(), renderer);
        if (currentPlayback != null)
        {
            currentPlayback.isRendererReady();
        }
    }

    public HsDevice getRenderer(String ipAddress)
    {
        return rendererMap.get(ipAddress);
    }

    /**
     * The master's address keys both maps, so scenes that share a master share one playback. If a
     * reused playback has no playlist, currentPlayShuffle keeps its old value. A new playback gets
     * whatever renderer is registered for that address, possibly null.
     */
    public void didSelectDdmsScene(DdmsScene ddmsScene)
    {
        String key = ddmsScene.master.address;
        LuciPlayback playback = playbackMap.get(key);
        if (playback != null)
        {
            currentPlayback = playback;
            if(playback.getPlaylist()!=null)
            {
                currentPlayShuffle = playback.getPlaylist().getPlayShuffle();
            }
        }
        else
        {
            playback = new PlaybackModel(ddmsScene, controlPoint, rendererMap.get(key));
            currentPlayback = playback;
            playbackMap.put(key, playback);
        }
    }

    public void didSelectDdmsNode(DdmsNode ddmsNode)
    {
        String key = ddmsNode.address;
        LuciPlayback playback = playbackMap.get(key);
        if (playback != null)
        {
            currentPlayback = playback;
            if(playback.getPlaylist()!=null)
            {
                currentPlayShuffle = playback.getPlaylist().getPlayShuffle();
            }
        }
        else
        {
            playback = new PlaybackModel(new DdmsScene(ddmsNode), controlPoint, rendererMap.get(key));
            currentPlayback = playback;
            playbackMap.put(key, playback);
        }
    }

    /**
     * Acts only for an address that already has a playback. It makes that playback current, sets
     * the fresh node as its scene master, and reattaches the PlaybackModel as that node's listener
     * so the new node's events reach it.
     */
    public void updatePlaybackDdmsNode(DdmsNode ddmsNode) {
        String key = ddmsNode.address;
        LuciPlayback playback = playbackMap.get(key);
        if (playback != null)
        {
            currentPlayback = playback;
            if(playback.getPlaylist()!=null)
            {
                currentPlayShuffle = playback.getPlaylist().getPlayShuffle();
            }
            if (currentPlayback instanceof PlaybackModel) {
                ((PlaybackModel) currentPlayback).ddmsScene.setMaster(ddmsNode);
                ((PlaybackModel) currentPlayback).ddmsScene.master.playbackListener = ((PlaybackModel) currentPlayback);
            }
            playbackMap.put(key, currentPlayback);
        }
    }

    /**
     * Does nothing unless there is a current playback with a ready renderer. Also returns early
     * when the metadata reports Google Cast as the source.
     */
    public void playContent(List<IPlayable> contentItems, int startIndex) {

        if (currentPlayback != null && currentPlayback.isRendererReady()) {

            if (currentPlayback.metadata() != null) {
                if (currentPlayback.metadata().playSource.equals(LuciDefines.PlaySource.GoogleCast)) {
                    return;
                }
            }
            currentPlayback.playContent(contentItems, startIndex, currentPlayShuffle);
        }
    }

    /**
     * The Google Cast check applies only when ignoreOnGoogleCast is true, and shuffle is always
     * REPEAT_ALL, ignoring currentPlayShuffle.
     */
    public void playContent(List<IPlayable> contentItems, int startIndex, boolean ignoreOnGoogleCast) {

        if (currentPlayback != null && currentPlayback.isRendererReady()) {

            if (currentPlayback.metadata() != null) {
                if (currentPlayback.metadata().playSource.equals(LuciDefines.PlaySource.GoogleCast) && ignoreOnGoogleCast) {
                    return;
                }
            }
            currentPlayback.playContent(contentItems, startIndex, PlayShuffle.REPEAT_ALL);
        }
    }

    /**
     * Sends a STOP play-control set message to the nodes in MASTER state only.
     */
    public void stopAll() {

        List<DdmsNode> nodes = DdmsScanner.INSTANCE.getAllNodes(false);
        for (DdmsNode node : nodes) {
            if (node.ddmsState.equals(LuciDefines.DdmsState.MASTER)) {
                LuciMessage msg = new LuciMessage("STOP", LuciDefines.MID_PLAY_CONTROL, LuciDefines.COMMAND_TYPE_SET);
                LuciController.send(msg, node);
            }
        }
    }

    /**
     * Requires a selected playback; when currentPlayback is null this throws NullPointerException.
     */
    public DdmsNode getSelectedNode() {

        return currentPlayback.ddmsScene().master;
    }

    public DdmsNode getNodeByAddress(String address) {

        List<DdmsNode> nodes = DdmsScanner.INSTANCE.getAllNodes(false);
        for (DdmsNode node : nodes) {
            if (node.address.equals(address)) {

                return node;
            }
        }

        return null;
    }

    /**
     * Stored even when there is no current playlist, so the first playContent overload still uses
     * it.
     */
    public void updatePlayShuffle(PlayShuffle playShuffle)
    {
        currentPlayShuffle = playShuffle;
        if(currentPlayback!=null && currentPlayback.getPlaylist()!=null)
        {
            currentPlayback.getPlaylist().setPlayShuffle(playShuffle);
        }
    }
    @Override
    public void onPlaybackEvent(String event) {

        // A completed renderer track and NEXT both advance, PREV calls next(false, false), and any
        // other event is ignored. A current playback must exist.
        switch (event) {
            case "dmrplayback_complete":
            case "NEXT":
                currentPlayback.next();
                break;
            case "PREV":
                currentPlayback.next(false, false);
                break;
        }
    }

    @Override
    public void onPlaySourceEvent(LuciDefines.PlaySource playSource) {

    }

    /**
     * Forwarded only when the current playback is a PlaybackModel with a playlist whose metadata
     * reports the DMR source; otherwise nothing happens.
     */
    public void setURIForLastSong(PlayShuffle playShuffle) {

        if(currentPlayback == null) return;

        if(currentPlayback.getPlaylist() == null) return;
        if(currentPlayback.metadata() == null || currentPlayback.metadata().playSource != LuciDefines.PlaySource.DMR)
        {
            return;
        }
        if(currentPlayback instanceof PlaybackModel)
        {
            PlaybackModel playbackModel = (PlaybackModel) currentPlayback;
            playbackModel.setURIForLastSong(playShuffle);
        }
    }
}
