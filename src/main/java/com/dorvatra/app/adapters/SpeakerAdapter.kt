/*
 * Shows each DdmsNode as a RecyclerView row holding its name, and passes a tap on a name to a
 * listener along with the row's view and position.
 */
package com.dorvatra.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renridor.librecontroller.lssdp.DdmsNode
import com.dorvatra.app.databinding.ListItemSpeakerBinding

class SpeakerAdapter(
    private var devices: List<DdmsNode>
) : RecyclerView.Adapter<SpeakerAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    inner class ViewHolder(
        private val binding: ListItemSpeakerBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val textViewSpeaker: TextView = binding.textViewSpeaker
    }

    /**
     * Set through setOnItemClickListener; a tap before that reads the unset lateinit field and
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: OnItemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemSpeakerBinding.inflate(LayoutInflater.from(parent.context), parent,
                false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = devices.size

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textViewSpeaker.text = devices[position].name

        // Only the text view is clickable, not the whole row, and the position passed is the one
        // this holder was bound with.
        holder.textViewSpeaker.setOnClickListener {
            onItemClickListener.onItemClick(holder.itemView, position)
        }
    }
}
