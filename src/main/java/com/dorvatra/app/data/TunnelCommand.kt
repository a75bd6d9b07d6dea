/*
 * Holds byte values for setting options and two-byte command codes as constants with no behaviour
 * of their own. Single bytes are option values such as levels, on/off, channel, profile and preset
 * numbers. Each two-byte array pairs a group byte with an operation byte, so the reads and writes
 * of one setting share their first byte.
 */
package com.dorvatra.app.data

object TunnelCommand {

    /**
     * Levels count from zero, so LEVEL1 is 0x00 and LEVEL4 is 0x03. These bytes repeat values used
     * by OFF, ON and the profile and preset numbers, so a byte's meaning comes only from the
     * command it goes with.
     */
    val LEVEL1 = 0x00.toByte()
    val LEVEL2 = 0x01.toByte()
    val LEVEL3 = 0x02.toByte()
    val LEVEL4 = 0x03.toByte()

    val OFF = 0x00.toByte()
    val ON = 0x01.toByte()

    /**
     * Channel values start at 0x01, so no channel constant uses 0x00.
     */
    val STEREO = 0x01.toByte()
    val LEFT = 0x02.toByte()
    val RIGHT = 0x03.toByte()

    val PROFILE_NORMAL = 0x00.toByte()
    val PROFILE_MUSIC = 0x01.toByte()
    val PROFILE_MOVIE = 0x02.toByte()
    val PROFILE_GAMING = 0x03.toByte()
    val PROFILE_DANCE = 0x04.toByte()
    val PROFILE_CLASSICAL = 0x05.toByte()
    val PROFILE_CUSTOMER = 0x06.toByte()

    /**
     * Entries are listed in byte order, so each index equals its value: PROFILE[3] is
     * PROFILE_GAMING, 0x03.
     */
    val PROFILE = arrayListOf(
        PROFILE_NORMAL,
        PROFILE_MUSIC,
        PROFILE_MOVIE,
        PROFILE_GAMING,
        PROFILE_DANCE,
        PROFILE_CLASSICAL,
        PROFILE_CUSTOMER
    )

    val PRESET_NORMAL = 0x00.toByte()
    val PRESET_ACOUNSTIC = 0x01.toByte()
    val PRESET_JAZZ = 0x02.toByte()
    val PRESET_POP = 0x03.toByte()
    val PRESET_HIPPOP = 0x04.toByte()
    val PRESET_DANCE = 0x05.toByte()
    val PRESET_CUSTOMER = 0x06.toByte()

    /**
     * Uses the same index-equals-value order as PROFILE: PRESET[4] is PRESET_HIPPOP, 0x04.
     */
    val PRESET = arrayListOf(
        PRESET_NORMAL,
        PRESET_ACOUNSTIC,
        PRESET_JAZZ,
        PRESET_POP,
        PRESET_HIPPOP,
        PRESET_DANCE,
        PRESET_CUSTOMER
    )


    /**
     * Uses group byte 0x00 and operation 0x00; no other code here starts with 0x00.
     */
    val ALL_GET = byteArrayOf(0x00.toByte(), 0x00.toByte())

    /**
     * In most groups the names pair operation 0x01 with a read and 0x02 with a write. Extra
     * operations such as PROFILE_CUSTOMER_SAVE take the next number.
     */
    val PROFILE_REV = byteArrayOf(0x01.toByte(), 0x01.toByte())
    val PROFILE_SET = byteArrayOf(0x01.toByte(), 0x02.toByte())
    val PROFILE_CUSTOMER_SAVE = byteArrayOf(0x01.toByte(), 0x03.toByte())

    val GAIN_REV = byteArrayOf(0x02.toByte(), 0x01.toByte())
    val GAIN_SET = byteArrayOf(0x02.toByte(), 0x02.toByte())

    val CROSSOVER_REV = byteArrayOf(0x03.toByte(), 0x01.toByte())
    val CROSSOVER_SET = byteArrayOf(0x03.toByte(), 0x02.toByte())

    val PHASE_REV = byteArrayOf(0x04.toByte(), 0x01.toByte())
    val PHASE_SET = byteArrayOf(0x04.toByte(), 0x02.toByte())

    val LOW_PASS_FILTER_REV = byteArrayOf(0x05.toByte(), 0x01.toByte())
    val LOW_PASS_FILTER_SET = byteArrayOf(0x05.toByte(), 0x02.toByte())

    val RESET = byteArrayOf(0x06.toByte(), 0x01.toByte())

    val ALARM_STATUS_REV = byteArrayOf(0x07.toByte(), 0x01.toByte())
    val ALARM_STATUS_SET = byteArrayOf(0x07.toByte(), 0x02.toByte())
    val ALARM_PLAYING = byteArrayOf(0x07.toByte(), 0x03.toByte())
    val ALARM_STOP = byteArrayOf(0x07.toByte(), 0x04.toByte())

    /**
     * Group 0x08 codes start at operation 0x03 and list bell, Spotify and URL in the same order as
     * group 0x11.
     */
    val ALARM_SOURCE_BELL_PRE = byteArrayOf(0x08.toByte(), 0x03.toByte())
    val ALARM_SOURCE_SPOTIFY_PRE = byteArrayOf(0x08.toByte(), 0x04.toByte())
    val ALARM_SOURCE_URL_PRE = byteArrayOf(0x08.toByte(), 0x05.toByte())

    /**
     * Group 0x09 carries three settings, each as an odd get byte followed by the even set byte:
     * treble 01/02, mid 03/04, bass 05/06.
     */
    val TREBLE_GET = byteArrayOf(0x09.toByte(), 0x01.toByte())
    val TREBLE_SET = byteArrayOf(0x09.toByte(), 0x02.toByte())

    val MID_GET = byteArrayOf(0x09.toByte(), 0x03.toByte())
    val MID_SET = byteArrayOf(0x09.toByte(), 0x04.toByte())

    val BASS_GET = byteArrayOf(0x09.toByte(), 0x05.toByte())
    val BASS_SET = byteArrayOf(0x09.toByte(), 0x06.toByte())

    val PRESET_GET = byteArrayOf(0x0A.toByte(), 0x01.toByte())
    val PRESET_SET = byteArrayOf(0x0A.toByte(), 0x02.toByte())

    val LOUDNESS_GET = byteArrayOf(0x0B.toByte(), 0x01.toByte())
    val LOUDNESS_SET = byteArrayOf(0x0B.toByte(), 0x02.toByte())

    val NIGHT_MODE_GET = byteArrayOf(0x0C.toByte(), 0x01.toByte())
    val NIGHT_MODE_SET = byteArrayOf(0x0C.toByte(), 0x02.toByte())

    val HIGH_PASS_FILTER_GET = byteArrayOf(0x0D.toByte(), 0x01.toByte())
    val HIGH_PASS_FILTER_SET = byteArrayOf(0x0D.toByte(), 0x02.toByte())

    val BALANCE_GET = byteArrayOf(0x0E.toByte(), 0x01.toByte())
    val BALANCE_SET = byteArrayOf(0x0E.toByte(), 0x02.toByte())

    val OUTPUT_GET = byteArrayOf(0x0F.toByte(), 0x01.toByte())
    val OUTPUT_SET = byteArrayOf(0x0F.toByte(), 0x02.toByte())

    val ALARM_VOLUME_GET = byteArrayOf(0x10.toByte(), 0x01.toByte())
    val ALARM_VOLUME_SET = byteArrayOf(0x10.toByte(), 0x02.toByte())

    /**
     * Group 0x11 uses the same odd-get, even-set numbering for bell, Spotify and URL. Operation
     * 0x00 is ALARM_SOURCE_GET and 0x07 is the Spotify list.
     */
    val ALARM_SOURCE_GET = byteArrayOf(0x11.toByte(), 0x00.toByte())
    val ALARM_SOURCE_BELL_GET = byteArrayOf(0x11.toByte(), 0x01.toByte())
    val ALARM_SOURCE_BELL_SET = byteArrayOf(0x11.toByte(), 0x02.toByte())
    val ALARM_SOURCE_SPOTIFY_GET = byteArrayOf(0x11.toByte(), 0x03.toByte())
    val ALARM_SOURCE_SPOTIFY_SET = byteArrayOf(0x11.toByte(), 0x04.toByte())
    val ALARM_SOURCE_URL_GET = byteArrayOf(0x11.toByte(), 0x05.toByte())
    val ALARM_SOURCE_URL_SET = byteArrayOf(0x11.toByte(), 0x06.toByte())
    val ALARM_SOURCE_SPOTIFY_LIST = byteArrayOf(0x11.toByte(), 0x07.toByte())

    val ALARM_TIME_GET = byteArrayOf(0x12.toByte(), 0x01.toByte())
    val ALARM_TIME_SET = byteArrayOf(0x12.toByte(), 0x02.toByte())

    val ALARM_WEEK_GET = byteArrayOf(0x13.toByte(), 0x01.toByte())
    val ALARM_WEEK_SET = byteArrayOf(0x13.toByte(), 0x02.toByte())

    val SERIAL_NUMBER_REV = byteArrayOf(0x14.toByte(), 0x01.toByte())
    val CEILING_ALL_GET = byteArrayOf(0x15.toByte(), 0x01.toByte())

    val TIME_ZONE_GET = byteArrayOf(0x16.toByte(), 0x01.toByte())
}
