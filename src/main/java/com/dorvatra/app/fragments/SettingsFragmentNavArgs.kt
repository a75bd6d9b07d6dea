/*
 * Supplies a fragment's arguments Bundle on demand, reading it at each invoke rather than at
 * construction.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class SettingsFragmentNavArgs(private val navArgsFragment: Fragment) : Function0<Bundle> {
    /**
     * Throws IllegalStateException when no arguments were set.
     */
    override fun invoke(): Bundle =
        navArgsFragment.arguments
            ?: throw IllegalStateException(
                "Fragment ${navArgsFragment} has null arguments",
            )
}
