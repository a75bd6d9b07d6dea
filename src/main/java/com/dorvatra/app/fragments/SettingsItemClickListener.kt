/*
 * A single shared click listener that ignores every click, including a null view.
 */
package com.dorvatra.app.fragments

import android.view.View

internal object SettingsItemClickListener :
    View.OnClickListener {
    override fun onClick(view: View?) {}
}
