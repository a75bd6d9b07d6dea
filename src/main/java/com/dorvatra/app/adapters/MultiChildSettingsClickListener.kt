/*
 * Handles a click on a multi-child item's settings control by navigating from the rooms screen to
 * settings, passing the child node's address as the argument.
 */
package com.dorvatra.app.adapters

import android.view.View
import androidx.navigation.findNavController
import com.dorvatra.app.data.RoomsDataProvider
import com.dorvatra.app.fragments.RoomsFragmentDirections

internal class MultiChildSettingsClickListener(private val child: RoomsDataProvider.MultiChildItem) : View.OnClickListener {
    override fun onClick(v: View) {
        val action = RoomsFragmentDirections.actionRoomsFragmentToSettingsFragment(child.node.address)
        v.findNavController().navigate(action)
    }
}
