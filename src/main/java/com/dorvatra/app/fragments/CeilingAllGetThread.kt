package com.dorvatra.app.fragments

import android.util.Log

import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.data.TunnelCommand

//Asks the node for the values of all ceiling fields
class CeilingAllGetThread(node: DdmsNode) : Thread() {
    private val node = node

    override fun run() {
        super.run()
        // A single request with no payload; replies are not read here.
        node.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.CEILING_ALL_GET))
        Log.e("TunnelMessageSent", "getAll")
    }
}
