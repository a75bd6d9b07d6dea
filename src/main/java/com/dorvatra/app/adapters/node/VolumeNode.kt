/*
 * Expandable tree node that wraps a DdmsNode with an isSingle flag, which is true unless a value
 * is given.
 */
package com.dorvatra.app.adapters.node

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.renridor.librecontroller.lssdp.DdmsNode

class VolumeNode(
        override val childNode: MutableList<BaseNode>?,
        val node: DdmsNode,
        var isSingle: Boolean = true) : BaseExpandNode()
