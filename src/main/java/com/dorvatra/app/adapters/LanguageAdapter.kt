/*
 * Shows a fixed list of nineteen localized language names and tracks which row the user last
 * tapped. The names are read from string resources once, when the adapter is constructed, and
 * their array order defines each row's position. A tap reports the position to the listener set
 * through setOnItemClickListener, which must be registered before any tap because it is lateinit.
 * The tap also gives that row an accent border and asks the previously tapped row, held in
 * lastPosition, to rebind back to the plain border.
 */
package com.dorvatra.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.dorvatra.app.R
import com.dorvatra.app.databinding.ListItemLanguageBinding

class LanguageAdapter(context: Fragment) :
    RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {

    /**
     * The fragment's resources are read here in the constructor, so the fragment must already be
     * attached when the adapter is built.
     */
    private val english = context.resources.getString(R.string.txt_english)
    private val french = context.resources.getString(R.string.txt_french)
    private val german = context.resources.getString(R.string.txt_german)
    private val spanish = context.resources.getString(R.string.txt_spanish)
    private val portuguese = context.resources.getString(R.string.txt_portuguese)
    private val polish = context.resources.getString(R.string.txt_polish)
    private val italian = context.resources.getString(R.string.txt_italian)
    private val danish = context.resources.getString(R.string.txt_danish)
    private val swedish = context.resources.getString(R.string.txt_swedish)
    private val norwegian = context.resources.getString(R.string.txt_norwegian)
    private val russian = context.resources.getString(R.string.txt_russian)
    private val arabic = context.resources.getString(R.string.txt_arabic)
    private val afrikaans = context.resources.getString(R.string.txt_afrikaans)
    private val hindi = context.resources.getString(R.string.txt_hindi)
    private val punjabi = context.resources.getString(R.string.txt_punjabi)
    private val swahili = context.resources.getString(R.string.txt_swahili)
    private val vietnamese = context.resources.getString(R.string.txt_vietnamese)
    private val japanese = context.resources.getString(R.string.txt_japanese)
    private val chinese = context.resources.getString(R.string.txt_chinese)

    /**
     * Array order fixes the positions sent to the listener: position 0 is english, 2 is german, 18
     * is chinese.
     */
    private val language =
        arrayOf(
            english, french, german, spanish,
            portuguese, polish, italian, danish, swedish,
            norwegian, russian, arabic, afrikaans, hindi, punjabi,
            swahili, vietnamese, japanese, chinese
        )

    inner class ViewHolder(private val binding: ListItemLanguageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val textViewLanguage: TextView = binding.textViewLanguage
    }

    private lateinit var onItemClickListener: OnItemClickListener
    /**
     * Starts at 0, so a first tap on row 3 calls notifyItemChanged(0), which only rebinds row 0
     * with the plain border it already has.
     */
    private var lastPosition = 0

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ListItemLanguageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount() = language.size

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.textViewLanguage.text = language[position]
        // Every bind resets the plain border, which is how notifyItemChanged clears the old
        // highlight. A highlighted row that is recycled also loses its accent.
        holder.textViewLanguage.setBackgroundResource(R.drawable.border)
        holder.textViewLanguage.setOnClickListener {
            // The position was captured when the row was bound, not read at click time.
            onItemClickListener.onItemClick(holder.itemView, position)
            // Tapping the same row again skips the notify, since a rebind would reset the accent
            // set just below.
            if (lastPosition != position) {
                notifyItemChanged(lastPosition)
            }
            holder.textViewLanguage.setBackgroundResource(R.drawable.border_accent)
            lastPosition = position
        }
    }

}
