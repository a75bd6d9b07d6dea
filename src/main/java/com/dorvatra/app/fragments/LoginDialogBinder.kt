/*
 * Keeps two caller-owned holders in step with the user name and password fields of a login dialog
 * while the user types. The same Ref objects passed in are written to directly, so whoever created
 * them sees the latest field contents without reading the dialog. A holder keeps whatever value it
 * had before until its field is edited.
 */
package com.dorvatra.app.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.kongzue.dialog.v3.MessageDialog
import com.dorvatra.app.R
import kotlin.jvm.internal.Ref

/**
 * Class to bind the Dialog probed to the user for module login
 * @param tmpUserName holder updated with the typed user name
 * @param tmpPwd holder updated with the typed password
 */
class LoginDialogBinder(
    private val tmpUserName: Ref.ObjectRef<String>,
    private val tmpPwd: Ref.ObjectRef<String>,
) : MessageDialog.OnBindView {
    /**
     * Each field gets its own watcher, and only afterTextChanged does any work. Typing "ab"
     * therefore writes "a" and then "ab" into the holder.
     */
    override fun onBind(dialog: MessageDialog, v: View) {
        v.findViewById<EditText>(R.id.et_username).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun afterTextChanged(p0: Editable?) {
                    // The text is read again from the field rather than from the Editable
                    // argument.
                    tmpUserName.element =
                        v.findViewById<EditText>(R.id.et_username).text.toString()
                }
            }
        )
        v.findViewById<EditText>(R.id.et_password).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun afterTextChanged(p0: Editable?) {
                    tmpPwd.element =
                        v.findViewById<EditText>(R.id.et_password).text.toString()
                }
            }
        )
    }

}
