/*
 * Stand-in for kongzue DialogV3's FullScreenDialog (com.kongzue.dialog.v3), only the members the app
 * calls: show with a layout and OnBindView, setOnDismissListener, setOkButton and setTitle.
 */
package com.kongzue.dialog.v3;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.util.BaseDialog;

public class FullScreenDialog extends BaseDialog {
    public interface OnBindView {
        void onBind(FullScreenDialog dialog, View v);
    }

    private FullScreenDialog(AppCompatActivity context) {
        super(context, true);
    }

    /** Shows the layout layoutResId full screen, handing the inflated view to onBindView first. */
    public static FullScreenDialog show(AppCompatActivity context, int layoutResId, OnBindView onBindView) {
        FullScreenDialog d = new FullScreenDialog(context);
        View view = LayoutInflater.from(context).inflate(layoutResId, d.body, false);
        d.body.addView(view);
        if (onBindView != null) onBindView.onBind(d, view);
        d.dialog.show();
        return d;
    }

    /** Called however the dialog closes. */
    public FullScreenDialog setOnDismissListener(OnDismissListener listener) {
        dialog.setOnDismissListener(listener == null ? null : d -> listener.onDismiss());
        return this;
    }

    public FullScreenDialog setOkButton(CharSequence text, OnDialogButtonClickListener listener) {
        buttons.removeAllViews();
        addButton(text, listener);
        return this;
    }

    public FullScreenDialog setTitle(CharSequence title) {
        setText(titleView, title);
        return this;
    }
}
