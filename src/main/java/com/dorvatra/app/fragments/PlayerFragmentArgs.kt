/*
 * Navigation arguments for the player screen: an address string and a comeFromRoom flag. toBundle
 * writes both under fixed keys. fromBundle reads them back and falls back to the constructor's
 * defaults when a key is absent, so a round trip reproduces the same object.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlayerFragmentArgs(
    val address:String = "\"\"",
    val comeFromRoom: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("address", this.address)
        result.putBoolean("comeFromRoom", this.comeFromRoom)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.classLoader = PlayerFragmentArgs::class.java.classLoader
            val __address : String
            // A missing key yields the default, but a key that is present and holds null throws.
            if (bundle.containsKey("address")) {
                __address = bundle.getString("address")
                    ?: throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
            } else {
                __address = "\"\""
            }
            // An absent flag reads as false, matching the constructor default.
            val __comeFromRoom : Boolean = if (bundle.containsKey("comeFromRoom")) {
                bundle.getBoolean("comeFromRoom")
            } else {
                false
            }
            return PlayerFragmentArgs(
                __address,
                __comeFromRoom
            )
        }
    }
}
