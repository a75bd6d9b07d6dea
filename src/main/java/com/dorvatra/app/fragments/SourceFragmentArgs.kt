package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of sourceFragment. The default address is a two-character string of quote marks, as
 * in the directions that navigate here.
 */
data class SourceFragmentArgs(
    val address: String = "\"\""
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SourceFragmentArgs {
            bundle.classLoader = SourceFragmentArgs::class.java.classLoader
            val __address : String
            if (bundle.containsKey("address")) {
                __address = bundle.getString("address")
                    ?: throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
            } else {
                __address = "\"\""
            }
            return SourceFragmentArgs(__address)
        }
    }
}
