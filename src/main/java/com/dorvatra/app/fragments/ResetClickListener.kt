/*
 * Asks for confirmation before resetting the selected speaker, then sends the RESET tunnel packet
 * and shows the resetting overlay. The dialog is kept on the fragment so that its own item
 * callback can dismiss it.
 */
package com.dorvatra.app.fragments

import android.view.View
import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnItemClickListener
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.data.TunnelCommand

class ResetClickListener(private val owner: SpeakerItemSelectedListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.fragment.deleteConfirmDialog = AlertView(
            "Warning",
            "Are you sure to reset your speaker?",
            "Cancel",
            arrayOf("Confirm"),
            null,
            owner.fragment.requireContext(),
            AlertView.Style.Alert,
            object : OnItemClickListener {
                override fun onItemClick(o: Any?, position: Int) {
                    // Position -1 is the Cancel choice and is skipped; any other position
                    // confirms. The dialog is dismissed either way.
                    if (position != -1) {
                        // With no selected node no packet goes out, but the overlay still appears.
                        owner.fragment.selectedNode?.sendTunnel(
                            TunnelCommandUtils.getPacket(
                                TunnelCommand.RESET
                            )
                        )
                        owner.binding.layoutResetting.visibility = View.VISIBLE
                    }
                    owner.fragment.deleteConfirmDialog!!.dismiss()
                }
            }
        )
        owner.fragment.deleteConfirmDialog!!.show()
    }
}
