/*
 * Declares a two-level source of groups, each holding its own child list, read by position and
 * replaced as a whole through updateData.
 */
package com.dorvatra.app.data

interface AdvancedDataProvider {
    fun updateData(newData: List<Pair<GroupData, List<ChildData>>>)
    fun groupCount(): Int
    fun childCount(groupPosition: Int): Int
    fun groupItem(groupPosition: Int): GroupData
    fun childItem(groupPosition: Int, childPosition: Int): ChildData

    abstract class BaseData

    /**
     * Group kinds below differ only by subclass; none adds members here.
     */
    abstract class GroupData : BaseData() {
        abstract fun groupId(): Long
    }

    abstract class MultiGroupData : GroupData()
    abstract class SingleGroupData : GroupData()
    abstract class MultiVolumeData : GroupData()
    abstract class FooterData : GroupData()

    abstract class ChildData : BaseData() {
        abstract fun childId(): Long
    }
}
