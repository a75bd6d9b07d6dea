/*
 * Drives browsing of the Airable menu tree on a networked device over the LUCI message protocol,
 * and turns the device's UI replies into AirableData for the screen. Commands go out as
 * LuciMessage strings through LuciController to the DdmsNode looked up from currentAddress.
 * Replies come back asynchronously through the EventBus subscriber, which drops any message whose
 * address differs from the device last addressed. Window replies are parsed into LiveData and
 * paging flags, while the suspend methods wait for a reply by polling boolean flags that the
 * subscriber sets. Favourite results are matched to the item held in tmpId, and play replies
 * re-post the token saved by the last file selection.
 */
package com.dorvatra.app.viewmodels

import android.util.Log
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renridor.librecontroller.event.MessageEvent
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.lssdp.DdmsScanner
import com.renridor.librecontroller.luci.LuciController
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.librecontroller.luci.LuciMessage
import com.dorvatra.app.data.AirableData
import com.dorvatra.app.data.AirableItemData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.AnkoLogger
import org.json.JSONException
import org.json.JSONObject

/**
AirableViewModel:ViewModel to handle Airable logic
 */
class AirableViewModel : ViewModel(), AnkoLogger {
    /**
     * Tells the caller of actionBasedOnItemType which screen to open for a tapped item; only
     * BrowseView and PlayView follow a command sent to the device.
     */
    enum class BrowseResult {
        BrowseView, //Normal Browse View
        PlayView,
        RemoteView,
        DialogView, //Login Dialog
        SearchView, //Search View
    }

    /**
     * Callback for the result of a Fav/Unfav operation.
     */
    interface FavResponseInterface {
        /**
         * itemId is the id stored by handleActionWithItem, and isFav is "1" after a successful
         * save or "0" after a successful delete; no other values are passed.
         */
        fun onReceiveFavResponse(itemId: String, isFav: String)
    }

    /**
     * Set by recvRemoteUi when an AIRABLE window arrives and polled by toAirableStartPoint, which
     * clears it both before sending and after seeing it, so an earlier window cannot end a later
     * wait.
     */
    private var airableStartPointReached = false
    /**
     * Because this is lateinit, setOnReceiveFavListener must run before a save or delete success
     * reply arrives with tmpId set, or reading the field throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var favResponseInterface: FavResponseInterface


    /**
     * Set by recvRemoteUi when a HOME window arrives; browseRemoteHome clears it before sending
     * and polls it every 200 ms.
     */
    private var remoteHomeReached = false
    /**
     * Address of the device the last command went to; every public command overwrites it, and
     * onLuciMessageEvent ignores messages from any other address.
     */
    private var currentAddress: String = ""
    /**
     * Item id awaiting a favourite reply; recvRemoteFav acts only while it is non-empty and
     * empties it after handling one reply of any kind.
     */
    private var tmpId = ""
    /**
     * Token from the last file selection, re-posted unchanged on every play-view reply until
     * another file is selected; it starts at 1.0.
     */
    private var tmpToken: Double = 1.0


    private val receivePlayviewRender: MutableLiveData<Double> by lazy {
        MutableLiveData<Double>()
    }

    private val receiveAirableObj: MutableLiveData<AirableData> by lazy {
        MutableLiveData<AirableData>()
    }

    //Set for Libre Message observation
    init {
        // The guard is needed because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    val tokenAfterReceivePlayview: LiveData<Double> get() = receivePlayviewRender
    val airableData: LiveData<AirableData> get() = receiveAirableObj
    val isLoading: ObservableBoolean = ObservableBoolean(true)
    val shouldShowNextPage: ObservableBoolean = ObservableBoolean(false)
    val shouldShowPrevPage: ObservableBoolean = ObservableBoolean(false)

    /**
     * To notify Activity if the Fav/Unfav operation is done.
     */
    fun setOnReceiveFavListener(favListener: FavResponseInterface) {
        this.favResponseInterface = favListener
    }

    /**
     * Unregistering drops the bus's reference to this ViewModel, so replies stop reaching it once
     * its owner is gone.
     */
    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * Switch between Libre the different libre's Message sent back based on the message ID.
     */
    @Subscribe
    fun onLuciMessageEvent(event: MessageEvent) {
        // Only replies from the device last addressed are handled, so a reply that arrives after
        // the user switched devices is dropped.
        if (currentAddress != event.address) {
            return
        }
        // Payload bytes are decoded with the platform default charset, and any other message id is
        // ignored. Favourite replies are trimmed because recvRemoteFav compares them with exact
        // strings.
        when (event.message.messageBoxId.toInt()) {
            LuciDefines.MID_GET_UI.toInt() -> {
                recvRemoteUi(String(event.message.payload))
            }
            LuciDefines.MID_FAV.toInt() -> {
                recvRemoteFav(String(event.message.payload).trim())
            }
            LuciDefines.MID_ENV_ITEM.toInt() -> {
                recvEnvItem(String(event.message.payload))
            }
        }
    }


    /**
     * Only save and delete successes reach the listener; failure, already-exists and unknown
     * replies just clear tmpId. isLoading is cleared even when no favourite request was pending.
     */
    private fun recvRemoteFav(value: String) {
        if (tmpId.isNotEmpty()) {
            when (value) {
                "GENERIC_FAV_SAVE_FAIL" -> {
                }
                "GENERIC_FAV_SAVE_SUCCESS" -> {
                    favResponseInterface.onReceiveFavResponse(tmpId, "1")
                }
                "GENERIC_FAV_DELETE_SUCCESS" -> {
                    favResponseInterface.onReceiveFavResponse(tmpId, "0")
                }
                "GENERIC_FAV_EXISTS" -> {
                }
                else -> {
                }
            }
            tmpId = ""
        }
        isLoading.set(false)
    }

    /**
     * Based on the different value after Libre browse some folder, get the airable data or play
     */
    private fun recvRemoteUi(value: String) {
        val obj = JSONObject(value)
        // CMD ID 1 carries a browse window whose Browser field names the menu shown, and 3 means
        // the play view opened. Other ids are ignored.
        when (obj.getInt("CMD ID")) {
            1 -> {
                val dObj = obj.getJSONObject("Window CONTENTS")
                val target = dObj.getString("Browser")
                // HOME sets the flag browseRemoteHome is polling and immediately selects item 7.
                // The AIRABLE window that follows is parsed and posted below; it is also the start
                // point toAirableStartPoint waits for.
                if (target.equals("HOME", ignoreCase = true)) {
                    remoteHomeReached = true
                    val node = DdmsScanner.INSTANCE.getNode(currentAddress)
                    browseAirableHome(node)
                }
                if (target.equals("AIRABLE", ignoreCase = true)) {
                    val airableObj = obj.getJSONObject("Window CONTENTS")
                    val airableData = AirableData()
                    parseAirableData(airableObj, airableData)
                    // postValue allows this to run off the main thread; if several posts happen
                    // before dispatch, observers receive only the latest value.
                    receiveAirableObj.postValue(airableData)
                    airableStartPointReached = true
                    isLoading.set(false)
                }
            }
            3 -> {
                // The posted value is the token passed with the last File selection in
                // actionBasedOnItemType, or 1.0 if none was made.
                receivePlayviewRender.postValue(tmpToken)
                isLoading.set(false)
            }
        }
    }

    /**
     * After get the airable data, need to parse it to objects.
     */
    private fun parseAirableData(jsonObject: JSONObject, airableData: AirableData) {
        try {
            if (jsonObject.has("CurrentPath")) {
                airableData.currentPath =
                    jsonObject.getString("CurrentPath")
            }
            if (jsonObject.has("Index")) {
                airableData.index =
                    jsonObject.getInt("Index").toString()
            }
            if (jsonObject.has("Item Count")) {
                airableData.itemCount =
                    jsonObject.getInt("Item Count").toString()
            }
            if (jsonObject.has("PageNo")) {
                airableData.currentPageNo =
                    jsonObject.getInt("PageNo").toString()
            }
            if (jsonObject.has("TotalItems")) {
                airableData.totalItems =
                    jsonObject.getInt("TotalItems").toString()
            }

            // Pages hold 20 items, rounded up: TotalItems 45 gives 45 / 20 = 2 with 5 left over,
            // so 3 pages.
            var totalPageNo = airableData.totalItems.toInt() / 20
            val extraItems = airableData.totalItems.toInt() % 20
            if (extraItems != 0) {
                totalPageNo++
            }
            // With 3 pages, PageNo 1 shows next only, PageNo 2 shows both and PageNo 3 shows
            // previous only. With TotalItems 20 there is one page and both stay hidden, whatever
            // PageNo says.
            if (airableData.currentPageNo.toInt() > 1) {
                shouldShowPrevPage.set(true)
            } else {
                shouldShowPrevPage.set(false)
            }
            if (totalPageNo > 1) {
                shouldShowNextPage.set(true)
            } else {
                shouldShowPrevPage.set(false)
                shouldShowNextPage.set(false)
            }
            if (airableData.currentPageNo.toInt() == totalPageNo) {
                shouldShowNextPage.set(false)
            }


            if (jsonObject.has("ItemList")) {
                // Each entry becomes one AirableItemData in list order, and an absent key leaves
                // that field at the item's default. AV, Fav and Item ID are read as ints and
                // stored as text, so a non-integer value there throws and ends parsing.
                val listSize = jsonObject.getJSONArray("ItemList").length()
                for (i in 0 until listSize) {
                    val itemObj =
                        jsonObject.getJSONArray("ItemList").getJSONObject(i)
                    val item = AirableItemData()
                    if (itemObj.has("AS")) {
                        item.itemAS =
                            itemObj.getString("AS")
                    }
                    if (itemObj.has("AV")) {
                        item.itemAV =
                            itemObj.getInt("AV").toString()
                    }
                    if (itemObj.has("Fav")) {
                        item.itemFAV =
                            itemObj.getInt("Fav").toString()
                    }
                    if (itemObj.has("AT")) {
                        item.itemArtistName =
                            itemObj.getString("AT")
                    }
                    if (itemObj.has("Item ID")) {
                        item.itemID =
                            itemObj.getInt("Item ID").toString()
                    }
                    if (itemObj.has("ItemType")) {
                        item.itemType =
                            itemObj.getString("ItemType")
                    }
                    if (itemObj.has("Name")) {
                        item.itemName =
                            itemObj.getString("Name")
                    }
                    if (itemObj.has("SI")) {
                        item.itemSI =
                            itemObj.getString("SI")
                    }
                    if (itemObj.has("TY")) {
                        item.itemTY =
                            itemObj.getString("TY")
                    }
                    if (itemObj.has("DLPL")) {
                        item.itemDLPL =
                            itemObj.getString("DLPL")
                    }
                    // playlistStatus becomes "1" when only PL is present, "2" when only RMPL is
                    // present and "3" when both are, the last check overriding the "2" set just
                    // above. It is untouched when neither key is present.
                    if (itemObj.has("PL")) {
                        item.itemPL =
                            itemObj.getString("PL")
                        item.playlistStatus = "1"
                    }
                    if (itemObj.has("RMPL")) {
                        item.itemRMPL =
                            itemObj.getString("RMPL")
                        item.playlistStatus = "2"
                    }
                    if (itemObj.has("PL") && itemObj.has("RMPL")) {
                        item.playlistStatus = "3"
                    }

                    if (itemObj.has("SignupUrl")) {
                        item.itemSignUpUrl =
                            itemObj.getString("SignupUrl")
                    }
                    if (itemObj.has("AmazonLoginUrl")) {
                        item.itemAmazonLoginUrl =
                            itemObj.getString("AmazonLoginUrl")
                    }
                    // The safe call skips the add when itemList is null.
                    airableData.itemList?.add(item)

                }
            }
        } catch (e: JSONException) {
        }
    }


    /**
     * Asks the device to scroll the current list down. The new page arrives later as a window
     * reply that replaces airableData and the paging flags, and isLoading stays set until then.
     */
    fun browseNextPage(address: String) {
        isLoading.set(true)
        currentAddress = address
        val node = DdmsScanner.INSTANCE.getNode(currentAddress)
        LuciController.send(LuciMessage(
            "SCROLLDOWN",
            LuciDefines.MID_BROWSE_CONTROL,
            LuciDefines.COMMAND_TYPE_SET
        ), node)
    }

    /**
     * Mirrors browseNextPage, but scrolls up.
     */
    fun browsePrevPage(address: String) {
        isLoading.set(true)
        currentAddress = address
        val node = DdmsScanner.INSTANCE.getNode(currentAddress)
        LuciController.send(LuciMessage(
            "SCROLLUP",
            LuciDefines.MID_BROWSE_CONTROL,
            LuciDefines.COMMAND_TYPE_SET
        ), node)
    }


    /**
     * Handles the environment item message; only the source part is read.
     */
    private fun recvEnvItem(msg: String) {
        // Payloads that do not split into exactly two colon-separated parts are ignored.
        val values = msg.split(":")
        if (values.size != 2) {
            return
        }
        val src = values[0]
    }

    /**
     * Returns RESULT_DONE once the HOME window has arrived. It returns null when no node is known
     * for address, when selectedSource is not the Airable item, or after 10 seconds. The Airable
     * list itself comes later through airableData.
     */
    suspend fun selectAirableSource(address: String, selectedSource: Int): String? =
        withTimeoutOrNull(10000L) {
            isLoading.set(true)
            currentAddress = address
            //Get Node
            val node = DdmsScanner.INSTANCE.getNode(currentAddress) ?: return@withTimeoutOrNull null
            when (selectedSource) {
                LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_AIRABLE -> {
                    return@withTimeoutOrNull browseRemoteHome(node)
                }
                else -> {
                }
            }
            return@withTimeoutOrNull null
        }

    /**
     * Sends SELECTITEM:0 and waits, polling every 200 ms, until an AIRABLE window has been parsed.
     * It has no timeout of its own, so it returns only when the flag is seen or the calling
     * coroutine is cancelled, as under handleAirableSourceAuth's withTimeoutOrNull; delay is where
     * that cancellation takes effect.
     */
    suspend fun toAirableStartPoint(node: DdmsNode): String {
        currentAddress = node.address
        airableStartPointReached = false
        val airableMsg = LuciMessage(
            "SELECTITEM:${0}",
            LuciDefines.MID_BROWSE_CONTROL,
            LuciDefines.COMMAND_TYPE_SET
        )
        LuciController.send(airableMsg, node)
        while (true) {
            if (airableStartPointReached) {
                break
            }
            delay(200L)
        }
        airableStartPointReached = false
        return RESULT_DONE
    }

    /**
     * If user select AIRABLE as source, the first thing is to tell libre to get the AIRABLE source data.
     */

    suspend fun browseRemoteHome(node: DdmsNode): String {
        isLoading.set(true)
        currentAddress = node.address
        val msg = LuciMessage(
            "GETUI:HOME",
            LuciDefines.MID_BROWSE_CONTROL,
            LuciDefines.COMMAND_TYPE_SET
        )
        // Clearing the flag before sending means only a HOME reply that arrives after this send
        // ends the wait.
        remoteHomeReached = false
        LuciController.send(msg, node)
        // Returns as soon as HOME is seen. Selecting item 7 and receiving the Airable window
        // happen afterwards in recvRemoteUi, so RESULT_DONE does not yet mean the list is loaded.
        while (true) {
            if (remoteHomeReached) {
                break
            }
            delay(200L)
        }
        remoteHomeReached = false
        return RESULT_DONE
    }

    /**
     * Called only from recvRemoteUi on a HOME window; it selects entry 7, and the reply is the
     * AIRABLE window that recvRemoteUi parses.
     */
    private fun browseAirableHome(node: DdmsNode) {
        val airableMsg = LuciMessage(
            "SELECTITEM:7",
            LuciDefines.MID_BROWSE_CONTROL,
            LuciDefines.COMMAND_TYPE_SET
        )
        LuciController.send(airableMsg, node)
    }

    /**
     * Sends BACK; the parent window arrives as an ordinary window reply and is parsed like any
     * other.
     */
    fun airableBack(address: String) {
        isLoading.set(true)
        currentAddress = address
        val node = DdmsScanner.INSTANCE.getNode(currentAddress)
        LuciController.send(LuciMessage(
            "BACK",
            LuciDefines.MID_BROWSE_CONTROL,
            LuciDefines.COMMAND_TYPE_SET
        ), node)
    }

    /**
     * When user click the item, need to take different operation based on the item type
     */
    fun actionBasedOnItemType(
        address: String,
        itemData: AirableItemData,
        token: Double
    ): BrowseResult {
        isLoading.set(true)
        currentAddress = address
        val node = DdmsScanner.INSTANCE.getNode(currentAddress)

        // Both the item type and each label are upper-cased and trimmed, so " Folder", "folder"
        // and "FOLDER " all match FOLDER. ItemType " file" becomes FILE and takes the play branch.
        when (itemData.itemType.toUpperCase().trim()) {
            " Folder".toUpperCase().trim(),
            "Folder".toUpperCase().trim() -> {
                val msg = LuciMessage(
                    "SELECTITEM:${itemData.itemID}",
                    LuciDefines.MID_BROWSE_CONTROL,
                    LuciDefines.COMMAND_TYPE_SET
                )
                LuciController.send(msg, node)
                return BrowseResult.BrowseView
            }
            " File ".toUpperCase().trim(),
            "File".toUpperCase().trim() -> {
                val msg = LuciMessage(
                    "SELECTITEM:${itemData.itemID}",
                    LuciDefines.MID_BROWSE_CONTROL,
                    LuciDefines.COMMAND_TYPE_SET
                )
                LuciController.send(msg, node)
                // Kept for recvRemoteUi, which posts it when the play-view reply (CMD ID 3)
                // arrives.
                tmpToken = token
                return BrowseResult.PlayView
            }
            "Signup".toUpperCase().trim(),
            "AmazonLogin".toUpperCase().trim() -> {
                return BrowseResult.RemoteView
            }
            "Login".toUpperCase().trim() -> {
                return BrowseResult.DialogView
            }
            "Search".toUpperCase().trim() -> {
                return BrowseResult.SearchView
            }
            else -> {
                // Unknown types are logged and fall through to BrowseView without any command
                // being sent.
                if (Log.isLoggable(loggerTag, Log.INFO)) {
                    Log.i(loggerTag, "Please check the data from Libre about airable ItemType")
                }
            }
        }
        return BrowseResult.BrowseView
    }

    /**
     * If user press INFO button, get data from Libre.
     */
    fun handleInfo(address: String, itemID: String) {
        // Sends SELECTINFO with the item id, for example SELECTINFO:42, and sets isLoading only
        // after sending.
        currentAddress = address
        val node = DdmsScanner.INSTANCE.getNode(currentAddress)
        val msg = LuciMessage(
            "SELECTINFO:${itemID}",
            LuciDefines.MID_BROWSE_CONTROL,
            LuciDefines.COMMAND_TYPE_SET
        )
        LuciController.send(msg, node)
        isLoading.set(true)
    }


    /**
     * Just set the itemID as global variable, after the Fav/Unfav operation, check for that itemID
     */
    fun handleActionWithItem(address: String, itemId: String, action: String) {
        // tmpId must be set before sending, so that recvRemoteFav can name the item when the reply
        // comes back.
        tmpId = itemId
        currentAddress = address
        val node = DdmsScanner.INSTANCE.getNode(currentAddress)
        // ACTION_ADD_TO_FAV with itemId "12" sends SETFAVORITES:12. An action outside the five
        // listed leaves the prefix empty, so the bare id is sent.
        val value = when (action) {
            ACTION_DEL_FROM_FAV -> {
                "REMOVEFAVORITES:"
            }
            ACTION_ADD_TO_PLAYLIST -> {
                "ADDTOPLAYLIST:"
            }
            ACTION_ADD_TO_FAV -> {
                "SETFAVORITES:"
            }
            ACTION_DEL_FROM_PLAYLIST -> {
                "REMOVEFROMPLAYLIST:"
            }
            ACTION_DEL_PLAYLIST -> {
                "DELETEPLAYLIST:"
            }
            else -> {
                ""
            }
        }
        val msg = "$value$itemId"
        val rMsg = LuciMessage(
            msg,
            LuciDefines.MID_BROWSE_CONTROL,
            LuciDefines.COMMAND_TYPE_SET
        )
        LuciController.send(rMsg, node)
        isLoading.set(true)
    }

    /**
     * Sends the same SELECTITEM:0 as toAirableStartPoint, but returns at once without waiting for
     * the AIRABLE window.
     */
    fun handleAfterWebDialogShow(address: String) {
        currentAddress = address
        val node = DdmsScanner.INSTANCE.getNode(currentAddress)
        val msg = LuciMessage(
            "SELECTITEM:${0}",
            LuciDefines.MID_BROWSE_CONTROL,
            LuciDefines.COMMAND_TYPE_SET
        )
        LuciController.send(msg, node)
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun handleAirableSourceAuth(
        address: String,
        authType: String,
        userName: String,
        password: String,
        optionalAuthItem: String?
    ): String? =
        withTimeoutOrNull(10000L) {
            // Builds a username message and a password message for the source and sends both in
            // one call. It then waits 500 ms, re-selects the start point and waits for the AIRABLE
            // window. The 10-second limit covers the whole sequence, so a missing reply yields
            // null, and finally clears isLoading on return, timeout or exception.
            try {
                isLoading.set(true)
                currentAddress = address
                //Get Node
                val node = DdmsScanner.INSTANCE.getNode(currentAddress) ?: return@withTimeoutOrNull null
                val userNameMsg = when (authType) {
                    AUTH_TYPE_NORMAL -> {
                        // For AUTH_TYPE_NORMAL, optionalAuthItem must be non-null, since the !!
                        // throws otherwise, and it is upper-cased as the prefix. Item "abc" with
                        // userName "ann" gives "ABCUSERNAME_ann", and an empty item gives
                        // "USERNAME_ann".
                        LuciMessage(
                            "${optionalAuthItem!!.toUpperCase()}USERNAME_$userName",
                            LuciDefines.MID_SOURCE_CONTROL,
                            LuciDefines.COMMAND_TYPE_SET
                        )
                    }
                    // The sound-machine and hi-res types use the fixed prefixes SM and HIRES, and
                    // optionalAuthItem is not read for them.
                    AUTH_TYPE_SOUND_MACHINE -> {
                        LuciMessage(
                            "SMUSERNAME_$userName",
                            LuciDefines.MID_SOURCE_CONTROL,
                            LuciDefines.COMMAND_TYPE_SET
                        )
                    }
                    AUTH_TYPE_HIRES_AUDIO -> {
                        LuciMessage(
                            "HIRESUSERNAME_$userName",
                            LuciDefines.MID_SOURCE_CONTROL,
                            LuciDefines.COMMAND_TYPE_SET
                        )
                    }
                    else -> {
                        // Any other authType gives null for both messages.
                        null
                    }
                }
                val passwordMsg = when (authType) {
                    AUTH_TYPE_NORMAL -> {
                        LuciMessage(
                            "${optionalAuthItem!!.toUpperCase()}PASSWORD_$password",
                            LuciDefines.MID_SOURCE_CONTROL,
                            LuciDefines.COMMAND_TYPE_SET
                        )
                    }
                    AUTH_TYPE_SOUND_MACHINE -> {
                        LuciMessage(
                            "SMPASSWORD_$password",
                            LuciDefines.MID_SOURCE_CONTROL,
                            LuciDefines.COMMAND_TYPE_SET
                        )
                    }
                    AUTH_TYPE_HIRES_AUDIO -> {
                        LuciMessage(
                            "HIRESPASSWORD_$password",
                            LuciDefines.MID_SOURCE_CONTROL,
                            LuciDefines.COMMAND_TYPE_SET
                        )
                    }
                    else -> {
                        null
                    }
                }
                LuciController.send(listOf(userNameMsg, passwordMsg), node)
                // The 500 ms pause sits between the credentials and SELECTITEM:0 and counts
                // against the 10-second limit.
                delay(500L)
                return@withTimeoutOrNull toAirableStartPoint(node)
            } finally {
                isLoading.set(false)
            }
        }


    /**
     * Login from the fragment's dialog: the credentials arrive tagged as
     * <SN>service</SN><UN>name</UN><PW>password</PW> and are sent as handleAirableSourceAuth
     * sends them; a missing tag counts as empty.
     */
    fun handleLoginDialog(address: String, authType: String, credentials: String) {
        // tag returns the text between <name> and </name>. The lazy match stops at the first
        // closing tag, and DOT_MATCHES_ALL lets a value span lines.
        // "<SN>abc</SN><UN>ann</UN><PW>x</PW>" gives "abc", "ann" and "x"; without <SN> the
        // service is "", so a normal login sends USERNAME_ann.
        fun tag(name: String) = Regex("<$name>(.*?)</$name>", RegexOption.DOT_MATCHES_ALL)
            .find(credentials)?.groupValues?.get(1) ?: ""
        // Runs in viewModelScope, so the login is cancelled if the ViewModel is cleared; the
        // String? result is discarded.
        viewModelScope.launch(Dispatchers.Main) {
            handleAirableSourceAuth(address, authType, tag("UN"), tag("PW"), tag("SN"))
        }
    }

    /**
     * Both messages go to the node looked up once at the start, even if currentAddress changes
     * during the wait. isLoading is set here and cleared only by a later reply.
     */
    fun dispatchSearch(address: String, searchContent: String, itemID: String) {
        viewModelScope.launch(Dispatchers.Main) {
            currentAddress = address
            isLoading.set(true)
            val node = DdmsScanner.INSTANCE.getNode(currentAddress)

            val searchMsg = LuciMessage(
                "SEARCH:${searchContent}",
                LuciDefines.MID_BROWSE_CONTROL,
                LuciDefines.COMMAND_TYPE_SET
            )
            LuciController.send(searchMsg, node)
            // The one-second coroutine delay separates SEARCH from the item selection without
            // blocking the main thread.
            delay(1000)
            if (Log.isLoggable(loggerTag, Log.INFO)) {
                Log.i(loggerTag, itemID)
            }
            //Select Item to search UI

            val msg = LuciMessage(
                "SELECTITEM:${itemID}",
                LuciDefines.MID_BROWSE_CONTROL,
                LuciDefines.COMMAND_TYPE_SET
            )
            LuciController.send(msg, node)
        }
    }


    /**
     * handleActionWithItem maps five of the ACTION_ values to command prefixes, and
     * handleAirableSourceAuth matches the three AUTH_TYPE_ values. RESULT_DONE is what the waiting
     * methods return on success.
     */
    companion object {
        const val ACTION_DEL_FROM_FAV = "airable_del_from_fav"
        const val ACTION_ADD_TO_PLAYLIST = "airable_add_to_playlist"
        const val ACTION_ADD_TO_FAV = "airable_add_to_fav"
        const val ACTION_DEL_FROM_PLAYLIST = "airable_del_from_playlist"
        const val ACTION_SELECT_SOURCE_OR_DIR = "airable_select_source_or_dir"

        const val ACTION_DEL_PLAYLIST = "airable_del_playlist"

        const val RESULT_AUTH = "airable_auth"

        const val RESULT_DONE = "airable_done"

        const val AIRABLE_SOURCE_QOBUZ = "QOBUZ"
        const val AIRABLE_SOURCE_TIDAL = "TIDAL"
        const val AIRABLE_SOURCE_NAPSTER = "NAPSTER"
        const val AIRABLE_SOURCE_HIGHRESAUDIO = "HIGHRESAUDIO"
        const val AIRABLE_SOURCE_SOUNDMACHINE = "SOUNDMACHINE"
        const val AIRABLE_SOURCE_DEZZER = "DEEZER"
        const val AIRABLE_DIALOG_TXT_ADD_TO_PL = "Add to Playlist"
        const val AIRABLE_DIALOG_TXT_DEL_FROM_PL = "Remove From Playlist"
        const val AIRABLE_DIALOG_TXT_ADD_TO_FAV = "Add to favourites"
        const val AIRABLE_DIALOG_TXT_DEL_PL = "Delete playlist"
        const val AIRABLE_DIALOG_TXT_DEL_FROM_FAV = "Remove from favourites"
        const val AIRABLE_DIALOG_TXT_ARTIST = "Show Artist Info"
        const val AIRABLE_DIALOG_TXT_ALBUM = "Show Album Info"
        const val AIRABLE_DIALOG_TXT_TRACK = "Show Track Info"
        const val AUTH_TYPE_NORMAL = "auth_normal"
        const val AUTH_TYPE_SOUND_MACHINE = "auth_soundmachine"
        const val AUTH_TYPE_HIRES_AUDIO = "auth_hiresaudio"
    }


}
