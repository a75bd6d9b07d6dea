/*
 * Converts two navigation arguments, an address and a setup flag, between a Bundle and a typed
 * object. toBundle writes both keys, and fromBundle reads them back, using the constructor's
 * defaults for any missing key.
 */
package com.dorvatra.app.alexa

import android.os.Bundle
import androidx.navigation.NavArgs

data class AlexaThingsToTryFragmentArgs(val address: String = "\"\"", val fromSetup: Boolean = false) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        // Both keys are always written, so a round trip through fromBundle keeps non-default
        // values.
        val result = Bundle()
        result.putString("address", this.address)
        result.putBoolean("fromSetup", this.fromSetup)
        return result
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlexaThingsToTryFragmentArgs {
            bundle.classLoader = AlexaThingsToTryFragmentArgs::class.java.classLoader
            val __address : String
            if (bundle.containsKey("address")) {
                // A key that is present but holds null throws IllegalArgumentException; only an
                // absent key falls back to the default.
                __address = bundle.getString("address") ?: throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
            } else {
                // Matches the constructor default, so fromBundle(Bundle()) equals
                // AlexaThingsToTryFragmentArgs().
                __address = "\"\""
            }
            val __fromSetup : Boolean
            if (bundle.containsKey("fromSetup")) {
                __fromSetup = bundle.getBoolean("fromSetup")
            } else {
                __fromSetup = false
            }
            return AlexaThingsToTryFragmentArgs(__address, __fromSetup)
        }
    }
}
