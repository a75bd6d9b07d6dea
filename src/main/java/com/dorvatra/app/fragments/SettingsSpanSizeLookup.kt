/*
 * Gives the item at position 2 two grid spans, and every other item one.
 */
package com.dorvatra.app.fragments

import androidx.recyclerview.widget.GridLayoutManager

internal class SettingsSpanSizeLookup :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = if (position == 2) 2 else 1
}
