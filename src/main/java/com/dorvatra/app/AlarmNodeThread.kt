package com.dorvatra.app

import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.data.TunnelCommand

/**
 * Tells one speaker to stop its ringing alarm, from a separate thread rather than the caller's.
 */
class AlarmNodeThread(private val node: DdmsNode) : Thread() {
    override fun run() {
        node.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.ALARM_STOP))
    }
}
