/*
 * Builds the navigation action from RenameFragment to the create-name screen. The companion
 * factory wraps the address in a NavDirections object. Its arguments Bundle stores the address
 * under the same "address" key that RenameFragmentArgs reads.
 */
package com.dorvatra.app.fragments

import android.os.Bundle

import androidx.navigation.NavDirections

import com.dorvatra.app.R

/**
 * Directions for [RenameFragment]
 */
class RenameFragmentDirections private constructor() {
    /**
     * Private, so callers can only get an instance through the companion factory.
     */
    private data class ActionRenameFragmentToCreateNameFragment(val address: String = "\"\"") :
            NavDirections {
        override fun getActionId(): Int = R.id.action_renameFragment_to_createNameFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("address", this.address)
            return result
        }
    }

    companion object {
        fun actionRenameFragmentToCreateNameFragment(address: String = "\"\""): NavDirections =
                ActionRenameFragmentToCreateNameFragment(address)
    }
}
