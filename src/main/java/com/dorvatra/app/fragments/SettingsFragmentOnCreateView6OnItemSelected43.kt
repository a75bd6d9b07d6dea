/*
 * Turns a click on switchHighPassFilter into a HIGH_PASS_FILTER_SET packet, ON when the switch is
 * now checked and OFF otherwise. The packet goes to the selected node and is logged.
 */
package com.dorvatra.app.fragments

import android.util.Log
import android.view.View
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.data.TunnelCommand

class SettingsFragmentOnCreateView6OnItemSelected43(private val outer: SpeakerItemSelectedListener) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The switch is read from the binding directly, while the loudness handler finds its
        // switch through the fragment's view.
        if (outer.binding.switchHighPassFilter.isChecked) {

            outer.fragment.selectedNode?.sendTunnel(
                TunnelCommandUtils.getPacket(TunnelCommand.HIGH_PASS_FILTER_SET, TunnelCommand.ON))

            Log.e("TunnelMessageSent", "setHighPassFilter ON")
        } else {

            outer.fragment.selectedNode?.sendTunnel(
                TunnelCommandUtils.getPacket(TunnelCommand.HIGH_PASS_FILTER_SET, TunnelCommand.OFF))

            Log.e("TunnelMessageSent", "setHighPassFilter OFF")
        }
    }
}
