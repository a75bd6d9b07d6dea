/*
 * Shows LovePlayable entries as rows with a title and album art, and starts playback when a row is
 * tapped. updateItems replaces the whole backing list, and onBindViewHolder fills each row and
 * attaches a listener from createOnClickListener. That listener launches a coroutine in
 * loveViewModel's scope that calls play with the address, the tapped item and the full list. A
 * null result shows a timeout toast; any other result opens the player screen for the same
 * address. The most recently launched job is kept so that cancelLoading can stop it.
 */
package com.dorvatra.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvatra.app.R
import com.dorvatra.app.databinding.ListItemSourceBinding
import com.dorvatra.app.db.data.LovePlayable
import com.dorvatra.app.fragments.LoveFragmentDirections
import com.dorvatra.app.utils.FastClickPreventUtils
import com.dorvatra.app.viewmodels.LoveViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoveAdapter(
    private val fragment: Fragment,
    private val address: String,
    private val loveViewModel: LoveViewModel
) : RecyclerView.Adapter<LoveAdapter.ViewHolder>() {
    /**
     * Public and mutable; each click passes this whole list to play, so it should match what the
     * rows show.
     */
    val items = ArrayList<LovePlayable>()

    /**
     * Only the latest click's job is kept; a new click overwrites it, so cancelLoading cancels
     * just that one.
     */
    var job: Job? = null
    /**
     * Clears before copying, so passing items itself leaves the list empty; otherwise a full
     * refresh follows.
     */
    fun updateItems(data: List<LovePlayable>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ListItemSourceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        items[position].let {
            holder.textContent.text = it.title
            // Loads are tied to the fragment, and both placeholder and error use ic_album, so a
            // missing or failed album looks the same.
            Glide.with(fragment)
                .load(it.album)
                .placeholder(R.drawable.ic_album)
                .error(R.drawable.ic_album)
                .into(holder.imageViewIcon)
                holder.bind(
                    createOnClickListener(it)
                )
        }
    }

    inner class ViewHolder(
        private val binding: ListItemSourceBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        val imageViewIcon = binding.imageViewIcon
        val textContent = binding.textContent
        /**
         * executePendingBindings applies the new listener right away, so a recycled row does not
         * keep its old listener until the next frame.
         */
        fun bind(listener: View.OnClickListener) {
            binding.apply {
                clickListener = listener
                executePendingBindings()
            }
        }
    }

    /**
     * 歌曲列表的单击事件
     */
    private fun createOnClickListener(item: LovePlayable): View.OnClickListener {
        return View.OnClickListener {
            // Runs on Main so the toast and navigation touch views on the UI thread.
            job = loveViewModel.viewModelScope.launch(Dispatchers.Main) {
                val play = loveViewModel.play(address, item, items)
                // A null result from play is treated as a timeout.
                if (play == null) {
                    val toast = fragment.context?.let { ctx ->
                        Toast.makeText(
                            ctx,
                            R.string.txt_timeout,
                            Toast.LENGTH_SHORT
                        )
                    }
                    toast?.show()
                } else {
                    // This check runs only after play returns, so a quick repeat tap still calls
                    // play but may skip navigation.
                    if (!FastClickPreventUtils.isFastClick()) {
                        val action = LoveFragmentDirections.actionLoveFragmentToPlayerFragment(
                            address
                        )
                        // Here it is the clicked View from the OnClickListener lambda, so the nav
                        // controller is found from that view.
                        it.findNavController().navigate(action)
                    }
                }
            }
        }
    }

    /**
     * Does nothing if no row has been clicked yet.
     */
    fun cancelLoading() {
        job?.let {
            it.cancel()
        }
    }
}
