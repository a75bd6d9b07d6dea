/*
 * Top-level expandable tree node that wraps a DdmsNode, with its child nodes given at
 * construction.
 */
package com.dorvatra.app.adapters.node

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.renridor.librecontroller.lssdp.DdmsNode

class FirstNode(
    override val childNode: MutableList<BaseNode>?,
    val node: DdmsNode): BaseExpandNode()
