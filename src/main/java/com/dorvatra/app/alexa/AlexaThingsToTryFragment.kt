/*
 * Shows the screen reached once a speaker is signed in to Alexa, with a logout action, a link to
 * the companion app and a locale dialog. The speaker is found from the address in the nav
 * arguments during onCreateView. The click handlers and the metadata request in onActivityCreated
 * then reuse that player.
 */
package com.dorvatra.app.alexa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.renridor.librecontroller.alexa.AlexaUtils
import com.dorvatra.app.MainPlayer
import com.dorvatra.app.MainPresenter
import com.dorvatra.app.R
import com.dorvatra.app.databinding.FragmentAlexaThingsToTryBinding
import com.dorvatra.app.utils.startNativeApp
import kotlinx.coroutines.delay
import org.jetbrains.anko.sdk27.coroutines.onClick

class AlexaThingsToTryFragment : Fragment() {
    val args: AlexaThingsToTryFragmentArgs by navArgs()
    private lateinit var player: MainPlayer

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentAlexaThingsToTryBinding.inflate(inflater, container, false)

        player = MainPresenter.findPlayer(args.address)

        binding.buttonBack.setImageResource(R.drawable.general_add_done_safe)
        binding.buttonBack.setOnClickListener {
            requireActivity().finish()
        }

        val textViewAction = binding.textViewAction
        // During setup the logout action is hidden, but because it is INVISIBLE rather than GONE
        // it still keeps its place in the layout.
        if (args.fromSetup) {
            textViewAction.visibility = View.INVISIBLE
        } else {
            textViewAction.visibility = View.VISIBLE
        }
        // Anko's onClick runs this handler as a coroutine, so delay suspends for 400 ms without
        // blocking the UI thread before navigation.
        textViewAction.onClick {
            // log user out
            AlexaUtils.logoutAlexa(player.ddmsNode)

            delay(400)

            // go back to Amazon Login page
            findNavController().navigate(R.id.amazonLoginFragment, args.toBundle())
        }

        binding.textLearnMore3.setOnClickListener {
            startNativeApp("com.amazon.dee.app")
        }

        binding.buttonAlexaLocale.setOnClickListener {
            // display dialog to change Alexa account's locale target
            val alexaLocaleDialog: DialogFragment = AlexaLocaleDialogFragment(player.ddmsNode)
            alexaLocaleDialog.show(requireActivity().supportFragmentManager, AlexaLocaleDialogFragment.TAG)
        }

        return binding.root
    }

    /**
     * player is set in onCreateView, which runs before this callback, so the lateinit field is
     * already initialized when the request is sent.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // request Alexa metadata from the device
        AlexaUtils.sendAlexaMetaDataRequest(player.ddmsNode)
    }
}
