/*
 * When the loudness switch is clicked, sends LOUDNESS_SET to the selected node with ON or OFF
 * taken from the switch's checked state, and logs which one was sent.
 */
package com.dorvatra.app.fragments

import android.util.Log
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.R
import com.dorvatra.app.data.TunnelCommand

class SettingsFragmentOnCreateView6OnItemSelected41(private val outer: SpeakerItemSelectedListener) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The switch is found through the fragment's root view, which must exist here or view!!
        // throws. A SwitchCompat toggles before its click listener runs, so isChecked is already
        // the new state.
        val switch = outer.fragment.view!!.findViewById<SwitchCompat>(R.id.switchLoudness)

        if (switch.isChecked) {

            outer.fragment.selectedNode?.sendTunnel(
                TunnelCommandUtils.getPacket(TunnelCommand.LOUDNESS_SET, TunnelCommand.ON))

            Log.e("TunnelMessageSent", "setLoudness ON")
        } else {

            outer.fragment.selectedNode?.sendTunnel(
                TunnelCommandUtils.getPacket(TunnelCommand.LOUDNESS_SET, TunnelCommand.OFF))

            Log.e("TunnelMessageSent", "setLoudness OFF")
        }
    }
}
