/*
 * Stand-in for kongzue DialogV3's InputDialog (com.kongzue.dialog.v3), only the members the app
 * calls: show and setOnOkButtonClickListener, which gets the typed text.
 */
package com.kongzue.dialog.v3;

import android.view.WindowManager;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

public class InputDialog extends BaseDialog {
    private final EditText input;
    private OnInputDialogButtonClickListener okListener;

    private InputDialog(AppCompatActivity context) {
        super(context, false);
        input = new EditText(context);
        input.setSingleLine();
        body.addView(input);
    }

    /** Shows a dialog with title, message, a text field, and OK and cancel buttons. */
    public static InputDialog show(AppCompatActivity context, CharSequence title, CharSequence message,
                                   CharSequence okButton, CharSequence cancelButton) {
        InputDialog d = new InputDialog(context);
        setText(d.titleView, title);
        setText(d.messageView, message);
        d.addButton(cancelButton, null);
        d.addButton(okButton, (baseDialog, v) ->
                d.okListener != null && d.okListener.onClick(baseDialog, v, d.input.getText().toString()));
        if (DialogSettings.autoShowInputKeyboard && d.dialog.getWindow() != null) {
            d.input.requestFocus();
            d.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        d.dialog.show();
        return d;
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }
}
