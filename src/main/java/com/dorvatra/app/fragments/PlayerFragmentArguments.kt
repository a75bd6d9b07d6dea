/*
 * Returns the fragment's argument bundle each time it is invoked, and throws IllegalStateException
 * when the fragment has no arguments.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class PlayerFragmentArguments(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
