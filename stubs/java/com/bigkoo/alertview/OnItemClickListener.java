/*
 * Stand-in for bigkoo AlertView's item callback (com.bigkoo.alertview): o is the AlertView; position
 * is -1 for cancel, otherwise the index among the destructive then the other buttons.
 */
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
