/*
 * Stand-in for BaseRecyclerViewAdapterHelper v3's node provider (com.chad.library.adapter.base): one
 * view type of a BaseNodeAdapter. Only the members the app overrides or reads; the view type and
 * layout are functions here, as the app's providers override them.
 */
package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseNodeProvider {
    /** The context of the RecyclerView the adapter's rows are made in. */
    lateinit var context: Context
        internal set

    abstract fun getItemViewType(): Int

    @LayoutRes
    abstract fun getLayoutId(): Int

    /** Binds a whole row. */
    abstract fun convert(helper: BaseViewHolder, item: BaseNode)

    /** Binds a row changed with payloads; by default it changes nothing. */
    open fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {}

    /** A click on the row itself. */
    open fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {}
}
