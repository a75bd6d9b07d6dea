/*
 * Reacts to taps on list rows by routing them to the fragment's dialogs and views. Each tap is
 * launched on the main dispatcher in the view model's scope. A favicon tap opens the item's
 * options. A row tap is ignored while loading is in progress. Otherwise it stores a fresh token on
 * the fragment and asks the view model what to do with the item. The returned BrowseResult then
 * picks a web view, a login dialog chosen by the item's itemAS, or a search dialog.
 */
package com.dorvatra.app.fragments

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.viewModelScope
import com.dorvatra.app.R
import com.dorvatra.app.adapters.AirableAdapter
import com.dorvatra.app.data.AirableItemData
import com.dorvatra.app.viewmodels.AirableViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Interface implementations to define what to do when the user touches/clicks on an airable item
 * @param fragment the fragment hosting the airable items
 */
class AirableItemListener(private val fragment: AirableFragment) : AirableAdapter.ItemOnClickListener {
    override fun onAirableItemFaviconClick(address: String, item: AirableItemData) {
        fragment.viewModel.viewModelScope.launch(Dispatchers.Main) {
            fragment.showOptions(item)
        }
    }

    override fun onAirableItemClick(address: String, item: AirableItemData) {
        fragment.viewModel.viewModelScope.launch(Dispatchers.Main) {
            val pb = fragment.view!!.findViewById<ProgressBar>(R.id.progressBarLoading)
            // A visible loading bar is taken to mean a request is still pending, so the tap is
            // only logged and nothing is dispatched.
            if (pb.visibility == View.VISIBLE) {
                with(fragment) {
                    if (Log.isLoggable(loggerTag, Log.INFO)) {
                        Log.i(loggerTag, "Data is loading, please wait for module's feedback.")
                    }
                }
            } else {
                with(fragment) {
                    // A new random token is set on the fragment for every dispatched tap, before
                    // it is passed to actionBasedOnItemType along with the address and item.
                    tokenCode = Math.random()
                    when (viewModel.actionBasedOnItemType(
                        address, item,
                        tokenCode
                    )) {
                        AirableViewModel.BrowseResult.RemoteView -> {
                            showWebview(item)
                        }
                        AirableViewModel.BrowseResult.DialogView -> {
                            // itemAS must be non-null here. It is upper-cased and trimmed first,
                            // so " tidal " and "Tidal" both match "TIDAL".
                            when (item.itemAS!!.toUpperCase().trim()) {
                                "HIGHRESAUDIO" -> {
                                    showLoginDialog("auth_hiresaudio")
                                }
                                "SOUNDMACHINE" -> {
                                    showLoginDialog("auth_soundmachine")
                                }
                                "NAPSTER", "QOBUZ", "TIDAL", "DEEZER" -> {
                                    // These four services share the "auth_normal" layout, so the
                                    // normalized service name is also passed to tell them apart.
                                    showLoginDialog("auth_normal", item.itemAS!!.toUpperCase().trim())
                                }
                                else -> {
                                    // Any service name not matched above opens no dialog; it is
                                    // only logged.
                                    if (Log.isLoggable(loggerTag, Log.INFO)) {
                                        Log.i(loggerTag, "Can't dispatch Item AS as you can check manually  --> ${item.itemAS!!.toUpperCase().trim()}")
                                    }
                                }
                            }
                        }
                        // Only the item id is handed to the search dialog.
                        AirableViewModel.BrowseResult.SearchView -> {
                            showNormalSearchDialog(item.itemID)
                        }
                        else -> {
                            // Do nothing
                        }
                    }
                }
            }
        }

    }
}
