/*
 * Sends a single ALL_GET tunnel packet to the node given at construction when the thread runs,
 * then logs that the request went out.
 */
package com.dorvatra.app.fragments

import android.util.Log
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.data.TunnelCommand

class AllInformationThread(val node: DdmsNode):Thread() {
    override fun run() {
        super.run()
        node.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.ALL_GET))
        Log.e("TunnelMessageSent", "getAllInformation")
    }
}
