/*
 * Drives a networked speaker through LUCI messages to pick a streaming source and bring its remote
 * browser to the home screen, and exposes loading, aux and Bluetooth state to the UI. The view
 * model registers on the EventBus when created and unregisters in onCleared. Incoming events are
 * filtered by currentAddress and set fields such as remoteHomeReached and the stored credentials,
 * which the suspend methods poll with short delay loops. Both public suspend entry points run
 * inside a ten-second withTimeoutOrNull and return RESULT_DONE, RESULT_AUTH or null.
 */
package com.dorvatra.app.viewmodels

import android.bluetooth.BluetoothAdapter
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renridor.librecontroller.alexa.AlexaUtils
import com.renridor.librecontroller.event.MessageEvent
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.lssdp.DdmsScanner
import com.renridor.librecontroller.luci.LuciController
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.librecontroller.luci.LuciMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class SourceViewModel: ViewModel() {

    /**
     * Written only by selectRemoteSource; authRemoteSource leaves it unchanged.
     */
    var currentSelectedSource = 0
    /**
     * Set false by browseRemoteHome before it sends, and set true by recvRemoteUi when a HOME
     * window arrives; the polling loop waits on it.
     */
    private var remoteHomeReached = false
    /**
     * Each request overwrites this, so events from any other device are ignored from then on.
     */
    var currentAddress = ""
    /**
     * Never reset, so only the first current-source event over the view model's life updates
     * auxSwitchStatus.
     */
    private var isFirst = true
    /**
     * Filled by recvEnvItem and cleared before each read, so an empty string means no value has
     * arrived yet.
     */
    private var deezerUserName = ""
    private var deezerUserPassword = ""
    private var tidalUserName = ""
    private var tidalUserPassword = ""
    var auxSwitchStatus : ObservableBoolean = ObservableBoolean(false)
    val isLoading = ObservableBoolean(false)

    init {
        // The isRegistered check keeps the same instance from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Starts false until updateBluetoothStatus runs.
     */
    val _bluetoothStatus = MutableLiveData<Boolean>(false)
    val bluetoothStatus: LiveData<Boolean> = _bluetoothStatus

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun getDevice(address : String) = DdmsScanner.INSTANCE.getNode(address)

    fun requestAlexaRefreshToken(node: DdmsNode) {
        AlexaUtils.sendAlexaRefreshTokenRequest(node)
    }

    fun updateBluetoothStatus() {
        // postValue lets this be called from a background thread.
        _bluetoothStatus.postValue(BluetoothAdapter.getDefaultAdapter().isEnabled)
    }

    /**
     * Returns RESULT_DONE once the home screen is reported, or null if the address is unknown or
     * ten seconds pass.
     */
    suspend fun authRemoteSource(
            address: String,
            selectedSource: Int,
            userName: String,
            password: String
    ) = withTimeoutOrNull(10_000L) {
        try {
            isLoading.set(true)
            currentAddress = address

            // Leaves the timeout block with null; the finally block still clears isLoading.
            val node = DdmsScanner.INSTANCE.getNode(address) ?: return@withTimeoutOrNull null
            // 5 is Deezer, 6 is Tidal; anything else falls back to Tidal
            val userNameMsg = when (selectedSource) {
                LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_DEEZER -> LuciMessage("DEEZERUSERNAME_$userName", LuciDefines.MID_SOURCE_CONTROL, LuciDefines.COMMAND_TYPE_SET)
                LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_TIDAL -> LuciMessage("TIDALUSERNAME_$userName", LuciDefines.MID_SOURCE_CONTROL, LuciDefines.COMMAND_TYPE_SET)
                else -> LuciMessage("TIDALUSERNAME_$userName", LuciDefines.MID_SOURCE_CONTROL, LuciDefines.COMMAND_TYPE_SET)
            }
            val passwordMsg = when (selectedSource) {
                LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_DEEZER -> LuciMessage("DEEZERPASSWORD_$password", LuciDefines.MID_SOURCE_CONTROL, LuciDefines.COMMAND_TYPE_SET)
                LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_TIDAL -> LuciMessage("TIDALPASSWORD_$password", LuciDefines.MID_SOURCE_CONTROL, LuciDefines.COMMAND_TYPE_SET)
                else -> LuciMessage("TIDALPASSWORD_$password", LuciDefines.MID_SOURCE_CONTROL, LuciDefines.COMMAND_TYPE_SET)
            }

            // Username and password go out together in one list, username first.
            LuciController.send(listOf(userNameMsg, passwordMsg), node)
            // Waits 500 ms after the credentials before asking for the home screen.
            delay(500L)
            browseRemoteHome(node)
        } finally {
            isLoading.set(false)
        }
    }

    suspend fun selectRemoteSource(address: String, selectedSource: Int) =
            withTimeoutOrNull(10_000L) {
                try {
                    isLoading.set(true)
                    currentAddress = address
                    val node = DdmsScanner.INSTANCE.getNode(address) ?: return@withTimeoutOrNull null
                    currentSelectedSource = selectedSource
                    // vTuner and TuneIn browse home directly; Deezer and Tidal first try the
                    // credentials stored on the device; any other source gives null at once.
                    when (selectedSource) {
                        LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_VTUNER -> browseRemoteHome(node)
                        LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_TUNEIN -> browseRemoteHome(node)
                        LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_DEEZER -> readDeezerAuthInformation(node)
                        LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_TIDAL -> readTidalAuthInformation(node)
                        else -> null
                    }
                } finally {
                    isLoading.set(false)
                }
            }

    /**
     * The loop has no exit of its own: only remoteHomeReached or cancellation by the caller's
     * ten-second timeout at a delay ends it, polling every 200 ms.
     */
    private suspend fun browseRemoteHome(node: DdmsNode) : String {
        currentAddress = node.address
        // Cleared first, so an earlier HOME cannot end the wait for this request.
        remoteHomeReached = false
        val message = LuciMessage("GETUI:HOME", LuciDefines.MID_BROWSE_CONTROL, LuciDefines.COMMAND_TYPE_SET)
        LuciController.send(message, node)

        // wait until the device reports that its browser is on the home screen
        while (!remoteHomeReached) {
            delay(200L)
        }
        return RESULT_DONE
    }

    private suspend fun readDeezerAuthInformation(node: DdmsNode) : String {
        currentAddress = node.address
        deezerUserName = ""
        deezerUserPassword = ""
        val readUserName = LuciMessage("READ_DeezerUserName", LuciDefines.MID_ENV_ITEM, LuciDefines.COMMAND_TYPE_SET)
        val readUserPassword = LuciMessage("READ_DeezerUserPassword", LuciDefines.MID_ENV_ITEM, LuciDefines.COMMAND_TYPE_SET)
        LuciController.send(listOf(readUserName, readUserPassword), node, 200L)
        delay(200L)

        // Worked timing: count reaches 10 after nine 200 ms waits, so with the wait above about
        // 2000 ms pass before RESULT_AUTH. Both values must be non-empty, so an empty stored value
        // also leads to RESULT_AUTH.
        var count = 0
        while (deezerUserName.isEmpty() || deezerUserPassword.isEmpty()) {
            count++
            if (count == 10) {
                return RESULT_AUTH
            }
            delay(200L)
        }
        // The credentials read back are sent again as source logins, exactly as authRemoteSource
        // sends user input.
        val userNameMsg = LuciMessage("DEEZERUSERNAME_$deezerUserName", LuciDefines.MID_SOURCE_CONTROL, LuciDefines.COMMAND_TYPE_SET)
        val passwordMsg = LuciMessage("DEEZERPASSWORD_$deezerUserPassword", LuciDefines.MID_SOURCE_CONTROL, LuciDefines.COMMAND_TYPE_SET)
        LuciController.send(listOf(userNameMsg, passwordMsg), node, 200L)
        delay(200L)
        return browseRemoteHome(node)
    }

    private suspend fun readTidalAuthInformation(node: DdmsNode) : String {
        currentAddress = node.address
        tidalUserName = ""
        tidalUserPassword = ""
        val readUserName = LuciMessage("READ_TidalUserName", LuciDefines.MID_ENV_ITEM, LuciDefines.COMMAND_TYPE_SET)
        val readUserPassword = LuciMessage("READ_TidalUserPassword", LuciDefines.MID_ENV_ITEM, LuciDefines.COMMAND_TYPE_SET)
        LuciController.send(listOf(readUserName, readUserPassword), node, 200L)
        delay(200L)

        // Same two-second budget as the Deezer read: ten checks, then RESULT_AUTH.
        var count = 0
        while (tidalUserName.isEmpty() || tidalUserPassword.isEmpty()) {
            count++
            if (count == 10) {
                return RESULT_AUTH
            }
            delay(200L)
        }
        val userNameMsg = LuciMessage("TIDALUSERNAME_$tidalUserName", LuciDefines.MID_SOURCE_CONTROL, LuciDefines.COMMAND_TYPE_SET)
        val passwordMsg = LuciMessage("TIDALPASSWORD_$tidalUserPassword", LuciDefines.MID_SOURCE_CONTROL, LuciDefines.COMMAND_TYPE_SET)
        LuciController.send(listOf(userNameMsg, passwordMsg), node, 200L)
        delay(200L)
        return browseRemoteHome(node)
    }

    @Subscribe
    fun onLuciMessageEvent(event: MessageEvent) {
        // Drops events from devices other than the one last addressed.
        if (currentAddress != event.address) return
        when (event.message.messageBoxId.toInt()) {
            // remote UI
            LuciDefines.MID_GET_UI.toInt() -> {
                recvRemoteUi(String(event.message.payload))
            }
            // aux status, only taken from the first message
            LuciDefines.MID_CURRENT_SOURCE.toInt() -> {
                if (isFirst) {
                    isFirst = false
                    // One payload byte clears the aux switch and two set it; any other size leaves
                    // it unchanged but still uses up isFirst.
                    if (event.message.payload.size == 1) {
                        auxSwitchStatus.set(false)
                    } else if (event.message.payload.size == 2) {
                        auxSwitchStatus.set(true)
                    }
                }
            }
            // environment item read back
            LuciDefines.MID_ENV_ITEM.toInt() -> {
                recvEnvItem(String(event.message.payload))
            }
        }
    }

    private fun recvRemoteUi(value: String) {
        // JSONObject, getInt, getJSONObject and getString throw JSONException on malformed
        // payloads or missing keys.
        val json = JSONObject(value)
        val cmdId = json.getInt("CMD ID")

        // Only payloads whose CMD ID is 1 are checked for the browser window name.
        if (cmdId == 1) {
            val windowContents = json.getJSONObject("Window CONTENTS")
            val currentWindow = windowContents.getString("Browser")

            // Matches HOME in any letter case.
            if (currentWindow.equals("HOME", ignoreCase = true)) {
                remoteHomeReached = true
            }
        }
    }

    private fun recvEnvItem(value: String) {
        // limit = 2 keeps colons inside the value, e.g. "DeezerUserPassword:a:b" splits into
        // "DeezerUserPassword" and "a:b".
        val structedValue = value.split(":", limit = 2)
        // Payloads without a colon are ignored.
        if (structedValue.size != 2) return

        // Unknown keys are ignored; a repeated key overwrites the earlier value.
        when (structedValue[0]) {
            "DeezerUserName" -> deezerUserName = structedValue[1]
            "DeezerUserPassword" -> deezerUserPassword = structedValue[1]
            "TidalUserName" -> tidalUserName = structedValue[1]
            "TidalUserPassword" -> tidalUserPassword = structedValue[1]
        }
    }

    companion object {
        /**
         * Returned when stored credentials did not arrive within the polling budget.
         */
        const val RESULT_AUTH = "auth"
        /**
         * Returned once the device reports its browser on the home screen.
         */
        const val RESULT_DONE = "done"
    }
}
