/*
 * Carries the device address into the firmware screen and converts it to and from a Bundle under
 * the key "address".
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class FirmwareFragmentArgs(
  val address: String = "\"\""
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("address", this.address)
    return result
  }

  public companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FirmwareFragmentArgs {
      bundle.setClassLoader(FirmwareFragmentArgs::class.java.classLoader)
      val __address : String
      // A missing key falls back to the two-quote default, but a key that is present with a null
      // value is rejected.
      if (bundle.containsKey("address")) {
        __address = bundle.getString("address") ?: throw
            IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
      } else {
        __address = "\"\""
      }
      return FirmwareFragmentArgs(__address)
    }
  }
}
