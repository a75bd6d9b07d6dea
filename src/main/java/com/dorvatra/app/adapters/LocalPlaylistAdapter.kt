/*
 * Lists a playlist's playable entries with album art, a delete button and tap-to-play. updateItems
 * replaces the whole backing list. A delete removes the entry through the view model in a
 * background coroutine and from the local list at once, so the row disappears without waiting. A
 * tap runs play on the main thread in the view model's scope, passing the address, the item and
 * the current list. A null result shows a timeout toast; otherwise it navigates to the player with
 * the same address. The latest play job is kept so cancelLoading can stop it.
 */
package com.dorvatra.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dorvatra.app.R
import com.dorvatra.app.databinding.ListItemLocalSourceBinding
import com.dorvatra.app.db.data.PlayListPlayable
import com.dorvatra.app.fragments.LocalListFragmentDirections
import com.dorvatra.app.utils.FastClickPreventUtils
import com.dorvatra.app.viewmodels.PlaylistViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LocalPlaylistAdapter(
    val fragment: Fragment,
    val address: String,
    private val playlist: String,
    val playlistViewModel: PlaylistViewModel
) : RecyclerView.Adapter<LocalPlaylistAdapter.ViewHolder>() {

    /**
     * getItems hands out this same instance, so play receives the live list that later updates and
     * deletes change.
     */
    private val items = ArrayList<PlayListPlayable>()

    /**
     * Each tap overwrites this, so cancelLoading only reaches the most recent play.
     */
    var job: Job? = null

    fun updateItems(data: List<PlayListPlayable>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Removes every entry matching both uri and playlist, duplicates included. It does not notify;
     * the caller must.
     */
    fun deleteItems(uri: String, playlist: String) {
        items.removeAll { data -> data.uri == uri && data.playlist == playlist }
    }

    fun getItems(): ArrayList<PlayListPlayable> = items

    inner class ViewHolder(private val binding: ListItemLocalSourceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val imageViewIcon: AppCompatImageView = binding.imageViewIcon
        val textContent: TextView = binding.textContent
        val imageButtonDelete: ImageButton = binding.imageButtonDelete

        /**
         * executePendingBindings applies the listener immediately, so a recycled holder does not
         * briefly keep the previous item's listener.
         */
        fun bind(clickListener: View.OnClickListener) {
            binding.clickListener = clickListener
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ListItemLocalSourceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        holder.textContent.text = item.title
        holder.imageButtonDelete.setOnClickListener {
            // The view model deletion is not awaited; the local removal below runs right away
            // whatever its outcome.
            GlobalScope.launch {
                playlistViewModel.deletePlay(item.uri, item.playlist)
            }
            deleteItems(item.uri, item.playlist)
            notifyDataSetChanged()
        }

        // The default music drawable shows while the art loads and again if loading fails.
        Glide.with(fragment)
            .load(item.albumArt)
            .placeholder(R.drawable.default_music)
            .error(R.drawable.default_music)
            .into(holder.imageViewIcon)
        holder.bind(createOnClickListener(item))
    }

    private fun createOnClickListener(item: PlayListPlayable): View.OnClickListener {
        return View.OnClickListener {
            // Runs on Main because the result is handled with a toast and navigation, both UI
            // work.
            job = playlistViewModel.viewModelScope.launch(Dispatchers.Main) {
                // Call suspended function "play" sequentially
                val result = playlistViewModel.play(address, item, getItems())
                // A null result from play is treated as a timeout.
                if (result == null) {
                    fragment.context?.let { ctx ->
                        Toast.makeText(
                            ctx,
                            R.string.txt_timeout,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    if (!FastClickPreventUtils.isFastClick()) {
                        // The clicked view, it, is used to find the NavController for the move to
                        // the player.
                        it.findNavController()
                            .navigate(
                                LocalListFragmentDirections.actionLocalListFragmentToPlayerFragment(
                                    address
                                )
                            )
                    }
                }
            }
        }
    }


    fun cancelLoading() {
        job?.cancel()
    }
}
