/*
 * Drives the playback screen for one speaker, found by the address passed as a navigation
 * argument. It binds a PlayerViewModel to the layout, copies its LiveData (subtitle, volume, play
 * state, repeat, shuffle, album art) into the views, and sends button and seek-bar input back to
 * the player or the view model. Pop-up dialogs let the user switch to another discovered speaker,
 * add the current track to a playlist or favourites, and start grouping. Volume changes go to the
 * speaker as LUCI set messages, either from the volume seek bar's listener or from String EventBus
 * events handled by getVolume. onCreateView has to run first, because it assigns the viewModel and
 * player that the handlers read and it registers with EventBus, which onDestroyView undoes.
 */
package com.dorvatra.app.fragments

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.lssdp.DdmsScanner
import com.renridor.librecontroller.luci.LuciController
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.librecontroller.luci.LuciMessage
import com.dorvatra.app.MainPlayer
import com.dorvatra.app.MainPresenter
import com.dorvatra.app.R
import com.dorvatra.app.adapters.PlaylistAdapter
import com.dorvatra.app.adapters.SpeakerAdapter
import com.dorvatra.app.databinding.PlayerFragmentBinding
import com.dorvatra.app.db.AppDataBase
import com.dorvatra.app.db.data.PlayDetail
import com.dorvatra.app.db.repository.PlayListRepository
import com.dorvatra.app.db.repository.PlayRepository
import com.dorvatra.app.viewmodels.PlayerViewModel
import com.dorvatra.app.views.NumberSeekBar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.AnkoLogger

class PlayerFragment : Fragment(), AnkoLogger {

    internal lateinit var viewModel: PlayerViewModel
    /**
     * The MainPlayer for args.address. Dialog handlers and getVolume read it without checks, so
     * they may only run after onCreateView has assigned it.
     */
    internal lateinit var player: MainPlayer
    internal var playRepository: PlayRepository? = null
    internal var playListRepository: PlayListRepository? = null
    /**
     * The stored PlayDetail whose URI matched the current track in the last checkIsLove lookup, or
     * null when no row matched. It is written from a background coroutine.
     */
    internal var play:PlayDetail? = null
    /**
     * args.address picks the speaker, and args.comeFromRoom decides where the source menu action
     * navigates.
     */
    val args by navArgs<PlayerFragmentArgs>()
    /**
     * Replaced by a new adapter each time the speaker list dialog opens.
     */
    private lateinit var adapter: SpeakerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PlayerFragmentBinding.inflate(inflater, container, false)
        // ViewModelProvider(this) scopes the view model to the fragment rather than to its view,
        // so it is kept while the fragment sits on the back stack and its view is recreated.
        viewModel = ViewModelProvider(this).get(PlayerViewModel::class.java)
        player = MainPresenter.findPlayer(args.address)
        // The player is given to the view model before the observers and listeners below are set
        // up. The volume listener reads viewModel.player back with !!, so this value must not be
        // null.
        viewModel.selectPlayer(player)

        // When the node has no metadata, playSource is null and the DMR branch below is skipped.
        val playSource = player.ddmsNode.metadata?.playSource

        binding.imageButtonMore.visibility = View.VISIBLE
        // The repositories are only created for DMR sources. For any other source they stay null,
        // and checkIsLove leaves the favourite icon as it is.
        if (playSource == LuciDefines.PlaySource.DMR) {
            playRepository = PlayRepository.getInstance(
                    AppDataBase.getInstance(requireContext()).playDao)
            playListRepository = PlayListRepository.getInstance(
                    AppDataBase.getInstance(requireContext()).playListDao)
        }
        // The speaker selector belongs to the activity's toolbar, not to this fragment's layout.
        // It is made visible here and hidden again by the home and source menu actions.
        val customToolbar = (activity as AppCompatActivity).findViewById<Toolbar>(R.id.toolbar).findViewById<View>(R.id.selectSpeaker)
        val textView = customToolbar.findViewById<TextView>(R.id.textViewSelectedSpeaker)

        textView.setText(player.name())

        customToolbar.visibility = View.VISIBLE
        customToolbar.setOnClickListener {

           showSpeakerList()
        }

        binding.playerViewModel = viewModel

        // On every subtitle emission the text is redrawn with the source icon that
        // viewModel.player reports at that moment.
        viewModel.subtitle.observe(this.viewLifecycleOwner, {
            binding.textViewSubtitle.appendDrawableIcon(it, viewModel.player?.sourceIcon())
        })
        viewModel.volume.observe(this.viewLifecycleOwner, PlayerFragmentVolumeObserver<Int>(binding))
        viewModel.playState.observe(this.viewLifecycleOwner, PlayerFragmentPlayStateObserver<LuciDefines.PlayState>(binding))
        viewModel.repeat.observe(this.viewLifecycleOwner,PlayerFragmentRepeatObserver<LuciDefines.Repeat>(binding))
        viewModel.shuffle.observe(this.viewLifecycleOwner,PlayerFragmentShuffleObserver<LuciDefines.Shuffle>(binding))
        // Glide.with(this) ties the load to the fragment's lifecycle. default_album is shown while
        // the image loads and also when the load fails.
        viewModel.albumUrl.observe(this.viewLifecycleOwner,{
            Glide.with(this).load(it)
                    .placeholder(R.drawable.default_album)
                    .error(R.drawable.default_album)
                    .into(binding.imageViewAlbum)
        })

        binding.seekBarPlayback.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress changes pushed by the view model are ignored, so only the user's drag
                // updates elapse.
                if (!fromUser) {
                    return
                }
                viewModel.elapse.set(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The seek is sent once, when the finger lifts, rather than on every step of the
                // drag.
                player.seek(seekBar.progress)
            }
        })

        binding.imageButtonMore.setOnClickListener {
            showMoreDialog()
        }

        // The volume seek bar lives inside the included layoutVolume view, so it is found by id
        // instead of through the binding.
        val volumeSeekBar = binding.layoutVolume.findViewById<NumberSeekBar>(R.id.seekBarVolume)

        volumeSeekBar.setOnSeekBarChangeListener(VolumeChangeListener(viewModel.player!!.ddmsNode))

        binding.imageButtonPlayPause.setOnClickListener {
            viewModel.player?.triggerPlayPause()
        }

        binding.imageButtonNext.setOnClickListener {
            // The first argument sets the direction: true here for the next button, false below
            // for the previous button.
            viewModel.player?.next(true, true)
        }

        binding.imageButtonPrev.setOnClickListener {
            viewModel.player?.next(false, true)
        }

        binding.imageButtonRepeat.setOnClickListener {
            viewModel.triggerRepeat()
        }

        binding.imageButtonShuffle.setOnClickListener {
            viewModel.triggerShuffle()
        }

        activity?.setTitle("hello")

        // Without this call, onCreateOptionsMenu is not called and the source action does not
        // appear.
        setHasOptionsMenu(true)

        // Paired with the unregister call in onDestroyView, so a player left on the back stack
        // neither registers twice on return nor handles events without a view. Until then
        // getVolume receives String events on the main thread.
        EventBus.getDefault().register(this)

        return binding.root
    }

    /**
     * Looks up the track URI in the play repository on Dispatchers.Default, stores the first match
     * in play, and then sets the button to the filled or outline heart on the UI thread.
     * GlobalScope does not cancel the lookup when the view goes away; activity?. skips the icon
     * update once the fragment is detached. With no repository, play is left unchanged.
     */
    private fun checkIsLove(it: String,imageButtonAddFav:ImageButton) {
        GlobalScope.launch{
            withContext(Dispatchers.Default){
                val storedPlays = playRepository?.checkPlayByURI(it) ?: return@withContext
                // The stored row, if any, is the one FavoriteClickListener removes.
                play = storedPlays.firstOrNull()
                // Only an empty result shows the outline.
                if(storedPlays.isEmpty()){
                    activity?.runOnUiThread {imageButtonAddFav.setImageResource(R.drawable.ic_baseline_favorite_border_24 )}
                }else{
                    activity?.runOnUiThread {imageButtonAddFav.setImageResource(R.drawable.ic_baseline_favorite_24)}
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_player_view, menu)
    }

    /**
     * In the home branch, the Boolean returned by popBackStack becomes the result. The false
     * argument keeps roomsFragment itself on the stack.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                android.R.id.home -> {
                    val customToolbar = (activity as AppCompatActivity).findViewById<Toolbar>(R.id.toolbar).findViewById<View>(R.id.selectSpeaker)
                    customToolbar.visibility = View.GONE
                    findNavController().popBackStack(R.id.roomsFragment,false)
                }
                R.id.action_source -> {
                    // comeFromRoom decides between opening the source screen and going back to
                    // wherever the user came from.
                    if (args.comeFromRoom) {
                        val action = PlayerFragmentDirections.actionPlayerFragmentToSourceFragment(args.address)
                        // Go to SourceFragment, popping the back stack up to roomsFragment
                        view?.findNavController()?.navigate(action, NavOptions.Builder().setPopUpTo(
                                R.id.roomsFragment, false).build())
                    } else {
                        // Otherwise simply go back to the previous fragment
                        view?.findNavController()?.popBackStack()
                    }

                    val customToolbar = (activity as AppCompatActivity).findViewById<Toolbar>(R.id.toolbar).findViewById<View>(R.id.selectSpeaker)
                    customToolbar.visibility = View.GONE

                    true
                }
                else -> {
                    super.onOptionsItemSelected(item)
                }
            }

    /**
     * Opens a full-width dialog that lists the discovered speaker nodes. Tapping one reloads this
     * screen for that node's address.
     */
    private fun showSpeakerList() {
        val speakerDialog = Dialog(requireContext())
        speakerDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        val inflater = LayoutInflater.from(context)
        val layout: View = inflater.inflate(R.layout.layout_select_speaker, null)

        speakerDialog.setContentView(layout)
        // The cast relies on setContentView having given the inflated root layout params. The
        // width is then set to the full screen width in pixels.
        val marginParams: ViewGroup.MarginLayoutParams = layout.layoutParams as ViewGroup.MarginLayoutParams
        marginParams.width = resources.displayMetrics.widthPixels
        layout.layoutParams = marginParams

        val imageButtonClose = layout.findViewById<View>(R.id.imageButtonClosePopup) as ImageButton
        imageButtonClose.setOnClickListener(View.OnClickListener {
            speakerDialog.dismiss()
        })

        // ddmsNode list shown in the speaker list
        val devices: MutableList<DdmsNode> = ArrayList()
        // The list is filled once, when the dialog opens, so nodes discovered later only appear
        // after it is reopened.
        devices.addAll(DdmsScanner.INSTANCE.getAllNodes())

        adapter = SpeakerAdapter(devices)

        val recyclerView: RecyclerView = layout.findViewById<RecyclerView>(R.id.speakerList)


        recyclerView.layoutManager = LinearLayoutManager(context)
        // setup adapter for speaker list view
        recyclerView.adapter = adapter

        // setup click listener for speaker list item in devices list
        adapter.setOnItemClickListener(object : SpeakerAdapter.OnItemClickListener {

            override fun onItemClick(view: View?, position: Int) {
                // position indexes the same devices list that the adapter was built from.
                refreshPlayerPage(devices[position].address)
                speakerDialog.dismiss()
            }
        })

        // specify dialog view configuration
        val wmlp = speakerDialog.window!!.attributes
        // With Gravity.TOP set below, y is a pixel offset down from the top of the screen.
        wmlp.y = 160
        speakerDialog.window?.attributes = wmlp
        speakerDialog.window?.setGravity(Gravity.TOP)
        speakerDialog.window?.setWindowAnimations(R.style.AppTheme_DialogAnimation)
        speakerDialog.window?.setBackgroundDrawableResource(R.color.backgroundDark)
        // Touching outside the dialog does not close it, which leaves the close button or the back
        // key.
        speakerDialog!!.setCanceledOnTouchOutside(false)
        speakerDialog.show()
    }

    /**
     * Opens a bottom-sheet style dialog for the current track, showing its art, title and artist
     * from player.metadata(). It offers add-to-playlist, favourite and party-mode actions.
     */
    private fun showMoreDialog() {
        val moreDialog = Dialog(requireContext())
        moreDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        val inflater = LayoutInflater.from(context)
        val layout: View = inflater.inflate(R.layout.layout_player_more, null)

        moreDialog.setContentView(layout)
        val marginParams: ViewGroup.MarginLayoutParams = layout.layoutParams as ViewGroup.MarginLayoutParams
        marginParams.width = resources.displayMetrics.widthPixels
        layout.layoutParams = marginParams

        // initiate the album art and title of the current track
        val albumArt = layout.findViewById<View>(R.id.imageViewAlbumPopup) as ImageView
        Glide.with(layout).load(player.metadata()?.albumArtUrl)
            .placeholder(R.drawable.default_music)
            .error(R.drawable.default_music)
            .into(albumArt)
        val albumTitle = layout.findViewById<View>(R.id.textViewTitlePopup) as TextView
        albumTitle.text = player.metadata()?.trackName
        val albumSubtitle = layout.findViewById<View>(R.id.textViewSubtitlePopup) as TextView
        albumSubtitle.text = player.metadata()?.artist

        val imageMoreButton = layout.findViewById<View>(R.id.imageButtonClosePopup) as ImageButton
        imageMoreButton.setOnClickListener(DismissOnClickListener(moreDialog))

        val addToPlaylist = layout.findViewById<View>(R.id.textViewAddToPlaylist) as TextView
        val imageButtonAddToPlaylistButton = layout.findViewById<View>(R.id.buttonAddToPlaylist) as ImageButton
        imageButtonAddToPlaylistButton.setOnClickListener {
            // The playlist dialog opens only when the view model's current URL equals the URI of
            // the player's playable. Otherwise a toast is shown, and in both cases this dialog
            // closes.
            if(viewModel.metaData.value?.playableUrl==player.iPlayable?.getURI()){
                showAddToPlaylistDialog()
            }else{
                Toast.makeText(requireActivity(),"UnKnown Source",Toast.LENGTH_SHORT).show()
            }
            moreDialog.dismiss()
        }

        val addToFavorite = layout.findViewById<View>(R.id.textViewAddToLove) as TextView
        val imageButtonAddToFavoriteButton = layout.findViewById<View>(R.id.buttonAddToFavorite) as ImageButton


        // Each metadata emission checks the favourite state again for the new URL. An emission
        // without a URL leaves the heart icon as it is.
        viewModel.metaData.observe(this.viewLifecycleOwner,{
            it?.playableUrl?.let { url ->
                checkIsLove(url,imageButtonAddToFavoriteButton)
            }
        })

        imageButtonAddToFavoriteButton.setOnClickListener(FavoriteClickListener(this,imageButtonAddToFavoriteButton,moreDialog))

        val devices_number = DdmsScanner.INSTANCE.getAllNodes().size - 1
        val devices = arrayListOf<DdmsNode>()
        devices.addAll(DdmsScanner.INSTANCE.getAllNodes())

        // For Airable sources the playlist and favourite controls are hidden, so only party mode
        // remains.
        if(player.metadata()?.playSource == LuciDefines.PlaySource.Airable){
            addToPlaylist.visibility = View.GONE
            imageButtonAddToPlaylistButton.visibility = View.GONE
            addToFavorite.visibility = View.GONE
            imageButtonAddToFavoriteButton.visibility = View.GONE
        }
        val buttonPartyMode = layout.findViewById<View>(R.id.buttonPartyMode) as ImageButton

        // The node count and node list handed over here are taken when the dialog opens, not when
        // the button is pressed.
        buttonPartyMode.setOnClickListener(JoinGroupClickListener(this,devices_number,devices,moreDialog))

        moreDialog!!.setCanceledOnTouchOutside(false)
        moreDialog.window?.setGravity(Gravity.BOTTOM)
        moreDialog.window?.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog) // slide up and slide down animation
        moreDialog.window?.setBackgroundDrawableResource(R.color.backgroundDark)

        moreDialog.show()
    }

    /**
     * Opens a full-screen dialog that lists the playlists and can create a new one. Showing,
     * creating and cancelling a new playlist are handled by the listener objects attached below.
     */
    private fun showAddToPlaylistDialog() {
        val addToPlaylistDialog = Dialog(requireContext())
        addToPlaylistDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val inflater = LayoutInflater.from(context)
        val layout: View = inflater.inflate(R.layout.layout_add_to_playlist, null)

        addToPlaylistDialog.setContentView(layout)

        val marginParams: ViewGroup.MarginLayoutParams = layout.layoutParams as ViewGroup.MarginLayoutParams
        marginParams.width = resources.displayMetrics.widthPixels
        marginParams.height = resources.displayMetrics.heightPixels
        layout.layoutParams = marginParams

        // initiate the album art and title of the current track
        val albumArt = layout.findViewById<View>(R.id.imageViewAlbumPopup) as ImageView
        Glide.with(layout).load(player.metadata()?.albumArtUrl)
                .placeholder(R.drawable.default_music)
                .error(R.drawable.default_music)
                .into(albumArt)
        val albumTitle = layout.findViewById<View>(R.id.textViewTitlePopup) as TextView
        albumTitle.text = player.metadata()?.trackName
        val albumSubtitle = layout.findViewById<View>(R.id.textViewSubtitlePopup) as TextView
        albumSubtitle.text = player.metadata()?.artist
        val imageButtonClose = layout.findViewById<View>(R.id.imageButtonClosePopup) as ImageButton
        imageButtonClose.setOnClickListener(PlayerFragmentDismissListener(addToPlaylistDialog))

        val adapter = PlaylistAdapter(this)
        val mRecyclerView = layout.findViewById<View>(R.id.recyclerViewPlaylistList) as RecyclerView
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = adapter


        // populate playlist data in AddToPlaylistDialog
        GlobalScope.launch {
            // The playlists load in GlobalScope, which keeps the load running after the dialog or
            // the view is gone.
            loadPlaylistsWithoutMetadata(adapter)
        }

        adapter.setOnItemClickListener(PlaylistItemClickListener(this,adapter))

        // configuration when user decides to create new playlist
        val layoutAddNewPlaylist = layout.findViewById<View>(R.id.layoutAddNewPlaylist) as LinearLayout
        val addNewPlaylistButton = layout.findViewById<View>(R.id.buttonAddNewPlaylist) as Button
        addNewPlaylistButton.setOnClickListener(ShowNewPlaylistClickListener(addNewPlaylistButton,layoutAddNewPlaylist))

        val createPlaylistButton = layout.findViewById<View>(R.id.buttonCreatePlaylist) as Button
        val editTextNewPlaylistName = layout.findViewById<View>(R.id.editTextNewPlaylistName) as EditText
        val textViewSuccessfullyAddPlaylist = layout.findViewById<View>(R.id.textViewSuccessfullyAddPlaylist) as TextView
        createPlaylistButton.setOnClickListener(AddPlaylistClickListener(this,editTextNewPlaylistName,adapter,layoutAddNewPlaylist,textViewSuccessfullyAddPlaylist,addNewPlaylistButton))
        val cancelPlaylistButton = layout.findViewById<View>(R.id.buttonCancelCreatePlaylist) as Button
        cancelPlaylistButton.setOnClickListener(HideNewPlaylistClickListener(layoutAddNewPlaylist,addNewPlaylistButton,editTextNewPlaylistName))

        addToPlaylistDialog!!.window?.setGravity(Gravity.BOTTOM)
        addToPlaylistDialog.window?.setBackgroundDrawableResource(R.color.backgroundDark)
        addToPlaylistDialog!!.setCanceledOnTouchOutside(false)

        addToPlaylistDialog.show()
    }

    /**
     * Navigates through this fragment's self action with the new address. The screen is then
     * rebuilt by onCreateView, which looks up the player for that address.
     */
    private fun refreshPlayerPage(address:String){
        val action = PlayerFragmentDirections.actionPlayerFragmentSelf(
                address,
                true
        )
        view?.findNavController()?.navigate(action)
    }


    /**
     * Sets the text with an optional trailing icon. For example, "Radio" with an icon becomes
     * "Radio" plus two spaces, and the second space is replaced by the image, so one space
     * separates the text from the icon. Empty text becomes a lone icon, and a null icon sets the
     * text unchanged.
     */
    private fun TextView.appendDrawableIcon(text: CharSequence, @DrawableRes icon: Int?) {
        val builder = SpannableStringBuilder(text)
        if (icon != null) {
            val drawable = context!!.getDrawable(icon)!!
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            // The bounds use the drawable's intrinsic size; without bounds the span would draw
            // nothing.
            drawable.setBounds(0, 0, width, height)
            // These source icons are tinted white
            if (icon == R.drawable.ic_network_small ||
                icon == R.drawable.ic_tunein_small ||
                icon == R.drawable.ic_tidal_small) {
                drawable.setTint(Color.WHITE)
            }

            val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)

            if (text.isEmpty()) {
                builder.append(" ") // a single space carries the icon when there is no text
            } else {
                builder.append("  ") // separate the icon from the text
            }
            // The span covers only the last character, which is the space that was just appended.
            builder.setSpan(imageSpan, builder.length - 1, builder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        }
        setText(builder)
    }

    /**
     * Connects the back press and the toolbar navigation button to navigateUp.
     */
    private fun setupToobarAndBackMenuCallbacks() {
        val backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }

        // Passing this fragment as the lifecycle owner keeps the callback active only while the
        // fragment is started, and removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)

        requireActivity().findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }
    }

    /**
     * Adds a signed delta, sent as a string, to the node's volume. For example, a FREE node at 95
     * that gets "10" first receives 105 and then 100. A node at 3 that gets "-5" receives -2 and
     * then 0. MASTER nodes get zone-volume messages built from the same volume field, and other
     * states are ignored. A string that is not a number makes toInt throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getVolume(volume: String) {
        if (player.ddmsNode.ddmsState == LuciDefines.DdmsState.FREE) {
            val volume_curr = player.ddmsNode.volume + volume.toInt()
            val message = LuciMessage(volume_curr.toString(), LuciDefines.MID_VOLUME, LuciDefines.COMMAND_TYPE_SET)
            LuciController.send(message, player.ddmsNode)
            if (volume_curr >= 100) {
                val message2 = LuciMessage(100.toString(), LuciDefines.MID_VOLUME, LuciDefines.COMMAND_TYPE_SET)
                LuciController.send(message2, player.ddmsNode)
            } else if (volume_curr <= 0) {
                val message2 = LuciMessage(0.toString(), LuciDefines.MID_VOLUME, LuciDefines.COMMAND_TYPE_SET)
                LuciController.send(message2, player.ddmsNode)
            }
            // The seek bar is set from the node's volume field as it stands right after the
            // messages are sent.
            view!!.findViewById<View>(R.id.layoutVolume)
                    .findViewById<NumberSeekBar>(R.id.seekBarVolume).progress = player.ddmsNode.volume
        } else if (player.ddmsNode.ddmsState == LuciDefines.DdmsState.MASTER) {
            val volume_curr = player.ddmsNode.volume + volume.toInt()
            val message = LuciMessage(volume_curr.toString(), LuciDefines.MID_ZONE_VOLUME, LuciDefines.COMMAND_TYPE_SET)
            LuciController.send(message, player.ddmsNode)
            if (volume_curr >= 100) {
                val message2 = LuciMessage(100.toString(), LuciDefines.MID_ZONE_VOLUME, LuciDefines.COMMAND_TYPE_SET)
                LuciController.send(message2, player.ddmsNode)
            } else if (volume_curr <= 0) {
                val message2 = LuciMessage(0.toString(), LuciDefines.MID_ZONE_VOLUME, LuciDefines.COMMAND_TYPE_SET)
                LuciController.send(message2, player.ddmsNode)
            }
            view!!.findViewById<View>(R.id.layoutVolume).findViewById<NumberSeekBar>(R.id.seekBarVolume)
                    .progress = player.ddmsNode.volume
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * While the finger is down, sends the slider's position every 300 ms from the view model's
     * scope. On release it sends the final position. A user change made without touch tracking
     * runs the loop only once, because seekingVolume is still false.
     */
    inner class VolumeChangeListener(val node: DdmsNode) : SeekBar.OnSeekBarChangeListener {

        var checkingVolumeChanges = false
        var seekingVolume = false

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (!fromUser) {
                return
            }

            // Only one resend loop runs at a time; the flag is cleared when it ends.
            if (checkingVolumeChanges) {
                return
            }

            checkingVolumeChanges = true
            // viewModelScope cancels the loop when the view model is cleared. Dispatchers.IO keeps
            // the 300 ms waits and the sends off the main thread.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                do {
                    seekVolume(seekBar.progress)
                    // The loop ends on the first pass after onStopTrackingTouch clears
                    // seekingVolume; that handler sends the final value itself.
                    if (seekingVolume) delay(300)
                } while (seekingVolume)
                checkingVolumeChanges = false
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seekingVolume = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            seekingVolume = false
            seekVolume(seekBar.progress)
        }

        /**
         * Seek volume and check if value already set or not
         */
        internal fun seekVolume(progress: Int) {
            // Sends only when the value differs from the node's current level. MASTER nodes
            // compare against zoneVolume and FREE nodes against volume, while any other state
            // sends nothing. This is why the repeated sends during a drag go out only when the
            // position actually changed.
            when (node.ddmsState) {
                LuciDefines.DdmsState.MASTER -> {
                    if (node.zoneVolume == progress) {
                        return
                    }
                    LuciController.send(LuciMessage(progress.toString(), LuciDefines.MID_ZONE_VOLUME, LuciDefines.COMMAND_TYPE_SET), node)
                }
                LuciDefines.DdmsState.FREE -> {
                    if ((node.volume) == progress) {
                        return
                    }
                    LuciController.send(LuciMessage(progress.toString(), LuciDefines.MID_VOLUME, LuciDefines.COMMAND_TYPE_SET), node)
                }
                else -> {
                }
            }
        }
    }
}
