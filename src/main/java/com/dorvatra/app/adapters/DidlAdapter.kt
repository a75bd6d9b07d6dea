/*
 * Shows a UPnP content listing (DIDL objects) as rows and turns a tap into playback or further
 * browsing. The fragment replaces or extends the rows through updateItems and addItems.
 * onBindViewHolder picks a title and icon for each object type and attaches a listener built by
 * createOnClickListener. Tapping a track starts viewModel.play in the view model's scope and keeps
 * that coroutine in job so cancelLoading can stop it; the player opens once a result comes back.
 * Local play lists and containers navigate instead, and address and dmsKey are passed unchanged
 * into every play call and navigation.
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
import com.dorvatra.app.data.LocalPlayDidl
import com.dorvatra.app.databinding.ListItemSourceBinding
import com.dorvatra.app.fragments.DidlFragmentDirections
import com.dorvatra.app.utils.FastClickPreventUtils
import com.dorvatra.app.viewmodels.DidlViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jupnp.support.model.DIDLObject
import org.jupnp.support.model.container.Container
import org.jupnp.support.model.container.MusicAlbum
import org.jupnp.support.model.item.MusicTrack

class DidlAdapter(
    private val fragment: Fragment,
    private val viewModel: DidlViewModel,
    private val address: String,
    private val dmsKey: String
) : RecyclerView.Adapter<DidlAdapter.ViewHolder>() {

    /**
     * Holds only the most recently launched play coroutine; a new tap overwrites it, so
     * cancelLoading cancels just the latest one.
     */
    var job: Job? = null

    /**
     * Backing list for the rows; the whole list is also handed to viewModel.play alongside the
     * tapped track.
     */
    val items = ArrayList<DIDLObject>()

    /**
     * Replaces all rows, for example with a fresh browse result, and redraws every row.
     */
    fun updateItems(data: List<DIDLObject>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Appends to the current rows, so 20 rows plus 10 gives 30; notifyDataSetChanged still redraws
     * all 30, not only the new ones.
     */
    fun addItems(data: List<DIDLObject>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    // 创建ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            ListItemSourceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    // 获取数据总数
    override fun getItemCount(): Int {
        return items.size
    }

    // 绑定ViewHolder
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.textContent.text = item.title
        val folder_ico = R.drawable.ic_folder
        val album_ico = R.drawable.ic_album
        val music_ico = R.drawable.default_music
        // MusicAlbum is checked first so albums get their art or the album icon rather than the
        // folder icon from the final branch.
        if (item is MusicAlbum) {
            val uri = item.firstAlbumArtURI
            // Without an art URI the album icon is loaded directly; with one, the icon shows while
            // loading and replaces a failed load.
            if (uri == null)
                Glide.with(fragment)
                    .load(album_ico)
                    .into(holder.imageViewIcon)
            else
                Glide.with(fragment)
                    .load(uri.toString())
                    .placeholder(album_ico)
                    .error(album_ico)
                    .into(holder.imageViewIcon)
        } else if (item is MusicTrack) {
            // Tracks read album art from the UPNP ALBUM_ART_URI property and fall back to the
            // music icon the same way albums do.
            val uri = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI::class.java)

            if (uri == null)
                Glide.with(fragment)
                    .load(music_ico)
                    .into(holder.imageViewIcon)
            else
                Glide.with(fragment)
                    .load(uri.toString())
                    .placeholder(music_ico)
                    .error(music_ico)
                    .into(holder.imageViewIcon)
        }else if (item is LocalPlayDidl){
            Glide.with(fragment)
                .load(album_ico)
                .into(holder.imageViewIcon)
        } else {
            Glide.with(fragment)
                .load(folder_ico)
                .into(holder.imageViewIcon)
        }
        holder.bind(
            item,
            createOnClickListener(
                item
            )
        )
    }

    // 创建View点击监听
    private fun createOnClickListener(item: DIDLObject): View.OnClickListener {
        return View.OnClickListener {
            if (item is MusicTrack) {
                // Runs on Main so the toast and navigation below touch views from the UI thread.
                job = viewModel.viewModelScope.launch(Dispatchers.Main) {
                    val result = viewModel.play(address, dmsKey, item, items)

                    // A null result is treated as a timeout: only a toast is shown and the user
                    // stays on this list.
                    if (result == null) {
                        val toast = Toast.makeText(
                            fragment.requireContext(),
                            R.string.txt_timeout,
                            Toast.LENGTH_SHORT
                        )
                        toast.show()
                    } else {
                        // Play has already been requested here, so a click judged too fast skips
                        // only the navigation to the player.
                        if (!FastClickPreventUtils.isFastClick()) {
                            val action =
                                DidlFragmentDirections.actionDidlFragmentToPlayerFragment(address)
                            // it is the clicked view, whose NavController performs the navigation.
                            it!!.findNavController().navigate(action)
                        }
                    }
                }
            } else if (item is LocalPlayDidl){
                val title = item.title
                val action = DidlFragmentDirections.localPlayList(address, title)
                it!!.findNavController().navigate(action)

            }else if (item is Container) {
                val id = item.id
                val action = DidlFragmentDirections.actionDidlFragmentSelf(address, "", dmsKey, id)
                it!!.findNavController().navigate(action)
            }
        }
    }

    /**
     * Stops a pending play started by a track tap; does nothing if no play was ever started.
     */
    fun cancelLoading() {
        job?.cancel()
    }

    /**
     * Exposes the icon and text views to onBindViewHolder and hands the listener to the data-bound
     * layout.
     */
    inner class ViewHolder(
        private val binding: ListItemSourceBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val imageViewIcon = binding.imageViewIcon
        val textContent = binding.textContent
        fun bind(
            item: DIDLObject,
            clickListener: View.OnClickListener
        ) {
            binding.clickListener = clickListener
            // Applies the new listener at once, so a recycled row does not keep the previous
            // item's listener until the next frame.
            binding.executePendingBindings()
        }
    }
}
