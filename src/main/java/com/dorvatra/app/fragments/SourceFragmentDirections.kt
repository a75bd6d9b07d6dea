/*
 * Builds the navigation requests that lead away from the source screen, one for each target screen
 * or activity. Each request is a private data class that implements NavDirections. Its getActionId
 * returns a navigation action resource, and its getArguments packs the class's properties into a
 * new Bundle under fixed string keys. Callers reach these classes only through the companion
 * functions, which take the same parameters and defaults. The string defaults are a two-character
 * string of two double-quote marks, not an empty string.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvatra.app.R

/**
 * The private constructor means the outer class is never instantiated; it serves only as a
 * namespace for the companion functions.
 */
class SourceFragmentDirections private constructor() {
    private data class ActionSourceFragmentToPlayerFragment(
        val address: String = "\"\"",
        val comeFromRoom: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sourceFragment_to_playerFragment

        /**
         * A new Bundle is built on each call, so changing one returned Bundle does not affect
         * later navigations. The keys must match the argument names the destination reads, or it
         * will not find the values.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("address", this.address)
            result.putBoolean("comeFromRoom", this.comeFromRoom)
            return result
        }
    }

    private data class ActionSourceFragmentToAirableFragment(
        val address: String = "\"\""
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sourceFragment_to_airableFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("address", this.address)
            return result
        }
    }

    private data class ActionSourceFragmentToDmsFragment(
        val address: String = "\"\""
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sourceFragment_to_dmsFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("address", this.address)
            return result
        }
    }

    /**
     * All four arguments are stored as strings, including browseId, whose default is the text "0"
     * rather than a number. For example, actionSourceFragmentToDidlFragment(address = "x") yields
     * address "x", playlist and dmsKey set to the two-quote default, and browseId "0".
     */
    private data class ActionSourceFragmentToDidlFragment(
        val address: String = "\"\"",
        val playlist: String = "\"\"",
        val dmsKey: String = "\"\"",
        val browseId: String = "0"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sourceFragment_to_didlFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("address", this.address)
            result.putString("playlist", this.playlist)
            result.putString("dmsKey", this.dmsKey)
            result.putString("browseId", this.browseId)
            return result
        }
    }

    /**
     * selectedIndex is stored with putInt, so the destination must read it as an integer; it
     * defaults to 0.
     */
    private data class ActionSourceFragmentToRemoteServiceFragment(
        val address: String = "\"\"",
        val selectedIndex: Int = 0
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sourceFragment_to_remoteServiceFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("address", this.address)
            result.putInt("selectedIndex", this.selectedIndex)
            return result
        }
    }

    private data class ActionSourceFragmentToLoveFragment(
        val address: String = "\"\""
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sourceFragment_to_loveFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("address", this.address)
            return result
        }
    }

    /**
     * This action leads to an activity rather than a fragment; fromSetup is stored as a Boolean
     * and defaults to false.
     */
    private data class ActionSourceFragmentToAlexaLoginActivity(
        val address: String = "\"\"",
        val fromSetup: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sourceFragment_to_alexaLoginActivity

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("address", this.address)
            result.putBoolean("fromSetup", this.fromSetup)
            return result
        }
    }

    /**
     * These functions are the only way to create the private request classes, and each passes its
     * arguments straight through. Because the requests are data classes, two requests built with
     * equal arguments compare equal.
     */
    companion object {
        fun actionSourceFragmentToPlayerFragment(address: String = "\"\"",
                comeFromRoom: Boolean = false): NavDirections =
                ActionSourceFragmentToPlayerFragment(address, comeFromRoom)

        fun actionSourceFragmentToAirableFragment(address: String = "\"\""): NavDirections =
                ActionSourceFragmentToAirableFragment(address)

        fun actionSourceFragmentToDmsFragment(address: String = "\"\""): NavDirections =
                ActionSourceFragmentToDmsFragment(address)

        fun actionSourceFragmentToDidlFragment(
            address: String = "\"\"",
            playlist: String = "\"\"",
            dmsKey: String = "\"\"",
            browseId: String = "0"
        ): NavDirections = ActionSourceFragmentToDidlFragment(address, playlist, dmsKey, browseId)

        fun actionSourceFragmentToRemoteServiceFragment(address: String = "\"\"",
                selectedIndex: Int = 0): NavDirections =
                ActionSourceFragmentToRemoteServiceFragment(address, selectedIndex)

        fun actionSourceFragmentToLoveFragment(address: String = "\"\""): NavDirections =
                ActionSourceFragmentToLoveFragment(address)

        fun actionSourceFragmentToAlexaLoginActivity(address: String = "\"\"",
                fromSetup: Boolean = false): NavDirections =
                ActionSourceFragmentToAlexaLoginActivity(address, fromSetup)
    }
}
