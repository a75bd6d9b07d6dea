package com.dorvatra.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.dorvatra.app.R

/**
 * First page of the speaker setup: asks for the speaker to be powered on; Next goes on to joining
 * its access point.
 */
class SetupPowerOnFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.setup_power_on_fragment, container, false).apply {
            findViewById<View>(R.id.buttonNext).setOnClickListener {
                it.findNavController().navigate(R.id.setupConnectApFragment)
            }
        }
    }
}
