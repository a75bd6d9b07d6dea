/*
 * Handles a tap on the second crossover option. It gives this option the accent colour and gives
 * the other three options their own fixed shades. It then stores LEVEL2 in the profile and sends a
 * CROSSOVER_SET packet carrying it.
 */
package com.dorvatra.app.fragments

import android.view.View
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.R
import com.dorvatra.app.data.TunnelCommand
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.setCrossoverLevel2(owner: SpeakerItemSelectedListener, it: View?){
    owner.binding.textCrossOver30.setBackgroundResource(R.color.buttonBackgroundLight)
    owner.binding.textCrossOver60.setBackgroundResource(R.color.colorAccent)
    owner.binding.textCrossOver90.setBackgroundResource(R.color.buttonBackgroundDark)
    owner.binding.textCrossOver120.setBackgroundResource(R.color.buttonBackgroundDarker)
    owner.fragment.customerProfile[1]=TunnelCommand.LEVEL2
    // With no selected node nothing is sent, but the profile entry has already changed.
    owner.fragment.selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.CROSSOVER_SET, TunnelCommand.LEVEL2))
}
