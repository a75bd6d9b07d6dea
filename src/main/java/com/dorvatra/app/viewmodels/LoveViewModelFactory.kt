package com.dorvatra.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorvatra.app.db.repository.PlayRepository

/**
 * Builds LoveViewModel with the favourites repository, which the default factory cannot pass.
 */
class LoveViewModelFactory(private val repository: PlayRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LoveViewModel(repository) as T
    }
}
