/*
 * Keeps app-wide speaker state in one singleton: UPnP renderers and player wrappers keyed by IP
 * address, firmware catalogue entries fetched over HTTP, and per-speaker tunnel data. After init
 * registers on the EventBus and installs the scanner listener, each node asking for initial values
 * gets a batch of LUCI requests. A message in the environment-item box then opens a tunnel on PORT
 * for matching models. Connected events start a fresh TunnelData entry, and tunnel messages are
 * parsed into it. The firmware fields stay null until their responses arrive, so updateAvailable
 * answers false until then.
 */
package com.dorvatra.app

import com.renridor.dlnalib.HsDevice
import com.renridor.librecontroller.event.MessageEvent
import com.renridor.librecontroller.event.TunnelConnectionEvent
import com.renridor.librecontroller.event.TunnelMessageEvent
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.lssdp.DdmsScanner
import com.renridor.librecontroller.luci.LuciController
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.librecontroller.luci.LuciMessage
import com.renridor.librecontroller.model.FirmwareInfo
import com.renridor.okhttplib.OkHttpManager
import com.dorvatra.app.data.TunnelData
import com.dorvatra.app.data.TunnelParser
import org.jupnp.controlpoint.ControlPoint
import org.jupnp.model.meta.Service
import org.jupnp.model.types.ServiceType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import org.jetbrains.anko.warn
import java.io.IOException
import java.util.HashMap
import java.util.regex.Pattern
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

object MainPresenter : AnkoLogger {

    /**
     * Cached players by address; findPlayer replaces an entry when the scanner reports a different
     * node instance for that address.
     */
    private val players = HashMap<String, MainPlayer>()

    /**
     * Keyed by the device's ipAddress, so a second device reporting the same address overwrites
     * the first.
     */
    private val renderers = HashMap<String, HsDevice>()

    var controlPoint: ControlPoint? = null

    /**
     * Written from the response callbacks in requestFirmwareInfo and left unchanged on failure;
     * read by updateAvailable.
     */
    var ceilingSpeakerFirmwareInfo: FirmwareInfo? = null
    var ceilingSpeakerProFirmwareInfo: FirmwareInfo? = null
    var subwooferFirmwareInfo: FirmwareInfo? = null

    private val tunnelDataMap = HashMap<String, TunnelData>()

    /**
     * Installing the listener here is what lets newly found nodes trigger onRequestInitValues,
     * whose replies this object receives as a subscriber.
     */
    fun init() {
        registerEventBus()
        DdmsScanner.INSTANCE.actionListener = ddmsNodeActionListener
    }

    fun uninit() {
        unregisterEventBus()
    }

    /**
     * Only disposes the scanner; the players, renderers and tunnel maps keep their entries.
     */
    fun clear() {
        DdmsScanner.INSTANCE.dispose()
    }

    fun addRenderer(device: HsDevice) {
        renderers[device.ipAddress] = device
    }

    /**
     * Null when no renderer was added for the address or the device has no AVTransport service.
     */
    fun findAvTransport(address: String): Service<*, *>? {
        return renderers[address]?.device?.findService(ServiceType("schemas-upnp-org", "AVTransport"))
    }

    /**
     * With no cached player and no node known to the scanner, a player is still built and stored,
     * with a null node.
     */
    fun findPlayer(address: String): MainPlayer {
        val ddmsNode = DdmsScanner.INSTANCE.getNode(address)
        // A speaker found again (after a reboot or a lost connection) is a new node: its player is
        // made anew, so commands do not go to the closed connection of the old one.
        return players[address]?.takeIf { ddmsNode == null || it.ddmsNode === ddmsNode } ?: let {
            return@let MainPlayer(ddmsNode).also { players[address] = it }
        }
    }

    /**
     * The three requests are independent and may finish in any order; a failure is only logged, so
     * the matching field keeps its earlier value.
     */
    fun requestFirmwareInfo() {
        OkHttpManager.getResponse(
            CEILING_FIRMWARE_URL,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    warn("onFailure: $CEILING_FIRMWARE_URL")
                }

                override fun onResponse(call: Call, response: Response) {
                    // A missing body leaves the field untouched; a present body replaces it with
                    // whatever parseFromXml returns.
                    val xml = response.body()?.string()
                    info("onResponse: $CEILING_FIRMWARE_URL\n$xml")
                    xml?.also {
                        ceilingSpeakerFirmwareInfo = FirmwareInfo.parseFromXml(it, CEILING_FIRMWARE_URL)
                    }
                }
            })
        OkHttpManager.getResponse(
            CEILING_FIRMWARE_PRO_URL,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    warn("onFailure: $CEILING_FIRMWARE_PRO_URL")
                }

                override fun onResponse(call: Call, response: Response) {
                    val xml = response.body()?.string()
                    info("onResponse: $CEILING_FIRMWARE_PRO_URL\n$xml")
                    xml?.also {
                        ceilingSpeakerProFirmwareInfo = FirmwareInfo.parseFromXml(it, CEILING_FIRMWARE_PRO_URL)
                    }
                }
            })
        OkHttpManager.getResponse(
            SUBWOOFER_URL,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    warn("onFailure: $SUBWOOFER_URL")
                }

                override fun onResponse(call: Call, response: Response) {
                    val xml = response.body()?.string()
                    info("onResponse: $SUBWOOFER_URL\n$xml")
                    xml?.also {
                        subwooferFirmwareInfo = FirmwareInfo.parseFromXml(it, SUBWOOFER_URL)
                    }
                }
            })
    }

    /**
     * Compares only the first digit run of each version, e.g. node "p4.2" against catalogue "p5.0"
     * gives "4" vs "5", so true, but "4.2" against "4.3" gives "4" vs "4", so no update is
     * reported.
     */
    fun updateAvailable(node: DdmsNode): Boolean {
        // The PRO check must come before the "ceiling" substring check, since
        // "WiFiPROCeilingSpeaker" contains "ceiling". The V2 model contains it too and so falls
        // into the ceiling branch.
        if (node.modelType.equals(PRO_CEILING_MODEL_TYPE, ignoreCase = true)) {
            return false
        } else if (node.modelType.equals(SUBWOOFER_MODEL_TYPE, ignoreCase = true)) {
            subwooferFirmwareInfo?.let {
                if (getVersionNumber(node.libreVersion) != getVersionNumber(it.libreVersion))
                    return true
                if (getVersionNumber(node.mcuVersion) != getVersionNumber(it.mcuVersion))
                    return true
            }
            return false
        } else if (node.modelType.contains(CEILING_MODEL_TYPE, ignoreCase = true)
            || node.modelType.contains(LITHE_WF_MODEL_TYPE, ignoreCase = true)) {
            ceilingSpeakerFirmwareInfo?.let {
                if (getVersionNumber(node.libreVersion) != getVersionNumber(it.libreVersion))
                    return true
                if (getVersionNumber(node.mcuVersion) != getVersionNumber(it.mcuVersion))
                    return true
            }
        }
        return false
    }

    fun clearNode(address: String) {
        DdmsScanner.INSTANCE.clearNode(address)
    }

    // Returns the first run of digits in the version string
    fun getVersionNumber(version: String): String {
        // E.g. "v12.3" yields "12"; a string without digits yields "", and two such strings
        // compare equal in updateAvailable.
        var pattern = Pattern.compile("\\d+")
        var matcher = pattern.matcher(version)
        return if (matcher.find()) matcher.group() else ""
    }

    fun speakerTunnelData(address: String) = tunnelDataMap[address]

    /**
     * The first message sets MID_ENV_ITEM, the box onLuciMessageEvent reacts to; the others
     * request the current volume, zone volume, scene name and UI values from the node.
     */
    private val ddmsNodeActionListener = object : DdmsNode.ActionListener {
        override fun onRequestInitValues(node: DdmsNode) {
            LuciController.send(
                listOf(
                    LuciMessage("READ_Model", LuciDefines.MID_ENV_ITEM, LuciDefines.COMMAND_TYPE_SET),
                    LuciMessage(LuciDefines.MID_VOLUME, LuciDefines.COMMAND_TYPE_GET),
                    LuciMessage(LuciDefines.MID_ZONE_VOLUME, LuciDefines.COMMAND_TYPE_GET),
                    LuciMessage(LuciDefines.MID_SCENE_NAME, LuciDefines.COMMAND_TYPE_GET),
                    LuciMessage(LuciDefines.MID_GET_UI, LuciDefines.COMMAND_TYPE_GET)
                )
                , node
            )
        }
    }

    /**
     * Case-insensitive substring matching, so any model name containing one of these fragments
     * counts.
     */
    private fun isDorvaTraDevice(ddmsNode: DdmsNode) =
        ddmsNode.modelType.contains(CEILING_MODEL_TYPE, ignoreCase = true)
                || ddmsNode.modelType.contains(LITHE_WF_MODEL_TYPE, ignoreCase = true)
                || ddmsNode.modelType.contains(SUBWOOFER_MODEL_TYPE, ignoreCase = true)
                || ddmsNode.modelType.contains(PRO_CEILING_MODEL_TYPE, ignoreCase = true)
                || ddmsNode.modelType.contains(V2_CEILING_MODEL_TYPE, ignoreCase = true)

    @Subscribe
    fun onLuciMessageEvent(event: MessageEvent) {
        // Only the environment-item box is acted on; messages in every other box are ignored here.
        when (event.message.messageBoxId.toInt()) {
            // model message box
            LuciDefines.MID_ENV_ITEM.toInt() -> {
                // Messages from an address the scanner no longer knows are dropped.
                val node = DdmsScanner.INSTANCE.getNode(event.address) ?: return
                if (isDorvaTraDevice(node))
                    node.createTunnelConnection(PORT)
            }
        }
    }

    @Subscribe
    fun onTunnelConnectionEvent(event: TunnelConnectionEvent) {
        when (event.type) {
            TunnelConnectionEvent.Type.Connected -> {
                // Replaces any earlier entry, so values parsed during a previous connection are
                // discarded.
                tunnelDataMap[event.address] = TunnelData(event.address)
            }
            // The entry is kept on disconnect, so speakerTunnelData still returns the last parsed
            // values.
            TunnelConnectionEvent.Type.Disconnected -> {
            }
        }

    }

    @Subscribe
    fun onTunnelMessageEvent(event: TunnelMessageEvent) {
        // A message arriving before its Connected event gets an entry created on the spot, so no
        // message lacks a target.
        val data = tunnelDataMap[event.address] ?: TunnelData(event.address).also { tunnelDataMap[event.address] = it }
        try {
            TunnelParser.parse(event, data)
        } catch (exception: Exception) {
            // malformed tunnel messages are ignored
        }

    }

    /**
     * The check makes repeated init calls harmless, since EventBus rejects registering the same
     * subscriber twice.
     */
    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(MainPresenter))
            EventBus.getDefault().unregister(MainPresenter)
    }

    const val LITHE_WF_MODEL_TYPE = "lithe"
    const val CEILING_MODEL_TYPE = "ceiling"
    const val SUBWOOFER_MODEL_TYPE = "WiFiMicroSubwoofer"
    const val V2_CEILING_MODEL_TYPE = "WiFiCeilingSpeakerV2"
    const val PRO_CEILING_MODEL_TYPE = "WiFiPROCeilingSpeaker"

    /**
     * Tunnel port opened by onLuciMessageEvent for matching models.
     */
    const val PORT = 50007

    // The firmware catalogue's host; a test or a local run points it at a server of its own.
    var catalogueHost = "203.0.113.10"
    /**
     * Getters rebuild the URL on each read. The callbacks read it again when logging and parsing,
     * so a host change before a response arrives alters the URL passed to parseFromXml.
     */
    val CEILING_FIRMWARE_URL get() = "http://$catalogueHost/vendor/fw/firmware_download.xml"
    val CEILING_FIRMWARE_PRO_URL get() = "http://$catalogueHost/vendor/fw/CeilingSpeakerPRO_lsimage/firmware_download.xml"
    val SUBWOOFER_URL get() = "http://$catalogueHost/vendor/fw/sub_lsimage/firmware_download.xml"
}
