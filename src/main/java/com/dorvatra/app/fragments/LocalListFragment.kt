/*
 * Shows the items of one stored playlist for the player at a given address, with a mini player bar
 * for that player below them. onCreateView builds the playlist view model from the database-backed
 * repository, shares it with the adapter and pushes every item update into the adapter. It also
 * selects the player in the mini player view model and calls setupMiniplayer again on each
 * metadata change, so the bar's icon, title, art, subtitle and play/pause button track the player.
 * Tapping the bar stops the adapter's loading and opens the player screen for the same address.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.renridor.librecontroller.luci.LuciDefines
import com.dorvatra.app.MainPlayer
import com.dorvatra.app.MainPresenter
import com.dorvatra.app.R
import com.dorvatra.app.adapters.LocalPlaylistAdapter
import com.dorvatra.app.databinding.PlayListFragmentBinding
import com.dorvatra.app.db.AppDataBase
import com.dorvatra.app.db.repository.PlayListRepository
import com.dorvatra.app.viewmodels.MiniPlayerViewModel
import com.dorvatra.app.viewmodels.PlayListViewModelFactory
import com.dorvatra.app.viewmodels.PlaylistViewModel

class LocalListFragment : Fragment() {
    /**
     * The address both finds the player through MainPresenter.findPlayer and is passed on to the
     * player screen; the playlist value selects which items are observed.
     */
    val args: LocalListFragmentArgs by navArgs()
    private lateinit var miniPlayerViewModel: MiniPlayerViewModel
    private lateinit var adapter: LocalPlaylistAdapter
    private lateinit var viewModel: PlaylistViewModel
    private lateinit var player: MainPlayer

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = PlayListFragmentBinding.inflate(inflater, container, false)

        val repository = PlayListRepository.getInstance(AppDataBase.getInstance(requireContext()).playListDao)
        val viewModelFactory = PlayListViewModelFactory(repository)
        viewModel = ViewModelProvider(this, viewModelFactory).get(PlaylistViewModel::class.java)
        binding.playlistViewModel = viewModel
        adapter = LocalPlaylistAdapter(this, args.address, args.playlist, viewModel)
        // player must be assigned before the metadata observer is added and before setupMiniplayer
        // is called below, because setupMiniplayer reads this lateinit field.
        player = MainPresenter.findPlayer(args.address)
        binding.playlist.adapter = adapter
        // Tied to viewLifecycleOwner, so updates stop reaching the adapter once the view is
        // destroyed.
        viewModel.getItems(args.playlist).observe(viewLifecycleOwner, Observer {
            adapter.updateItems(it)
        })

        miniPlayerViewModel = ViewModelProvider(this).get(MiniPlayerViewModel::class.java)
        miniPlayerViewModel.selectPlayer(player)
        binding.miniPlayerViewModel = miniPlayerViewModel
        // This observer only rewrites the subtitle text, while the metadata observer below redraws
        // the whole bar.
        miniPlayerViewModel.subtitle.observe(viewLifecycleOwner, Observer {
            binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle).text = it
        })
        miniPlayerViewModel.metaData.observe(viewLifecycleOwner, Observer {
            setupMiniplayer(binding)
        })
        // Fills the bar right away instead of leaving it empty until metadata first emits.
        setupMiniplayer(binding)
        return binding.root
    }

    /**
     * Each call reassigns every image, text and listener, so running it on every metadata change
     * replaces the click listeners rather than adding more.
     */
    private fun setupMiniplayer(binding: PlayListFragmentBinding) {
        binding.layoutMiniPlayer.setOnClickListener { showNowPlaying(it) }
        // Any model type other than the two named strings falls back to the ceiling speaker icon.
        when (player.ddmsNode.modelType) {
            "WiFiPROCeilingSpeaker" ->
                binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType).setImageResource(
                    R.drawable.ic_wifi_pro_speaker
                )
            "WiFiMicroSubwoofer" ->
                binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType).setImageResource(
                    R.drawable.ic_subwoofer
                )
            else ->
                binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType).setImageResource(
                    R.drawable.ic_ceiling_speaker
                )
        }
        binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewTitle).text = player.name()

        // Without metadata, no album art is loaded and the subtitle shows the no-tracks text
        // instead.
        if (player.metadataAvailable()) {
            // default_music is shown while the image loads and stays if the load fails.
            Glide.with(this).load(player.metadata()?.albumArtUrl)
                .placeholder(R.drawable.default_music)
                .error(R.drawable.default_music)
                .into(binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewAlbum))
            binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle).text =
                player.subtitle()
        } else binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.text_no_tracks)
        if (player.playbackControlAvailable()) {
            // The icon shows the action a tap will perform: Playing shows pause, Paused shows
            // play, and any other state leaves the current icon unchanged.
            when (player.playState()) {
                LuciDefines.PlayState.Playing ->
                    binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum)
                        .setImageResource(R.drawable.ic_pause_icon)
                LuciDefines.PlayState.Paused ->
                    binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum)
                        .setImageResource(R.drawable.ic_play_icon)
                else -> {
                }
            }
            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).visibility = View.VISIBLE
            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).setOnClickListener {
                // Show the icon for the state the player is about to switch to
                when (player.playState()) {
                    LuciDefines.PlayState.Playing ->
                        binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum)
                            .setImageResource(R.drawable.ic_play_icon)
                    LuciDefines.PlayState.Paused ->
                        binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum)
                            .setImageResource(R.drawable.ic_pause_icon)
                    else -> {
                    }
                }
                // The icon is flipped before the command is sent, so a tap while Playing shows the
                // play icon at once. The next setupMiniplayer call redraws the icon from
                // playState().
                player.triggerPlayPause()
            }
        } else {
            // INVISIBLE keeps the button's space in the layout, so the other views in the bar do
            // not shift.
            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).visibility = View.INVISIBLE
        }
    }

    private fun showNowPlaying(it: View) {
        // Stops the adapter's loading before leaving this screen through the bar.
        adapter.cancelLoading()
        val action = LocalListFragmentDirections.actionLocalListFragmentToPlayerFragment(args.address)
        it.findNavController().navigate(action)
    }
}
