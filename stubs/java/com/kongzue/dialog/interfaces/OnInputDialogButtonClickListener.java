/*
 * Stand-in for kongzue DialogV3's input button callback (com.kongzue.dialog.interfaces), given the
 * typed text. Returning true keeps the dialog open; false closes it.
 */
package com.kongzue.dialog.interfaces;

import android.view.View;
import com.kongzue.dialog.util.BaseDialog;

public interface OnInputDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v, String inputStr);
}
