/*
 * Lists equalizer preset names and highlights one as selected. The preset array holds five names
 * read from string resources, so five rows are shown. currentPosition marks the row drawn with the
 * accent border, and lastSelectedPosition holds the previous click. A click tells the listener,
 * redraws the old row and highlights the tapped one. setCurrentPosition lets the caller set the
 * selection from outside and redraws all rows.
 */
package com.dorvatra.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorvatra.app.R
import com.dorvatra.app.databinding.ListItemPresetBinding

/**
 * 均衡器的预设
 */
class PresetAdapter(context: Fragment) : RecyclerView.Adapter<PresetAdapter.ViewHolder>() {
    /**
     * Starts at 0, so the first preset is highlighted before any click.
     */
    private var currentPosition = 0 //第一个默认位置
    /**
     * Compared on each click to decide whether the old highlighted row must be redrawn.
     */
    private var lastSelectedPosition = 0
    private lateinit var onItemClickListener: OnItemClickListener
    private val normal = context.resources.getString(R.string.txt_normal)
    private val acoustic = context.resources.getString(R.string.txt_acoustic)
    private val jazz = context.resources.getString(R.string.txt_jazz)
    private val pop = context.resources.getString(R.string.txt_pop)
    private val hiphop = context.resources.getString(R.string.txt_hiphop)
    private val dance = context.resources.getString(R.string.txt_dance)
    private val classical = context.resources.getString(R.string.txt_classical)
    private val preset: Array<String> =
        arrayOf(normal,acoustic, jazz, pop, hiphop)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemPresetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return preset.size
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textViewPreset.text = preset[position]
        // Resets to the plain border first, because a recycled holder may still show the accent.
        holder.textViewPreset.setBackgroundResource(R.drawable.border)
        if (position == currentPosition){
            holder.textViewPreset.setBackgroundResource(R.drawable.border_accent)
        }
        holder.textViewPreset.setOnClickListener {
            onItemClickListener.onItemClick(holder.itemView, position)
            // Example: selection at 0, tap 3; row 0 is notified, currentPosition becomes 3, and
            // row 0 is notified again, so it rebinds with the plain border.
            if (lastSelectedPosition != position) {
                //仅在选择是另一个位置时运行
                notifyItemChanged(currentPosition)
                currentPosition = position
                notifyItemChanged(lastSelectedPosition)
            }
            // The tapped row is not notified, so its highlight is set here directly.
            holder.textViewPreset.setBackgroundResource(R.drawable.border_accent)
            lastSelectedPosition = position
        }
    }

    /**
     * Sets both fields so the next click compares against this position, then rebinds every row.
     */
    fun setCurrentPosition(position: Int){
        lastSelectedPosition = position
        currentPosition = lastSelectedPosition
        notifyDataSetChanged()
    }

    inner class ViewHolder(
        private val binding: ListItemPresetBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        val textViewPreset: TextView = binding.textViewPreset
    }

    /**
     * 自定义接口
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)//单击position
    }
}
