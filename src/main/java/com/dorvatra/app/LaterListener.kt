package com.dorvatra.app

import android.app.Dialog
import android.content.SharedPreferences
import android.view.View

/**
 * "Later" on the firmware update dialog: stops the reminder ("isIgnore") and closes the dialog.
 */
class LaterListener(private val editor: SharedPreferences.Editor, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        editor.putBoolean("isIgnore", true).apply()
        dialog.dismiss()
    }
}
