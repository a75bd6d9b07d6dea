/*
 * Highlights the stereo output button with the accent color, resets the left and right buttons,
 * and sends an OUTPUT_SET STEREO tunnel packet to the selected node.
 */
package com.dorvatra.app.fragments

import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.R
import com.dorvatra.app.data.TunnelCommand

fun stereoOutputSelected(outer: SpeakerItemSelectedListener) {
    outer.binding.textLeft.setBackgroundResource(R.color.buttonBackgroundLight)
    outer.binding.textStereo.setBackgroundResource(R.color.colorAccent)
    outer.binding.textRight.setBackgroundResource(R.color.buttonBackgroundDark)

    // With no selected node, the buttons still change but no command is sent.
    outer.fragment.selectedNode?.let { node ->
        node.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.OUTPUT_SET, TunnelCommand.STEREO))
    }
}
