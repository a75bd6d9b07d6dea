/*
 * Shows a browsable music-source catalogue for the player whose address arrives as a navigation
 * argument, and sends every user action back to AirableViewModel tagged with that address. The
 * view model's airableData feeds the list adapter, and bottom-menu, search, login and web-view
 * dialogs turn user input into view model calls. A matching value on tokenAfterReceivePlayview
 * moves the user to the player screen. onCreateView must run before onViewCreated, because it
 * assigns the lateinit view model that onViewCreated then uses to select the source and to show a
 * timeout toast when selection returns null. A mini player strip is redrawn whenever
 * MiniPlayerViewModel publishes new metadata.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.librecontroller.model.PlaybackMetadata
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.interfaces.OnDismissListener
import com.kongzue.dialog.interfaces.OnMenuItemClickListener
import com.kongzue.dialog.v3.BottomMenu
import com.kongzue.dialog.v3.FullScreenDialog
import com.kongzue.dialog.v3.InputDialog
import com.kongzue.dialog.v3.MessageDialog
import com.dorvatra.app.MainPlayer
import com.dorvatra.app.MainPresenter
import com.dorvatra.app.R
import com.dorvatra.app.adapters.AirableAdapter
import com.dorvatra.app.data.AirableData
import com.dorvatra.app.data.AirableItemData
import com.dorvatra.app.databinding.AirableFragmentBinding
import com.dorvatra.app.viewmodels.AirableViewModel
import com.dorvatra.app.viewmodels.MiniPlayerViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.anko.AnkoLogger

/**
 * A simple [Fragment] subclass.
 */
class AirableFragment : Fragment(), AnkoLogger {
    /**
     * args.address identifies the target player and is passed to every view model call, player
     * lookup and navigation action in this class.
     */
    val args: AirableFragmentArgs by navArgs()
    /**
     * A value of 0.0 means no play-view request is waiting. It is internal, so code elsewhere in
     * the module can set it, but this file only compares it and resets it.
     */
    internal var tokenCode: Double
    /**
     * The adapter and the view model are lateinit and assigned in onCreateView, so reading them
     * before the view is created throws UninitializedPropertyAccessException.
     */
    internal lateinit var adapter : AirableAdapter
    internal lateinit var viewModel:AirableViewModel
    private lateinit var miniPlayerViewModel: MiniPlayerViewModel
    private lateinit var player: MainPlayer

    init {
        this.tokenCode = 0.0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val binding = AirableFragmentBinding.inflate(inflater, container, false)
        // ViewModelProvider(this) scopes the view model to this fragment, so it survives
        // configuration changes but is cleared once the fragment is finally destroyed.
        viewModel = ViewModelProvider(this).get(AirableViewModel::class.java)

        player=MainPresenter.findPlayer(args.address)
        // Without this call Android never invokes onCreateOptionsMenu, and the back action would
        // not appear.
        setHasOptionsMenu(true)
        binding.airableViewModel = viewModel
        binding.nextPage.setOnClickListener {
            viewModel.browseNextPage(args.address)
        }
        binding.prevPage.setOnClickListener {
            viewModel.browsePrevPage(args.address)
        }

        // sets the adapter of the airableItemList recyclerview
        adapter = AirableAdapter(this,viewModel,args.address,AirableItemListener(this))
        // The handler receives the fragment itself, so it can reach the internal members and
        // dialog helpers declared here.
        viewModel.setOnReceiveFavListener(FavResponseHandler(this))
        player=MainPresenter.findPlayer(args.address)
        binding.airableItemList.adapter = adapter

        // Observing with viewLifecycleOwner detaches the observers when the view is destroyed,
        // while the view model and its data live on.
        viewModel.airableData.observe(viewLifecycleOwner,Observer<AirableData>{newData -> adapter.updateItem(newData)})
        // Navigation happens only when the emitted value equals tokenCode. If tokenCode is 5.0, an
        // emission of 5.0 resets it to 0.0 and opens the player, and a later 5.0 is ignored.
        // Because 0.0 is also the reset state, an emitted 0.0 matches too.
        viewModel.tokenAfterReceivePlayview.observe(viewLifecycleOwner, Observer<Double> { x->
            if(x==tokenCode){
                tokenCode=0.0
                navigatePlay(args.address)

            }
        })

        miniPlayerViewModel = ViewModelProvider(this).get(MiniPlayerViewModel::class.java)
        miniPlayerViewModel.selectPlayer(player)
        binding.miniPlayerViewModel = miniPlayerViewModel
        // Subtitle changes go to SubtitleObserver, while metadata changes rebuild the whole strip
        // through setupMiniplayer.
        miniPlayerViewModel.subtitle.observe(viewLifecycleOwner,SubtitleObserver(binding))
        miniPlayerViewModel.metaData.observe(
            viewLifecycleOwner,
            Observer<PlaybackMetadata> { setupMiniplayer(binding) })
        // This direct call fills the strip straight away, before the first metaData emission
        // arrives.
        setupMiniplayer(binding)
        return binding.root
    }

    /**
     * Returning true for action_back marks the tap as handled. Any other item falls through to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.action_back->{
                viewModel.airableBack(args.address)
                true
            }
            else->super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_airable_view,menu)
    }


    /**
     * Builds the option labels from the item's fields, then opens them as a bottom menu. Example:
     * itemAS " qobuz ", itemTY "album", itemFAV "0", itemDLPL "1" and playlistStatus "3" give Show
     * Album Info, Add to favourites, Delete playlist, Add to Playlist and Remove From Playlist.
     */
    internal fun showOptions(item: AirableItemData){
        var stringArray= arrayListOf<String>()
        if(item.itemAS.toUpperCase().trim()=="QOBUZ")
        {
            when(item.itemTY.toUpperCase().trim()){
                "TRACK"->stringArray.add("Show Track Info")
                "ALBUM"->stringArray.add("Show Album Info")
                "ARTIST"->stringArray.add("Show Artist Info")
                else->item.itemTY.toUpperCase().trim()
            }
        }
        // An empty itemFAV leaves out both favourite entries. itemDLPL and playlistStatus have no
        // such check, and toInt throws NumberFormatException when they are not numeric.
        if(item.itemFAV!=""){
            if(item.itemFAV.toInt()==0)
                stringArray.add("Add to favourites")
            else
                stringArray.add("Remove from favourites")
        }

        if(item.itemDLPL.toInt()==1){
            stringArray.add("Delete playlist")
        }
        when(item.playlistStatus.toInt())
        {
            1->stringArray.add("Add to Playlist")
            2->stringArray.add("Remove From Playlist")
            3->{
                stringArray.add("Add to Playlist")
                stringArray.add("Remove From Playlist")
            }
        }
        // The click is matched on the label text and the index is ignored, so these strings must
        // equal the labels added above exactly, or the tap does nothing.
        BottomMenu.show(activity as AppCompatActivity,stringArray,
        OnMenuItemClickListener{text, index ->
            when(text)
            {
                "Add to Playlist"->viewModel.handleActionWithItem(args.address,item.itemID,"airable_add_to_playlist")
                "Remove From Playlist"->viewModel.handleActionWithItem(args.address,item.itemID,"airable_del_from_playlist")
                "Add to favourites"->viewModel.handleActionWithItem(args.address,item.itemID,"airable_add_to_fav")
                "Remove from favourites"->viewModel.handleActionWithItem(args.address,item.itemID,"airable_del_from_fav")
                "Delete playlist"->viewModel.handleActionWithItem(args.address,item.itemID,"airable_del_playlist")
                "Show Album Info","Show Track Info","Show Artist Info"->viewModel.handleInfo(args.address,item.itemID)
                else->{

                }
            }
        }).setTitle("Settings")
    }

    /**
     * The typed text goes to dispatchSearch together with the id of the item that offered the
     * search. An empty input is sent as it is.
     */
    internal fun showNormalSearchDialog(itemId:String){
        InputDialog.show(activity as AppCompatActivity,"Search",
            "Please Enter a keyword/string to search",
            "OK","Cancel").setOnOkButtonClickListener { baseDialog, v, inputStr ->

            viewModel.dispatchSearch(args.address,inputStr,itemId)
            baseDialog.doDismiss()
            true
        }

    }

    /**
     * The one-argument form calls the full form with an empty optionAuth, so the SN element wraps
     * nothing.
     */
    internal fun showLoginDialog(auth:String) {
        showLoginDialog(auth, "")
    }

    /**
     * Username and password are kept in local variables that the text-change listeners update and
     * the OK handler reads. A field the user never edits stays empty.
     */
    internal fun showLoginDialog(auth:String,optionAuth:String){
        var username_str=""
        var password_str=""
        MessageDialog.show(activity as AppCompatActivity,"Login","Please fill account info","OK")
            .setCustomView(R.layout.dialog_login,
                MessageDialog.OnBindView { dialog, v ->
                        val usernameEditText =v?.findViewById<TextInputEditText>(R.id.textViewLibraryName)
                        // The bound view is nullable, so each lookup uses a safe call. A missing
                        // field simply leaves its variable unchanged.
                        val passwordEditText = v?.findViewById<TextInputEditText>(R.id.textViewResourceName)
                        usernameEditText?.doAfterTextChanged {
                            username_str=it.toString()
                        }
                        passwordEditText?.doAfterTextChanged {
                            password_str=it.toString()
                        }
                }).setOnOkButtonClickListener { baseDialog, v ->
                val airableUserPassword:StringBuilder= StringBuilder()
                // Example: optionAuth "x", user "a" and password "b" build
                // <SN>x</SN><UN>a</UN><PW>b</PW>. The values are appended without any escaping.
                airableUserPassword.append("<SN>").append(optionAuth).append("</SN>")
                    .append("<UN>").append(username_str).append("</UN>")
                    .append("<PW>").append(password_str).append("</PW>")

                viewModel.handleLoginDialog(args.address,auth,airableUserPassword.toString())
                baseDialog.doDismiss()
                true
            }
    }

    /**
     * The wide viewport together with overview mode fits pages to the screen width. Pinch zoom
     * works but on-screen zoom buttons are hidden, and cached content is used before the network.
     */
    private fun setupWebview(webView:WebView){
        val webSettings=webView.settings
        webSettings.useWideViewPort=true
        webSettings.loadWithOverviewMode=true
        // 设置出现缩放工具
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK


        // 设置支持文件读取
        webSettings.allowFileAccess = true
        //支持JS
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.loadsImagesAutomatically = true
        webSettings.defaultTextEncodingName = "utf-8"
    }

    /**
     * Opens a full-screen web page for an account action. The dismiss listener tells the view
     * model the page has closed, whichever way the dialog was closed.
     */
    internal fun showWebview(item:AirableItemData){
        val dialog:FullScreenDialog =FullScreenDialog.show(activity as AppCompatActivity,R.layout.website_fragment,
        FullScreenDialog.OnBindView{dialog: FullScreenDialog,v: View ->
            val webView = v.findViewById<WebView>(R.id.webViewWebsite)
            val webSettings =webView.getSettings()
            //支持jS
            webSettings.javaScriptEnabled = true
            //排版适应屏幕
            webSettings.setLoadWithOverviewMode(true)
            webSettings.setUseWideViewPort(true)

            //缩放比例 1
            webSettings.setSupportZoom(false)


            // 设置支持文件读取
            webSettings.allowFileAccess = true
            //支持JS
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.loadsImagesAutomatically = true
            webSettings.defaultTextEncodingName = "utf-8"
            webView.setWebViewClient(AirableWebViewClient())
            // The Amazon login URL takes priority over the sign-up URL, and a URL made only of
            // whitespace counts as absent. If both are absent, nothing loads and only an INFO log
            // line is written.
            if(item.itemAmazonLoginUrl.trim()!="")
                webView.loadUrl(item.itemAmazonLoginUrl)
            else if(item.itemSignUpUrl.trim()!="")
                webView.loadUrl(item.itemSignUpUrl)
            else{
                // loggerTag comes from AnkoLogger, and the message is written only when that tag
                // is loggable at INFO.
                if(Log.isLoggable(loggerTag,Log.INFO))
                    Log.i(loggerTag,"can not find directions to dispatch")
            }
        }).setOnDismissListener(OnDismissListener{
            viewModel.handleAfterWebDialogShow(args.address)
        }).setOkButton("Close",OnDialogButtonClickListener { baseDialog, v -> false })
        dialog.setTitle("Action")
    }


    /**
     * This is reached from the token observer. showNowPlaying takes the same route but uses the
     * clicked view's NavController.
     */
    private fun navigatePlay(address: String){
        val action=AirableFragmentDirections.actionAirableFragmentToPlayerFragment(address)
        findNavController().navigate(action)
    }
    private fun navigateUp(){
        findNavController().navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewModelScope outlives the fragment's view, so the coroutine can resume after the
        // fragment is detached. The isAdded check prevents requireActivity from throwing in that
        // case.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            val result = viewModel.selectAirableSource(args.address, LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_AIRABLE)
            if (!isAdded) return@launch
            // A null result from selectAirableSource is treated as a timeout and shown as a short
            // toast.
            if(result==null)
            {
                Toast.makeText(requireActivity(), R.string.txt_timeout, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setupMiniplayer(binding:AirableFragmentBinding) {
        binding.layoutMiniPlayer.setOnClickListener{view->showNowPlaying(view)}

        val modelType = player.ddmsNode.modelType
        // Two specific model strings get their own icons, and every other value, including unknown
        // ones, falls back to the ceiling speaker icon.
        when(modelType){
            "WiFiPROCeilingSpeaker"-> {
                binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType)
                    .setImageResource(R.drawable.ic_wifi_pro_speaker)
            }
            "WiFiMicroSubwoofer"-> {
                binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType)
                    .setImageResource(R.drawable.ic_subwoofer)
            }
            else->{
                binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewModelType)
                    .setImageResource(R.drawable.ic_ceiling_speaker)
            }
        }
        binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewTitle).text=player.name()
        // Album art loads through Glide into the album view, with default_music shown while
        // loading and on error. Without metadata, the subtitle shows the no-tracks text.
        if(player.metadataAvailable()){
            Glide
                .with(this)
                .load(player.metadata()?.albumArtUrl)
                .placeholder(R.drawable.default_music)
                .error(R.drawable.default_music)
                .into(binding.layoutMiniPlayer.findViewById<AppCompatImageView>(R.id.imageViewAlbum))
            binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle).text=player.subtitle()
        }else{
            binding.layoutMiniPlayer.findViewById<TextView>(R.id.textViewSubtitle).setText(R.string.text_no_tracks)
        }
        if(player.playbackControlAvailable()){
            // States other than Playing and Paused leave the button's current icon unchanged.
            when(player.playState()){
                LuciDefines.PlayState.Playing->binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).setImageResource(R.drawable.ic_pause_icon)
                LuciDefines.PlayState.Paused->binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).setImageResource(R.drawable.ic_play_icon)
                else->{

                }
            }
            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).visibility= View.VISIBLE
            // The icon is flipped from the state read before the toggle, so Playing shows the play
            // icon, and only then is triggerPlayPause called.
            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).setOnClickListener {
                when(player.playState()){
                    LuciDefines.PlayState.Playing->binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).setImageResource(R.drawable.ic_play_icon)
                    LuciDefines.PlayState.Paused->binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).setImageResource(R.drawable.ic_pause_icon)
                    else->{

                    }
                }
                player.triggerPlayPause()
            }

        }else{
            // INVISIBLE hides the button but keeps its space, so the rest of the strip does not
            // shift.
            binding.layoutMiniPlayer.findViewById<AppCompatImageButton>(R.id.imageButtonAlbum).visibility= View.INVISIBLE
        }
    }
    private fun showNowPlaying(it: View) {
        val action=AirableFragmentDirections.actionAirableFragmentToPlayerFragment(args.address)
        it.findNavController().navigate(action)
    }
}
