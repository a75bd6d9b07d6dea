/*
 * Holds four string navigation arguments and moves them to and from a Bundle, under keys that
 * match the property names. fromBundle checks each key on its own, so a Bundle may carry any
 * subset of them. Missing keys take the defaults, while a key mapped to null aborts with
 * IllegalArgumentException. Every value, browseId included, travels as a String.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class DidlFragmentArgs(
    val address: String = "\"\"",
    val playlist: String = "\"\"",
    val dmsKey: String = "\"\"",
    val browseId: String = "0"
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("address", this.address)
        result.putString("playlist", this.playlist)
        result.putString("dmsKey", this.dmsKey)
        result.putString("browseId", this.browseId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DidlFragmentArgs {
            // Sets the loader the Bundle uses to unparcel its contents, before the first read.
            bundle.classLoader = DidlFragmentArgs::class.java.classLoader
            val __address : String?
            if (bundle.containsKey("address")) {
                __address = bundle.getString("address")
                if (__address == null) {
                    throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
                }
            } else {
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
            val __dmsKey : String?
            if (bundle.containsKey("dmsKey")) {
                __dmsKey = bundle.getString("dmsKey")
                if (__dmsKey == null) {
                    throw IllegalArgumentException("Argument \"dmsKey\" is marked as non-null but was passed a null value.")
                }
            } else {
                __dmsKey = "\"\""
            }
            val __browseId : String?
            if (bundle.containsKey("browseId")) {
                __browseId = bundle.getString("browseId")
                if (__browseId == null) {
                    throw IllegalArgumentException("Argument \"browseId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __browseId = "0"
            }
            // For example, a Bundle that holds only "playlist" gives address and dmsKey the
            // two-quote default and browseId "0". A Bundle with "address" mapped to null never
            // reaches this line.
            return DidlFragmentArgs(__address, __playlist, __dmsKey, __browseId)
        }
    }
}
