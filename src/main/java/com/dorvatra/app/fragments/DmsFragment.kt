/*
 * Shows the devices supplied by the hosting activity for one player, picked by the navigation
 * address, together with a mini-player bar for that player. onAttach must store the host as
 * listener before onCreateView runs, because onCreateView reads it to fill the adapter.
 * onCreateView looks up the player, binds both view models and calls setupMiniplayer once; each
 * later metadata change calls setupMiniplayer again to redraw the bar. Tapping the bar opens the
 * player screen for the same address.
 */
package com.dorvatra.app.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.renridor.dlnalib.HsDevice
import com.renridor.librecontroller.luci.LuciDefines
import com.dorvatra.app.MainPlayer
import com.dorvatra.app.MainPresenter
import com.dorvatra.app.R
import com.dorvatra.app.adapters.DmsAdapter
import com.dorvatra.app.databinding.DmsFragmentBinding
import com.dorvatra.app.viewmodels.DmsViewModel
import com.dorvatra.app.viewmodels.MiniPlayerViewModel

class DmsFragment : Fragment() {
    private lateinit var viewModel: DmsViewModel
    private lateinit var adapter: DmsAdapter
    private lateinit var miniPlayerViewModel: MiniPlayerViewModel
    /**
     * Assigned in onAttach; reading it before then throws because it is lateinit.
     */
    private lateinit var listener: DmsFragmentInteractionListener
    /**
     * Resolved in onCreateView before setupMiniplayer runs, since every part of the mini-player
     * reads it.
     */
    private lateinit var player: MainPlayer

    private val args: DmsFragmentArgs by navArgs()

    /**
     * The host activity must implement this; onAttach rejects any context that does not.
     */
    interface DmsFragmentInteractionListener {
        fun requestDmsList(): List<HsDevice>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DmsFragmentBinding.inflate(inflater, container, false)
        viewModel =  ViewModelProvider(this).get(DmsViewModel::class.java)

        // Looked up first because the adapter and the mini-player both depend on this player.
        player = MainPresenter.findPlayer(args.address)

        // The device list is read once here; nothing in this fragment gives the adapter a newer
        // list later.
        adapter = DmsAdapter(args.address, listener.requestDmsList())

        binding.dmsList.adapter = adapter

        miniPlayerViewModel = ViewModelProvider(this).get(MiniPlayerViewModel::class.java)
        // The player is selected before the binding gets the view model, so the bound values come
        // from this player.
        miniPlayerViewModel.selectPlayer(player)
        binding.miniPlayerViewModel = miniPlayerViewModel

        // Only the subtitle text changes here; the metadata observer below redraws the whole bar.
        miniPlayerViewModel.subtitle.observe(viewLifecycleOwner) {
            val subtitle =
                binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle)
            subtitle.text = it
        }

        miniPlayerViewModel.metaData.observe(viewLifecycleOwner) {
            setupMiniplayer(binding)
        }

        // Draws the bar right away instead of waiting for the first metadata value.
        setupMiniplayer(binding)

        return binding.root
    }

    /**
     * Safe to call repeatedly: each call replaces the earlier click listeners instead of adding
     * more.
     */
    private fun setupMiniplayer(binding: DmsFragmentBinding) {
        binding.layoutMiniPlayer.setOnClickListener {
            showNowPlaying(it)
        }

        // Any model type not matched below gets the ceiling-speaker icon.
        when (player.ddmsNode.modelType) {
            "WiFiPROCeilingSpeaker" -> {
                binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType)
                    .setImageResource(R.drawable.ic_wifi_pro_speaker)

            }
            "WiFiMicroSubwoofer" -> {
                binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType)
                    .setImageResource(R.drawable.ic_subwoofer)
            }
            else -> {
                binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType)
                    .setImageResource(R.drawable.ic_ceiling_speaker)
            }
        }

        val title = binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewTitle)
        title.text = player.name()

        if (player.metadataAvailable()) {
            // The placeholder and the error image are both default_music, so a failed load or a
            // missing album-art URL leaves the default artwork.
            Glide.with(this)
                .load(player.metadata()?.albumArtUrl)
                .placeholder(R.drawable.default_music)
                .error(R.drawable.default_music)
                .into(binding.layoutMiniPlayer.findViewById(R.id.imageViewAlbum))

            val subtitle =
                binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle)
            subtitle.text = player.subtitle()

        } else {
            val subtitle =
                binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle)
            subtitle.setText(R.string.text_no_tracks)
        }

        if (player.playbackControlAvailable()) {
            // The icon shows the action a tap will perform: Playing shows pause and Paused shows
            // play. Any other state leaves the current icon as it is.
            when (player.playState()) {
                LuciDefines.PlayState.Playing -> {
                    binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum)
                        .setImageResource(
                            R.drawable.ic_pause_icon
                        )
                }
                LuciDefines.PlayState.Paused -> {
                    binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum)
                        .setImageResource(
                            R.drawable.ic_play_icon
                        )
                }
                else -> {
                }
            }

            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).visibility =
                View.VISIBLE
            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum)
                .setOnClickListener {
                    // The icon flips before the command is sent, based on the state read at tap
                    // time. For example, Playing switches to the play icon and then
                    // triggerPlayPause is called.
                    when (player.playState()) {
                        LuciDefines.PlayState.Playing -> {
                            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum)
                                .setImageResource(
                                    R.drawable.ic_play_icon
                                )
                        }
                        LuciDefines.PlayState.Paused -> {
                            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum)
                                .setImageResource(
                                    R.drawable.ic_pause_icon
                                )
                        }
                        else -> {}
                    }
                    player.triggerPlayPause()
                }

        } else {
            // INVISIBLE, not GONE, so the button keeps its space and the bar layout does not
            // shift.
            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).visibility =
                View.INVISIBLE
        }
    }

    private fun showNowPlaying(view: View) {
        // Passes the same address so the player screen opens the same device.
        val action = DmsFragmentDirections.actionDmsFragmentToPlayerFragment(args.address)
        view.findNavController().navigate(action)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DmsFragmentInteractionListener)
            listener = context
        else
            throw RuntimeException(context.toString() + " must implement DmsFragmentInteractionListener")
    }
}
