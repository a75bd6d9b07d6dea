/*
 * Binds a speaker row nested under a room group. The row shows the speaker's name, its volume as a
 * read-only progress bar and a channel icon chosen from the audio output. A settings button
 * navigates with the speaker's address, and that listener is set again on each bind so a recycled
 * row uses its current node.
 */
package com.dorvatra.app.adapters.provide

import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageButton
import androidx.navigation.findNavController

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renridor.librecontroller.luci.LuciDefines
import com.dorvatra.app.R
import com.dorvatra.app.adapters.RoomsTreeAdapter
import com.dorvatra.app.adapters.node.SecondNode
import com.dorvatra.app.fragments.RoomsFragmentDirections

class SecondProvider : BaseNodeProvider() {

    private val EXPAND_COLLAPSE_PAYLOAD = 110

    override fun getItemViewType() = RoomsTreeAdapter.SECOND_NODE

    override fun getLayoutId() = R.layout.list_item_room_multi_child

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The item is cast to SecondNode, so other node types routed to this view type throw
        // ClassCastException.
        val data = (item as SecondNode).node

        helper.setText(R.id.textViewName, data.name)
        // The volume is used as-is, so its range must fit the bar's max set in the layout.
        helper.getView<ProgressBar>(R.id.progressBarVolume).progress = data.volume

        // Outputs other than stereo, left and right keep whatever channel icon the view already
        // had.
        when (data.audioOutput) {
            LuciDefines.AudioOutput.STEREO -> helper.setImageResource(R.id.imageViewChannel, R.drawable.ic_stereo)
            LuciDefines.AudioOutput.LEFT -> helper.setImageResource(R.id.imageViewChannel, R.drawable.ic_left)
            LuciDefines.AudioOutput.RIGHT -> helper.setImageResource(R.id.imageViewChannel, R.drawable.ic_right)
            else -> {
            }
        }

        helper.getView<AppCompatImageButton>(R.id.imageButtonSettings).setOnClickListener {
            val direction = RoomsFragmentDirections.actionRoomsFragmentToSettingsFragment(data.address)
            it.findNavController().navigate(direction)
        }

    }
}
