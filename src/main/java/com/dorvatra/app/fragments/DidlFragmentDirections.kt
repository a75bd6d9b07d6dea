/*
 * Builds NavDirections for the three actions that leave the Didl fragment. Each companion factory
 * wraps its arguments in a private data class. That class reports a fixed id from R and packs the
 * arguments into a new Bundle on each getArguments call. Callers can only go through the
 * factories, since the outer class cannot be instantiated and the action classes are private.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvatra.app.R

class DidlFragmentDirections private constructor() {
    private data class ActionDidlFragmentToPlayerFragment(
        val address: String = "\"\"",
        val comeFromRoom: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_didlFragment_to_playerFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("address", this.address)
            // comeFromRoom is stored as a boolean, unlike every other argument in these files.
            result.putBoolean("comeFromRoom", this.comeFromRoom)
            return result
        }
    }

    private data class ActionDidlFragmentSelf(
        val address: String = "\"\"",
        val playlist: String = "\"\"",
        val dmsKey: String = "\"\"",
        val browseId: String = "0"
    ) : NavDirections {
        /**
         * The four keys and their defaults match those DidlFragmentArgs.fromBundle reads, so it
         * can parse the Bundle built here.
         */
        override fun getActionId(): Int = R.id.action_didlFragment_self

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("address", this.address)
            result.putString("playlist", this.playlist)
            result.putString("dmsKey", this.dmsKey)
            result.putString("browseId", this.browseId)
            return result
        }
    }

    private data class LocalPlayList(
        val address: String = "\"\"",
        val playlist: String = "\"\""
    ) : NavDirections {
        /**
         * The id comes from R.id.local_play_list rather than an action_ id. Only address and
         * playlist are passed, with no dmsKey or browseId.
         */
        override fun getActionId(): Int = R.id.local_play_list

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("address", this.address)
            result.putString("playlist", this.playlist)
            return result
        }
    }

    companion object {
        fun actionDidlFragmentToPlayerFragment(address: String = "\"\"",
                comeFromRoom: Boolean = false): NavDirections =
                ActionDidlFragmentToPlayerFragment(address, comeFromRoom)

        fun actionDidlFragmentSelf(
            address: String = "\"\"",
            playlist: String = "\"\"",
            dmsKey: String = "\"\"",
            browseId: String = "0"
        ): NavDirections = ActionDidlFragmentSelf(address, playlist, dmsKey, browseId)

        fun localPlayList(address: String = "\"\"", playlist: String = "\"\""): NavDirections =
                LocalPlayList(address, playlist)
    }
}
