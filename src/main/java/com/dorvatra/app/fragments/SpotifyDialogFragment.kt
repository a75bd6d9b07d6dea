/*
 * Builds an alert dialog from the dialog_spotify layout with a close button, an underlined help
 * link and a label that opens the Spotify app. The label text is chosen once, when the dialog is
 * created, by asking isNativeAppInstalled whether that package has a launch intent. Tapping the
 * label calls startNativeApp with the same package name and then dismisses the dialog.
 * startNativeApp launches the app, or opens its store page when it is missing.
 */
package com.dorvatra.app.fragments

import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.dorvatra.app.R
import com.dorvatra.app.utils.isNativeAppInstalled
import com.dorvatra.app.utils.startNativeApp

class SpotifyDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no host activity the block is skipped and the exception below is thrown, so every
        // later step can rely on an attached activity.
        activity?.let {
            val builder = AlertDialog.Builder(it)
            val layoutActivity = requireActivity()
            val view = layoutActivity.layoutInflater.inflate(R.layout.dialog_spotify, null)

            // If the package is not found, the label asks the user to get the app, because the
            // same tap will lead to the store page instead.
            if (isNativeAppInstalled("com.spotify.music")) {
                view.findViewById<TextView>(R.id.textOpenSpotify)
                    .setText(R.string.text_open_spotify)
            } else {
                view.findViewById<TextView>(R.id.textOpenSpotify)
                    .setText(R.string.text_get_spotify)
            }

            val textMore = view.findViewById<TextView>(R.id.textMore)
            textMore.paint.flags = Paint.UNDERLINE_TEXT_FLAG

            view.findViewById<MaterialButton>(R.id.buttonClose).setOnClickListener {
                dismiss()
            }
            view.findViewById<TextView>(R.id.textMore).setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse(help))
                // ACTION_VIEW with an https URI hands the help page to whatever app handles web
                // links.
                startActivity(intent)
            }
            view.findViewById<TextView>(R.id.textOpenSpotify).setOnClickListener {
                // This uses the same package string as the check above, so the label's wording
                // matches where the tap actually leads.
                startNativeApp("com.spotify.music")
                dismiss()
            }

            return builder.setView(view).create()
        }
        throw IllegalStateException("Activity cannot be null")
    }

    companion object {
        const val TAG = "SpotifyDialogFragment"
        const val help = "https://www.spotify.com/us/connect"
    }
}
