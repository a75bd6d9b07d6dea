package com.dorvatra.app.fragments

import androidx.lifecycle.viewModelScope
import com.dorvatra.app.viewmodels.AirableViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Interface to handle and define what to do with the Fav response sent by Airable
 */
class FavResponseHandler(private val fragment: AirableFragment) : AirableViewModel.FavResponseInterface {
    override fun onReceiveFavResponse(itemId: String, isFav: String) {
        fragment.viewModel.viewModelScope.launch(Dispatchers.Main) {
            // The adapter takes the row's index, so the row holding this Airable item id is looked
            // up; an item no longer shown is skipped. Runs on main since it changes the adapter.
            val index = fragment.adapter.airableItemsList?.indexOfFirst { it.itemID == itemId } ?: -1
            if (index >= 0) fragment.adapter.updateItemFavStatus(index, isFav)
        }
    }
}
