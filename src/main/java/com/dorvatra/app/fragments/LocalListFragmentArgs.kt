/*
 * Carries the address and playlist strings for a navigation destination and converts them to and
 * from a Bundle. toBundle writes both values under the keys "address" and "playlist", and
 * fromBundle reads them back under the same keys, so those key strings must stay identical in both
 * methods.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class LocalListFragmentArgs(
    val address: String = "\"\"",
    val playlist: String = "\"\""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("address", this.address)
        result.putString("playlist", this.playlist)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocalListFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any values are read
            // from it.
            bundle.classLoader = LocalListFragmentArgs::class.java.classLoader
            val __address : String?
            if (bundle.containsKey("address")) {
                __address = bundle.getString("address")
                // A key that is present but holds null is rejected, while an absent key quietly
                // falls back to the default.
                if (__address == null) {
                    throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The fallback is a two-character string of quote marks, which matches the
                // constructor default.
                __address = "\"\""
            }
            val __playlist : String?
            if (bundle.containsKey("playlist")) {
                __playlist = bundle.getString("playlist")
                if (__playlist == null) {
                    throw IllegalArgumentException("Argument \"playlist\" is marked as non-null but was passed a null value.")
                }
            } else {
                __playlist = "\"\""
            }
            return LocalListFragmentArgs(__address, __playlist)
        }
    }
}
