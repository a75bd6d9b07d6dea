/*
 * Tree node that wraps a DdmsNode and carries isFirst and isSelected flags, both false by default.
 */
package com.dorvatra.app.adapters.node

import com.chad.library.adapter.base.entity.node.BaseNode
import com.renridor.librecontroller.lssdp.DdmsNode

class SecondNode(
        override val childNode: MutableList<BaseNode>?,
        val node: DdmsNode,
        var isFirst: Boolean = false) : BaseNode() {
    var isSelected = false
}
