/*
 * Converts the single "address" navigation argument between this data class and a Bundle: toBundle
 * writes it, and fromBundle reads it back or falls back to the default when the key is missing.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class CreateNameFragmentArgs(
    val address: String = "\"\""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("address", this.address)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreateNameFragmentArgs {
            bundle.classLoader = CreateNameFragmentArgs::class.java.classLoader
            val __address : String?
            if (bundle.containsKey("address")) {
                __address = bundle.getString("address")
                // A key that is present but mapped to null throws here instead of taking the
                // default. The default is a two-character string of quote marks, not an empty
                // string.
                if (__address == null) {
                    throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
                }
            } else {
                __address = "\"\""
            }
            return CreateNameFragmentArgs(__address)
        }
    }
}
