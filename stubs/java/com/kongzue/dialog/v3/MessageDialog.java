/*
 * Stand-in for kongzue DialogV3's MessageDialog (com.kongzue.dialog.v3), only the members the app
 * calls: show, setCustomView with OnBindView, setOnOkButtonClickListener.
 */
package com.kongzue.dialog.v3;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {
    public interface OnBindView {
        void onBind(MessageDialog dialog, View v);
    }

    private OnDialogButtonClickListener okListener;

    private MessageDialog(AppCompatActivity context) {
        super(context, false);
    }

    /** Shows a dialog with title, message and an OK button that closes it. */
    public static MessageDialog show(AppCompatActivity context, CharSequence title, CharSequence message,
                                     CharSequence okButton) {
        MessageDialog d = new MessageDialog(context);
        setText(d.titleView, title);
        setText(d.messageView, message);
        d.addButton(okButton, (baseDialog, v) -> d.okListener != null && d.okListener.onClick(baseDialog, v));
        d.dialog.show();
        return d;
    }

    /** Puts the layout layoutResId under the message, and hands the inflated view to onBindView. */
    public MessageDialog setCustomView(int layoutResId, OnBindView onBindView) {
        body.removeAllViews();
        View view = LayoutInflater.from(context).inflate(layoutResId, body, false);
        body.addView(view);
        if (onBindView != null) onBindView.onBind(this, view);
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }
}
