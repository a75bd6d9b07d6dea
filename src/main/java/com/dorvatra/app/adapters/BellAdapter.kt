/*
 * Lists four bell sound labels from string resources as selectable text rows, drawing the selected
 * row with border_accent and the others with border. currentPosition decides the highlight on
 * bind, and lastSelectedPosition remembers the last clicked row so that a click can redraw the old
 * row as well as the new one. setOnItemClickListener must be called before any row is tapped, and
 * setCurrentPosition lets the caller set the selection from outside.
 */
package com.dorvatra.app.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorvatra.app.R
import com.dorvatra.app.databinding.ListItemBellBinding

class BellAdapter(context: Fragment): RecyclerView.Adapter<BellAdapter.ViewHolder>() {

    /**
     * Because this is lateinit, a click before setOnItemClickListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: OnItemClickListener
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }
    private val loud =  context.resources.getString(R.string.txt_bell_loud)
    private val fire = context.resources.getString(R.string.txt_bell_fire)
    private val siren = context.resources.getString(R.string.txt_bell_siren)
    private val old = context.resources.getString(R.string.txt_bell_old)
    /**
     * This order fixes the positions reported to the listener: 0 loud, 1 fire, 2 siren, 3 old.
     */
    private val bell = arrayOf(
        loud, fire,
        siren,
        old)

    private var currentPosition = 0
    private var lastSelectedPosition:Int = currentPosition

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val binding = ListItemBellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return (bell.size)
    }

    fun setOnItemClickListener(listener: OnItemClickListener){
        onItemClickListener = listener
    }

    inner class ViewHolder(private val binding: ListItemBellBinding) : RecyclerView.ViewHolder(binding.root){
        val textViewBell: TextView = binding.textViewBell
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.textViewBell.text = bell[position]
        // The plain border is set first so that a recycled row that was highlighted loses its
        // accent.
        holder.textViewBell.setBackgroundResource(R.drawable.border)

        if(position == currentPosition){
            holder.textViewBell.setBackgroundResource(R.drawable.border_accent)
        }

        holder.textViewBell.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // position is the one captured at bind time, which is why the lint warning is
                // suppressed on the parameter.
                onItemClickListener.onItemClick(holder.itemView, position)
                // Redraw the previously highlighted items when the selection moves
                if(lastSelectedPosition != position){
                    // Worked case: with currentPosition 0, a click on row 2 redraws row 0 plain,
                    // currentPosition becomes 2, and the clicked row gets its accent directly
                    // below.
                    notifyItemChanged(currentPosition)
                    currentPosition = position
                    notifyItemChanged(lastSelectedPosition)
                }

                holder.textViewBell.setBackgroundResource(R.drawable.border_accent)
                lastSelectedPosition = position
            }

        })

    }

    fun setCurrentPosition(position: Int){
        lastSelectedPosition = position
        currentPosition = position
        // Redraws every row because both the old and the new selection may change; a value outside
        // 0 to 3 leaves no row highlighted.
        notifyDataSetChanged()
    }

}
