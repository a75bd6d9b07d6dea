/*
 * Stand-in for kongzue DialogV3's dialog base (com.kongzue.dialog.util): a real AppCompatDialog laid
 * out as title, message, body and a row of buttons, for the v3 dialogs of this stand-in. The app
 * calls only doDismiss().
 */
package com.kongzue.dialog.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;

/**
 * The constructor picks a light theme unless DialogSettings.theme is DARK; full-screen dialogs
 * take a NoActionBar theme, stretch the window to the screen and give the body weight 1, so it
 * fills the height left by the other lines.
 */
public abstract class BaseDialog {
    protected final AppCompatActivity context;
    protected final AppCompatDialog dialog;
    protected final TextView titleView;
    protected final TextView messageView;
    protected final FrameLayout body;
    protected final LinearLayout buttons;

    protected BaseDialog(AppCompatActivity context, boolean fullScreen) {
        this.context = context;
        boolean light = DialogSettings.theme != DialogSettings.THEME.DARK;
        int theme = fullScreen
                ? (light ? androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar : androidx.appcompat.R.style.Theme_AppCompat_NoActionBar)
                : (light ? androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog : androidx.appcompat.R.style.Theme_AppCompat_Dialog);
        dialog = new AppCompatDialog(context, theme);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextAppearance(androidx.appcompat.R.style.TextAppearance_AppCompat_Title);
        messageView = new TextView(context);
        body = new FrameLayout(context);
        buttons = new LinearLayout(context);
        buttons.setGravity(android.view.Gravity.END);
        setText(titleView, null);
        setText(messageView, null);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fullScreen ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, fullScreen ? 1 : 0));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        if (fullScreen && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** Sets text on a title or message line, hiding the line while it is empty. */
    protected static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Adds a button; a click calls listener, and closes the dialog unless it returns true. */
    protected Button addButton(CharSequence text, OnDialogButtonClickListener listener) {
        Button button = new Button(context, null, androidx.appcompat.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener == null || !listener.onClick(this, v)) doDismiss();
        });
        buttons.addView(button);
        return button;
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}
