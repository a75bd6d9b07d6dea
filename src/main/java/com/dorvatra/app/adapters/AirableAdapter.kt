/*
 * Shows AirableItemData rows in a RecyclerView, each with a name, an icon and an optional
 * favourite button. Callers push data through updateItem, which takes the item list out of an
 * AirableData and redraws every row; until then the adapter reports zero rows. Binding attaches
 * the name text and the favourite button to the ItemOnClickListener, passing the constructor's
 * address string and the item bound to that row. updateItemFavStatus changes one row's favourite
 * flag in place, and the next bind of that row picks the heart icon from it. Icons load through
 * Glide, either bundled drawables or the item's itemSI.
 */
package com.dorvatra.app.adapters

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvatra.app.R
import com.dorvatra.app.data.AirableData
import com.dorvatra.app.data.AirableItemData
import com.dorvatra.app.databinding.ListItemAirableBinding
import com.dorvatra.app.viewmodels.AirableViewModel

/**
 *  Data adapter for Airable music source.
 *  @property fragment Fragment class where the data will attach to
 *  @property viewModel the AirableViewModel
 *  @property itemOnClickListener listen the RecyclerView view action in Fragment
 *
 */

class AirableAdapter(
    private val fragment: Fragment,
    private val viewModel: AirableViewModel,
    private val address: String,
    private val itemOnClickListener: ItemOnClickListener
) : RecyclerView.Adapter<AirableAdapter.ViewHolder>() {

    /**
     *  Clickable action for airableAdapter listener
     */
    interface ItemOnClickListener {
        /**
         * Both callbacks receive the adapter's address unchanged, together with the item captured
         * when its row was last bound.
         */
        fun onAirableItemClick(address: String, item: AirableItemData)
        fun onAirableItemFaviconClick(address: String, item: AirableItemData)
    }


    /**
     * Set only by updateItem, and onBindViewHolder refuses to bind while it is null.
     */
    var airableItem: AirableData? = null
    /**
     * Source of rows for getItemCount, binding and updateItemFavStatus; null counts as zero rows.
     */
    var airableItemsList: ArrayList<AirableItemData>? = null


    /**
     * The !! cannot fail here because airableItem was assigned a non-null value on the line
     * before, and notifyDataSetChanged redraws all rows.
     */
    fun updateItem(item: AirableData) {
        airableItem = item
        airableItemsList = airableItem!!.itemList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding =
            ListItemAirableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }


    override fun getItemCount(): Int {
        return if (airableItemsList != null) airableItemsList!!.size else 0
    }


    /**
     * Exposes the name text, icon and favourite button from the row's binding so onBindViewHolder
     * can write to them.
     */
    inner class ViewHolder(private val binding: ListItemAirableBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val imageViewIcon: AppCompatImageView
        val textContent: TextView
        val favIcon: AppCompatImageButton

        init {
            imageViewIcon = binding.imageViewIcon
            textContent = binding.textContent
            favIcon = binding.airableFavIcon
        }

    }

    /**
     * position is a list index, not an identifier. It must be within 0 until size, or get throws
     * IndexOutOfBoundsException. The item is changed in place, and all rows redraw even when the
     * list is null.
     */
    fun updateItemFavStatus(position: Int, isFav: String) {

        if (airableItemsList != null) {
            // Worked case: position 3 in a five-item list sets that item's itemFAV to isFav, and
            // the redraw below then shows the matching heart.
            val item: AirableItemData? = airableItemsList?.get(position)
            if (item != null) {
                item.itemFAV = isFav
            }
        }

        notifyDataSetChanged()

    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        // Guards against a bind before updateItem; the row keeps whatever it showed before.
        if (airableItem == null || airableItemsList == null) {
            Log.w(TAG, " Please fill airable data first ")
            return
        }

        val item = airableItemsList!![position]
        holder.textContent.text = item.itemName
        // A new listener is set on every bind, so a recycled row reports the item it shows now
        // rather than an earlier one.
        holder.textContent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                itemOnClickListener.onAirableItemClick(address, item)
            }
        })

        // Hide the favourite icon for items without a favourite state that are neither DLPL items nor in playlist status 1-3
        if (item.itemFAV == "" && Integer.parseInt(item.itemDLPL) != 1
            && Integer.parseInt(item.playlistStatus) != 1
            && Integer.parseInt(item.playlistStatus) != 2
            && Integer.parseInt(item.playlistStatus) != 3
        ) {
            // Evaluating the condition needs itemDLPL and playlistStatus to be integer strings, or
            // parseInt throws NumberFormatException; for example an empty itemFAV with itemDLPL
            // "0" and playlistStatus "0" hides the button.
            holder.favIcon.visibility = View.GONE
        } else {
            holder.favIcon.visibility = View.VISIBLE
            // Worked cases: an empty itemFAV (shown here because of itemDLPL or playlistStatus) or
            // "0" gives the unselected heart, while "1" or any other integer gives the selected
            // one; the || keeps parseInt from seeing an empty string.
            if (item.itemFAV == "" || Integer.parseInt(item.itemFAV) == 0) {
                holder.favIcon.setImageResource(R.drawable.ic_love_unselect)
            } else {
                holder.favIcon.setImageResource(R.drawable.ic_love_select)
            }
        }

        // Rows whose itemAS is "airable" use bundled artwork chosen by an exact, case-sensitive
        // match on itemName, and any other name falls to the generic airable drawable; every
        // branch shows default_music while loading or on failure.
        if (item.itemAS == "airable") {
            when (item.itemName) {
                "AudioBoom" -> Glide.with(fragment)
                    .load(R.drawable.airable_audio_boom)
                    .placeholder(R.drawable.default_music)
                    .error(R.drawable.default_music)
                    .into(holder.imageViewIcon)
                "Amazon Music" -> Glide.with(fragment)
                    .load(R.drawable.airable_amazon_music)
                    .placeholder(R.drawable.default_music)
                    .error(R.drawable.default_music)
                    .into(holder.imageViewIcon)
                "SOUNDMACHINE" -> Glide.with(fragment)
                    .load(R.drawable.airable_soundmachine)
                    .placeholder(R.drawable.default_music)
                    .error(R.drawable.default_music)
                    .into(holder.imageViewIcon)
                "Palco MP3" -> Glide.with(fragment)
                    .load(R.drawable.airable_palco)
                    .placeholder(R.drawable.default_music)
                    .error(R.drawable.default_music)
                    .into(holder.imageViewIcon)
                "Napster" -> Glide.with(fragment)
                    .load(R.drawable.airable_napster)
                    .placeholder(R.drawable.default_music)
                    .error(R.drawable.default_music)
                    .into(holder.imageViewIcon)
                "Qobuz" -> Glide.with(fragment)
                    .load(R.drawable.airable_qobuz)
                    .placeholder(R.drawable.default_music)
                    .error(R.drawable.default_music)
                    .into(holder.imageViewIcon)
                "TIDAL" -> Glide.with(fragment)
                    .load(R.drawable.airable_tidal)
                    .placeholder(R.drawable.default_music)
                    .error(R.drawable.default_music)
                    .into(holder.imageViewIcon)
                "HIGHRESAUDIO" -> Glide.with(fragment)
                    .load(R.drawable.airable_highresaudio)
                    .placeholder(R.drawable.default_music)
                    .error(R.drawable.default_music)
                    .into(holder.imageViewIcon)
                "Deezer" -> Glide.with(fragment)
                    .load(R.drawable.airable_deezer)
                    .placeholder(R.drawable.default_music)
                    .error(R.drawable.default_music)
                    .into(holder.imageViewIcon)
                else -> Glide.with(fragment)
                    .load(R.drawable.airable_airable)
                    .placeholder(R.drawable.default_music)
                    .error(R.drawable.default_music)
                    .into(holder.imageViewIcon)
            }
        } else {
            // Rows from other sources hand itemSI to Glide as the image to load, with the same
            // fallback image.
            Glide.with(fragment)
                .load(item.itemSI)
                .placeholder(R.drawable.default_music)
                .error(R.drawable.default_music)
                .into(holder.imageViewIcon)
        }

        // This captures the item from the current bind, like the name listener, so the callback
        // always gets this row's item.
        holder.favIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                itemOnClickListener.onAirableItemFaviconClick(address, item)
            }
        })

    }

    companion object {
        /**
         * Log tag for the warning about binding before data is set.
         */
        private const val TAG = "AirableAdapter"
    }

}
