/*
 * Stand-in for the player inside a networked speaker (a device, not rebuilt; part of Speaker): it
 * plays a queue of tracks and keeps its play state. PLAY, PAUSE, RESUME, STOP, NEXT, PREV, SHUFFLE,
 * REPEAT and SEEK on LUCI 40 change that state, and the speaker reports each change to every app
 * connected: play view (42) and play status (51), or elapsed time (49) after a seek.
 */
package com.dorvatra.standin;

import java.util.Arrays;
import java.util.List;

public class SpeakerPlayer {

    private static final List<String> REPEAT = Arrays.asList("OFF", "ONE", "ALL");

    private final Speaker speaker;
    private volatile List<String> queue = Arrays.asList();
    private volatile int index;
    public volatile int elapsed;            // ms into the track
    public volatile int total = 240_000;    // ms, each track's length
    public volatile int repeat;             // LUCI Repeat ordinal: OFF, ONE, ALL
    public volatile int shuffle;            // LUCI Shuffle ordinal: OFF, ON

    SpeakerPlayer(Speaker speaker) {
        this.speaker = speaker;
    }

    /** Starts playing these tracks from the first, as when a queue is chosen on the speaker itself. */
    public void play(String... tracks) {
        queue = Arrays.asList(tracks);
        index = 0;
        elapsed = 0;
        speaker.trackName = tracks[0];
        speaker.playState = 0;
    }

    void control(String command) {
        String[] parts = command.split(":", 2);
        switch (parts[0]) {
            case "PLAY":
            case "RESUME":
                speaker.playState = 0;
                break;
            case "PAUSE":
                speaker.playState = 2;
                break;
            case "STOP":
                speaker.playState = 1;
                elapsed = 0;
                break;
            case "NEXT":
            case "PREV":
                if (queue.isEmpty()) return;
                index = Math.floorMod(index + (parts[0].equals("NEXT") ? 1 : -1), queue.size());
                speaker.trackName = queue.get(index);
                elapsed = 0;
                break;
            case "SHUFFLE":
                shuffle = parts[1].equals("ON") ? 1 : 0;
                break;
            case "REPEAT":
                repeat = REPEAT.indexOf(parts[1]);
                break;
            case "SEEK":
                elapsed = Integer.parseInt(parts[1]);
                speaker.push(49, String.valueOf(elapsed));
                return;
            default:
                return;
        }
        speaker.push(42, view());
        speaker.push(51, String.valueOf(speaker.playState));
    }

    String view() {
        return "{\"CMD ID\":3,\"Window CONTENTS\":{\"TrackName\":\"" + speaker.trackName
                + "\",\"PlayUrl\":\"" + speaker.playUrl + "\",\"Album\":\"\",\"Artist\":\"\",\"PlayState\":" + speaker.playState
                + ",\"Current_time\":" + elapsed + ",\"TotalTime\":" + total
                + ",\"Current Source\":" + speaker.source + ",\"Repeat\":" + repeat + ",\"Shuffle\":" + shuffle + "}}";
    }
}
