/*
 * Builds the one navigation request from the firmware screen to settings. It wraps the address and
 * an update flag in a private NavDirections record, which reports a fixed action id and bundles
 * both fields.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvatra.app.R

class FirmwareFragmentDirections private constructor() {
  private data class ActionFirmwareFragmentToSettingsFragment(
    public val address: String = "\"\"",
    public val updateAction: Boolean = false
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_firmwareFragment_to_settingsFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("address", this.address)
        result.putBoolean("updateAction", this.updateAction)
        return result
      }
  }

  public companion object {
    /**
     * Both parameters have defaults, so a caller may leave out the flag, which is then false.
     */
    public fun actionFirmwareFragmentToSettingsFragment(address: String = "\"\"", updateAction:
        Boolean = false): NavDirections = ActionFirmwareFragmentToSettingsFragment(address,
        updateAction)
  }
}
