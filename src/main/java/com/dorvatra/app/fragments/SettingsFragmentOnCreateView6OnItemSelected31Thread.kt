/*
 * Asks a node for all its ceiling settings by sending a CEILING_ALL_GET tunnel packet and logging
 * it, on a thread of its own once start() is called.
 */
package com.dorvatra.app.fragments

import android.util.Log
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.data.TunnelCommand

class SettingsFragmentOnCreateView6OnItemSelected31Thread(private val node: DdmsNode) : Thread() {
    override fun run() {
        super.run()

        val getAll = TunnelCommandUtils.getPacket(TunnelCommand.CEILING_ALL_GET)
        node.sendTunnel(getAll)
        Log.e("TunnelMessageSent", "getAll")
    }
}
