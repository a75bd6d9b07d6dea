/*
 * Carries the single address argument for this screen and converts it to and from a Bundle under
 * the key "address".
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoveFragmentArgs(
    val address: String = "\"\""
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("address", this.address)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoveFragmentArgs {
            // Sets the class loader so the bundle's contents can be read.
            bundle.setClassLoader(LoveFragmentArgs::class.java.classLoader)
            return LoveFragmentArgs(
                if (bundle.containsKey("address")) {
                    // A present but null value is rejected, while a missing key falls back to the
                    // constructor's default.
                    bundle.getString("address") ?: throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
                } else {
                    "\"\""
                }
            )
        }
    }
}
