/*
 * Looks up the stored play for a metadata key, keeps it in the fragment's play field, and then
 * sets the love button's icon on the main thread.
 */
package com.dorvatra.app.fragments

import android.widget.ImageButton
import com.dorvatra.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal suspend fun PlayerFragment.checkLoveState(
    metadata: String,
    imageButtonLove: ImageButton
) {
    play = playRepository?.getSelectPlay(metadata)
    GlobalScope.launch(Dispatchers.Main) {
        // A missing repository also leaves play null, so the button shows the unselected icon.
        if (play != null) {
            imageButtonLove.setImageResource(R.drawable.ic_love_select)
        } else {
            imageButtonLove.setImageResource(R.drawable.ic_love_unselect)
        }
    }
}
