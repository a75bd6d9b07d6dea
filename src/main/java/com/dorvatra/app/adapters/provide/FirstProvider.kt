/*
 * Binds a top-level row of the rooms tree. The row shows the room name, and when the node has
 * children it also shows a fold arrow and a child count. Without children it shows speaker artwork
 * chosen by model type. The description and playback controls come from the player looked up by
 * the node's address. A full bind goes through the two-argument convert. A partial refresh that
 * carries the expand/collapse payload only redraws the arrow through setArrowSpin. Click listeners
 * are set again on every bind, so a recycled row always acts on the item it currently shows.
 */
package com.dorvatra.app.adapters.provide

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.findNavController

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renridor.librecontroller.luci.LuciDefines
import com.dorvatra.app.MainPresenter
import com.dorvatra.app.R
import com.dorvatra.app.adapters.RoomsTreeAdapter
import com.dorvatra.app.adapters.node.FirstNode
import com.dorvatra.app.fragments.RoomsFragmentDirections

@SuppressLint("CheckResult")
class FirstProvider : BaseNodeProvider() {

    /**
     * Only payloads equal to this Int redraw the arrow in the partial bind, so it must match the
     * value sent when an expand/collapse change is notified.
     */
    private val EXPAND_COLLAPSE_PAYLOAD = 110

    override fun getItemViewType() = RoomsTreeAdapter.FIRST_NODE

    override fun getLayoutId() = R.layout.list_item_room_single

    /**
     * The item is cast to FirstNode, so only FirstNode items may be routed to this view type; any
     * other node type throws ClassCastException.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val data = (item as FirstNode).node

        // A non-null childNode marks a group row: the fold button and count are shown here, and
        // the artwork is hidden further down.
        helper.setVisible(R.id.imageButtonFold, item.childNode != null)
        helper.setVisible(R.id.textViewZoomCount, item.childNode != null)
        setArrowSpin(helper, item, false)
        if (item.childNode != null) {
            val textZoomCount = helper.getView<TextView>(R.id.textViewZoomCount)
            // Builds a two-line label; for example, three children give "3" on the first line and
            // the rooms title string below it.
            textZoomCount.text = String.format("${item.childNode?.size}\n${context.getText(R.string.title_rooms)}")
        }
        helper.setText(R.id.textViewName, data.name)

        // The settings icon and its text label both navigate to settings with the same node
        // address.
        helper.getView<View>(R.id.imageButtonSettings).setOnClickListener {
            val direction = RoomsFragmentDirections.actionRoomsFragmentToSettingsFragment(data.address)
            it.findNavController().navigate(direction)
        }
        helper.getView<View>(R.id.textViewSettings).setOnClickListener {
            val direction = RoomsFragmentDirections.actionRoomsFragmentToSettingsFragment(data.address)
            it.findNavController().navigate(direction)
        }

        // The player is looked up again on every bind and feeds both the description and the
        // playback controls below.
        val player = MainPresenter.findPlayer(data.address)

        helper.setVisible(R.id.imageViewArt, item.childNode == null)
        // Any model string other than the two listed, including an unknown one, falls back to the
        // ceiling speaker image.
        when (data.modelType) {
            "WiFiMicroSubwoofer" -> helper.setImageResource(R.id.imageViewArt, R.drawable.ic_subwoofer)
            "WiFiPROCeilingSpeaker" -> helper.setImageResource(R.id.imageViewArt, R.drawable.ic_wifi_pro_speaker)
            else -> helper.setImageResource(R.id.imageViewArt, R.drawable.ic_ceiling_speaker)
        }

        if (player.metadataAvailable()) {
            helper.setText(R.id.textViewDescription, player.subtitle())
        } else {
            helper.setText(R.id.textViewDescription, R.string.txt_content_playback_metadata_none)
        }
        // metadataAvailable is checked again at click time, so the target page reflects the
        // player's state when tapped, not when bound.
        helper.getView<View>(R.id.textViewDescription).setOnClickListener {
            if (player.metadataAvailable())
                gotoPlayerPage(it, player.address)
            else
                gotoSourcePage(it, player.address)
        }

        // The !! below relies on metadata() being non-null whenever playbackControlAvailable() is
        // true.
        if (player.playbackControlAvailable()) {
            val metadata = player.metadata()!!

            // default_music shows while the art loads and also replaces it when the URL fails to
            // load.
            Glide.with(context)
                .load(metadata.albumArtUrl)
                .placeholder(R.drawable.default_music)
                .error(R.drawable.default_music)
                .into(helper.getView<ImageView>(R.id.imageViewAlbum))

            // The icon shows the next action: pause while playing, play while paused. Other states
            // leave the icon unchanged.
            when (metadata.playState) {
                LuciDefines.PlayState.Playing -> helper.setImageResource(R.id.imageViewPlayPause, R.drawable.ic_pause_icon)
                LuciDefines.PlayState.Paused -> helper.setImageResource(R.id.imageViewPlayPause, R.drawable.ic_play_icon)
                else -> {
                }
            }

            helper.setVisible(R.id.imageViewPlayPause, true)

            // The icon is swapped before triggerPlayPause, based on the playState captured at bind
            // time, so the tap shows at once; the next full bind redraws it from fresh metadata.
            helper.getView<View>(R.id.imageViewPlayPause).setOnClickListener {
                when (metadata.playState) {
                    LuciDefines.PlayState.Playing -> helper.setImageResource(R.id.imageViewPlayPause, R.drawable.ic_play_icon)
                    LuciDefines.PlayState.Paused -> helper.setImageResource(R.id.imageViewPlayPause, R.drawable.ic_pause_icon)
                    else -> {
                    }
                }

                player.triggerPlayPause()
            }

        } else {
            // Clearing first cancels any pending load on this recycled view, so a late result
            // cannot overwrite the default image set next.
            Glide.with(context).clear(helper.getView<ImageView>(R.id.imageViewAlbum))
            helper.setImageResource(R.id.imageViewAlbum, R.drawable.default_music)
            helper.getView<ImageView>(R.id.imageViewPlayPause).setImageDrawable(null)
            helper.setVisible(R.id.imageViewPlayPause, false)
        }
    }

    /**
     * Partial bind for payload notifications; the row is not fully rebound here.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        super.convert(helper, item, payloads)


        for (payload in payloads) {
            // Only the Int 110 expand/collapse payload redraws the arrow, and other payloads are
            // ignored.
            if (payload is Int && payload == EXPAND_COLLAPSE_PAYLOAD) {
                // 增量刷新，更新箭头
                setArrowSpin(helper, item, true)
            }
        }
    }

    /**
     * The arrow image follows the node's current isExpanded flag, so calling this on both full and
     * partial binds keeps the arrow in step with the tree.
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode?, isAnimate: Boolean) {
        val entity = data as FirstNode

        val imageButtonFold = helper.getView<ImageView>(R.id.imageButtonFold)
        if (entity.isExpanded) {
            imageButtonFold.setImageResource(R.drawable.ic_room_count_fold)
        } else {
            imageButtonFold.setImageResource(R.drawable.ic_room_count_unfold)
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        //此处不处理点击事件
    }


    /**
     * Opens the player page for the given address, passing true as the second navigation argument.
     */
    private fun gotoPlayerPage(view: View, address: String) {
        val direction = RoomsFragmentDirections.actionRoomsFragmentToPlayerFragment(address, true)
        view.findNavController().navigate(direction)
    }

    /**
     * Used when no metadata is available, so the user can pick a source first.
     */
    private fun gotoSourcePage(view: View, address: String) {
        val direction = RoomsFragmentDirections.actionRoomsFragmentToSourceFragment(address)
        view.findNavController().navigate(direction)
    }
}
