/*
 * Holds the single navigation argument, address, and copies it to and from a Bundle under the key
 * "address".
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class DmsFragmentArgs(
    val address: String = "\"\""
) : NavArgs {
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("address", this.address)
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DmsFragmentArgs {
            bundle.classLoader = DmsFragmentArgs::class.java.classLoader
            val __address : String
            // If the key is present but holds null, this throws; if the key is absent, the
            // constructor's default is used.
            if (bundle.containsKey("address")) {
                __address = bundle.getString("address")
                    ?: throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
            } else {
                __address = "\"\""
            }
            return DmsFragmentArgs(__address)
        }
    }
}
