/*
 * Holds the now-playing state of a device. It is built from a JSON status object and patched by
 * later ones. The constructor and update read the same optional keys. Text fields turn the literal
 * word null into an empty string, an empty cover art URL becomes null, and numeric codes index the
 * LuciDefines enums. The two differ on time: the constructor always takes Current_time, while
 * update takes it only while playing and ignores a zero reading. updateAlbumArtUrl later turns a
 * bare cover art file name into an address on the device.
 */
package com.renridor.librecontroller.model;

import android.text.TextUtils;

import com.renridor.librecontroller.luci.LuciDefines;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackMetadata {
    /**
     * Bare file name the device reports when it serves the cover art itself; updateAlbumArtUrl
     * expands it.
     */
    public static final String coverart = "coverart.jpg";
    public static final String spotifyEpisode = "spotify:episode";
    public static final String spotifyShow = "spotify:show";
    private static final String nullString = "null";
    public LuciDefines.PlayState playState;
    public String album;
    public String albumArtUrl;
    public String playableUrl;
    public int elapsedSeconds;
    public int durationSeconds;
    public String artist;
    public String genre;
    public LuciDefines.PlaySource playSource;
    public LuciDefines.Repeat repeat;
    public LuciDefines.Shuffle shuffle;
    /**
     * When their key is absent, next, prev and seek default to true and favourite to false, in
     * both the constructor and update.
     */
    public boolean favourite;
    public String trackName;
    public boolean next;
    public boolean prev;
    public boolean seek;



    public PlaybackMetadata(JSONObject jsonObject)
    throws JSONException {

        int temp = 0;
        if(jsonObject.has("TrackName")){
            trackName = jsonObject.getString("TrackName");
            if(nullString.equals(trackName)) {
                trackName = "";
            }
        }
        if(jsonObject.has("Album")) {
            album = jsonObject.getString("Album");
            album = nullString.equals(album) ? "" : album;
        }
        if(jsonObject.has("CoverArtUrl")) {
            albumArtUrl = jsonObject.getString("CoverArtUrl");
            if(TextUtils.isEmpty(albumArtUrl)) {
                albumArtUrl = null;
            }
        }
        if(jsonObject.has("PlayUrl")){
            playableUrl = jsonObject.getString("PlayUrl");
        }

        if(jsonObject.has("Artist")) {
            artist = jsonObject.getString("Artist");
            artist = nullString.equals(artist) ? "" : artist;
        }
        if(jsonObject.has("Genre")){
            genre = jsonObject.getString("Genre");
            genre = nullString.equals(genre) ? "" : genre;
        }

        // playback status
        if(jsonObject.has("PlayState")){
            temp = jsonObject.getInt("PlayState");
            // The code is taken as a PlayState ordinal. A value past the last constant throws
            // ArrayIndexOutOfBoundsException.
            playState = LuciDefines.PlayState.values()[temp];
        }
        if(jsonObject.has("Current_time")){
            int currentTime = jsonObject.getInt("Current_time");
            // Times arrive in milliseconds and are kept as whole seconds, with negatives set to 0.
            // For example, 125900 gives 125. TotalTime must then also be present.
            elapsedSeconds = currentTime < 0 ? 0 : currentTime / 1000;
            temp = jsonObject.getInt("TotalTime");
            durationSeconds = temp < 0 ? 0 : temp / 1000;
        }
        if(jsonObject.has("Current Source")) {
            int source = jsonObject.getInt("Current Source");
            // Any source code from Maximum's ordinal upward maps to None rather than indexing past
            // the enum.
            if(source < LuciDefines.PlaySource.Maximum.ordinal()) {
                playSource = LuciDefines.PlaySource.values()[source];
            }
            else {
                playSource = LuciDefines.PlaySource.None;
            }
        }


        if(jsonObject.has("Repeat")){
            temp = jsonObject.getInt("Repeat");
            // Repeat and Shuffle codes index their enums directly, so an out-of-range code throws.
            repeat = LuciDefines.Repeat.values()[temp];
        }

        if(jsonObject.has("Shuffle")){
            temp = jsonObject.getInt("Shuffle");
            shuffle = LuciDefines.Shuffle.values()[temp];
        }

        if(jsonObject.has("Favourite")) {
            favourite = jsonObject.getBoolean("Favourite");
        }
        else {
            favourite = false;
        }

        if(jsonObject.has("Next")) {
            next = jsonObject.getBoolean("Next");
        }
        else {
            next = true;
        }

        if(jsonObject.has("Prev")){
            prev = jsonObject.getBoolean("Prev");
        }
        else {
            prev = true;
        }

        if(jsonObject.has("Seek")){
            seek = jsonObject.getBoolean("Seek");
        }
        else {
            seek = true;
        }
    }



    /**
     * Applies a partial status message on top of the current fields. Absent keys leave their
     * fields unchanged, except favourite, next, prev and seek, which fall back to their defaults.
     */
    public void update(JSONObject jsonObject)
    throws JSONException {

        int temp = 0;
        if(jsonObject.has("TrackName")){
            trackName = jsonObject.getString("TrackName");
            if(nullString.equals(trackName)) {
                trackName = "";
            }
        }
        if(jsonObject.has("Album")) {
            album = jsonObject.getString("Album");
            album = nullString.equals(album) ? "" : album;
        }
        if(jsonObject.has("CoverArtUrl")) {
            albumArtUrl = jsonObject.getString("CoverArtUrl");
            if(TextUtils.isEmpty(albumArtUrl)) {
                albumArtUrl = null;
            }
        }
        if(jsonObject.has("PlayUrl")){
            playableUrl = jsonObject.getString("PlayUrl");
        }

        if(jsonObject.has("Artist")) {
            artist = jsonObject.getString("Artist");
            artist = nullString.equals(artist) ? "" : artist;
        }
        if(jsonObject.has("Genre")){
            genre = jsonObject.getString("Genre");
            genre = nullString.equals(genre) ? "" : genre;
        }

        // playback status
        if(jsonObject.has("PlayState")){
            temp = jsonObject.getInt("PlayState");
            playState = LuciDefines.PlayState.values()[temp];
            // Elapsed time is only taken while playing, and Current_time is then required. A
            // reading of 0, including one clamped from a negative value, keeps the previous
            // position.
            if(playState == LuciDefines.PlayState.Playing) {
                int currentTime = jsonObject.getInt("Current_time");
                currentTime = currentTime < 0 ? 0 : (currentTime / 1000);
                if(currentTime != 0) {
                    elapsedSeconds = currentTime;
                }
            }
            // TotalTime is required whenever PlayState is sent, whatever the state.
            temp = jsonObject.getInt("TotalTime");
            durationSeconds = temp < 0 ? 0 : temp / 1000;
        }
        if(jsonObject.has("Current Source")) {
            int source = jsonObject.getInt("Current Source");
            if(source < LuciDefines.PlaySource.Maximum.ordinal()) {
                playSource = LuciDefines.PlaySource.values()[source];
            }
            else {
                playSource = LuciDefines.PlaySource.None;
            }
        }


        if(jsonObject.has("Repeat")){
            temp = jsonObject.getInt("Repeat");
            repeat = LuciDefines.Repeat.values()[temp];
        }

        if(jsonObject.has("Shuffle")){
            temp = jsonObject.getInt("Shuffle");
            shuffle = LuciDefines.Shuffle.values()[temp];
        }

        if(jsonObject.has("Favourite")) {
            favourite = jsonObject.getBoolean("Favourite");
        }
        else {
            favourite = false;
        }

        if(jsonObject.has("Next")) {
            next = jsonObject.getBoolean("Next");
        }
        else {
            next = true;
        }
        if(jsonObject.has("Prev")){
            prev = jsonObject.getBoolean("Prev");
        }
        else {
            prev = true;
        }

        if(jsonObject.has("Seek")){
            seek = jsonObject.getBoolean("Seek");
        }
        else {
            seek = true;
        }
    }


    public void updateAlbumArtUrl(String ip) {
        if(coverart.equalsIgnoreCase(albumArtUrl)) {
            albumArtUrl = String.format("http://%s/%s", ip, albumArtUrl);
        }
    }

    public boolean spotifySkipAvailable() {
        // True only when the play URL contains a Spotify episode or show URI. False when no play
        // URL is known.
        return (playableUrl != null &&
                (playableUrl.contains(spotifyEpisode) ||
                        playableUrl.contains(spotifyShow)));
    }
}
