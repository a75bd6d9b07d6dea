/*
 * Stand-in for BaseRecyclerViewAdapterHelper v3's tree adapter (com.chad.library.adapter.base), only
 * the members the app calls or overrides, plus setList to feed it. It shows the nodes flattened
 * (children of expanded nodes follow their parent) and hands each view type to its provider.
 */
package com.chad.library.adapter.base

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseNodeAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    private val providers = SparseArray<BaseNodeProvider>()

    /** The rows shown, in order. */
    val data: MutableList<BaseNode> = ArrayList()

    fun addNodeProvider(provider: BaseNodeProvider) {
        providers.put(provider.getItemViewType(), provider)
    }

    /** Replaces the rows with list, flattened. */
    fun setList(list: Collection<BaseNode>?) {
        data.clear()
        if (list != null) data.addAll(flatten(list))
        notifyDataSetChanged()
    }

    /** The view type of data[position]; a provider must be added for each type returned. */
    protected abstract fun getItemType(data: List<BaseNode>, position: Int): Int

    /** Binds a whole row through its provider. */
    protected open fun convert(holder: BaseViewHolder, item: BaseNode) {
        provider(holder.itemViewType).convert(holder, item)
    }

    /**
     * Expands the expandable node at position if it is collapsed, otherwise collapses it. animate
     * sends range changes (animated by the RecyclerView), otherwise the whole list is redrawn;
     * notify also rebinds the node's own row with parentPayload. Returns the rows added or removed.
     */
    fun expandOrCollapse(
        position: Int,
        animate: Boolean = true,
        notify: Boolean = true,
        parentPayload: Any? = null
    ): Int {
        val node = data.getOrNull(position) as? BaseExpandNode ?: return 0
        val children = node.childNode
        val count: Int
        if (node.isExpanded) {
            count = if (children == null) 0 else flatten(children).size
            repeat(count) { data.removeAt(position + 1) }
            node.isExpanded = false
            if (animate) notifyItemRangeRemoved(position + 1, count)
        } else {
            val rows = if (children == null) emptyList() else flatten(children)
            count = rows.size
            data.addAll(position + 1, rows)
            node.isExpanded = true
            if (animate) notifyItemRangeInserted(position + 1, count)
        }
        if (!animate) notifyDataSetChanged() else if (notify) notifyItemChanged(position, parentPayload)
        return count
    }

    private fun flatten(nodes: Collection<BaseNode>): List<BaseNode> {
        val rows = ArrayList<BaseNode>()
        for (node in nodes) {
            rows.add(node)
            val children = node.childNode
            if (children != null && (node !is BaseExpandNode || node.isExpanded)) rows.addAll(flatten(children))
        }
        return rows
    }

    private fun provider(viewType: Int): BaseNodeProvider =
        providers.get(viewType) ?: throw IllegalStateException("No provider for view type $viewType")

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int) = getItemType(data, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val provider = provider(viewType)
        provider.context = parent.context
        val holder = BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(provider.getLayoutId(), parent, false)
        )
        holder.itemView.setOnClickListener { view ->
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) provider.onClick(holder, view, data[position], position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        convert(holder, data[position])
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            convert(holder, data[position])
        } else {
            provider(holder.itemViewType).convert(holder, data[position], payloads)
        }
    }
}
