package com.dorvatra.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorvatra.app.data.DeviceRepository

/**
 * Builds RoomsViewModel with the given repository, which the no-argument default factory cannot do.
 */
class RoomsViewModelFactory(private val repository: DeviceRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RoomsViewModel(repository) as T
    }
}
