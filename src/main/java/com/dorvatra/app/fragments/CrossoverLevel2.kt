package com.dorvatra.app.fragments

import android.view.View
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.R
import com.dorvatra.app.data.TunnelCommand
import kotlinx.coroutines.CoroutineScope

/**
 * Highlights level 2 only, writes 1 into slot 1 of customerProfile, then sends the packet. The
 * send is skipped when no node is selected.
 */
suspend fun CoroutineScope.setCrossoverLevel2(settingsFragmentOnCreateView6: SpeakerItemSelectedListener, it: View?){
    // Only the 60 button gets the accent colour. The others get fixed shades, which marks 60 as
    // the current choice.
    settingsFragmentOnCreateView6.binding.textCrossOver30.setBackgroundResource(R.color.buttonBackgroundLight)
    settingsFragmentOnCreateView6.binding.textCrossOver60.setBackgroundResource(R.color.colorAccent)
    settingsFragmentOnCreateView6.binding.textCrossOver90.setBackgroundResource(R.color.buttonBackgroundDark)
    settingsFragmentOnCreateView6.binding.textCrossOver120.setBackgroundResource(R.color.buttonBackgroundDarker)
    settingsFragmentOnCreateView6.fragment.customerProfile[1]=1
    settingsFragmentOnCreateView6.fragment.selectedNode?.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.CROSSOVER_SET, TunnelCommand.LEVEL2))
}
