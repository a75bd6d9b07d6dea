package com.dorvatra.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorvatra.app.db.repository.PlayListRepository

/**
 * Builds PlaylistViewModel with the playlist repository, which the default factory cannot pass.
 */
class PlayListViewModelFactory(private val repository: PlayListRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PlaylistViewModel(repository) as T
    }
}
