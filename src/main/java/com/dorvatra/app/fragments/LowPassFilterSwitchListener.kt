/*
 * Mirrors the low-pass filter switch to the speaker on each click: the switch state picks ON or
 * OFF, which is stored in profile slot 3 and sent as LOW_PASS_FILTER_SET.
 */
package com.dorvatra.app.fragments

import android.util.Log
import android.view.View

import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.data.TunnelCommand

class LowPassFilterSwitchListener(private val owner: SpeakerItemSelectedListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        val switch = owner.binding.switchLowPassFilter
        if (switch.isChecked) {
            owner.fragment.customerProfile[3] = TunnelCommand.ON
            // With no node selected, the safe call skips the send, but slot 3 is already set, so a
            // later profile save still includes it.
            owner.fragment.selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.LOW_PASS_FILTER_SET, TunnelCommand.ON))
            Log.e("TunnelMessageSent", "setLowPassFilter ON")
        }

        else {
            owner.fragment.customerProfile[3] = TunnelCommand.OFF
            owner.fragment.selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.LOW_PASS_FILTER_SET, TunnelCommand.OFF))
            Log.e("TunnelMessageSent", "setLowPassFilter OFF")
        }
    }
}
