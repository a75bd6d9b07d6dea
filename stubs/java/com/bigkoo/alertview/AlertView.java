/*
 * Stand-in for bigkoo AlertView (com.bigkoo.alertview), only the members the app calls: the
 * constructor, show() and dismiss(). An AndroidX AlertDialog with title, message, a cancel button and
 * the destructive then the other buttons, always shown as a centred alert. A tap closes it and
 * reports the button's position: cancel -1, then 0, 1, ... over the destructive and other buttons.
 */
package com.bigkoo.alertview;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.app.AlertDialog;

public class AlertView {
    public enum Style { Alert }

    private final AlertDialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setView(column)
                .setCancelable(false).create();
        int position = 0;
        for (String[] texts : new String[][] {destructive, others}) {
            if (texts == null) continue;
            for (String text : texts) {
                addButton(context, column, text, position++, onItemClickListener);
            }
        }
        if (cancel != null) addButton(context, column, cancel, -1, onItemClickListener);
    }

    private void addButton(Context context, LinearLayout column, String text, int position,
                           OnItemClickListener listener) {
        Button button = new Button(context, null, androidx.appcompat.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onItemClick(this, position);
        });
        column.addView(button);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
