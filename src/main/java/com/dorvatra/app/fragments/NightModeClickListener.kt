/*
 * On each click, reads the night mode switch's new checked state and sends a NIGHT_MODE_SET packet
 * carrying ON or OFF to the fragment's selected node, then logs which one.
 */
package com.dorvatra.app.fragments

import android.util.Log
import android.view.View
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.data.TunnelCommand

class NightModeClickListener(private val outer: SpeakerItemSelectedListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (outer.binding.switchNightMode.isChecked) {
            outer.fragment.selectedNode?.sendTunnel(
                TunnelCommandUtils.getPacket(
                    TunnelCommand.NIGHT_MODE_SET,
                    TunnelCommand.ON
                )
            )
            Log.e("TunnelMessageSent", "setNightMode ON")
        } else {
            // If selectedNode is null, no packet goes out, but the OFF message is still logged.
            outer.fragment.selectedNode?.sendTunnel(
                TunnelCommandUtils.getPacket(
                    TunnelCommand.NIGHT_MODE_SET,
                    TunnelCommand.OFF
                )
            )
            Log.e("TunnelMessageSent", "setNightMode OFF")
        }
    }
}
