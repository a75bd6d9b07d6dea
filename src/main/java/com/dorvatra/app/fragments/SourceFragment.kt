/*
 * Shows the playback sources for one speaker, found by the address passed as a navigation
 * argument, and hides the rows that the speaker's model type lacks. Click handlers open other
 * screens with that same address, launch an outside app, or ask SourceViewModel to select a remote
 * service and then act on its string result: a timeout toast, a login dialog, or navigation. The
 * aux switch sends LUCI messages to the device, while Bluetooth state comes back through a
 * broadcast receiver that asks the view model to refresh the LiveData the switch observes. A mini
 * player at the bottom is redrawn from the player each time the mini player view model's metadata
 * changes. onStart relies on player and viewModel, both of which onCreateView assigns.
 */
package com.dorvatra.app.fragments

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.renridor.librecontroller.luci.LuciController
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.librecontroller.luci.LuciMessage
import com.dorvatra.app.MainPlayer
import com.dorvatra.app.MainPresenter
import com.dorvatra.app.R
import com.dorvatra.app.databinding.SourceFragmentBinding
import com.dorvatra.app.viewdialogs.LoginDialogFragment
import com.dorvatra.app.viewmodels.MiniPlayerViewModel
import com.dorvatra.app.viewmodels.SourceViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.anko.AnkoLogger

/**
 * The fragment keeps the player found in onCreateView for its whole view lifetime. Each navigation
 * action forwards args.address, so the next screen looks up the same device.
 */
class SourceFragment : Fragment(), AnkoLogger {
    // Host activity providing local media server access
    private lateinit var listener: SourceFragmentInteractionListener
    // Bluetooth Receiver
    private var mReceive: BluetoothStateBroadcastReceive? = null
    /**
     * The host activity must implement this, or onAttach throws. Local music calls
     * onLocalMediaServerCheck first and asks for the key only when that check returns true.
     */
    interface SourceFragmentInteractionListener {
        // MARK: local media server
        fun requestLocalMediaServerKey() : String
        fun onLocalMediaServerCheck() : Boolean
    }
    // Source view model
    lateinit var viewModel : SourceViewModel
    /**
     * The address is the key passed to MainPresenter.findPlayer and to every destination below.
     */
    val args : SourceFragmentArgs by navArgs()

    // player
    private lateinit var player: MainPlayer
    // player view model
    private lateinit var miniPlayerViewModel : MiniPlayerViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without attaching it to the container, and its root is returned
        // at the end.
        val binding = SourceFragmentBinding.inflate(inflater, container, false)

        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives view
        // recreation but is not shared with other fragments.
        viewModel = ViewModelProvider(this).get(SourceViewModel::class.java)

        player = MainPresenter.findPlayer(args.address)

        // modify source fragment based on the current player's model type
        when (player.ddmsNode.modelType) {
            "WiFiCeilingSpeakerV2" -> {
                // -- new ceiling speaker doesn't have aux in
                // so we need to remove it on source view
                binding.layoutAuxIn.visibility = View.GONE
                // The separator line is hidden along with its row, so no stray divider is left
                // behind.
                binding.imageViewLineAuxIn.visibility = View.GONE

                // -- new ceiling speaker doesn't have alexa
                // so we need to remove it on source view
                binding.layoutAlexa.visibility = View.GONE
            }
            "WiFiPROCeilingSpeaker" -> {
                // -- WiFiPROCeilingSpeaker doesn't have aux in
                // so we need to remove it on source view
                binding.layoutAuxIn.visibility = View.GONE
                binding.imageViewLineAuxIn.visibility = View.GONE
            }
            "WiFiMicroSubwoofer" -> {
                // -- Bass Wi doesn't have aux in
                // so we need to remove it on source view
                binding.layoutAuxIn.visibility = View.GONE
                binding.imageViewLineAuxIn.visibility = View.GONE

                // -- Bass Wi doesn't have bluetooth
                // so we need to remove it on source view
                binding.layoutBluetooth.visibility = View.GONE
                // Taking all branches together, Alexa stays visible only for WiFiPROCeilingSpeaker
                // and WiFiMicroSubwoofer, and Bluetooth only for WiFiCeilingSpeakerV2 and
                // WiFiPROCeilingSpeaker.
                binding.imageViewLineBluetooth.visibility = View.GONE
            }
            else -> {
                // Any model type not named above keeps aux in but loses the Alexa and Bluetooth
                // rows. For example, an unlisted type shows only the aux in row of the three
                // optional rows.
                binding.layoutAlexa.visibility = View.GONE
                binding.imageViewLineAlexa.visibility = View.GONE

                // -- other models don't have bluetooth
                // so we need to remove it on source view
                binding.layoutBluetooth.visibility = View.GONE
                binding.imageViewLineBluetooth.visibility = View.GONE
            }
        }

        // Spotify, native apps. Launch native spotify app
        binding.sourceViewModel = viewModel
        // listening button click
        binding.imageButtonSpotify.setOnClickListener {
            // The two model types named here get a dialog instead. Every other type,
            // WiFiCeilingSpeakerV2 included, opens the Spotify app or its store page.
            if (player.ddmsNode.modelType != "WiFiMicroSubwoofer" &&
                player.ddmsNode.modelType != "WiFiPROCeilingSpeaker") {
                startNativeApp("com.spotify.music")
            } else {
                val dialog = SpotifyDialogFragment()
                dialog.show(requireActivity().supportFragmentManager, "SpotifyDialogFragment")
            }
        }

        // DIDL, Local Music routine:
        // Navigate from SourceFragment with tag
        // "tag": play -> source fragment - Play local music
        binding.textLocalMusic.setOnClickListener {
            if (listener.onLocalMediaServerCheck()) {
                val action = SourceFragmentDirections.actionSourceFragmentToDidlFragment(
                    args.address,
                    "play",
                    listener.requestLocalMediaServerKey(),
                    "0")
                // The arguments are the player address, the "play" tag, the server key from the
                // host and a fixed "0", in the order the navigation action declares them.
                it.findNavController().navigate(action)
            } else {
                Toast.makeText(requireActivity(), "LOCAL MUSIC IS NOT AVAILABLE YET", Toast.LENGTH_SHORT).show()
            }
        }
        // DIDL, Airable routine:
        binding.textAirable.setOnClickListener {
            val action = SourceFragmentDirections.actionSourceFragmentToAirableFragment(args.address)
            it.findNavController().navigate(action)
        }
        // DMS, Network routine:
        binding.textNetwork.setOnClickListener {
            val action = SourceFragmentDirections.actionSourceFragmentToDmsFragment(args.address)
            it.findNavController().navigate(action)
        }
        // Love, Loved routine:
        binding.textLoved.setOnClickListener {
            val action = SourceFragmentDirections.actionSourceFragmentToLoveFragment(args.address)
            it.findNavController().navigate(action)
        }
        // Alexa, alexa routine:
        binding.textAlexa.setOnClickListener {
            val action = SourceFragmentDirections.actionSourceFragmentToAlexaLoginActivity(args.address)
            it.findNavController().navigate(action)
        }
        binding.imageButtonAirable.setOnClickListener {
            // The image button and the text row both lead to the same Airable destination.
            val action = SourceFragmentDirections.actionSourceFragmentToAirableFragment(args.address)
            it.findNavController().navigate(action)
        }
        binding.imageButtonDeezer.setOnClickListener { view ->
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                // selectRemoteSource suspends, and launching on Dispatchers.Main lets the toast,
                // dialog and navigation below touch views directly.
                val result = viewModel.selectRemoteSource(args.address, LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_DEEZER)
                // viewModelScope is not cancelled when the fragment leaves, so this check stops
                // requireActivity from throwing after the fragment has been detached.
                if (!isAdded) return@launch
                // Three results are handled: null means a timeout, "auth" opens the login dialog,
                // and "done" navigates. Any other string does nothing.
                when (result) {
                    null -> {
                        Toast.makeText(requireActivity(), R.string.txt_timeout, Toast.LENGTH_SHORT).show()
                    }
                    "auth" -> {
                        // The dialog reports back through loginListener. The service id travels in
                        // its arguments under ARG_SERVICE_TYPE.
                        val dialog = LoginDialogFragment(loginListener)
                        val bundle = Bundle()
                        bundle.putInt(LoginDialogFragment.ARG_SERVICE_TYPE, LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_DEEZER)
                        dialog.arguments = bundle
                        dialog.show(requireActivity().supportFragmentManager, "LoginDialogFragment")
                    }
                    "done" -> {
                        // The clicked button's view drives navigation. The destination source
                        // comes from viewModel.currentSelectedSource, not from the constant passed
                        // above.
                        navigateToRemoteService(view)
                    }
                }
            }
        }
        binding.imageButtonTidal.setOnClickListener {  view ->
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                val result = viewModel.selectRemoteSource(args.address, LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_TIDAL)
                if (!isAdded) return@launch
                when (result) {
                    null -> {
                        Toast.makeText(requireActivity(), R.string.txt_timeout, Toast.LENGTH_SHORT).show()
                    }
                    "auth" -> {
                        val dialog = LoginDialogFragment(loginListener)
                        val bundle = Bundle()
                        bundle.putInt(LoginDialogFragment.ARG_SERVICE_TYPE, LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_TIDAL)
                        dialog.arguments = bundle
                        dialog.show(requireActivity().supportFragmentManager, "LoginDialogFragment")
                    }
                    "done" -> {
                        navigateToRemoteService(view)
                    }
                }
            }
        }
        binding.imageButtonVtuner.setOnClickListener { view ->
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                val result = viewModel.selectRemoteSource(args.address, LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_VTUNER)
                if (!isAdded) return@launch
                when (result) {
                    null -> {
                        Toast.makeText(requireActivity(), R.string.txt_timeout, Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        // Unlike Deezer and Tidal, vTuner navigates on any non-null result,
                        // including "auth". There is no login path for it.
                        navigateToRemoteService(view)
                    }
                }
            }
        }
        binding.imageButtonTuneIn.setOnClickListener { view ->
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                val result = viewModel.selectRemoteSource(args.address, LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_TUNEIN)
                if (!isAdded) return@launch
                when (result) {
                    null -> {
                        Toast.makeText(requireActivity(), R.string.txt_timeout, Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        // TuneIn likewise treats every non-null result as success.
                        navigateToRemoteService(view)
                    }
                }
            }
        }

        // AUX IN Switch related
        binding.switchAuxIn.setOnCheckedChangeListener { _, isChecked ->
            // onChange triggered by user interaction, need to avoid onChange triggered by system
            if (player.auxEnabled != isChecked) {
                // The start or stop message is sent as a SET command to the player's node.
                val message = LuciMessage(if (isChecked) LuciDefines.MID_AUX_START else LuciDefines.MID_AUX_STOP, LuciDefines.COMMAND_TYPE_SET)
                LuciController.send(message, player.ddmsNode)
                // Recording the new value at once keeps the guard above in step, so setting the
                // switch in code to the same value does not send again.
                player.auxEnabled = isChecked
            }
        }

        // Bluetooth
        viewModel.updateBluetoothStatus()
        // Only true checks the switch. Both false and null (for example, before any status
        // arrives) leave it unchecked.
        viewModel.bluetoothStatus.observe(viewLifecycleOwner, Observer { status ->
            if (status == true) {
                binding.switchBluetooth.isChecked = true
            } else if (status == false) {
                binding.switchBluetooth.isChecked = false
            } else {
                binding.switchBluetooth.isChecked = false
            }
        })
        binding.switchBluetooth.setOnClickListener {
            val switchBtn = requireView().findViewById<SwitchCompat>(R.id.switchBluetooth)
            // The click listener runs after the switch has toggled, so isChecked already holds the
            // state the user asked for.
            val isSwitched = switchBtn.isChecked
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The system's Bluetooth settings change the radio here; the receiver then updates
                // the switch.
                switchBtn.isChecked = !isSwitched
                // The switch was set back above, so it shows the real radio state until the
                // receiver reports a change.
                startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
            } else if (isSwitched) {
                (BluetoothAdapter.getDefaultAdapter()).enable()
            } else {
                if (!isSwitched){
                    (BluetoothAdapter.getDefaultAdapter()).disable()
                }
            }
        }

        // setup mini player view model
        miniPlayerViewModel = ViewModelProvider(this).get(MiniPlayerViewModel::class.java)
        // The mini player view model is bound to the same player this screen controls.
        miniPlayerViewModel.selectPlayer(player)
        binding.miniPlayerViewModel = miniPlayerViewModel
        miniPlayerViewModel.subtitle.observe(viewLifecycleOwner,  Observer {
            // A subtitle change only replaces the subtitle text. A metadata change below redraws
            // the whole mini player.
            binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle).text = it
        })
        miniPlayerViewModel.metaData.observe(viewLifecycleOwner, Observer {
            setupMiniplayer(binding)
        })

        // The mini player is drawn once here so it is filled in even before any metadata emission.
        setupMiniplayer(binding)

        // query aux in status
        getAuxStatus()

        // The root is returned after all listeners and observers are in place.
        return binding.root
    }

    // handles credentials entered in the login dialog
    val loginListener = object: LoginDialogFragment.OnLoginInteractionListener {
        // With an empty name or password, this shows a toast naming the missing field and returns
        // false without contacting the device. Otherwise it starts the auth coroutine and returns
        // true at once, before the result is known.
        override fun onLoginClick(selectedSource: Int, userName: String, password: String): Boolean {
            if (userName.isEmpty()) {
                Toast.makeText(requireActivity(), R.string.txt_content_entername, Toast.LENGTH_SHORT).show()
                return false
            } else if (password.isEmpty()) {
                Toast.makeText(requireActivity(), R.string.txt_content_enterpassword, Toast.LENGTH_SHORT).show()
                return false
            } else {
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    // selectedSource is the service id the dialog hands back, so Deezer and Tidal
                    // share this one path.
                    val result = viewModel.authRemoteSource(args.address, selectedSource, userName, password)
                    if (!isAdded) return@launch
                    // Only null and "done" are handled, and any other result is ignored.
                    when (result) {
                        null -> {
                            Toast.makeText(requireActivity(), R.string.txt_timeout, Toast.LENGTH_SHORT).show()
                        }
                        "done" -> {
                            // Here view is Fragment.view, which can be null, which is why
                            // navigateToRemoteService accepts View?.
                            navigateToRemoteService(view)
                        }
                    }
                }
                return true
            }
        }

    }

    /**
     * This only sends the query and does not wait for a reply. currentAddress is set on the view
     * model before the message goes out.
     */
    private fun getAuxStatus() {
        viewModel.currentAddress = player.ddmsNode.address
        val message = LuciMessage(LuciDefines.MID_CURRENT_SOURCE, LuciDefines.COMMAND_TYPE_GET)
        LuciController.send(message, player.ddmsNode)

    }

    /**
     * When view is null, the safe calls skip navigation silently.
     */
    fun navigateToRemoteService(view: View?) {
        val action = SourceFragmentDirections.actionSourceFragmentToRemoteServiceFragment(
            args.address,
            viewModel.currentSelectedSource)
        // The destination receives the address plus the source id the view model last stored in
        // currentSelectedSource.
        view?.findNavController()?.navigate(action)
    }

    /**
     * This is called on first draw and on every metadata change, so each call resets all mini
     * player views and click listeners from the player's current state.
     */
    private fun setupMiniplayer(binding : SourceFragmentBinding) {
        // model type image
        when (player.ddmsNode.modelType) {
            "WiFiPROCeilingSpeaker" -> {
                // The model type image follows the same type strings as the source rows. Unlisted
                // types get the ceiling speaker icon.
                binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType).setImageResource(R.drawable.ic_wifi_pro_speaker)
            }
            "WiFiMicroSubwoofer" -> {
                binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType).setImageResource(R.drawable.ic_subwoofer)
            }
            else -> {
                binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType).setImageResource(R.drawable.ic_ceiling_speaker)
            }
        }

        binding.layoutMiniPlayer.setOnClickListener {
            // Tapping anywhere on the mini player opens the full player for the same address.
            showNowPlaying(it)
        }
        binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewTitle).text = player.name()
        if (player.metadataAvailable()) {
            // Glide shows default_music while loading and also when the URL fails or is null.
            Glide.with(this)
                .load(player.metadata()?.albumArtUrl)
                .placeholder(R.drawable.default_music)
                .error(R.drawable.default_music)
                .into(binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewAlbum))
            binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle).text = player.subtitle()
        } else {
            // Without metadata, the album art view keeps whatever image it already had, and only
            // the subtitle changes.
            binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.text_no_tracks);
        }
        if (player.playbackControlAvailable()) {
            // The icon shows the action a tap will take: pause while playing, play while paused.
            // Other states leave the icon unchanged.
            when (player.playState()) {
                LuciDefines.PlayState.Playing -> {
                    binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).setImageResource(R.drawable.ic_pause_icon)
                }
                LuciDefines.PlayState.Paused -> {
                    binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).setImageResource(R.drawable.ic_play_icon)
                }
                else -> {
                }
            }
            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).visibility = View.VISIBLE
            // The click flips the icon before the command goes out. For example, while Playing,
            // the play icon appears at once, before the device confirms.
            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).setOnClickListener {
                // Action when user clicks, need to show the animation and send the command to device
                when (player.playState()) {
                    LuciDefines.PlayState.Playing -> {
                        binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).setImageResource(R.drawable.ic_play_icon)
                    }
                    LuciDefines.PlayState.Paused -> {
                        binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).setImageResource(R.drawable.ic_pause_icon)
                    }
                    else -> {
                    }
                }
                // triggerPlayPause is called for every play state, including ones that did not
                // change the icon.
                player.triggerPlayPause()
            }
        } else {
            // INVISIBLE keeps the button's space in the layout, so the other mini player views do
            // not shift.
            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).visibility = View.INVISIBLE
        }
    }

    private fun showNowPlaying(view: View) {
        val action = SourceFragmentDirections.actionSourceFragmentToPlayerFragment(
            args.address)
        view.findNavController().navigate(action)
    }

    private fun startNativeApp(packageName: String) {
        // getLaunchIntentForPackage returns null when the app is not installed. The fallback opens
        // the store listing through a market: URI for that package name.
        val supportedIntent = requireActivity().packageManager.getLaunchIntentForPackage(packageName)
            ?: Intent(Intent.ACTION_VIEW).apply { data =
                Uri.parse("market://details?id=${packageName}") }
        startActivity(supportedIntent)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Because the host is checked here, listener is always set before any click handler can
        // use it.
        if (context is SourceFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException ("$context must implement SourceFragmentInteractionListener")
        }
    }

    override fun onStart() {
        super.onStart()
        // The Alexa refresh token is requested each time the fragment becomes visible, not just
        // once.
        viewModel.requestAlexaRefreshToken(player.ddmsNode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bluetooth
        context?.let { registerBluetoothReceiver(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Bluetooth
        context?.let { unregisterBluetoothReceiver(it) }
    }

    // Bluetooth
    private fun registerBluetoothReceiver(context: Context) {
        // An existing receiver is reused, so repeated calls do not create a second instance.
        if (mReceive == null) mReceive = BluetoothStateBroadcastReceive()
        // Register to listen to Bluetooth events
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF")
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON")
        // Two of the actions are not system broadcasts: from Android 14 such a receiver must say
        // whether other apps may reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(mReceive, filter, Context.RECEIVER_NOT_EXPORTED)
        else context.registerReceiver(mReceive, filter)
    }
    private fun unregisterBluetoothReceiver(context: Context) {
        if (mReceive != null) {
            // Clearing the field makes a second unregister do nothing, and the next register
            // creates a fresh receiver.
            context.unregisterReceiver(mReceive)
            mReceive = null
        }
    }

    /**
     * As an inner class, the receiver reaches the fragment's viewModel directly.
     */
    inner class BluetoothStateBroadcastReceive : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action
            // Of the registered actions, only ACTION_STATE_CHANGED is acted on here.
            if (action != null && action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // The default 0 matches neither STATE_OFF nor STATE_ON. A missing extra and the
                // turning-on or turning-off states therefore cause no refresh.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                when (state) {
                    // The refresh updates bluetoothStatus, and the observer in onCreateView then
                    // moves the switch.
                    BluetoothAdapter.STATE_OFF -> viewModel.updateBluetoothStatus()
                    BluetoothAdapter.STATE_ON -> viewModel.updateBluetoothStatus()
                }
            }
        }
    }
}
