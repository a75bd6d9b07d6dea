/*
 * Toggles whether the track shown in the player's dialog is a favourite. If the viewmodel's
 * current track URL matches the fragment's saved play, the heart icon is cleared and that play is
 * deleted from the repository. If it instead matches the player's current playable, a PlayDetail
 * is built from both metadata sources and added. Repository calls run on GlobalScope, so the
 * dialog closes without waiting for them.
 */
package com.dorvatra.app.fragments

import android.app.Dialog
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import com.dorvatra.app.R
import com.dorvatra.app.db.data.PlayDetail
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class FavoriteClickListener(
    private val fragment: PlayerFragment,
    private val buttonAddToFavorite: ImageButton,
    private val moreDialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The saved-play check comes first, so a track matching both URIs is removed, not added
        // again. A null metadata value alongside a null play also matches; the icon still changes,
        // but nothing is deleted.
        if (fragment.viewModel.metaData.value?.playableUrl == fragment.play?.uri) {
            buttonAddToFavorite.setImageResource(R.drawable.ic_love_unselect)
            GlobalScope.launch {
                fragment.play?.let {
                    val i = fragment.playRepository?.deleteLove(it)
                    Log.i("TAG", i.toString())
                }
            }
        } else if (fragment.viewModel.metaData.value?.playableUrl == fragment.player.iPlayable?.uri) {
            buttonAddToFavorite.setImageResource(R.drawable.ic_love_select)
            // Stays null when either side's metadata is missing, and then nothing is stored. A track
            // without cover art (albumArtUrl null) is stored with an empty one.
            val play = fragment.viewModel.metaData.value?.let {
                fragment.player.iPlayable?.metaData?.let { it1 ->
                    PlayDetail(
                        it.playableUrl, it.trackName,
                        it.album, it.albumArtUrl ?: "", it1
                    )
                }
            }
            // Only the insert and its log run in the background. A play left null by the step
            // above is skipped there.
            GlobalScope.launch {
                if (play != null) {
                    val i = fragment.playRepository?.addLove(play)
                    Log.i("TAG", i.toString())
                }
            }

        } else {
            //unknown source
            Toast.makeText(fragment.requireActivity(), "UnKnown Source", Toast.LENGTH_SHORT).show()
        }
        // Runs after every branch, including the unknown-source toast, so the dialog always
        // closes.
        moreDialog.dismiss()
    }
}
