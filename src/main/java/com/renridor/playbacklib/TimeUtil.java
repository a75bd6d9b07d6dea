package com.renridor.playbacklib;

import java.util.Locale;

public class TimeUtil {

    /** Seconds as UPnP's H+:MM:SS time, for example 90 as "00:01:30". */
    public static String toTimeString(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60,
                seconds % 60);
    }
}
