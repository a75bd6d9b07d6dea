/*
 * Package names of several third-party music and assistant apps, plus store URI prefixes ending in
 * a query parameter, to which a search term or package name is appended, and one web link.
 */
package com.renridor.playbacklib;

public interface NativeAppPackageName {
    String GooglePlayMusic = "com.google.android.music";
    String QQMusic = "com.tencent.qqmusic";
    String Qobus = "com.qobuz.music";
    String Deezer = "deezer.android.app";
    String Tidal = "com.aspiro.tidal";
    String Spotify = "com.spotify.music";
    String Alexa = "com.amazon.dee.app";
    String TuneIn = "tunein.player";

    String MarketSearchPrefix = "market://search?q=";
    String MarketDetailsPrefix = "market://details?id=";
    String GoogleLink = "http://g.co/cast/audioapps";
}
