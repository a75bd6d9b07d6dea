/*
 * Builds NavDirections for the two navigation actions that leave the local list screen: one to the
 * player screen and one back to the same screen. Callers go through the companion factories, which
 * keeps the action classes private. Each action pairs a resource action id with a Bundle of its
 * arguments.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvatra.app.R

class LocalListFragmentDirections private constructor() {
    private data class ActionLocalListFragmentToPlayerFragment(
        val address: String = "\"\"",
        val comeFromRoom: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_localListFragment_to_playerFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("address", this.address)
            // Stored as a boolean, so whatever reads it must use the boolean getter under this
            // same key.
            result.putBoolean("comeFromRoom", this.comeFromRoom)
            return result
        }
    }

    /**
     * Points the screen at itself, carrying a new address and playlist in the same form that
     * LocalListFragmentArgs expects.
     */
    private data class ActionLocalListFragmentSelf(
        val address: String = "\"\"",
        val playlist: String = "\"\""
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_localListFragment_self

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("address", this.address)
            // These keys match the ones LocalListFragmentArgs.fromBundle reads, so a rename here
            // must also be made there.
            result.putString("playlist", this.playlist)
            return result
        }
    }

    companion object {
        /**
         * Both parameters have defaults, so a call with no arguments sends the quote-mark address
         * and false.
         */
        fun actionLocalListFragmentToPlayerFragment(address: String = "\"\"", comeFromRoom:
                Boolean = false): NavDirections = ActionLocalListFragmentToPlayerFragment(address,
                comeFromRoom)

        fun actionLocalListFragmentSelf(address: String = "\"\"", playlist: String = "\"\""):
                NavDirections = ActionLocalListFragmentSelf(address, playlist)
    }
}
