/*
 * Closes the speaker dialog passed in whenever the view it is set on is clicked.
 */
package com.dorvatra.app.fragments

import android.app.Dialog
import android.view.View

internal class SpeakerDismissListener(private val speakerDialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        speakerDialog.dismiss()
    }
}
