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
            // itemId must be numeric, because toInt throws otherwise. The update runs on the main
            // dispatcher since it changes the adapter.
            fragment.adapter.updateItemFavStatus(itemId.toInt(), isFav)
        }
    }
}
