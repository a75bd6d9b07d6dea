/*
 * Click handler for the alarm switch that reads the switch's checked state after the click. It
 * shows or hides the alarm settings layout to match, then sends an alarm-status tunnel packet
 * carrying ON or OFF to the selected node.
 */
package com.dorvatra.app.fragments

import android.util.Log
import android.view.View
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.data.TunnelCommand

class AlarmSwitchClickListener(private val listener: SpeakerItemSelectedListener): View.OnClickListener {
    override fun onClick(view: View?) {
        if (listener.binding.switchAlarm.isChecked) {
            listener.binding.layoutAlarm.visibility = View.VISIBLE
            // With no selected node the ?. call skips the send, but the layout has already
            // changed.
            listener.fragment.selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.ALARM_STATUS_SET,
                TunnelCommand.ON))
            Log.e("TunnelMessageSent", "setAlarm ON")
        } else {
            listener.binding.layoutAlarm.visibility = View.GONE
            listener.fragment.selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.ALARM_STATUS_SET,
                TunnelCommand.OFF))
            Log.e("TunnelMessageSent", "setAlarm OFF")
        }
    }
}
