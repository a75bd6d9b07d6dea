package com.dorvatra.app

import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.NavDestination

import com.dorvatra.app.databinding.ActivityMainBinding

/**
 * Replaces the toolbar's up icon with ic_back on every screen below the rooms list, as
 * SetupActivity does for its own screens.
 */
class DestinationChangedListener(private val binding: ActivityMainBinding) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (destination.id != R.id.roomsFragment) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        }
    }
}
