/*
 * Stand-in for BaseRecyclerViewAdapterHelper v3's tree node (com.chad.library.adapter.base), only
 * the members the app uses: the child list, and the expanded flag of expandable nodes.
 */
package com.chad.library.adapter.base.entity.node

abstract class BaseNode {
    /** Children shown under this node, or null for a leaf. */
    abstract val childNode: MutableList<BaseNode>?
}

/** A node whose children are shown only while it is expanded; it starts expanded. */
abstract class BaseExpandNode : BaseNode() {
    var isExpanded: Boolean = true
}
