/*
 * When started, it sends treble 2, mid 3 and bass -14 to the node in that order on its own thread,
 * each after a 70 ms pause.
 */
package com.dorvatra.app.fragments

import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.data.TunnelCommand

class ToneSequenceThread3(node: DdmsNode) : Thread() {
    private val node = node

    override fun run() {
        super.run()
        sleep(70L)
        node.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.TREBLE_SET, 2.toByte()))
        sleep(70L)
        node.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.MID_SET, 3.toByte()))
        sleep(70L)
        // toByte() wraps 242 to -14, since a signed byte stops at 127.
        node.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.BASS_SET, 242.toByte()))
    }
}
