/*
 * Hosts the setup navigation graph, binding the toolbar and action bar to its NavController, and
 * tells a setup fragment whether the phone is joined to the device's setup access point. The
 * AppBarConfiguration is built from the controller's graph, so the controller must be found first.
 * A destination listener swaps in a custom back icon on every screen except power-on.
 */
package com.dorvatra.app

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.renridor.librecontroller.util.NetworkUtil
import com.dorvatra.app.databinding.ActivitySetupBinding
import com.dorvatra.app.fragments.SetupConnectApFragment

class SetupActivity: AppCompatActivity(), SetupConnectApFragment.OnFragmentInteractionListener {
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var navController: NavController

    companion object {
        /**
         * Matched as an SSID prefix ignoring case, so an SSID such as "laconfigure_ab12" counts as
         * the setup access point.
         */
        public const val AP_PREFIX = "LAConfigure_"
    }

    override fun apConnected(): Boolean {
        // From API 23 (M) the SSID is never read and the check always returns true. Only older
        // versions compare the current Wi-Fi name.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            true
        } else {
            val wm = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ssid = NetworkUtil.getWifiSsid(wm)
            ssid.startsWith(AP_PREFIX, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivitySetupBinding = DataBindingUtil.setContentView(this, R.layout.activity_setup)

        navController = Navigation.findNavController(this, R.id.setup_nav_fragment)
        // Top-level destinations come from the graph, no drawer is used, and the fallback reports
        // up as unhandled when the controller has nothing to pop.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
                .setDrawerLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()

        setSupportActionBar(binding.toolbar)
        setupActionBarWithNavController(navController, appBarConfiguration)

        binding.toolbar.setupWithNavController(navController, appBarConfiguration)

        // Every destination except power-on gets ic_back in place of the icon set by
        // setupWithNavController. The power-on screen keeps whatever icon the toolbar already
        // shows.
        navController.addOnDestinationChangedListener{ _: NavController, navDestination: NavDestination, _: Bundle? ->
            if (navDestination.id != R.id.setupPowerOnFragment) {
                binding.toolbar.setNavigationIcon(R.drawable.ic_back)
            }
        }
    }

}
