/*
 * Cancels adding a playlist: hides the name form, brings back the add button and clears the typed
 * name so the form opens empty next time.
 */
package com.dorvatra.app.fragments

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

class HideNewPlaylistClickListener(
    private val layoutAddNewPlaylist: LinearLayout,
    private val buttonAddNewPlaylist: Button,
    private val editTextNewPlaylistName: EditText
): View.OnClickListener {
    override fun onClick(view: View?) {
        layoutAddNewPlaylist.visibility = View.INVISIBLE
        buttonAddNewPlaylist.visibility = View.VISIBLE
        editTextNewPlaylistName.setText("")
    }

}
