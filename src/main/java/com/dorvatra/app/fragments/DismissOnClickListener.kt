/*
 * Closes the dialog passed in whenever the view this listener is set on is clicked.
 */
package com.dorvatra.app.fragments

import android.app.Dialog
import android.view.View

internal class DismissOnClickListener(private val moreDialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        moreDialog.dismiss()
    }
}
