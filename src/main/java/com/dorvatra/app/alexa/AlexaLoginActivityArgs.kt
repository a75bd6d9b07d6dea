/*
 * Holds the two navigation arguments of AlexaLoginActivity and converts them to and from a Bundle
 * under the keys address and fromSetup.
 */
package com.dorvatra.app.alexa

import android.os.Bundle
import androidx.navigation.NavArgs

data class AlexaLoginActivityArgs(
    val address: String = "\"\"",
    val fromSetup: Boolean = false
) : NavArgs {
    /**
     * Both keys are always written, so calling fromBundle on the result rebuilds an equal
     * instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("address", this.address)
        result.putBoolean("fromSetup", this.fromSetup)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlexaLoginActivityArgs {
            bundle.classLoader = AlexaLoginActivityArgs::class.java.classLoader
            val __address : String
            // A missing key falls back to the constructor default, but an address key that is
            // present with a null value is rejected with IllegalArgumentException.
            if (bundle.containsKey("address")) {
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
            return AlexaLoginActivityArgs(__address, __fromSetup)
        }
    }
}
