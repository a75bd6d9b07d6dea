package com.dorvatra.app.fragments

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.data.TunnelCommand
import com.dorvatra.app.databinding.SettingsFragmentBinding

class UrlConfirmListener(
    private val fragment: SettingsFragment,
    private val editUrl: EditText,
    private val binding: SettingsFragmentBinding,
    private val urlDialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (editUrl.text.toString().length > 7 && editUrl.text.toString().substring(0, 7) == "http://") {
            if (editUrl.text.toString().length < 100) {
                fragment.alarmUrl = editUrl.text.toString()
                //change display
                val displayUrl: TextView = binding.textViewUrl
                displayUrl.text = fragment.alarmUrl
                //send url to the selected device
                if (fragment.selectedNode != null) {
                    // The send runs on a new thread so it does not block the UI thread, and the
                    // dialog is dismissed without waiting for the send to finish.
                    object : Thread() {
                        override fun run() {
                            super.run()
                            fragment.selectedNode?.sendTunnel(
                                TunnelCommandUtils.getPacket(
                                    TunnelCommand.ALARM_SOURCE_URL_PRE,
                                    fragment.alarmUrl!!.toByteArray()
                                )
                            )
                        }
                    }.start()
                }

                urlDialog.dismiss()
            } else {
                Toast.makeText(
                    fragment.requireActivity(),
                    "URL length should not longer than 100",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            //alert the input format
            Toast.makeText(fragment.requireActivity(), "Wrong URL format", Toast.LENGTH_SHORT)
                .show()


        }
    }
}
