/*
 * Drives Alexa sign-in for a chosen player. Callers first set the player with selectPlayer, then
 * suspend in requestAlexaMetadata or configAlexaCompanionProvisioningInfo. Each sends a request
 * and polls every 500 ms, until the player's node has provisioning info or a true access-token
 * status arrives. The status comes back through EventBus into onLuciMessageEvent, which writes the
 * shared accessTokenStatus flag. The view model registers with EventBus on creation and
 * unregisters in onCleared, and isLoading is true while either wait runs.
 */
package com.dorvatra.app.alexa

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import com.renridor.librecontroller.alexa.AlexaUtils
import com.renridor.librecontroller.alexa.CompanionProvisioningInfo
import com.renridor.librecontroller.event.MessageEvent
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.luci.LuciDefines
import com.dorvatra.app.MainPlayer
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.AnkoLogger
import org.json.JSONObject

class AmazonLoginViewModel : ViewModel(), AnkoLogger {
  private var accessTokenStatus: Boolean = false

  val isLoading = ObservableBoolean(false)

  private var player: MainPlayer? = null

  init {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
  }

  override fun onCleared() {
    super.onCleared()
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
  }

  fun selectPlayer(player: MainPlayer) {
    this.player = player
  }

  fun requestAlexaRefreshToken(node: DdmsNode) {
    AlexaUtils.sendAlexaRefreshTokenRequest(node)
  }

  /**
   * Returns "done" once provisioning info is present, or null if 15 seconds pass first. The
   * request is skipped when the info is already there.
   */
  suspend fun requestAlexaMetadata(): String? =
    withTimeoutOrNull(15000L) {
      try {
        isLoading.set(true)
        if (getPlayer()?.ddmsNode?.deviceProvisioningInfo == null) {
          AlexaUtils.sendAlexaMetaDataRequest(getPlayer()?.ddmsNode)
        }

        while (getPlayer()?.ddmsNode?.deviceProvisioningInfo == null) {
          delay(500)
        }
        return@withTimeoutOrNull "done"
      } finally {
        // Runs on success, timeout cancellation or error, so the loading flag never stays set.
        isLoading.set(false)
      }
    }

  /**
   * Returns null after 30 seconds if no true status arrives. A false status keeps the loop
   * polling.
   */
  suspend fun configAlexaCompanionProvisioningInfo(companionProvisioningInfo: CompanionProvisioningInfo):
     String? = withTimeoutOrNull(30000L) {
    try {
      isLoading.set(true)
      accessTokenStatus = false

      AlexaUtils.sendCompanionProvisioningInfo(
        getPlayer()?.ddmsNode,
        companionProvisioningInfo
      )

      // Set to true by onLuciMessageEvent; reset above so each call waits for a new status.
      while (!accessTokenStatus) {
        delay(500)
      }

      return@withTimeoutOrNull "done"
    } finally {
      isLoading.set(false)
    }
  }

  fun getPlayer(): MainPlayer? {
    return player
  }

  @Subscribe
  fun onLuciMessageEvent(event: MessageEvent) {
    // 0 checking if it is the same device
    if (event.address != player?.address) {
      return
    }

    // 1 checking if it is the right message box
    if (event.message.messageBoxId.toInt() != LuciDefines.MID_ALEXA_COMMAND.toInt()) {
      return
    }

    // 2 the payload should be a JSON object
    val payload = String(event.message.payload)
    // A payload that isn't valid JSON makes JSONObject throw out of this handler.
    val obj = JSONObject(payload)
    if (obj.has("Title")) {
      when (obj.getString("Title")) {
        "ACCESS_TOKENS_STATUS" -> {
          accessTokenStatus = obj.getBoolean("status")
        }
        "DEVICE_PROVISIONING_INFO" -> {
        }
      }
    }
  }
}
