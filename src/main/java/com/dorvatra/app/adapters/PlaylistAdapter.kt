/*
 * Shows a growing list of playlist names and passes taps to a caller-supplied listener. setData
 * appends one name per call and redraws every row. getData returns the adapter's own list rather
 * than a copy, so changes made through it bypass notification. Each bound row forwards clicks on
 * its name view, with the row view and position, to the OnItemClickListener.
 */
package com.dorvatra.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorvatra.app.databinding.ListItemPlaylistBinding

class PlaylistAdapter(context: Fragment) : RecyclerView.Adapter<PlaylistAdapter.ViewHolder>() {
    /**
     * lateinit: a tap before setOnItemClickListener is called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: OnItemClickListener
    private val playlist: ArrayList<String> = ArrayList()
    /**
     * Appends, not replaces; the same name can be added twice.
     */
    fun setData(string: String){
        playlist.add(string)
        notifyDataSetChanged()
    }

    fun getData(): ArrayList<String> {
        return playlist
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ListItemPlaylistBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return playlist.size
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textViewPlaylistName.text = playlist[position]
        holder.textViewPlaylistName.setOnClickListener {
            // position is captured at bind time, so it can be stale if rows move without a rebind.
            onItemClickListener.onItemClick(holder.itemView, position)
        }
    }

    inner class ViewHolder(
        private val binding: ListItemPlaylistBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        val textViewPlaylistName = binding.textViewPlaylistName
    }

    /**
     * 自定义接口
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)//单击
    }
}
