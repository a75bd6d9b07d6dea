/*
 * Binds a volume slider row for one speaker. The slider starts at the node's stored volume. Only
 * when the user releases it is the new value sent as a set-command LuciMessage. A node in the
 * MASTER DDMS state gets the zone volume message, and any other node gets its own device volume.
 */
package com.dorvatra.app.adapters.provide

import android.widget.SeekBar

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.luci.LuciController
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.librecontroller.luci.LuciMessage
import com.dorvatra.app.R
import com.dorvatra.app.adapters.RoomsTreeAdapter
import com.dorvatra.app.adapters.node.VolumeNode
import com.dorvatra.app.views.NumberSeekBar

class VolumeProvider : BaseNodeProvider() {

    private val EXPAND_COLLAPSE_PAYLOAD = 110

    override fun getItemViewType() = RoomsTreeAdapter.THIRD_NODE

    override fun getLayoutId() = R.layout.list_item_room_multi_volume

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val data = item as VolumeNode

        val seekVolume = helper.getView<NumberSeekBar>(R.id.seekVolume)
        seekVolume.progress = data.node.volume
        // Replacing the listener on every bind ties a recycled slider to its current node.
        // Intermediate progress changes are ignored, so one drag sends at most one command.
        seekVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (data.node.ddmsState == LuciDefines.DdmsState.MASTER)
                    this@VolumeProvider.seekZoneVolume(data.node, seekBar.progress)
                else
                    this@VolumeProvider.seekVolume(data.node, seekBar.progress)
            }
        })

    }

    /**
     * Returns without sending when the value is unchanged; for example, a node at 40 released at
     * 40 sends nothing, while 55 is sent as the string "55".
     */
    private fun seekVolume(node: DdmsNode, progress: Int) {
        if (node.volume == progress) return
        val msg = LuciMessage(progress.toString(), LuciDefines.MID_VOLUME, LuciDefines.COMMAND_TYPE_SET)
        LuciController.send(msg, node)
    }

    /**
     * Uses the same unchanged-value check as seekVolume but sends the zone volume message ID, so
     * the whole group follows the master.
     */
    private fun seekZoneVolume(node: DdmsNode, progress: Int) {
        if (node.volume == progress) return
        val msg = LuciMessage(progress.toString(), LuciDefines.MID_ZONE_VOLUME, LuciDefines.COMMAND_TYPE_SET)
        LuciController.send(msg, node)
    }
}
