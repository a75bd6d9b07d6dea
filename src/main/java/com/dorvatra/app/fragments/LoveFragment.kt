/*
 * Shows the item list for one player, chosen by the address passed through navigation, with a
 * mini-player bar for that player. LoveViewModel, built over the play repository, pushes its items
 * LiveData into LoveAdapter, while MiniPlayerViewModel is bound to the same player and each
 * metaData change rebuilds the bar through setupMiniplayer. Tapping the bar cancels adapter
 * loading and opens the player screen with the same address. onCreateView must assign player
 * before selectPlayer and setupMiniplayer run, since both read it.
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
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.renridor.librecontroller.luci.LuciDefines
import com.dorvatra.app.MainPlayer
import com.dorvatra.app.MainPresenter
import com.dorvatra.app.R
import com.dorvatra.app.adapters.LoveAdapter
import com.dorvatra.app.databinding.LoveFragmentBinding
import com.dorvatra.app.db.AppDataBase
import com.dorvatra.app.db.repository.PlayRepository
import com.dorvatra.app.viewmodels.LoveViewModel
import com.dorvatra.app.viewmodels.LoveViewModelFactory
import com.dorvatra.app.viewmodels.MiniPlayerViewModel

class LoveFragment : Fragment() {
    /**
     * Read lazily from the fragment arguments; the address keys both the adapter and the player
     * lookup.
     */
    val args by navArgs<LoveFragmentArgs>()
    private lateinit var miniPlayerViewModel: MiniPlayerViewModel
    private lateinit var player: MainPlayer
    private lateinit var viewModel: LoveViewModel
    private lateinit var adapter: LoveAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = LoveFragmentBinding.inflate(
            inflater,
            container,
            false
        )

        // A factory is needed because LoveViewModel takes a repository; the model is scoped to
        // this fragment.
        viewModel = ViewModelProvider(
            this,
            LoveViewModelFactory(
                PlayRepository.getInstance(
                    AppDataBase.getInstance(requireContext()).playDao
                )
            )
        )[LoveViewModel::class.java]
        binding.loveViewModel = viewModel
        adapter = LoveAdapter(this, args.address, viewModel)
        // Assigned here so that selectPlayer and setupMiniplayer below see a ready player;
        // lateinit would throw if they ran first.
        player = MainPresenter.findPlayer(args.address)
        binding.loveList.adapter = adapter
        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.updateItems(it)
        }

        miniPlayerViewModel = ViewModelProvider(this)[MiniPlayerViewModel::class.java]
        miniPlayerViewModel.selectPlayer(player)
        binding.miniPlayerViewModel = miniPlayerViewModel
        // Subtitle changes only touch the subtitle text, while metaData changes rebuild the whole
        // bar.
        miniPlayerViewModel.subtitle.observe(viewLifecycleOwner) {
            binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle).text = it
        }
        miniPlayerViewModel.metaData.observe(viewLifecycleOwner) {
            setupMiniplayer(binding)
        }
        // Fills the bar at once rather than waiting for metaData to emit.
        setupMiniplayer(binding)

        return binding.root
    }

    /**
     * Safe to call repeatedly: setOnClickListener replaces any earlier listener, so handlers never
     * stack.
     */
    private fun setupMiniplayer(binding: LoveFragmentBinding) {
        binding.layoutMiniPlayer.setOnClickListener {
            showNowPlaying(it)
        }
        // Any model type other than the two listed gets the ceiling speaker icon.
        when (player.ddmsNode.modelType) {
            "WiFiPROCeilingSpeaker" -> binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType)
                .setImageResource(R.drawable.ic_wifi_pro_speaker)
            "WiFiMicroSubwoofer" -> binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType)
                .setImageResource(R.drawable.ic_subwoofer)
            else -> binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType)
                .setImageResource(R.drawable.ic_ceiling_speaker)
        }
        binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewTitle).text =
            player.name()
        // Without metadata the album art is left as it was and the subtitle shows the no-tracks
        // text.
        if (player.metadataAvailable()) {
            // default_music shows while the art loads and again if loading fails.
            Glide.with(this)
                .load(player.metadata()?.albumArtUrl)
                .placeholder(R.drawable.default_music)
                .error(R.drawable.default_music)
                .into(binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewAlbum))
            binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle).text =
                player.subtitle()
        } else binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.text_no_tracks)

        if (player.playbackControlAvailable()) {
            // States other than Playing and Paused leave the button icon unchanged.
            when (player.playState()) {
                LuciDefines.PlayState.Playing -> binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(
                    R.id.imageButtonAlbum
                ).setImageResource(R.drawable.ic_pause_icon)
                LuciDefines.PlayState.Paused -> binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(
                    R.id.imageButtonAlbum
                ).setImageResource(R.drawable.ic_play_icon)
                else -> {}
            }
            // Only reached when control is available; otherwise the button is made INVISIBLE,
            // keeping its layout space.
            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).run {
                visibility = View.VISIBLE
                setOnClickListener {
                    // Show the icon for the state after toggling, before the player reports back
                    when (player.playState()) {
                        LuciDefines.PlayState.Playing -> binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(
                            R.id.imageButtonAlbum
                        ).setImageResource(R.drawable.ic_play_icon)
                        LuciDefines.PlayState.Paused -> binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(
                            R.id.imageButtonAlbum
                        ).setImageResource(R.drawable.ic_pause_icon)
                        else -> {}
                    }
                    // The icon flips first, so the toggle shows before the player's state catches
                    // up.
                    player.triggerPlayPause()
                }
            }
        } else binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).visibility =
            View.INVISIBLE
    }

    private fun showNowPlaying(it: View) {
        // Stops pending adapter work before leaving this screen.
        adapter.cancelLoading()
        it.findNavController()
            .navigate(LoveFragmentDirections.actionLoveFragmentToPlayerFragment(args.address))
    }
}
