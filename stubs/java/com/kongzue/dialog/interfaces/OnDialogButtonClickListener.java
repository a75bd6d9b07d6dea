/*
 * Stand-in for kongzue DialogV3's button callback (com.kongzue.dialog.interfaces). Returning true
 * keeps the dialog open; false closes it.
 */
package com.kongzue.dialog.interfaces;

import android.view.View;
import com.kongzue.dialog.util.BaseDialog;

public interface OnDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v);
}
