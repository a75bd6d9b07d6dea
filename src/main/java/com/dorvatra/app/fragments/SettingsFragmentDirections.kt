/*
 * Builds the navigation actions that leave the settings screen for the rename or firmware screen,
 * each carrying a device address. The companion factories return private data classes. Their
 * getArguments puts the address under the key address, and their getActionId returns the matching
 * action id from the navigation graph.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvatra.app.R

class SettingsFragmentDirections private constructor() {
  companion object {
    fun actionSettingsFragmentToRenameFragment(address: String = "\"\""): NavDirections
        = ActionSettingsFragmentToRenameFragment(address)

    fun actionSettingsFragmentToFirmwareFragment(address: String = "\"\""): NavDirections
        = ActionSettingsFragmentToFirmwareFragment(address)

  }

  /**
   * As a data class, two actions with the same address compare equal.
   */
  private data class ActionSettingsFragmentToRenameFragment(
    val address: String = "\"\""
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("address", this.address)
      return result
    }

    override fun getActionId(): Int = R.id.action_settingsFragment_to_renameFragment
  }

  private data class ActionSettingsFragmentToFirmwareFragment(
    val address: String = "\"\""
  ) : NavDirections {
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("address", this.address)
      return result
    }

    override fun getActionId(): Int = R.id.action_settingsFragment_to_firmwareFragment
  }
}
