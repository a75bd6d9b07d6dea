/*
 * Sorts device nodes into scenes by their DDMS state and turns them into rows for an expandable
 * list. Both builders sort nodes by name and make each MASTER the head of a scene keyed by ddmsId.
 * They then attach SLAVE nodes to those scenes and emit rows in a fixed order: scenes with more
 * than one node, then single-node scenes, then FREE nodes. The provider instance holds one of
 * these lists and serves groups and children from it by position.
 */
package com.dorvatra.app.data

import com.chad.library.adapter.base.entity.node.BaseNode
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.luci.LuciDefines.DdmsState
import com.renridor.librecontroller.model.DdmsScene
import com.dorvatra.app.data.AdvancedDataProvider.*
import com.dorvatra.app.adapters.node.FirstNode
import com.dorvatra.app.adapters.node.SecondNode
import com.dorvatra.app.adapters.node.VolumeNode
import kotlin.math.roundToLong

class RoomsDataProvider : AdvancedDataProvider {

    companion object {

        /**
         * Builds the flat BaseNode form. Scenes come from a HashMap, so their order does not
         * follow the name sort; only FREE nodes keep name order.
         */
        fun fromNodes(nodes: List<DdmsNode>?): ArrayList<BaseNode> {
            val sceneMap: HashMap<String, DdmsScene> = HashMap()
            val slaveNodes: ArrayList<DdmsNode> = ArrayList()
            val freeNodes: ArrayList<DdmsNode> = ArrayList()

            nodes?.sortedBy { it.name }?.forEach {
                // Nodes with a null state are skipped entirely, as are states other than the three
                // handled.
                when (it.ddmsState ?: return@forEach) {
                    DdmsState.FREE -> {
                        freeNodes.add(it)
                    }
                    DdmsState.SLAVE -> {
                        slaveNodes.add(it)
                    }
                    DdmsState.MASTER -> {
                        val scene = DdmsScene(it)
                        sceneMap[scene.ddmsId] = scene
                    }
                    else -> {
                    }
                }
            }

            // Slaves are attached only after every master is collected, so a slave sorted before
            // its master still joins it. A slave whose ddmsId has no master is dropped.
            slaveNodes.forEach {
                val scene = sceneMap[it.ddmsId]
                scene?.addSlave(it)
            }

            val newList = ArrayList<BaseNode>()

            // Each multi-node scene yields a FirstNode holding one SecondNode per scene node,
            // followed by a VolumeNode for the master.
            sceneMap.forEach { (_, scene) ->
                if (scene.nodeCount > 1) {
                    val slaves = ArrayList<BaseNode>()
                    scene.nodes.forEachIndexed { i, node ->
                        if (i == 0) {
                            // Only the first entry of scene.nodes gets true as the third argument.
                            slaves.add(SecondNode(null, node, true))
                        } else {
                            slaves.add(SecondNode(null, node))
                        }
                    }
                    val item = FirstNode(slaves, scene.master)
                    // Passes false here, while single-node scenes and free nodes use VolumeNode's
                    // default.
                    val volume = VolumeNode(null, scene.master, false)
                    newList.add(item)
                    newList.add(volume)
                }
            }

            // Runs as a second pass so that all multi-node scenes come before all single-node
            // ones. For example, with one two-node scene and one lone master, the order is group,
            // volume, then the lone master's pair.
            sceneMap.forEach { (_, scene) ->
                if (scene.nodeCount == 1) {
                    val item = FirstNode(null, scene.master)
                    val volume = VolumeNode(null, scene.master)
                    newList.add(item)
                    newList.add(volume)
                }
            }

            freeNodes.forEach {
                val item = FirstNode(null, it)
                val volume = VolumeNode(null, it)
                newList.add(item)
                newList.add(volume)
            }

            return newList
        }

        /**
         * Builds the same grouping as fromNodes, but as (group, children) pairs for this
         * provider's updateData.
         */
        fun from(nodes: List<DdmsNode>?): List<Pair<GroupData, List<ChildData>>> {
            val sceneMap: HashMap<String, DdmsScene> = HashMap()
            val slaveNodes: ArrayList<DdmsNode> = ArrayList()
            val freeNodes: ArrayList<DdmsNode> = ArrayList()

            nodes?.sortedBy { it.name }?.forEach {
                when (it.ddmsState ?: return@forEach) {
                    DdmsState.FREE -> {
                        freeNodes.add(it)
                    }
                    DdmsState.SLAVE -> {
                        slaveNodes.add(it)
                    }
                    DdmsState.MASTER -> {
                        val scene = DdmsScene(it)
                        sceneMap[scene.ddmsId] = scene
                    }
                    else -> {
                    }
                }
            }

            slaveNodes.forEach {
                val scene = sceneMap[it.ddmsId]
                scene?.addSlave(it)
            }

            val newList = ArrayList<Pair<GroupData, List<ChildData>>>()

            sceneMap.forEach { (_, scene) ->
                if (scene.nodeCount > 1) {
                    val item = MultiGroupItem(node = scene.master)
                    val children = ArrayList<ChildData>()
                    scene.nodes.forEach {
                        children.add(MultiChildItem(node = it))
                    }
                    newList.add(Pair(item, children))
                    val volumeItem = MultiVolumeItem(node = scene.master)
                    // The volume row is its own group with no children, placed right after its
                    // scene's group.
                    newList.add(Pair(volumeItem, emptyList()))
                }
            }

            sceneMap.forEach { (_, scene) ->
                if (scene.nodeCount == 1) {
                    val item = SingleGroupItem(node = scene.master)
                    newList.add(Pair(item, emptyList()))
                }
            }

            freeNodes.forEach {
                val item = SingleGroupItem(node = it)
                newList.add(Pair(item, emptyList()))
            }

            // The footer is added only with two or more entries. One free node gives one entry and
            // no footer. One multi-node scene gives a group and a volume row, so a footer follows
            // them.
            if (newList.size > 1) {
                val footer = FooterItem()
                newList.add(Pair(footer, emptyList()))
            }

            return newList
        }
    }

    class SingleGroupItem(val node: DdmsNode) : SingleGroupData() {

        /**
         * Each instance rounds a random value in 0 to 10000 once at construction. A node rebuilt
         * into a new list therefore gets a new id.
         */
        private val id = (Math.random() * 10000).roundToLong()

        override fun groupId(): Long {
            return id
        }
    }

    class MultiGroupItem(val node: DdmsNode) : MultiGroupData() {

        private val id = (Math.random() * 10000).roundToLong()

        override fun groupId(): Long {
            return id
        }
    }

    class MultiChildItem(val node: DdmsNode) : ChildData() {

        private val id = (Math.random() * 10000).roundToLong()

        override fun childId(): Long {
            return id
        }
    }

    class MultiVolumeItem(val node: DdmsNode) : MultiVolumeData() {

        private val id = (Math.random() * 10000).roundToLong()

        override fun groupId(): Long {
            return id
        }
    }

    class FooterItem : FooterData() {

        override fun groupId(): Long {
            // Fixed at -1, below the 0 to 10000 range the other items draw from.
            return -1
        }

    }

    /**
     * Backing list for every position lookup below. Positions out of range throw instead of
     * returning null.
     */
    val data: ArrayList<Pair<GroupData, List<ChildData>>> = ArrayList()

    override fun groupCount(): Int {
        return data.size
    }

    override fun childCount(groupPosition: Int): Int {
        return data[groupPosition].second.size
    }

    override fun groupItem(groupPosition: Int): GroupData {
        return data[groupPosition].first
    }

    override fun childItem(groupPosition: Int, childPosition: Int): ChildData {
        return data[groupPosition].second[childPosition]
    }

    /**
     * Clears and refills the same list instance, so any holder of data sees the new contents.
     */
    override fun updateData(newData: List<Pair<GroupData, List<ChildData>>>) {
        data.clear()
        data.addAll(newData)
    }
}
