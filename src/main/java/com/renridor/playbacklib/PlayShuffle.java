/*
 * Six play modes, each pairing a repeat setting (none, all, one) with shuffle off or on, plus
 * helpers that step from one mode to another and a test for the shuffled ones.
 */
package com.renridor.playbacklib;

public enum PlayShuffle {

    NORMAL,
    REPEAT_ALL,
    REPEAT_ONE,
    SHUFFLE,
    SHUFFLE_ALL,
    SHUFFLE_ONE;

    public static PlayShuffle getDefault() {
        return NORMAL;
    }

    /**
     * isNextAuto true swaps between the plain and shuffled form of the same repeat setting (NORMAL
     * and SHUFFLE, REPEAT_ALL and SHUFFLE_ALL, REPEAT_ONE and SHUFFLE_ONE); false cycles the
     * repeat setting within the same shuffle state, e.g. NORMAL then REPEAT_ALL then REPEAT_ONE
     * then NORMAL. A null argument throws NullPointerException at the switch.
     */
    public static PlayShuffle getNext(PlayShuffle playShuffle, boolean isNextAuto) {
        PlayShuffle nextPlayShuffle;
        switch (playShuffle) {
            case NORMAL:
                nextPlayShuffle = isNextAuto ? SHUFFLE : REPEAT_ALL;
                break;
            case REPEAT_ALL:
                nextPlayShuffle = isNextAuto ? SHUFFLE_ALL : REPEAT_ONE;
                break;
            case REPEAT_ONE:
                nextPlayShuffle = isNextAuto ? SHUFFLE_ONE : NORMAL;
                break;
            case SHUFFLE:
                nextPlayShuffle = isNextAuto ? NORMAL : SHUFFLE_ALL;
                break;
            case SHUFFLE_ALL:
                nextPlayShuffle = isNextAuto ? REPEAT_ALL : SHUFFLE_ONE;
                break;
            case SHUFFLE_ONE:
                nextPlayShuffle = isNextAuto ? REPEAT_ONE : SHUFFLE;
                break;
            default:
                nextPlayShuffle = getDefault();
        }
        return nextPlayShuffle;
    }

    public static PlayShuffle getDefaultSimply() {
        return REPEAT_ALL;
    }

    /**
     * A shorter cycle over three modes, REPEAT_ALL then REPEAT_ONE then SHUFFLE_ALL then
     * REPEAT_ALL; any other mode, NORMAL included, steps to REPEAT_ALL.
     */
    public static PlayShuffle getNextSimply(PlayShuffle playShuffle) {
        PlayShuffle nextPlayShuffle = REPEAT_ALL;
        switch (playShuffle) {
            case REPEAT_ALL:
                nextPlayShuffle = REPEAT_ONE;
                break;
            case REPEAT_ONE:
                nextPlayShuffle = SHUFFLE_ALL;
                break;
            case SHUFFLE_ALL:
                nextPlayShuffle = REPEAT_ALL;
        }
        return nextPlayShuffle;
    }

    public boolean isShuffle() {
        boolean ret = false;
        switch (this) {
            case SHUFFLE:
            case SHUFFLE_ALL:
            case SHUFFLE_ONE:
                ret = true;
                break;
        }
        return ret;
    }
}
