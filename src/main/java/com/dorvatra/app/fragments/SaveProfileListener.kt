/*
 * Sends the whole customer profile in one PROFILE_CUSTOMER_SAVE packet, then shows a toast. The
 * packet includes the slots that the crossover, phase and low-pass handlers write.
 */
package com.dorvatra.app.fragments

import android.util.Log
import android.view.View
import android.widget.Toast

import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.data.TunnelCommand

class SaveProfileListener(private val owner: SpeakerItemSelectedListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The !! needs a selected node; with none it throws before the log and the toast.
        owner.fragment.selectedNode!!.sendTunnel(TunnelCommandUtils.getPacket(TunnelCommand.PROFILE_CUSTOMER_SAVE, owner.fragment.customerProfile))
        Log.e("TunnelMessageSent", "saveCustomerProfile")
        Toast.makeText(owner.fragment.requireActivity(), "Settings saved successfully", Toast.LENGTH_SHORT).show()
    }
}
