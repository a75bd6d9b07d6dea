/*
 * Stand-in for kongzue DialogV3's BottomMenu (com.kongzue.dialog.v3), only the members the app calls:
 * show with the item texts and a click listener, and setTitle. A dialog at the bottom of the screen
 * listing the items, with a cancel button; a tap on an item closes it and reports text and index.
 */
package com.kongzue.dialog.v3;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import java.util.List;

public class BottomMenu extends BaseDialog {
    private BottomMenu(AppCompatActivity context) {
        super(context, false);
    }

    public static BottomMenu show(AppCompatActivity context, List<String> menuTexts, OnMenuItemClickListener listener) {
        BottomMenu d = new BottomMenu(context);
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < menuTexts.size(); i++) {
            String text = menuTexts.get(i);
            int index = i;
            TextView item = new TextView(context);
            item.setText(text);
            item.setPadding(0, pad, 0, pad);
            item.setOnClickListener(v -> {
                d.doDismiss();
                if (listener != null) listener.onClick(text, index);
            });
            items.addView(item);
        }
        d.body.addView(items);
        d.addButton(DialogSettings.defaultCancelButtonText, null);
        if (d.dialog.getWindow() != null) d.dialog.getWindow().setGravity(Gravity.BOTTOM);
        d.dialog.show();
        return d;
    }

    public BottomMenu setTitle(CharSequence title) {
        setText(titleView, title);
        return this;
    }
}
