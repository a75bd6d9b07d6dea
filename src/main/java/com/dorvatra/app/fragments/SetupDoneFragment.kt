/*
 * Final setup screen with two exits. Closing finishes the whole hosting activity. The other button
 * returns to the power-on step so the setup steps can be run again.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.google.android.material.button.MaterialButton
import com.dorvatra.app.R

class SetupDoneFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.setup_done_fragment, container, false).apply {
            findViewById<MaterialButton>(R.id.buttonSetupClose).let { button ->
                button.setOnClickListener {
                    requireActivity().finish()
                }
            }
            findViewById<MaterialButton>(R.id.buttonSetupMore).let { button ->
                button.setOnClickListener {
                    // Passing false keeps the power-on step itself and removes only the screens
                    // above it. If that step is not on the back stack, nothing is popped.
                    it.findNavController().popBackStack(R.id.setupPowerOnFragment, false)
                }
            }
        }
    }
}
