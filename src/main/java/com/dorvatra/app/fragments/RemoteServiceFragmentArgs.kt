/*
 * Holds the remote service screen's address and selected index. toBundle writes them under fixed
 * keys, and fromBundle reads the same keys back, using the constructor's defaults for absent ones.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * Navigation arguments for the remote service screen.
 */
data class RemoteServiceFragmentArgs(
  val address: String = "\"\"",
  val selectedIndex: Int = 0
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("address", this.address)
    result.putInt("selectedIndex", this.selectedIndex)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RemoteServiceFragmentArgs {
      bundle.classLoader = RemoteServiceFragmentArgs::class.java.classLoader
      val _address : String
      if (bundle.containsKey("address")) {
        // A present key with a null value is rejected here. The default applies only when the key
        // is missing entirely.
        _address = bundle.getString("address") ?:
            throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
      } else {
        _address = "\"\""
      }
      val __selectedIndex : Int
      if (bundle.containsKey("selectedIndex")) {
        __selectedIndex = bundle.getInt("selectedIndex")
      } else {
        // An absent key yields 0, the same as the constructor default, so a bundle without this
        // key points at the first index.
        __selectedIndex = 0
      }
      return RemoteServiceFragmentArgs(_address, __selectedIndex)
    }
  }
}
