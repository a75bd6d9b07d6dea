/*
 * Maps the repeat and shuffle settings in a metadata object onto a single PlayShuffle value,
 * crossing the three repeat modes with shuffle off or on.
 */
package com.dorvatra.app.extensions

import com.renridor.librecontroller.luci.LuciDefines.Repeat
import com.renridor.librecontroller.luci.LuciDefines.Shuffle
import com.renridor.librecontroller.model.PlaybackMetadata
import com.renridor.playbacklib.PlayShuffle

fun PlaybackMetadata.playShuffle(): PlayShuffle {
    // A null repeat skips the when and falls through to NORMAL, whatever shuffle holds.
    this.repeat?.let {
        when (it) {
            Repeat.OFF -> {
                // Any shuffle value other than Shuffle.OFF, including null, counts as shuffle on;
                // for example, Repeat.ONE with shuffle on gives SHUFFLE_ONE.
                return if (this.shuffle == Shuffle.OFF) {
                    PlayShuffle.NORMAL
                } else {
                    PlayShuffle.SHUFFLE
                }
            }
            Repeat.ALL -> {
                return if (this.shuffle == Shuffle.OFF) {
                    PlayShuffle.REPEAT_ALL
                } else {
                    PlayShuffle.SHUFFLE_ALL
                }
            }
            Repeat.ONE -> {
                return if (this.shuffle == Shuffle.OFF) {
                    PlayShuffle.REPEAT_ONE
                } else {
                    PlayShuffle.SHUFFLE_ONE
                }
            }
        }
    }
    return PlayShuffle.NORMAL
}
