/*
 * Suspending click handler for the left output button. It gives the left label the accent colour,
 * returns stereo and right to their default shades, then sends OUTPUT_SET LEFT to the selected
 * node.
 */
package com.dorvatra.app.fragments

import android.view.View
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.R
import com.dorvatra.app.data.TunnelCommand
import kotlinx.coroutines.CoroutineScope

class OutputLeftHandler(private val outer: SpeakerItemSelectedListener) : suspend (CoroutineScope, View?) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope, v: View?) {
        // Colours change before the packet is sent, so the labels update even when no node is
        // selected. Neither scope nor v is used.
        outer.binding.textLeft.setBackgroundResource(R.color.colorAccent)
        outer.binding.textStereo.setBackgroundResource(R.color.buttonBackgroundMid)
        outer.binding.textRight.setBackgroundResource(R.color.buttonBackgroundDark)
        outer.fragment.selectedNode?.sendTunnel(
            TunnelCommandUtils.getPacket(
                TunnelCommand.OUTPUT_SET,
                TunnelCommand.LEFT
            )
        )
    }
}
