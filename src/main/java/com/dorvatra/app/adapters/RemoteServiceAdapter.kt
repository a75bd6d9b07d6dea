/*
 * Shows remote service entries in a RecyclerView and turns a tap on an entry into a browse request
 * through the view model. Each row gets a folder icon or album art loaded from a URL. The browse
 * result decides what happens next: the fragment navigates up, opens the player for the node's
 * address, shows a timeout toast, or does nothing. The adapter keeps its own copy of the list and
 * redraws every row when a new list arrives.
 */
package com.dorvatra.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renridor.librecontroller.lssdp.DdmsNode
import com.dorvatra.app.R
import com.dorvatra.app.data.RemoteServiceItem
import com.dorvatra.app.databinding.ListItemSourceBinding
import com.dorvatra.app.fragments.RemoteServiceFragmentDirections
import com.dorvatra.app.viewmodels.RemoteServiceViewModel
import com.dorvatra.app.viewmodels.RemoteServiceViewModel.BrowseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoteServiceAdapter(
    private val fragment: Fragment,
    private val viewModel: RemoteServiceViewModel,
    private val ddmsNode: DdmsNode
) : RecyclerView.Adapter<RemoteServiceAdapter.ViewHolder>() {

    /**
     * getItemCount and onBindViewHolder read this list. Changes made to it outside updateItems are
     * not shown until the adapter is notified.
     */
    val items = ArrayList<RemoteServiceItem>()

    /////////////////
    // RecyclerView
    /////////////////

    fun updateItems(data: List<RemoteServiceItem>) {
        // The adapter copies the entries instead of keeping the caller's list. No diff is
        // computed, so every row is rebound.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ListItemSourceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        holder.textContent.text = item.name

        // Only "Folder" and "File" set the icon. Any other type leaves whatever image the holder
        // already had.
        when (item.type) {
            "Folder" -> {
                // Folder icon
                holder.imageViewIcon.setImageResource(R.drawable.ic_album)
            }

            "File" -> {
                // Album art icon
                Glide.with(fragment)
                    .load(item.albumUrl)
                    .placeholder(R.drawable.default_music)
                    .error(R.drawable.default_music)
                    .into(holder.imageViewIcon)
            }
        }

        holder.bind(item, clickListener(item))
    }

    private fun clickListener(item: RemoteServiceItem): View.OnClickListener {
        return View.OnClickListener {
            // This runs in the view model's scope on the main thread, so the browse call can
            // finish after the fragment is gone.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                // A null result is treated as a timeout.
                val res = viewModel.browse(ddmsNode, item.id, item.isFile())
                // Once the fragment is detached, requireActivity and findNavController would
                // throw, so the result is dropped.
                if (!fragment.isAdded) return@launch

                if (res == null) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        R.string.txt_timeout,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    when (res) {
                        BrowseResult.BrowseHome -> {
                            fragment.findNavController().navigateUp()
                        }

                        BrowseResult.PlayView -> {
                            val action =
                                RemoteServiceFragmentDirections.actionRemoteServiceFragmentToPlayerFragment(
                                    ddmsNode.address
                                )
                            fragment.findNavController().navigate(action)
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * bind only sets the data-binding click listener. The item itself is not written into the
     * binding.
     */
    inner class ViewHolder(private val binding: ListItemSourceBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val imageViewIcon: AppCompatImageView

        val textContent: TextView

        init {
            imageViewIcon = binding.imageViewIcon
            textContent = binding.textContent
        }

        fun bind(item: RemoteServiceItem, clickListener: View.OnClickListener) {
            binding.clickListener = clickListener
            // This applies the new listener immediately, so a recycled row never keeps the
            // previous row's listener.
            binding.executePendingBindings()
        }
    }
}
