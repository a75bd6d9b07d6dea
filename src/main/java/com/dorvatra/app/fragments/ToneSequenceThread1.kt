/*
 * When started, it sends treble, mid and bass set commands, each with value 2, to one node in that
 * order on its own thread, pausing 70 ms before each send.
 */
package com.dorvatra.app.fragments

import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.data.TunnelCommand

class ToneSequenceThread1(node: DdmsNode) : Thread() {
    private val node = node

    override fun run() {
        super.run()
        sleep(70L)
        node.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.TREBLE_SET, 2.toByte()))
        sleep(70L)
        node.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.MID_SET, 2.toByte()))
        sleep(70L)
        node.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.BASS_SET, 2.toByte()))
    }
}
