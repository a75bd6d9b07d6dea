/*
 * Holds the navigation arguments for the Amazon login screen. toBundle writes address and
 * fromSetup under fixed keys, and fromBundle reads them back with the same keys and defaults, so
 * the two sides must stay in step.
 */
package com.dorvatra.app.alexa

import android.os.Bundle
import androidx.navigation.NavArgs

data class AmazonLoginFragmentArgs(
  val address: String = "\"\"",
  val fromSetup: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("address", this.address)
    result.putBoolean("fromSetup", this.fromSetup)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AmazonLoginFragmentArgs {
      bundle.classLoader = AmazonLoginFragmentArgs::class.java.classLoader
      val __address : String
      if (bundle.containsKey("address")) {
        // An address key that is present but null throws; only an absent key falls back to the
        // constructor's default.
        __address = bundle.getString("address") ?: throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
      } else {
        __address = "\"\""
      }
      val __fromSetup : Boolean
      if (bundle.containsKey("fromSetup")) {
        __fromSetup = bundle.getBoolean("fromSetup")
      } else {
        __fromSetup = false
      }
      return AmazonLoginFragmentArgs(__address, __fromSetup)
    }
  }
}
