package com.dorvatra.app.adapters

import android.view.View
import androidx.navigation.findNavController
import com.dorvatra.app.data.RoomsDataProvider
import com.dorvatra.app.fragments.RoomsFragmentDirections

internal class SingleGroupSettingsClickListener2(private val mSingle: RoomsDataProvider.SingleGroupItem) : View.OnClickListener {
    override fun onClick(v: View) {
        // Opens settings for this single group's node, keyed by its address. The view must sit
        // inside a navigation host.
        val action = RoomsFragmentDirections.actionRoomsFragmentToSettingsFragment(mSingle.node.address)
        v.findNavController().navigate(action)
    }
}
