/*
 * Shows a three-level tree of rooms through BaseNodeAdapter, which draws each row with one of
 * three registered providers. The adapter maps each node's class to a type id. On each bind it
 * adds long-press drag on first and second level rows and a fold button on first level rows.
 * Dragging is delegated to the ItemTouchHelper passed in, which must be attached to the same
 * RecyclerView for startDrag to act on these holders.
 */
package com.dorvatra.app.adapters

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvatra.app.R
import com.dorvatra.app.adapters.node.FirstNode
import com.dorvatra.app.adapters.node.SecondNode
import com.dorvatra.app.adapters.node.VolumeNode
import com.dorvatra.app.adapters.provide.FirstProvider
import com.dorvatra.app.adapters.provide.SecondProvider
import com.dorvatra.app.adapters.provide.VolumeProvider

class RoomsTreeAdapter(private val dragItem: ItemTouchHelper) : BaseNodeAdapter() {
    /**
     * Providers are registered once at construction, before any row is bound.
     */
    init {
        addNodeProvider(FirstProvider())
        addNodeProvider(SecondProvider())
        addNodeProvider(VolumeProvider())
    }

    override fun getItemType(
        data: List<BaseNode>,
        position: Int
    ): Int {
        val node = data[position]
        // Only FirstNode and SecondNode are checked, so every other node, VolumeNode included,
        // falls to THIRD_NODE.
        return if (node is FirstNode) {
            FIRST_NODE
        } else if (node is SecondNode) {
            SECOND_NODE
        } else {
            THIRD_NODE
        }
    }
    /**
     * Type ids returned by getItemType for each row.
     */
    companion object {
        const val FIRST_NODE = 0
        const val SECOND_NODE = 1
        const val THIRD_NODE = 2
    }

    override fun convert(
        holder: BaseViewHolder,
        item: BaseNode
    ) {
        // The provider draws the row first, and the listeners are added to the views it bound. A
        // recycled holder gets new listeners on each bind.
        super.convert(holder, item)
        if (item is FirstNode) {
            // On a first level row, a long press on the name or on the count starts the drag, and
            // returning true consumes the press.
            holder.getView<TextView>(R.id.textViewName).setOnLongClickListener(object : View.OnLongClickListener{
                override fun onLongClick(view: View): Boolean {
                    dragItem.startDrag(holder)
                    return true
                }
            })
            holder.getView<TextView>(R.id.textViewCount).setOnLongClickListener(object : View.OnLongClickListener{
                override fun onLongClick(view: View): Boolean {
                    dragItem.startDrag(holder)
                    return true
                }
            })
            holder.getView<AppCompatImageButton>(R.id.imageButtonFold).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    // adapterPosition is read when the click happens, not at bind time, so it
                    // follows moves caused by drags and by folding.
                    expandOrCollapse(holder.adapterPosition, true, true, 10)
                }
            })
        } else if (item is SecondNode) {
            // On a second level row, the whole content view starts the drag.
            holder.getView<ConstraintLayout>(R.id.contentView).setOnLongClickListener(object : View.OnLongClickListener{
                override fun onLongClick(view: View): Boolean {
                    dragItem.startDrag(holder)
                    return true
                }
            })
        } else if (item is VolumeNode) {

        }
    }
}
