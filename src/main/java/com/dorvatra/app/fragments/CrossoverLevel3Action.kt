/*
 * Handles choosing crossover level 3. It is a suspend action whose scope and view arguments go
 * unused. It repaints the four level labels, stores the level in the shared profile and sends it
 * to the selected node.
 */
package com.dorvatra.app.fragments

import android.view.View

import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.R
import com.dorvatra.app.data.TunnelCommand

import kotlinx.coroutines.CoroutineScope

//Users can set the crossover frequency
class CrossoverLevel3Action(private val owner: SpeakerItemSelectedListener) : suspend (CoroutineScope, View?) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope, view: View?) {
        owner.binding.textCrossOver30.setBackgroundResource(R.color.buttonBackgroundLight)
        owner.binding.textCrossOver60.setBackgroundResource(R.color.buttonBackgroundMid)
        owner.binding.textCrossOver90.setBackgroundResource(R.color.colorAccent)
        owner.binding.textCrossOver120.setBackgroundResource(R.color.buttonBackgroundDarker)
        // Profile slot 1 holds the crossover level.
        owner.fragment.customerProfile[1] = TunnelCommand.LEVEL3

        // The profile is written before this send, so with no node selected the send is skipped,
        // yet a later profile save still carries level 3.
        owner.fragment.selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.CROSSOVER_SET, TunnelCommand.LEVEL3))
    }
}
