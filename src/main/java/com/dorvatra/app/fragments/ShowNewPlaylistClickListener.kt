/*
 * Opens the new-playlist form, hiding the add button and showing the name layout; the hide and
 * confirm listeners swap them back.
 */
package com.dorvatra.app.fragments

import android.view.View
import android.widget.Button
import android.widget.LinearLayout

class ShowNewPlaylistClickListener(
    private val buttonAddNewPlaylist: Button,
    private val layoutAddNewPlaylist: LinearLayout
) : View.OnClickListener {
    override fun onClick(view: View?) {
        buttonAddNewPlaylist.visibility = View.INVISIBLE
        layoutAddNewPlaylist.visibility = View.VISIBLE
    }
}
