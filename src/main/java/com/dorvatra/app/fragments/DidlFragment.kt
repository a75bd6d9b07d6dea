/*
 * Shows one browse level of a media server's content for a chosen player, with a mini-player bar
 * for that player at the bottom. onAttach takes the host as a DidlFragmentInteractionListener.
 * onCreateView then resolves the player from the navigation address and binds both view models,
 * and it routes the view model's items into the DidlAdapter. When a playlist argument is present,
 * saved playlists are read on a background coroutine and appended to the adapter.
 * onActivityCreated starts the browse. Tapping the mini player cancels adapter loading and
 * navigates to the player screen.
 */
package com.dorvatra.app.fragments

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.renridor.dlnalib.HsDevice
import com.renridor.librecontroller.luci.LuciDefines
import com.dorvatra.app.MainPlayer
import com.dorvatra.app.MainPresenter
import com.dorvatra.app.R
import com.dorvatra.app.adapters.DidlAdapter
import com.dorvatra.app.data.LocalPlayDidl
import com.dorvatra.app.databinding.DidlFragmentBinding
import com.dorvatra.app.db.AppDataBase
import com.dorvatra.app.db.repository.PlayListRepository
import com.dorvatra.app.viewmodels.DidlViewModel
import com.dorvatra.app.viewmodels.MiniPlayerViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jupnp.controlpoint.ControlPoint

class DidlFragment : Fragment() {

  /**
   * Assigned in onAttach, which runs before onCreateView and onActivityCreated, where it is read.
   */
  private lateinit var listener: DidlFragmentInteractionListener
  private lateinit var viewModel: DidlViewModel
  private lateinit var miniPlayerViewModel: MiniPlayerViewModel
  private lateinit var player: MainPlayer
  /**
   * Fetched from the listener by args.dmsKey. onActivityCreated asks the listener again and does
   * not read this field.
   */
  private var dmsDevice: HsDevice? = null
  private val args: DidlFragmentArgs by navArgs()
  internal var playListRepository: PlayListRepository? = null
  private var isInitFinish: Boolean = false
  /**
   * Parallel to listLocalString, which holds the same titles and is checked to skip duplicates.
   */
  internal var listLocal = ArrayList<LocalPlayDidl>()
  internal var listLocalString = ArrayList<String>()
  internal lateinit var adapter: DidlAdapter

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val binding: DidlFragmentBinding = DidlFragmentBinding.inflate(inflater, container, false)
    viewModel = ViewModelProvider(this).get(DidlViewModel::class.java)
    // Must be set before selectPlayer and setupMiniplayer, which both read player.
    player = MainPresenter.findPlayer(args.address)
    dmsDevice = listener.requestDmsDevice(args.dmsKey)

    miniPlayerViewModel = ViewModelProvider(this).get(MiniPlayerViewModel::class.java)
    miniPlayerViewModel.selectPlayer(player)
    binding.miniPlayerViewModel = miniPlayerViewModel
    // Updates only the subtitle text, while a metaData change redraws the whole bar.
    miniPlayerViewModel.subtitle.observe(viewLifecycleOwner, Observer { subtitle ->
      binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle).text = subtitle
    })
    miniPlayerViewModel.metaData.observe(viewLifecycleOwner, Observer {
      setupMiniplayer(binding)
    })
    // Fills the bar at once, so it is not blank before metaData has a value.
    setupMiniplayer(binding)

    binding.didlViewModel = viewModel
    adapter = DidlAdapter(this, viewModel, args.address, args.dmsKey)
    binding.didlList.adapter = adapter
    viewModel.items.observe(viewLifecycleOwner, Observer { items ->
      adapter.updateItems(items)
    })

    playListRepository = PlayListRepository.getInstance(AppDataBase.getInstance(requireContext()).playListDao)
    // Only whether the argument is empty matters here; its contents are not read.
    if (!TextUtils.isEmpty(args.playlist)) {
      // Reads the database off the main thread. For stored rows "A" (no metadata), "A" again and
      // "B" (with metadata), listLocal ends with a single "A" entry.
      GlobalScope.launch {
        val lists = playListRepository?.getAllPlay()
        if (lists != null) {
          for (playlist in lists) {
            // Only playlists without metadata are added, each title once
            if (TextUtils.isEmpty(playlist.metedata)) {
              val local = LocalPlayDidl()
              local.title = playlist.playlist
              if (!listLocalString.contains(playlist.playlist)) {
                listLocal.add(local)
                listLocalString.add(local.title)
              }
            }
          }
        }
        // The adapter is only touched on the main dispatcher, and only after a 100 ms delay.
        GlobalScope.launch(Dispatchers.Main) {
          delay(100)
          adapter.addItems(listLocal)
        }
      }
    }

    return binding.root
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The browse starts with the server device, the control point and args.browseId; results reach
    // the adapter through the items observer.
    val device: HsDevice? = listener.requestDmsDevice(args.dmsKey)
    val cp: ControlPoint? = listener.requestControlPoint()
    viewModel.browse(device, cp, args.browseId)
  }

  /**
   * Redraws the whole bar from the player's current state, so it can run again on every metadata
   * change.
   */
  private fun setupMiniplayer(binding: DidlFragmentBinding) {
    binding.layoutMiniPlayer.setOnClickListener { view -> showNowPlaying(view) }
    // Picks the device icon; any model type other than the two listed gets the ceiling-speaker
    // icon.
    val type = player.ddmsNode.modelType
    when (type) {
      "WiFiMicroSubwoofer" -> binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType).setImageResource(R.drawable.ic_subwoofer)
      "WiFiPROCeilingSpeaker" -> binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType).setImageResource(R.drawable.ic_wifi_pro_speaker)
      else -> binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType).setImageResource(R.drawable.ic_ceiling_speaker)
    }
    binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewTitle).text = player.name()

    // With no metadata, the album art and the subtitle from the player are left unset, and the
    // subtitle shows the no-tracks text.
    if (player.metadataAvailable()) {
      Glide.with(this)
          .load(player.metadata()?.albumArtUrl)
          .placeholder(R.drawable.default_music)
          .error(R.drawable.default_music)
          .into(binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewAlbum))

      binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle).text = player.subtitle()
    } else {
      binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.text_no_tracks)
    }

    // The button is made INVISIBLE rather than GONE, so the layout keeps its space.
    if (player.playbackControlAvailable()) {
      when (player.playState()) {
        LuciDefines.PlayState.Playing -> binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).setImageResource(R.drawable.ic_pause_icon)
        LuciDefines.PlayState.Paused -> binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).setImageResource(R.drawable.ic_play_icon)
        else -> {}
      }
      binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).visibility = View.VISIBLE
      // The icon is flipped from the state seen at tap time, before triggerPlayPause. Any state
      // other than Playing or Paused leaves the icon as it is.
      binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).setOnClickListener {
        when (player.playState()) {
          LuciDefines.PlayState.Playing -> binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).setImageResource(R.drawable.ic_play_icon)
          LuciDefines.PlayState.Paused -> binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).setImageResource(R.drawable.ic_pause_icon)
          else -> {}
        }
        player.triggerPlayPause()
      }
    } else {
      binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).visibility = View.INVISIBLE
    }
  }

  private fun showNowPlaying(view: View) {
    // Stops pending adapter loads before leaving the screen.
    adapter.cancelLoading()
    val action: NavDirections = DidlFragmentDirections.actionDidlFragmentToPlayerFragment(args.address)
    view.findNavController().navigate(action)
  }

  /**
   * Fails fast with a RuntimeException if the host context does not implement the listener, since
   * every later step depends on it.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is DidlFragmentInteractionListener) {
      listener = context
    } else {
      throw RuntimeException(context.toString() + " must implement DidlFragmentInteractionListener")
    }
  }

  /**
   * Host callbacks that supply the network control point and look up a server device by key;
   * either may return null.
   */
  interface DidlFragmentInteractionListener {
    fun requestControlPoint(): ControlPoint?
    fun requestDmsDevice(key: String): HsDevice?
  }

}
