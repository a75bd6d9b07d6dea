/*
 * Tests whether point x,y in parent coordinates lies within a view's layout bounds, shifted by its
 * rounded translation, with the edges included.
 */
package com.dorvatra.app.utils

import android.view.View

object ViewUtils {
    fun hitTest(v: View, x: Int, y: Int): Boolean {
        val tx = (v.translationX + 0.5f).toInt()
        val ty = (v.translationY + 0.5f).toInt()
        val left = v.left + tx
        val right = v.right + tx
        val top = v.top + ty
        val bottom = v.bottom + ty
        return x in left..right && y in top..bottom
    }
}
