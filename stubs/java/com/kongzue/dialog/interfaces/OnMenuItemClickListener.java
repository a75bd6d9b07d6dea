/* Stand-in for kongzue DialogV3's menu callback (com.kongzue.dialog.interfaces): item text and index. */
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
