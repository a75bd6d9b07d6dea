/*
 * Setup step with two controls. One button opens the system Wi-Fi settings. The next button moves
 * on to the network configuration step only when the host activity's apConnected returns true. The
 * host is captured as the listener in onAttach and cleared in onDetach, so the answer always comes
 * from the activity the fragment is currently attached to.
 */
package com.dorvatra.app.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dorvatra.app.R

class SetupConnectApFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.setup_connect_ap_fragment, container, false)

        view.findViewById<MaterialButton>(R.id.buttonGotoWifi).let { button ->
            button.setOnClickListener {
                startActivity(Intent("android.settings.WIFI_SETTINGS"))
            }
        }

        view.findViewById<FloatingActionButton>(R.id.fabNext).let { button ->
            button.setOnClickListener {
                // A cleared listener or a false answer leaves the user on this screen with no
                // message shown.
                if (listener?.apConnected() == true) {
                    val action =
                        SetupConnectApFragmentDirections.actionSetupConnectApFragmentToSetupNetworkConfigFragment()
                    it.findNavController().navigate(action)
                }
            }
        }

        return view
    }

    private var listener: OnFragmentInteractionListener? = null

    interface OnFragmentInteractionListener {
        fun apConnected(): Boolean
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Attaching to an activity that lacks the interface fails immediately instead of failing
        // silently on a later click.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
