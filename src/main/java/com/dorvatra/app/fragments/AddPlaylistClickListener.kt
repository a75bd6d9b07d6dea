/*
 * Creates a playlist from the typed name when clicked. A background coroutine rejects a name that
 * is already stored by showing a toast, or stores it and hands it to the adapter on the main
 * thread. Meanwhile, if the adapter lacks the name, the form gives way to a success message for
 * two seconds.
 */
package com.dorvatra.app.fragments

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.dorvatra.app.R
import com.dorvatra.app.adapters.PlaylistAdapter
import com.dorvatra.app.db.data.PlayListDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AddPlaylistClickListener(
    private val fragment: PlayerFragment,
    private val editTextNewPlaylistName: EditText,
    private val playlistAdapter: PlaylistAdapter,
    private val layoutAddNewPlaylist: LinearLayout,
    private val textViewSuccessfullyAddPlaylist: TextView, private val buttonAddNewPlaylist: Button
): View.OnClickListener {
    override fun onClick(view: View?) {
        // Read once on the UI thread, so the coroutine keeps this copy after the field is cleared
        // below.
        val enteredText = editTextNewPlaylistName.text.toString()
        GlobalScope.launch {
            var repeatName = false
            // With a null repository nothing is scanned or stored, yet the name still reaches the
            // adapter.
            fragment.playListRepository?.getAllPlay()?.forEach {
                if (it.playlist == enteredText) {
                    repeatName = true
                }
            }
            if (repeatName) {
                GlobalScope.launch(Dispatchers.Main) {
                    Toast.makeText(fragment.context, R.string.name_repeat, Toast.LENGTH_LONG).show()
                }
                return@launch
            } else {
                fragment.playListRepository?.addPlay(
                    PlayListDetail(
                        "",
                        "",
                        "",
                        "",
                        "",
                        enteredText
                    )
                )
            }
            GlobalScope.launch(Dispatchers.Main) {
                playlistAdapter.setData(enteredText)
            }
        }
        // setData is posted to the main thread, which is busy in this method, so this check sees
        // the list as it was before this click.
        var alreadyListed = false
        for (playlist in playlistAdapter.getData()) {
            if (playlist == enteredText) {
                alreadyListed = true
            }
        }
        if (!alreadyListed) {
            layoutAddNewPlaylist.visibility = View.INVISIBLE
            textViewSuccessfullyAddPlaylist.visibility = View.VISIBLE
            editTextNewPlaylistName.setText("")
            object : Thread() {
                override fun run() {
                    super.run()
                    // Waits off the UI thread; the views change back only through runOnUiThread.
                    Thread.sleep(2000)
                    fragment.activity?.runOnUiThread {
                        textViewSuccessfullyAddPlaylist.visibility = View.INVISIBLE
                        buttonAddNewPlaylist.visibility = View.VISIBLE
                    }
                }
            }.start()
        }
    }
}
