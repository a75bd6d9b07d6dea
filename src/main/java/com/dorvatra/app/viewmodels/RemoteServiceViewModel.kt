package com.dorvatra.app.viewmodels

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.renridor.librecontroller.event.MessageEvent
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.luci.LuciController
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.librecontroller.luci.LuciMessage
import com.dorvatra.app.data.RemoteServiceItem

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class RemoteServiceViewModel : ViewModel() {
    val isLoading = ObservableBoolean(false)

    var currentAddress = ""

    // 루트 URL 여부
    var browseRoot = true

    // 응답을 기다리기 위한...
    enum class BrowseResult {
        Pending, BrowseView, BrowseEmpty, BrowseHome, PlayView
    }

    private var browseResult = BrowseResult.Pending
    private val mutableItems by lazy {
        MutableLiveData<List<RemoteServiceItem>>()
    }
    val items: LiveData<List<RemoteServiceItem>>
        get() = mutableItems

    init {
        // EventBus throws if the same subscriber is registered twice, so check first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * 루치 서비스의 항목 선택을 전송하고 응답을 기다린다. 응답을 기다리는 중에는 isLoading 이 true 상태로 된다.
     * 개별 곡이면 재생 패널(PlayView)이 올 때까지 기다렸다가 BACK 한다.
     * 시간 제한은 20초이다.
     */
    suspend fun browse(ddmsNode: DdmsNode, selectedIndex: Int, isFile: Boolean = false): BrowseResult? {
        // On timeout the block is cancelled inside the loop, so finally still clears isLoading
        // before null is returned.
        return withTimeoutOrNull(20_000) {
            try {
                isLoading.set(true)
                currentAddress = ddmsNode.address
                // Reset to Pending before sending, so a result left over from an earlier command
                // cannot end the wait below.
                browseResult = BrowseResult.Pending
                val message = LuciMessage("SELECTITEM:${selectedIndex}", LuciDefines.MID_BROWSE_CONTROL, LuciDefines.COMMAND_TYPE_SET)
                LuciController.send(message, ddmsNode)

                // 응답을 기다린다.
                while (browseResult == BrowseResult.Pending) {
                    delay(500)
                }

                // 항목이 파일이면, PlayView 까지 기다렸다가 BACK 한다.
                if (isFile) {
                    // A browse view arriving first does not end this wait; only a play view does,
                    // or the 20 s timeout, which makes browse return null.
                    while (browseResult != BrowseResult.PlayView) {
                        delay(500)
                    }
                    val back = LuciMessage("BACK", LuciDefines.MID_BROWSE_CONTROL, LuciDefines.COMMAND_TYPE_SET)
                    LuciController.send(back, ddmsNode)
                }
                return@withTimeoutOrNull browseResult
            } finally {
                // Runs on normal return, on timeout and on any exception from send, so the loading
                // flag never stays set.
                isLoading.set(false)
            }
        }
    }

    /**
     * 루치 서비스의 BACK을 전송하고 응답을 기다린다. 응답을 기다리는 중에는 isLoading 이 true 상태로 된다.
     * 시간 제한은 10초이다.
     */
    suspend fun browseBack(ddmsNode: DdmsNode): BrowseResult? {
        return withTimeoutOrNull(10_000) {
            try {
                isLoading.set(true)
                currentAddress = ddmsNode.address
                browseResult = BrowseResult.Pending
                val message = LuciMessage("BACK", LuciDefines.MID_BROWSE_CONTROL, LuciDefines.COMMAND_TYPE_SET)
                LuciController.send(message, ddmsNode)

                // 응답을 기다린다.
                while (browseResult == BrowseResult.Pending) {
                    delay(500)
                }

                return@withTimeoutOrNull browseResult
            } finally {
                isLoading.set(false)
            }
        }
    }

    // 루치 응답 패킷을 처리한다.
    @Subscribe
    fun onLuciMessageEvent(event: MessageEvent) {
        // 선택이나 명령을 보낸 스피커의 응답만 받아들인다.
        if(currentAddress != event.address)
            return

        // 0x2A 메시지만 처리한다.
        if(event.message.messageBoxId.toInt() == LuciDefines.MID_GET_UI.toInt()){
            val payload = event.message.payload.toString(Charsets.UTF_8)
            recvRemoteUi(payload)
        }
    }

    // Remote UI 관련 응답을 처리한다.
    private fun recvRemoteUi(value: String){
        // A malformed payload or a missing key throws JSONException here, and browseResult is not
        // updated.
        val root = JSONObject(value)
        when(root.getInt("CMD ID")){
            // Other CMD IDs leave browseResult unchanged, so a waiting loop keeps polling.
            1 ->
                browseResult = recvBrowseView(root)
            3 ->
                browseResult = recvPlayView(root)
        }
    }

    // Remote UI의 재생 패널 응답을 처리한다.
    private fun recvPlayView(root: JSONObject): BrowseResult {
        return BrowseResult.PlayView
    }

    // Remote UI의 브라우징 응답을 처리한다. 브라우징 표현에 필요한 목록을 LiveData 로 보낸다.
    private fun recvBrowseView(root: JSONObject): BrowseResult {
        // 브라우징 반응을 처리한다.
        val windowContent = root.getJSONObject("Window CONTENTS")
        val browser = windowContent.getString("Browser")
        // Home 페이지인 경우
        if(browser == "HOME"){
            // Returns without posting a list, so items keeps showing the previous page.
            return BrowseResult.BrowseHome
        }
        // 항목이 없는 경우
        val count = windowContent.getInt("Item Count")
        // The same applies to an empty page: the old list is not cleared.
        if(count == 0){
            return BrowseResult.BrowseEmpty
        }
        val list = mutableListOf<RemoteServiceItem>()
        val inputItemList = windowContent.getJSONArray("ItemList")
        for(i in 0 until inputItemList.length()){
            val item = inputItemList.getJSONObject(i)
            val itemId = item.getInt("Item ID")
            // 앞뒤 공백을 제거한다.
            val name = item.getString("Name").trim()
            val itemType = item.getString("ItemType").trim()
            val favorite = item.getInt("Favorite")
            // StationImage 는 있는 경우에만 읽는다.
            var stationImage:String? = null
            if(item.has("StationImage"))
                stationImage = item.getString("StationImage").trim()
            list.add(RemoteServiceItem(itemId, name, itemType, favorite, stationImage))
        }
        // LiveData 로 가져간다.
        mutableItems.postValue(list)
        return BrowseResult.BrowseView
    }
}
