/*
 * Holds the single address argument for a navigation destination and converts it to and from a
 * Bundle under the key address. The default is a string of two quote characters.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class AirableFragmentArgs(
    val address: String = "\"\""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("address", this.address)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AirableFragmentArgs {
            // Sets the class loader before reading so the bundle can unparcel its contents.
            bundle.classLoader = AirableFragmentArgs::class.java.classLoader
            val __address : String?
            if (bundle.containsKey("address")) {
                __address = bundle.getString("address")
                if (__address == null) {
                    throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
                }
            } else {
                __address = "\"\""
            }
            return AirableFragmentArgs(__address)
        }
    }
}
