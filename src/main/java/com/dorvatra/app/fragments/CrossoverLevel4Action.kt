package com.dorvatra.app.fragments

import android.view.View

import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.R
import com.dorvatra.app.data.TunnelCommand

import kotlinx.coroutines.CoroutineScope

//Users can set the crossover frequency
class CrossoverLevel4Action(private val fragment: SpeakerItemSelectedListener) : suspend (CoroutineScope, View?) -> Unit {
    /**
     * Highlights the 120 button with the accent colour and resets the other three to their fixed
     * shades.
     */
    override suspend operator fun invoke(coroutineScope: CoroutineScope, view: View?) {
        fragment.binding.textCrossOver30.setBackgroundResource(R.color.buttonBackgroundLight)
        fragment.binding.textCrossOver60.setBackgroundResource(R.color.buttonBackgroundMid)
        fragment.binding.textCrossOver90.setBackgroundResource(R.color.buttonBackgroundDark)
        fragment.binding.textCrossOver120.setBackgroundResource(R.color.colorAccent)
        // Profile slot 1 holds the crossover index, one below the level.
        fragment.fragment.customerProfile[1] = 3

        // With no selected node nothing is sent, though the highlight and profile still change.
        fragment.fragment.selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.CROSSOVER_SET, TunnelCommand.LEVEL4))
    }
}
