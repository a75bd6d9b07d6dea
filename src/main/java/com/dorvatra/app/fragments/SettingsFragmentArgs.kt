/*
 * Carries the settings screen's navigation arguments, an address and an updateAction flag, to and
 * from a Bundle under the keys address and updateAction. toBundle always writes both keys.
 * fromBundle reads each key that is present and falls back to the constructor's defaults for any
 * key that is absent.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class SettingsFragmentArgs(
  val address: String = "\"\"",
  val updateAction: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("address", this.address)
    result.putBoolean("updateAction", this.updateAction)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SettingsFragmentArgs {
      bundle.setClassLoader(SettingsFragmentArgs::class.java.classLoader)
      val bundle_address : String
      if (bundle.containsKey("address")) {
        // A key that is present but holds null is rejected with an exception instead of being
        // defaulted.
        bundle_address = bundle.getString("address") ?:
            throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
      } else {
        bundle_address = "\"\""
      }
      val bundle_updateAction : Boolean
      if (bundle.containsKey("updateAction")) {
        bundle_updateAction = bundle.getBoolean("updateAction")
      } else {
        bundle_updateAction = false
      }
      return SettingsFragmentArgs(bundle_address, bundle_updateAction)
    }
  }
}
