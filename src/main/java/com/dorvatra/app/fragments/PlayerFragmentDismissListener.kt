/*
 * A click listener that dismisses the dialog it was built with, no matter which view was clicked.
 */
package com.dorvatra.app.fragments

import android.app.Dialog
import android.view.View

internal class PlayerFragmentDismissListener(private val addToPlaylistDialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        addToPlaylistDialog.dismiss()
    }
}
