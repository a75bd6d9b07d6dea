/*
 * Returns the crossover to its first level: the 30 label takes the accent colour, the other labels
 * their darker shades, the profile is updated, and a CROSSOVER_SET packet carrying LEVEL1 goes to
 * the node.
 */
package com.dorvatra.app.fragments

import android.view.View
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.R
import com.dorvatra.app.data.TunnelCommand
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.resetCrossOver(view: View?, owner: SpeakerItemSelectedListener) {
    owner.binding.textCrossOver30.setBackgroundResource(R.color.colorAccent)
    owner.binding.textCrossOver60.setBackgroundResource(R.color.buttonBackgroundMid)
    owner.binding.textCrossOver90.setBackgroundResource(R.color.buttonBackgroundDark)
    owner.binding.textCrossOver120.setBackgroundResource(
        R.color.buttonBackgroundDarker
    )

    // Slot 1 of customerProfile holds the crossover.
    owner.fragment.customerProfile[1] = TunnelCommand.LEVEL1

    // Skipped when no node is selected; the labels and profile are updated anyway.
    owner.fragment.selectedNode?.sendTunnel(
        TunnelCommandUtils.getPacket(
            TunnelCommand.CROSSOVER_SET,
            TunnelCommand.LEVEL1
        )
    )
}
