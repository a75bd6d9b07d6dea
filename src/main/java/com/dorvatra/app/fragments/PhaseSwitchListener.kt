/*
 * Mirrors the phase switch to the speaker on each click, storing ON or OFF in profile slot 2 and
 * sending PHASE_SET to the selected node, if there is one.
 */
package com.dorvatra.app.fragments

import android.util.Log
import android.view.View

import androidx.appcompat.widget.SwitchCompat

import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.R
import com.dorvatra.app.data.TunnelCommand

class PhaseSwitchListener(private val owner: SpeakerItemSelectedListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Finds the switch through the fragment's root view rather than the binding; the !! throws
        // if that view is null.
        val switch = owner.fragment.view!!.findViewById<SwitchCompat>(R.id.switchPhase)
        if (switch.isChecked) {
            owner.fragment.customerProfile[2] = TunnelCommand.ON
            owner.fragment.selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.PHASE_SET, TunnelCommand.ON))
            Log.e("TunnelMessageSent", "setPhase ON")
        }

        else {
            owner.fragment.customerProfile[2] = TunnelCommand.OFF
            owner.fragment.selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.PHASE_SET, TunnelCommand.OFF))
            Log.e("TunnelMessageSent", "setPhase OFF")
        }
    }
}
