/*
 * On each click, reads the high-pass switch's checked state and sends the matching on or off
 * HIGH_PASS_FILTER_SET packet to the fragment's selected node. Because the switch toggles itself
 * before its click listener runs, the state read is the new one.
 */
package com.dorvatra.app.fragments

import android.util.Log
import android.view.View
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.data.TunnelCommand

class HighPassFilterClickListener(private val outer: SpeakerItemSelectedListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (outer.binding.switchHighPassFilter.isChecked) {
            // With no node selected, the ?. call sends nothing, yet the log line below still
            // records the message as sent.
            outer.fragment.selectedNode?.sendTunnel(
                TunnelCommandUtils.getPacket(
                    TunnelCommand.HIGH_PASS_FILTER_SET,
                    TunnelCommand.ON
                )
            )
            Log.e("TunnelMessageSent", "setHighPassFilter ON")
        } else {
            outer.fragment.selectedNode?.sendTunnel(
                TunnelCommandUtils.getPacket(
                    TunnelCommand.HIGH_PASS_FILTER_SET,
                    TunnelCommand.OFF
                )
            )
            Log.e("TunnelMessageSent", "setHighPassFilter OFF")
        }
    }
}
