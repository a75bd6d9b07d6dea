/*
 * Click listener that closes the dialog it was built with, whichever view was clicked.
 */
package com.dorvatra.app.fragments

import android.app.Dialog
import android.view.View

class DismissOnClick(private val urlDialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        urlDialog.dismiss()
    }
}
