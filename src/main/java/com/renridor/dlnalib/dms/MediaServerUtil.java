/*
 * Formats a count of seconds as zero-padded minutes and seconds below one hour, or hours, minutes
 * and seconds from one hour up, joined by a chosen separator.
 */
package com.renridor.dlnalib.dms;

public class MediaServerUtil {

    public final static String TIME_STRING_ZERO = "00:00";
    private static final int SECONDS_OF_HOUR = 60 * 60;
    public static final String TIME_SEPARATOR_COLON = ":";
    public static final String TIME_SEPARATOR_DOT = ".";

    public static String toTimeString(long totalSeconds) {
        // Uses the colon separator.
        return toTimeString(totalSeconds, TIME_SEPARATOR_COLON);
    }

    public static String toTimeString(long totalSeconds, String separator) {
        long hours;
        long minutes;
        long seconds;
        StringBuilder sb = new StringBuilder();

        // E.g. 3725 gives hours 1, minutes 125 / 60 = 2 and seconds 5, so "01:02:05"; 75 gives
        // "01:15".
        hours = totalSeconds / SECONDS_OF_HOUR;
        minutes = (totalSeconds % SECONDS_OF_HOUR) / 60;
        seconds = totalSeconds % 60;

        // format will be mm:ss if < 1 hour
        if (totalSeconds < (SECONDS_OF_HOUR)) {
            if (minutes < 10) {
                sb.append("0");
            }
            sb.append(minutes);
            sb.append(separator);

            if (seconds < 10) {
                sb.append("0");
            }
            sb.append(seconds);
            return sb.toString();
        }

        // format will be hh:mm:ss if >= 1 hour
        if (hours < 10) {
            sb.append("0");
        }
        sb.append(hours);
        sb.append(separator);

        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes);
        sb.append(separator);

        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);

        return sb.toString();
    }
}
