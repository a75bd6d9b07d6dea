/*
 * Builds navigation requests that lead from the rooms screen to three destinations. Each companion
 * factory wraps its arguments in a private data class that implements NavDirections. The
 * navigation controller then reads the action id to choose the route and the Bundle to get the
 * arguments.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvatra.app.R

/**
 * The private constructor leaves the companion factories as the only way for callers to get
 * directions.
 */
class RoomsFragmentDirections private constructor() {
  companion object {
    fun actionRoomsFragmentToSettingsFragment(address: String = "\"\"",
        updateAction: Boolean = false): NavDirections = ActionRoomsFragmentToSettingsFragment(address,
        updateAction)

    fun actionRoomsFragmentToSourceFragment(address: String = "\"\""): NavDirections =
        ActionRoomsFragmentToSourceFragment(address)

    fun actionRoomsFragmentToPlayerFragment(address: String = "\"\"", comeFromRoom: Boolean = false):
        NavDirections = ActionRoomsFragmentToPlayerFragment(address, comeFromRoom)
  }

  private data class ActionRoomsFragmentToSettingsFragment(
    val address: String = "\"\"",
    val updateAction: Boolean = false
  ) : NavDirections {
    /**
     * A new Bundle is built on each call, and the receiving destination finds the values only
     * under the keys "address" and "updateAction".
     */
    override fun getArguments(): Bundle = Bundle().apply {
      putString("address", this@ActionRoomsFragmentToSettingsFragment.address)
      putBoolean("updateAction", this@ActionRoomsFragmentToSettingsFragment.updateAction)
    }

    override fun getActionId(): Int = R.id.action_roomsFragment_to_settingsFragment
  }

  private data class ActionRoomsFragmentToSourceFragment(
    val address: String = "\"\""
  ) : NavDirections {
    /**
     * The source route carries only the address, so no boolean is put here.
     */
    override fun getArguments(): Bundle = Bundle().apply {
      putString("address", this@ActionRoomsFragmentToSourceFragment.address)
    }

    override fun getActionId(): Int = R.id.action_roomsFragment_to_sourceFragment
  }

  /**
   * As a data class, two requests with equal address and comeFromRoom compare equal.
   */
  private data class ActionRoomsFragmentToPlayerFragment(
    val address: String = "\"\"",
    val comeFromRoom: Boolean = false
  ) : NavDirections {
    override fun getArguments(): Bundle = Bundle().apply {
      putString("address", this@ActionRoomsFragmentToPlayerFragment.address)
      putBoolean("comeFromRoom", this@ActionRoomsFragmentToPlayerFragment.comeFromRoom)
    }

    override fun getActionId(): Int = R.id.action_roomsFragment_to_playerFragment
  }
}
