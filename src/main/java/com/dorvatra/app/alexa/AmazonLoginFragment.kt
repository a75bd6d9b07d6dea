/*
 * Runs an Amazon login for the player found by the navigation argument's address, then passes the
 * resulting authorization code to that player. Tapping the login button first asks the view model
 * for Alexa metadata. Only if that succeeds does it build a scoped authorization request from the
 * player's device provisioning info and start the auth-code flow. On success, the listener packs
 * the code with client and session data, sends it through the view model, and moves on to the
 * things-to-try screen. authManager is set only in onActivityCreated, and the button is disabled
 * if creating it fails.
 */
package com.dorvatra.app.alexa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager
import com.amazon.identity.auth.device.authorization.api.AuthorizationListener
import com.amazon.identity.auth.device.authorization.api.AuthzConstants
import com.renridor.librecontroller.alexa.AuthConstants
import com.renridor.librecontroller.alexa.CompanionProvisioningInfo
import com.renridor.librecontroller.alexa.DeviceProvisioningInfo
import com.dorvatra.app.MainPlayer
import com.dorvatra.app.MainPresenter
import com.dorvatra.app.R
import com.dorvatra.app.databinding.FragmentAmazonLoginBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoLogger
import org.json.JSONObject

class AmazonLoginFragment : Fragment(), AnkoLogger {
    val args: AmazonLoginFragmentArgs by navArgs()
    private lateinit var player: MainPlayer
    private lateinit var buttonLoginAmazon: Button
    private lateinit var viewModel: AmazonLoginViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val binding = FragmentAmazonLoginBinding.inflate(inflater, container, false)

        // The view model is scoped to this fragment, so it survives configuration changes while
        // the fragment stays in the back stack.
        viewModel = ViewModelProvider(this).get(AmazonLoginViewModel::class.java)

        // The player is looked up once here; the click handler, loginAmazon and the listener all
        // read its ddmsNode later.
        player = MainPresenter.findPlayer(args.address)
        viewModel.selectPlayer(player)

        binding.loginViewModel = viewModel
        binding.buttonBack.setOnClickListener { requireActivity().finish() }
        binding.textViewAction.setOnClickListener { requireActivity().finish() }
        binding.buttonLoginAmazon.setOnClickListener {
            // The coroutine runs in the view model's scope, so it can finish after this fragment
            // is detached; the isAdded check keeps requireActivity from throwing in that case.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                val metadata = viewModel.requestAlexaMetadata()
                if (!isAdded) {
                    return@launch
                }
                if (metadata == null) {
                    Toast.makeText(requireActivity(), R.string.login_amazon_fail, Toast.LENGTH_SHORT).show()
                } else {
                    // The provisioning info may be null here, and loginAmazon then returns without
                    // any message.
                    loginAmazon(player.ddmsNode.deviceProvisioningInfo)
                }
            }
        }
        buttonLoginAmazon = binding.buttonLoginAmazon

        return binding.root
    }

    private lateinit var authManager: AmazonAuthorizationManager

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try {
            // If construction throws, authManager stays uninitialized, so the login button is
            // disabled to keep loginAmazon from reaching it.
            authManager = AmazonAuthorizationManager(requireActivity(), Bundle.EMPTY)
        } catch (e: Exception) {
            buttonLoginAmazon.isEnabled = false
            val message = e.message ?: getString(R.string.login_amazon_unknown_error)
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }

        // The refresh-token request runs whether or not the manager was created.
        viewModel.requestAlexaRefreshToken(player.ddmsNode)
    }

    /**
     * Nests the device identity into the scope data, e.g. dsn "D1" and productId "P1" give
     * {"alexa:all":{"productID":"P1","productInstanceAttributes":{"deviceSerialNumber":"D1"}}}.
     */
    internal fun loginAmazon(deviceProvisioningInfo: DeviceProvisioningInfo?) {
        if (deviceProvisioningInfo == null) {
            return
        }

        val prodInstance = JSONObject()
        prodInstance.put("deviceSerialNumber", deviceProvisioningInfo.dsn)

        val productId = JSONObject()
        productId.put("productID", deviceProvisioningInfo.productId)
        productId.put("productInstanceAttributes", prodInstance)

        val scopeData = JSONObject()
        scopeData.put("alexa:all", productId)

        val options = Bundle()
        options.putString(AuthzConstants.BUNDLE_KEY.SCOPE_DATA.`val`, scopeData.toString())
        // Asks for an authorization code instead of a token, with a PKCE code challenge and method
        // taken from the device's provisioning info.
        options.putBoolean(AuthzConstants.BUNDLE_KEY.GET_AUTH_CODE.`val`, true)
        options.putString(AuthzConstants.BUNDLE_KEY.CODE_CHALLENGE.`val`, deviceProvisioningInfo.codeChallenge)
        options.putString(AuthzConstants.BUNDLE_KEY.CODE_CHALLENGE_METHOD.`val`, deviceProvisioningInfo.codeChallengeMethod)

        authManager.authorize(AuthConstants.ALEXA_APP_SCOPES, options, AuthListener())
    }

    inner class AuthListener : AuthorizationListener {
        override fun onSuccess(response: Bundle) {
            // A missing code becomes an empty string and is still sent in the provisioning info.
            val authCode = response.getString(AuthzConstants.BUNDLE_KEY.AUTHORIZATION_CODE.`val`) ?: ""
            val redirectUri = authManager.redirectUri
            val clientId = authManager.clientId
            val deviceProvisioningInfo = player.ddmsNode.deviceProvisioningInfo
            val sessionId = deviceProvisioningInfo.sessionId

            val companionProvisioningInfo = CompanionProvisioningInfo(sessionId, clientId, redirectUri, authCode)
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                val result = viewModel.configAlexaCompanionProvisioningInfo(companionProvisioningInfo)
                if (!isAdded) return@launch
                if (result == null) {
                    Toast.makeText(requireActivity(), R.string.login_amazon_fail, Toast.LENGTH_SHORT).show()
                } else {
                    val destination = AmazonLoginFragmentDirections
                            .actionAmazonLoginFragmentToAlexaThingsToTryFragment(args.address)
                    // popUpTo with inclusive true removes this login screen from the back stack,
                    // so Back does not return to it.
                    findNavController().navigate(
                            destination,
                            NavOptions.Builder().setPopUpTo(R.id.amazonLoginFragment, true).build()
                    )
                }
            }
        }

        override fun onCancel(cause: Bundle) {
            Toast.makeText(requireActivity(), R.string.login_amazon_cancel, Toast.LENGTH_SHORT).show()
        }

        /**
         * The error detail is ignored, and the user sees the same failure message as a failed
         * metadata request.
         */
        override fun onError(error: AuthError?) {
            Toast.makeText(requireActivity(), R.string.login_amazon_fail, Toast.LENGTH_SHORT).show()
        }
    }
}
