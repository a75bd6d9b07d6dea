/*
 * Lists three profile names (subwoofer, speaker, customer) from string resources and keeps one
 * highlighted as selected. Selection uses the same two-field scheme as the preset list:
 * currentPosition decides which row gets border_accent on bind, and lastSelectedPosition is the
 * previous click. A click notifies the listener, rebinds the old row and highlights the tapped
 * one. setCurrentPosition sets the selection from outside.
 */
package com.dorvatra.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorvatra.app.R
import com.dorvatra.app.databinding.ListItemProfileBinding

class ProfileAdapter(context: Fragment) : RecyclerView.Adapter<ProfileAdapter.ViewHolder>() {
    /**
     * Row 0 is highlighted until a click or setCurrentPosition changes it.
     */
    private var currentPosition = 0 //第一个默认位置
    private var lastSelectedPosition = 0
    /**
     * Must be set before any tap, or the lateinit access throws.
     */
    private lateinit var onItemClickListener: OnItemClickListener
    private val subwoofer = context.resources.getString(R.string.txt_profile_subwoofer)
    private val speaker = context.resources.getString(R.string.txt_profile_speaker)
    private val customer = context.resources.getString(R.string.txt_profile_customer)
    private val profile: Array<String> =
        arrayOf(subwoofer, speaker, customer)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemProfileBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return profile.size
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textViewProfile.text = profile[position]
        // Plain border first so recycled holders drop an old highlight.
        holder.textViewProfile.setBackgroundResource(R.drawable.border)
        if (position == currentPosition) {
            holder.textViewProfile.setBackgroundResource(R.drawable.border_accent)
        }
        holder.textViewProfile.setOnClickListener {
            onItemClickListener.onItemClick(holder.itemView, position)
            // Example: selected 2, tap 0; row 2 is notified twice and rebinds plain, current
            // becomes 0. Tapping the selected row skips this block.
            if (lastSelectedPosition != position) {
                //仅在选择是另一个位置时运行
                notifyItemChanged(currentPosition)
                currentPosition = position
                notifyItemChanged(lastSelectedPosition)
            }
            // The tapped row is highlighted here because it is never notified.
            holder.textViewProfile.setBackgroundResource(R.drawable.border_accent)
            lastSelectedPosition = position
        }
    }

    /**
     * Sets both fields, so a later tap on this position is treated as a repeat, and redraws all
     * rows.
     */
    fun setCurrentPosition(position: Int) {
        lastSelectedPosition = position
        currentPosition = lastSelectedPosition
        notifyDataSetChanged()
    }

    inner class ViewHolder(
        private val binding: ListItemProfileBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        val textViewProfile = binding.textViewProfile
    }

    /**
     * 自定义接口
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)//单击position
    }
}
