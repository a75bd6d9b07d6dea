/*
 * Shows six numbered slots as rows with play and save buttons, and keeps one slot highlighted.
 * Each bind paints a bordered background, then a light colour for slots marked available, then the
 * accent colour for currentPosition. Tapping an available slot other than the last selected one
 * moves the highlight and rebinds both rows. setCurrentPosition and updateSpotifyAvailableList
 * change this state from outside and redraw every row, and every tap also goes to the listener,
 * which must be set first.
 */
package com.dorvatra.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorvatra.app.R
import com.dorvatra.app.databinding.ListItemSpotifyBinding
import org.jetbrains.anko.backgroundColorResource

class SpotifyAdapter(context: Fragment) :
        RecyclerView.Adapter<SpotifyAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
        fun onPlayClick(view: View?, position: Int)
        fun onSaveClick(view: View?, position: Int)
    }

    inner class ViewHolder(
        private val binding: ListItemSpotifyBinding
    ) :  RecyclerView.ViewHolder(binding.root) {
        val textViewSpotify: TextView = binding.textViewSpotify
        val buttonPlay: Button = binding.buttonPlay
        val buttonSave: Button = binding.buttonSave
    }

    /**
     * Labels 1 to 6 shown in the rows; its size fixes the row count at six.
     */
    private var spotifyList = intArrayOf(1, 2, 3, 4, 5, 6)

    // availability flag per slot, 1 = available
    private var spotifyAvailableList = intArrayOf(0, 0, 0, 0, 0,
            0)

    private var currentPosition = 0
    /**
     * Row highlighted before the current one, kept so a tap can rebind it and clear its accent
     * colour; both positions start at slot 0.
     */
    private var lastSelectedPosition = 0

    private lateinit var onItemClickListener: OnItemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemSpotifyBinding.inflate(LayoutInflater.from(parent.context), parent,
                false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = spotifyList.size

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textViewSpotify.text = spotifyList[position].toString()
        holder.textViewSpotify.setBackgroundResource(R.drawable.border)
        if (spotifyAvailableList[position] == 1) {
            holder.textViewSpotify.backgroundColorResource =R.color.buttonBackgroundLight
        }
        // Applied after the availability colour, so the current slot shows the accent colour even
        // when it is also available.
        if (position == currentPosition)
            holder.textViewSpotify.backgroundColorResource = R.color.colorAccent

        holder.textViewSpotify.setOnClickListener {

            onItemClickListener.onItemClick(holder.itemView, position)

            // Example: with slot 0 highlighted, tapping available slot 3 sets both positions to 3
            // and rebinds rows 3 and 0; tapping an unavailable slot leaves the highlight as it is.
            if (lastSelectedPosition != position) {
                // if they are available
                if (spotifyAvailableList[position] == 1) {
                    currentPosition = position
                    notifyItemChanged(currentPosition)
                    notifyItemChanged(lastSelectedPosition)
                    lastSelectedPosition = position
                }
            }
        }

        holder.buttonPlay.setOnClickListener {
            onItemClickListener.onPlayClick(holder.itemView, position)
        }

        holder.buttonSave.setOnClickListener {
            onItemClickListener.onSaveClick(holder.itemView, position)
        }
    }

    /**
     * Setting both positions makes the next tap compare against this slot; every row is then
     * rebound.
     */
    fun setCurrentPosition(position: Int) {
        lastSelectedPosition = position
        currentPosition = position
        notifyDataSetChanged()
    }

    fun updateSpotifyAvailableList(alarmSpotifyList: IntArray) {
        spotifyAvailableList = alarmSpotifyList
        notifyDataSetChanged()
    }
}
