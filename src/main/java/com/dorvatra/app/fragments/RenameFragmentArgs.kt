/*
 * Carries the address argument for RenameFragment to and from a Bundle under the key "address".
 * toBundle writes the key, and fromBundle reads it back. When the key is missing, fromBundle uses
 * the same default as the constructor. When the key is present but holds null, it throws
 * IllegalArgumentException.
 */
package com.dorvatra.app.fragments

import android.os.Bundle

import androidx.navigation.NavArgs

/**
 * Args Class for [RenameFragment]
 */
data class RenameFragmentArgs(val address: String = "\"\"") : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("address", this.address)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RenameFragmentArgs {
            bundle.classLoader = RenameFragmentArgs::class.java.classLoader
            val __address : String?
            if (bundle.containsKey("address")) {
                __address = bundle.getString("address")
                if (__address == null) {
                    throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
                }
            } else {
                __address = "\"\""
            }
            return RenameFragmentArgs(__address)
        }
    }
}
