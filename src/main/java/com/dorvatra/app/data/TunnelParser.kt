/*
 * Passes an incoming tunnel message's raw bytes to TunnelCommandUtils.getCommandID and returns
 * nothing.
 */
package com.dorvatra.app.data

import com.renridor.librecontroller.event.TunnelMessageEvent
import com.renridor.librecontroller.util.TunnelCommandUtils

object TunnelParser {

    fun parse(event: TunnelMessageEvent, tunnelData: TunnelData) {
        TunnelCommandUtils.getCommandID(event.bytes)
    }


}
