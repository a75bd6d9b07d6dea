package com.dorvatra.app.viewdialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.dorvatra.app.R
import com.renridor.librecontroller.luci.LuciDefines

/**
 * The listener's return value decides the outcome: true closes the dialog, false leaves it open so
 * the user can retry. Recreated by the system, the dialog has no listener and closes.
 */
class LoginDialogFragment(
        val listener : OnLoginInteractionListener? = null) : DialogFragment() {

    companion object {
        const val ARG_SERVICE_TYPE = "service-type"
        const val TAG = "LoginDialogFragment"
    }

    private var serviceType = LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_TIDAL

    interface OnLoginInteractionListener {
        fun onLoginClick(selectedSource : Int, userName : String, password: String)  : Boolean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (listener == null) dismiss()
        arguments?.let {
            // With no argument the field keeps Tidal, and a bundle without the key also gives Tidal.
            serviceType = it.getInt(ARG_SERVICE_TYPE, LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_TIDAL)
        }
    }

    /**
     * Throws IllegalStateException when the fragment is not attached to an activity.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let { activityBuilder ->
            val builder = AlertDialog.Builder(activityBuilder)
            val inflater = requireActivity().layoutInflater

            val contentView = inflater.inflate(R.layout.login_dialog_fragment, null /* view root */)
            // Any other service type keeps the logo set in the layout.
            when(serviceType){
                LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_TIDAL ->{
                    contentView.findViewById<ImageView>(R.id.imageViewLoginLogo).setImageResource(R.drawable.ic_source_tidal)
                }
                LuciDefines.DATA_BROWSE_VIEW_SELECT_ITEM_DEEZER ->{
                    contentView.findViewById<ImageView>(R.id.imageViewLoginLogo).setImageResource(R.drawable.ic_source_deezer)
                }
            }
            contentView.findViewById<MaterialButton>(R.id.buttonLogin).setOnClickListener {
                // Both fields are trimmed, so whitespace-only input reaches the listener as an
                // empty string.
                val userText = contentView.findViewById<AppCompatEditText>(R.id.editUserName).
                        text.toString().trim()
                val passwordText = contentView.findViewById<AppCompatEditText>(R.id.editPassword).
                        text.toString().trim()

                if(listener?.onLoginClick(serviceType, userText, passwordText) == true) {
                    dismiss()
                    return@setOnClickListener
                }
            }

            contentView.findViewById<ImageButton>(R.id.imageButtonClose).setOnClickListener {
                dismiss()
                return@setOnClickListener
            }

            // Inflate and set the layout for the dialog
            // Pass null as the parent view because its going in the dialog layout
            builder.setView(contentView)
            // Create the AlertDialog object and return it
            builder.create()

        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
