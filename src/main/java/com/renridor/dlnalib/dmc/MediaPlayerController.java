/*
 * Plays playlist items locally through Android's MediaPlayer, with volume taken from an
 * AudioManager's music stream. setURI resets the player, loads the item's URI and prepares it
 * asynchronously, and the prepared callback then starts playback and fires OnPlaying. When an item
 * ends, the completion callback fires OnCompletion, which this controller answers as its own
 * listener with next(true, false), so playback runs on through the playlist. play, pause, stop and
 * seek act only in states that allow them, judged by playbackState as the fire methods set it. A
 * background thread polls position once a second until dispose stops it and releases the player.
 */
package com.renridor.dlnalib.dmc;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.renridor.dlnalib.LogUtil;
import com.renridor.playbacklib.IPlayable;
import com.renridor.playbacklib.PlayShuffle;
import com.renridor.playbacklib.PlaybackState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jupnp.model.ModelUtil;

public class MediaPlayerController extends BaseMediaController {
    /**
     * Also returned by getKey and getPlayer, so equalTo treats any two instances of this class as
     * the same playback.
     */
    public static final String TAG = MediaPlayerController.class.getSimpleName();

    private static final int UPDATE_INTERVAL = 1000;

    public MediaPlayerController(AudioManager am, PlayShuffle playShuffle, List<IPlayable> items) {
        super(playShuffle, items);

        // mediaPlayer already exists here because field initializers run before the constructor
        // body.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(mediaOnCompletionListener);
        mediaPlayer.setOnErrorListener(mediaOnErrorListener);
        mediaPlayer.setOnPreparedListener(mediaOnPreparedListener);
        audioManager = am;
        // The upper volume bound becomes the device's stream maximum, while the lower bound stays
        // at zero.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        isActive = true;

        // 启动开工
        isRunning = true;
        // The polling thread starts at construction and loops until dispose clears isRunning.
        updatePositionThread = new Thread(new UpdatePosition());
        updatePositionThread.start();
    }

    public MediaPlayerController(AudioManager am) {
        this(am, PlayShuffle.getDefault());
    }

    public MediaPlayerController(AudioManager am, PlayShuffle playShuffle) {
        this(am, playShuffle, new ArrayList<IPlayable>());
    }

    @Override
    public void setActive(boolean active) {
        // Order matters: pause goes through super.pause, which calls setActive(true) and so sets
        // isActive to true; the super call after it leaves the final value false.
        if (!active) pause();
        super.setActive(active);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    public PlaybackState getPlaybackState() {
        return super.getPlaybackState();
    }

    @Override
    public boolean setURI(IPlayable playable) {
        // This runs even for a null item, so currentPlayable is cleared and OnSwitching fires
        // before the null check returns false.
        super.setURI(playable);

        if (playable == null) {
            return false;
        }

        String uri = null;

        try {
            uri = playable.getURI();
            LogUtil.i(TAG, uri);
            // An empty or null URI returns false without a failure event.
            if (TextUtils.isEmpty(uri)) {
                return false;
            }

            // Fired before the player is touched: playbackState becomes STOPPED, and this
            // controller's OnSetURI resets elapsed and takes the item's duration.
            fireOnSetURI(playable);

            // Reset is needed because a MediaPlayer accepts setDataSource only in its idle state,
            // and the player may still hold the previous item.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(uri);
            // prepareAsync returns at once; true below means loading began, and playback starts in
            // mediaOnPreparedListener.
            mediaPlayer.prepareAsync();

            return true;
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "play on local failed, illegal url");
            fireOnFailure(e.getMessage());
        } catch (SecurityException e) {
            LogUtil.e(TAG, "play on local failed, security issue");
            fireOnFailure(e.getMessage());
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, "play on local failed, illegal device state");
            fireOnFailure(e.getMessage());
        } catch (IOException e) {
            LogUtil.e(TAG, "play on local failed, io exception");
            fireOnFailure(e.getMessage());
        }

        return false;
    }

    @Override
    public boolean setNextURI(IPlayable playable) {
        // not support
        return false;
    }

    @Override
    public boolean play() {
        super.play();

        try {
            // Resumes only from PAUSED; from STOPPED or CUSTOM this returns false, and
            // triggerPlayPause reloads the item instead.
            if (playbackState.equals(PlaybackState.PAUSED)) {
                mediaPlayer.start();
                fireOnPlaying();

                return true;
            }
        } catch (IllegalStateException e) {
            fireOnFailure(e.getMessage());
        }

        return false;
    }

    @Override
    public boolean pause() {
        super.pause();

        try {
            if (playbackState.equals(PlaybackState.PLAYING)) {
                mediaPlayer.pause();
                fireOnPaused();

                return true;
            }
        } catch (IllegalStateException e) {
            fireOnFailure(e.getMessage());
        }

        return false;
    }

    @Override
    public boolean stop() {
        super.stop();

        try {
            if (playbackState.equals(PlaybackState.PLAYING) ||
                    playbackState.equals(PlaybackState.PAUSED)) {
                mediaPlayer.stop();

                // fireOnStopped sets STOPPED, so play no longer resumes; triggerPlayPause then
                // reaches its setURI branch and loads the item afresh.
                fireOnStopped();

                return true;
            }
        } catch (IllegalStateException e) {
            fireOnFailure(e.getMessage());
        }

        return false;
    }

    @Override
    public boolean triggerPlayPause() {
        super.triggerPlayPause();

        if (playbackState.equals(PlaybackState.PLAYING)) {
            return pause();
        } else if (playbackState.equals(PlaybackState.PAUSED)) {
            return play();
        } else {
            if (getPlayable() == null) return false;
            return setURI(getPlayable());
        }
    }

    @Override
    public boolean next(boolean forward, boolean userCommand) {
        super.next(forward, userCommand);

        // A null result from the playlist leaves the player untouched and returns false.
        IPlayable playable = playlist.nextPlayable(forward, userCommand);
        if (playable == null) {
            return false;
        }

        return setURI(playable);
    }

    @Override
    public boolean seek(String target) {
        long seconds;
        try {
            // The target is a time string such as 00:01:30, which parses to 90 seconds; an
            // unparsable string makes the seek return false.
            seconds = ModelUtil.fromTimeString(target);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return this.seek(seconds);
    }

    @Override
    public boolean seek(long seconds) {
        try {
            if (playbackState.equals(PlaybackState.PLAYING) ||
                    playbackState.equals(PlaybackState.PAUSED)) {
                // MediaPlayer seeks in milliseconds, so 90 seconds becomes 90000; the product is a
                // long cast to int, which fits targets up to about 2147483 seconds.
                mediaPlayer.seekTo((int) (seconds * 1000));

                return true;
            }
        } catch (IllegalStateException e) {
            fireOnFailure(e.getMessage());
        }

        return false;
    }

    @Override
    public boolean setVolume(int volume) {
        // Out-of-range values are ignored, yet the result is true either way; FLAG_SHOW_UI makes
        // the system show its volume panel.
        if(volume <= this.getMaxVolume() && volume >= this.getMinVolume()){
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
        }
        return true;
    }

    @Override
    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public String getPlayer() {
        return TAG;
    }

    @Override
    public void dispose() {
        try {
            // Clearing isRunning ends the polling loop after its current sleep; any throwable from
            // clearing or releasing is swallowed.
            isRunning = false;
            listeners.clear();
            mediaPlayer.release();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void OnSetURI(IPlayable playable) {
        elapsed = 0;
        // The item's own duration holds until the polling thread replaces it with the player's
        // value.
        duration = playable.getDuration();
    }

    @Override
    public void OnSwitching(IPlayable playable) {
    }

    @Override
    public void OnPlaying() {
    }

    @Override
    public void OnPaused() {
    }

    @Override
    public void OnStopped() {
    }

    /**
     * Advances with forward true and userCommand false, the same call used for skipping a failed item.
     */
    @Override
    public void OnCompletion() {
        next(true, false);
    }

    @Override
    public void OnStuck() {
    }

    @Override
    public void OnOverridden() {
    }

    @Override
    public void OnSetNextURI(IPlayable playable) {
    }

    @Override
    public void OnPositionChanged(long elapsed, long duration) {
        // The polling thread has already set these fields before firing; this stores the same
        // values again, narrowed back to int.
        this.elapsed = (int) elapsed;
        this.duration = (int) duration;
    }

    @Override
    public void OnVolumeChanged(int volume) {
    }

    @Override
    public void OnFailure(String message) {
    }

    private MediaPlayer.OnCompletionListener mediaOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Only an active controller advances on completion, so a deactivated one stays on its
            // item.
            if (isActive) {
                fireOnCompletion();
            }
        }
    };

    private MediaPlayer.OnErrorListener mediaOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                LogUtil.e(TAG, "Media Error, Server Died " + extra);
            } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                LogUtil.e(TAG, "Media Error, Error Unknown " + extra);
            } else if (what == MediaPlayer.MEDIA_ERROR_IO) {
                LogUtil.e(TAG, "Media Error, IO " + extra);
            } else if (what == MediaPlayer.MEDIA_ERROR_MALFORMED) {
                LogUtil.e(TAG, "Media Error, Mal Formed " + extra);
            } else if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                LogUtil.e(TAG, "Media Error, Not valid for progressive playback " + extra);
            } else if (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                LogUtil.e(TAG, "Media Error, Timed out " + extra);
            } else if (what == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
                LogUtil.e(TAG, "Media Error, Unsupported " + extra);
            }
            // Returning false makes MediaPlayer call its completion listener after an error, so an
            // active controller moves on to the next item.
            return false;
        }
    };

    private MediaPlayer.OnPreparedListener mediaOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            isSwitching = false;
            // Starting here means every successful setURI plays at once; fireOnPlaying then
            // records PLAYING.
            mp.start();
            fireOnPlaying();
        }
    };

    class UpdatePosition implements Runnable {
        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            while (isRunning) {
                try {
                    // Position is read only while the player is playing and the controller is
                    // active; otherwise the loop just sleeps.
                    if (mediaPlayer.isPlaying() && isActive) {
                        // MediaPlayer reports milliseconds, so 61500 becomes 61 seconds after
                        // integer division.
                        elapsed = mediaPlayer.getCurrentPosition() / 1000;
                        duration = mediaPlayer.getDuration() / 1000;
                        fireOnPositionChanged(elapsed, duration);
                        Thread.sleep(UPDATE_INTERVAL);
                    } else {
                        Thread.sleep(UPDATE_INTERVAL);
                    }
                } catch (Throwable e) {
                    // Any throwable is printed and the loop continues while isRunning holds.
                    e.printStackTrace();
                }
            }
        }
    }

    private MediaPlayer mediaPlayer = new MediaPlayer();
    private AudioManager audioManager;
    private Thread updatePositionThread;
    /**
     * Volatile so the polling thread sees the write made in dispose.
     */
    private volatile boolean isRunning;
}
