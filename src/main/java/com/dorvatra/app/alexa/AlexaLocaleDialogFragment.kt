/*
 * Shows a single-choice dialog of Alexa locales for one speaker. It preselects the speaker's
 * current locale and sends the picked one through AlexaUtils before closing. The speaker is kept
 * only as its address in the fragment arguments and is looked up again from DdmsScanner whenever
 * it is needed.
 */
package com.dorvatra.app.alexa

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.renridor.librecontroller.alexa.AlexaUtils
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.lssdp.DdmsScanner
import com.dorvatra.app.R

class AlexaLocaleDialogFragment() : DialogFragment() {
    companion object {
        const val TAG = "AlexaLocaleDialogFragment"
        const val ARG_ADDRESS = "address"
    }

    /**
     * Only the arguments bundle survives recreation through the no-argument constructor, so the
     * node is stored as its address rather than in a field.
     */
    constructor(ddmsNode: DdmsNode) : this() {
        arguments = Bundle().apply { putString(ARG_ADDRESS, ddmsNode.address) }
    }

    // Found again by address, so the dialog keeps its speaker when the system recreates it.
    val ddmsNode: DdmsNode get() = DdmsScanner.INSTANCE.getNode(requireArguments().getString(ARG_ADDRESS))

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            // Use the Builder class for convenient dialog construction
            val builder: AlertDialog.Builder = AlertDialog.Builder(it)
            builder.setTitle(R.string.alexa_locale)
            // This index and the one handled in the click listener must follow the same order; an
            // unknown locale such as fr-FR preselects item 0.
            val selectedItem = when (ddmsNode.deviceProvisioningInfo.locale) {
                "en-GB" -> 0
                "de-DE" -> 1
                else -> 0
            }
            builder.setSingleChoiceItems(R.array.alexa_locales, selectedItem,
                DialogInterface.OnClickListener { dialog, which ->
                    when (which) {
                        0 -> AlexaUtils.updateAlexaLocaleSettings(ddmsNode, "en-GB")
                        1 -> AlexaUtils.updateAlexaLocaleSettings(ddmsNode, "de-DE")
                    }

                    dismiss()
                })

            // Create an AlertDialog object and return it
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
