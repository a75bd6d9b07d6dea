/*
 * On each click, reads the loudness switch's new checked state and sends a LOUDNESS_SET packet
 * carrying ON or OFF to the fragment's selected node, logging the choice either way.
 */
package com.dorvatra.app.fragments

import android.util.Log
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.R
import com.dorvatra.app.data.TunnelCommand

class LoudnessClickListener(private val outer: SpeakerItemSelectedListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The switch is found through the fragment's root view rather than the binding. The
        // fragment must have a view at click time, or the !! throws a NullPointerException.
        if (outer.fragment.view!!.findViewById<SwitchCompat>(R.id.switchLoudness).isChecked) {
            outer.fragment.selectedNode?.sendTunnel(
                TunnelCommandUtils.getPacket(
                    TunnelCommand.LOUDNESS_SET,
                    TunnelCommand.ON
                )
            )
            Log.e("TunnelMessageSent", "setLoudness ON")
        } else {
            outer.fragment.selectedNode?.sendTunnel(
                TunnelCommandUtils.getPacket(
                    TunnelCommand.LOUDNESS_SET,
                    TunnelCommand.OFF
                )
            )
            Log.e("TunnelMessageSent", "setLoudness OFF")
        }
    }
}
