/*
 * Shows a browsable list for one remote player, chosen by the address navigation argument,
 * together with a mini-player bar for that player. onCreateView resolves the player, binds both
 * view models, connects the adapter to the items LiveData and routes back presses through the view
 * model. Both back paths and the initial browse follow the same pattern: suspend on the view
 * model, then act on the result. A null result shows a timeout toast, BrowseHome leaves the screen
 * and PlayView opens the player screen. The first browse runs only once for each view model,
 * controlled by its browseRoot flag.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.renridor.librecontroller.luci.LuciDefines
import com.dorvatra.app.MainPlayer
import com.dorvatra.app.MainPresenter
import com.dorvatra.app.R
import com.dorvatra.app.adapters.RemoteServiceAdapter
import com.dorvatra.app.databinding.RemoteServiceFragmentBinding
import com.dorvatra.app.viewmodels.MiniPlayerViewModel
import com.dorvatra.app.viewmodels.RemoteServiceViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoteServiceFragment : Fragment() {

    private lateinit var adapter: RemoteServiceAdapter

    /**
     * Supplies address and selectedIndex; address both finds the player and is passed on to the
     * player screen.
     */
    val args by navArgs<RemoteServiceFragmentArgs>()

    /**
     * Looked up once per view creation; every browse and browseBack call uses its ddmsNode.
     */
    private lateinit var player: MainPlayer

    private lateinit var viewModel: RemoteServiceViewModel

    private lateinit var miniPlayerViewModel: MiniPlayerViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = RemoteServiceFragmentBinding.inflate(inflater, container, false)

        // Scoped to this fragment, so its state, including browseRoot, survives view recreation
        // such as rotation.
        viewModel = ViewModelProvider(this).get(RemoteServiceViewModel::class.java)
        player = MainPresenter.findPlayer(args.address)

        miniPlayerViewModel = ViewModelProvider(this).get(MiniPlayerViewModel::class.java)
        // Selected before the binding is set, so the mini-player LiveData below belongs to this
        // player.
        miniPlayerViewModel.selectPlayer(player)

        binding.miniPlayerViewModel = miniPlayerViewModel

        // Updates only the subtitle text, without rerunning the full mini-player setup.
        miniPlayerViewModel.subtitle.observe(viewLifecycleOwner) { subtitle ->
            binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle).text = subtitle
        }

        // Any metadata change rebuilds the whole bar: album art, title, subtitle and play/pause
        // state.
        miniPlayerViewModel.metaData.observe(viewLifecycleOwner) {
            setupMiniplayer(binding)
        }

        // Fills the bar right away instead of waiting for a metadata emission.
        setupMiniplayer(binding)

        binding.remoteServiceViewModel = viewModel

        val device = player.ddmsNode

        // The adapter gets the same node that the back handling browses on.
        adapter = RemoteServiceAdapter(this, viewModel, device)

        binding.remoteList.adapter = adapter

        viewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.updateItems(items)
        }

        // Tied to this fragment's lifecycle and always enabled, so it takes every back press. The
        // screen is left only when browseBack reports BrowseHome.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The coroutine runs in the view model's scope and can outlive this fragment,
                    // so isAdded is checked before requireActivity or navigation is used.
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        val result = viewModel.browseBack(player.ddmsNode)
                        if (!isAdded) return@launch
                        when (result) {
                            // No result is shown to the user as a timeout, and the current list
                            // stays.
                            null -> {
                                Toast.makeText(
                                    requireActivity(),
                                    R.string.txt_timeout,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            RemoteServiceViewModel.BrowseResult.BrowseHome -> {
                                navigateUp()
                            }
                            RemoteServiceViewModel.BrowseResult.PlayView -> {
                                navigatePlay()
                            }
                            else -> {}
                        }
                    }
                }
            }
        )

        // Needed so the toolbar's home/up click reaches onOptionsItemSelected.
        setHasOptionsMenu(true)

        return binding.root
    }

    fun navigatePlay() {
        findNavController().navigate(
            RemoteServiceFragmentDirections
                .actionRemoteServiceFragmentToPlayerFragment(args.address)
        )
    }

    fun navigateUp() {
        findNavController().navigateUp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Mirrors the back-press callback, so system back and toolbar up behave the same.
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    val result = viewModel.browseBack(player.ddmsNode)
                    if (!isAdded) return@launch
                    when (result) {
                        null -> {
                            Toast.makeText(
                                requireActivity(),
                                R.string.txt_timeout,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        RemoteServiceViewModel.BrowseResult.BrowseHome -> {
                            navigateUp()
                        }
                        RemoteServiceViewModel.BrowseResult.PlayView -> {
                            navigatePlay()
                        }
                        else -> {}
                    }
                }
                // Returned at once, before the browse finishes, which stops the default up
                // handling from also navigating.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The flag is cleared before browsing, so selectedIndex is browsed once per view model.
        // For example, after rotation the retained view model holds false and the list is not
        // browsed again.
        if (viewModel.browseRoot) {
            viewModel.browseRoot = false
            browse(args.selectedIndex)
        }
    }


    /**
     * Unlike the back paths, only PlayView is acted on here; other non-null results leave the list
     * to the items observer.
     */
    private fun browse(selectedIndex: Int) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            val result = viewModel.browse(player.ddmsNode, selectedIndex)
            if (!isAdded) return@launch
            when (result) {
                null -> {
                    Toast.makeText(requireActivity(), R.string.txt_timeout, Toast.LENGTH_SHORT)
                        .show()
                }
                RemoteServiceViewModel.BrowseResult.PlayView -> {
                    navigatePlay()
                }
                else -> {}
            }
        }
    }

    private fun setupMiniplayer(binding: RemoteServiceFragmentBinding) {

        // Set on every setup call; each call replaces the previous listener.
        binding.layoutMiniPlayer.setOnClickListener {
            showNowPlaying(it)
        }

        val model = player.ddmsNode.modelType

        // Any model string other than the two listed, including an empty one, gets the
        // ceiling-speaker icon.
        when (model) {
            "WiFiPROCeilingSpeaker" -> binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType)
                .setImageResource(
                    R.drawable.ic_wifi_pro_speaker
                )
            "WiFiMicroSubwoofer" -> binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType)
                .setImageResource(
                    R.drawable.ic_subwoofer
                )
            else -> binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType)
                .setImageResource(
                    R.drawable.ic_ceiling_speaker
                )
        }

        binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewTitle).text =
            player.name()

        // default_music is shown while the album art loads and if it fails to load.
        if (player.metadataAvailable()) {
            Glide.with(this)
                .load(player.metadata()?.albumArtUrl)
                .placeholder(R.drawable.default_music)
                .error(R.drawable.default_music)
                .into(binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewAlbum))

            binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle).text =
                player.subtitle()
        } else {
            // Only the fallback text; a later subtitle emission from the observer above overwrites
            // it.
            binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.text_no_tracks)
        }

        if (player.playbackControlAvailable()) {
            // The icon shows the action available: pause while playing, play while paused. Other
            // states keep whatever icon is already set.
            when (player.playState()) {
                LuciDefines.PlayState.Playing -> {
                    binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum)
                        .setImageResource(R.drawable.ic_pause_icon)
                }
                LuciDefines.PlayState.Paused -> {
                    binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum)
                        .setImageResource(R.drawable.ic_play_icon)
                }
                else -> {}
            }

            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum)
                .visibility = View.VISIBLE
            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum)
                .setOnClickListener {
                    // Show the icon for the state the toggle is about to switch to
                    when (player.playState()) {
                        LuciDefines.PlayState.Playing -> {
                            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum)
                                .setImageResource(R.drawable.ic_play_icon)
                        }
                        LuciDefines.PlayState.Paused -> {
                            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum)
                                .setImageResource(R.drawable.ic_pause_icon)
                        }
                        else -> {}
                    }
                    // The icon was switched before the command was sent. If metaData emits again,
                    // setupMiniplayer resets it from the player's actual playState.
                    player.triggerPlayPause()
                }
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the bar's layout does not
            // shift.
            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).visibility =
                View.INVISIBLE
        }
    }

    /**
     * Goes to the same destination as navigatePlay, but through the clicked view's NavController.
     */
    private fun showNowPlaying(view: View) {
        view.findNavController().navigate(
            RemoteServiceFragmentDirections
                .actionRemoteServiceFragmentToPlayerFragment(args.address)
        )
    }
}
