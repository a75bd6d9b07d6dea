package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Small kotlin class that fetches safely the bundle. if the bundle is null an exception is thrown
 */
internal class ArgumentsGetter(private val fragment: Fragment) : () -> Bundle {
    /**
     * Fails fast with the fragment named in the message, so callers never handle null arguments.
     */
    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
