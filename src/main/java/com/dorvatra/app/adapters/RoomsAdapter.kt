/*
 * Drives an expandable, drag-enabled list of rooms in which each top-level row is a lone speaker,
 * a speaker group, a group's zone-volume row or a footer, and a group's member speakers are its
 * children. Counts, ids and items are read by position from the AdvancedDataProvider, the view
 * type comes from the item's class, and each bind fills views from that item plus the player
 * MainPresenter finds by the node's address. Drag callbacks turn a drop into a grouping request on
 * RoomsViewModel (create, join, leave or release), run in viewModelScope on the main dispatcher,
 * with a timeout toast when the result is null. seekVolume and seekZoneVolume send LUCI set
 * messages for volume straight to a device through LuciController.
 */
package com.dorvatra.app.adapters

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.luci.LuciController
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.librecontroller.luci.LuciMessage
import com.dorvatra.app.MainPresenter
import com.dorvatra.app.R
import com.dorvatra.app.data.AdvancedDataProvider
import com.dorvatra.app.data.RoomsDataProvider
import com.dorvatra.app.databinding.ListItemRoomFooterBinding
import com.dorvatra.app.databinding.ListItemRoomMultiChildBinding
import com.dorvatra.app.databinding.ListItemRoomMultiGroupBinding
import com.dorvatra.app.databinding.ListItemRoomMultiVolumeBinding
import com.dorvatra.app.databinding.ListItemRoomSingleBinding
import com.dorvatra.app.fragments.RoomsFragmentDirections
import com.dorvatra.app.viewmodels.RoomsViewModel
import com.dorvatra.app.views.NumberSeekBar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.anko.AnkoLogger

/**
 * Keeps no copy of the room list: every count, id and item is fetched from dataProvider when the
 * recycler or the drag and expand managers ask, so whatever the provider holds at that moment is
 * what gets laid out and bound.
 */
class RoomsAdapter(private val context: Context,
                   val viewModel: RoomsViewModel,
                   private val expandableItemManager: RecyclerViewExpandableItemManager,
                   val dataProvider: AdvancedDataProvider,
                   private val dragItem: ItemTouchHelper,
                   private val dragDropManager: RecyclerViewDragDropManager)
    : AbstractExpandableItemAdapter<RoomsAdapter.GroupViewHolder, RoomsAdapter.ChildViewHolder>(),
        ExpandableDraggableItemAdapter<RoomsAdapter.GroupViewHolder, RoomsAdapter.ChildViewHolder>,
        AnkoLogger {

    /**
     * View type codes returned by getGroupItemViewType and getChildItemViewType and switched on by
     * the create and bind methods; groups use 0, 1, 3 and 4, while every child uses 2.
     */
    companion object {
        const val viewTypeSingleGroup = 0
        const val viewTypeMultiGroup = 1
        const val viewTypeMultiChild = 2
        const val viewTypeMultiZoneVolume = 3
        const val viewTypeFooter = 4
    }

    /**
     * When true, a collapsed group row shows its volume cover in onBindMultiGroup; when false the
     * cover stays hidden.
     */
    var checkingGroupVolumeChange: Boolean = false
    /**
     * onMoveGroupItem reads the source and target group positions from these two fields rather
     * than from its own arguments, so they must hold the drag's ends before that callback runs.
     */
    var fromPosition: Int = 0
    var toPosition: Int = 0

    init {
        // Stable ids come from groupId() and childId() on the provider items, so those ids must
        // stay unique and unchanged for the same room across the full rebinds that the drag
        // callbacks trigger.
        setHasStableIds(true)
    }

    override fun onGetGroupItemDraggableRange(holder: GroupViewHolder, groupPosition: Int): ItemDraggableRange? {

        // The end index is inclusive, so the last group position is never a drop target. With 5
        // groups the range is 0..3. A lone room (no footer) gets 0..0, as the range may not end
        // below its start.
        return ItemDraggableRange(0, (dataProvider.groupCount()-2).coerceAtLeast(0))
    }

    /**
     * Same window as for groups but without the lower clamp, so it expects at least two group
     * rows.
     */
    override fun onGetChildItemDraggableRange(holder: ChildViewHolder, groupPosition: Int, childPosition: Int): ItemDraggableRange? {
        return ItemDraggableRange(0, dataProvider.groupCount()-2)
    }

    override fun onCheckCanExpandOrCollapseGroup(
        holder: GroupViewHolder,
        groupPosition: Int, x: Int, y: Int,
        expand: Boolean
    ): Boolean {
        // Expanding is driven only by the fold button in onBindMultiGroup, which calls
        // expandableItemManager directly.
        return false // Disable expand
    }

    // Checks if able to drop into group
    override fun onCheckGroupCanDrop(draggingGroupPosition: Int, dropGroupPosition: Int): Boolean {
        return true
    }

    // Checks if able to drop into the child
    override fun onCheckChildCanDrop(
        draggingGroupPosition: Int, draggingChildPosition: Int,
        dropGroupPosition: Int, dropChildPosition: Int
    ): Boolean {
        return true
    }

    override fun onCheckChildCanStartDrag(
        holder: ChildViewHolder, groupPosition: Int,
        childPosition: Int, x: Int, y: Int
    ): Boolean {
        // Every ChildDeviceViewHolder implements DraggableItemViewHolder, so any child row may
        // start a drag.
        return holder is DraggableItemViewHolder

    }

    override fun onChildDragStarted(groupPosition: Int, childPosition: Int) {

        // Rebinds all rows when a child drag begins.
        notifyDataSetChanged()

    }

    override fun onMoveChildItem(fromGroupPosition: Int, fromChildPosition: Int, toGroupPosition: Int, toChildPosition: Int) {
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag,
                    "onMoveChild fromGroup: $fromGroupPosition fromChild: $fromChildPosition toGroup: $toGroupPosition toChild: $toChildPosition")
        }

        // Reordering inside the same group sends no request to the devices.
        if (fromGroupPosition == toGroupPosition) {
            return

        }
        // Moving the first child out releases the whole group; any other child just leaves it
        if (fromChildPosition == 0) {
            // Example: a group of three speakers whose first child is dragged out gives item =
            // child 0 and nodes = [child 1, child 2], and releaseGroup gets both so the whole
            // group is split.
            val item = dataProvider.childItem(fromGroupPosition, fromChildPosition) as RoomsDataProvider.MultiChildItem
            val nodes = ArrayList<DdmsNode>()
            for (i in 1 until dataProvider.childCount(fromGroupPosition)) {
                val childItem = dataProvider.childItem(fromGroupPosition, i) as RoomsDataProvider.MultiChildItem
                nodes.add(childItem.node)
            }
            // The request runs on the main dispatcher so the toast can be shown directly; a null
            // result is taken as a timeout.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                val result = viewModel.releaseGroup(item.node, nodes)
                if (result == null) {
                    Toast.makeText(context, R.string.txt_timeout, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            // Any child other than position 0 leaves its group alone through leaveGroup, and the
            // rest of the group stays as it was.
            val item = dataProvider.childItem(fromGroupPosition, fromChildPosition) as RoomsDataProvider.MultiChildItem
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                val result = viewModel.leaveGroup(item.node)
                if (result == null) {
                    Toast.makeText(context, R.string.txt_timeout, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    override fun onChildDragFinished(fromGroupPosition: Int, fromChildPosition: Int,
                                     toGroupPosition: Int, toChildPosition: Int,
                                     result: Boolean) {

        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag,
                    "onChildDragged fromGroup: $fromGroupPosition fromChild: $fromChildPosition toGroup: $toGroupPosition toChild: $toChildPosition, result: $result")
        }
        // Rebinds all rows once the drag ends, so the rows show whatever the provider now holds.
        notifyDataSetChanged()
    }


    override fun onGroupDragStarted(groupPosition: Int) {

        notifyDataSetChanged()

    }

    override fun onCheckGroupCanStartDrag(
        holder: GroupViewHolder, groupPosition: Int,
        x: Int, y: Int
    ): Boolean {
        // Only SingleViewHolder implements DraggableItemViewHolder, so only lone-speaker rows can
        // be dragged; group, zone-volume and footer rows cannot.
        return holder is DraggableItemViewHolder
    }


    override fun onGroupDragFinished(fromGroupPosition: Int, toGroupPosition: Int, result: Boolean) {

        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag,
                    "onGroupDragged from: $fromGroupPosition to: $toGroupPosition, result: $result")
        }
        notifyDataSetChanged()

    }


    /**
     * Turns a dropped lone speaker into a grouping request based on the kind of row it was dropped
     * onto; a footer or any other anchor sends nothing.
     */
    override fun onMoveGroupItem(fromGroupPosition: Int, toGroupPosition: Int) {

        // The cast requires the dragged row to be a single speaker, which holds because only
        // SingleViewHolder rows may start a group drag.
        val item = dataProvider.groupItem(fromPosition) as RoomsDataProvider.SingleGroupItem
        val anchor = dataProvider.groupItem(toPosition)
        // Dropping onto a single room creates a group, dropping onto a group (or its volume row) joins it
        if (anchor is RoomsDataProvider.SingleGroupItem) {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                val result = viewModel.createGroup(item.node, anchor.node)
                if (result == null) {
                    Toast.makeText(context, R.string.txt_timeout, Toast.LENGTH_SHORT).show()
                }
            }

        } else if (anchor is RoomsDataProvider.MultiGroupItem) {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                val result = viewModel.joinGroup(item.node, anchor.node)
                if (result == null) {
                    Toast.makeText(context, R.string.txt_timeout, Toast.LENGTH_SHORT).show()
                }
            }

        } else if (anchor is RoomsDataProvider.MultiVolumeItem) {
            // A zone-volume row is taken to sit directly below its group row, so the group at
            // toPosition - 1 is cast to MultiGroupItem and joined. Example: a drop on the volume
            // row at 4 joins the group at 3.
            val childAnchor = dataProvider.groupItem(toPosition - 1) as RoomsDataProvider.MultiGroupItem
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                val result = viewModel.joinGroup(item.node, childAnchor.node)
                if (result == null) {
                    Toast.makeText(context, R.string.txt_timeout, Toast.LENGTH_SHORT).show()
                }
            }

        }
    }


    override fun getGroupId(groupPosition: Int): Long {
        // Ids come from the provider items, not from positions, so they stay the same when rows
        // shift.
        return dataProvider.groupItem(groupPosition).groupId()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return dataProvider.childItem(groupPosition, childPosition).childId()
    }


    override fun getGroupCount(): Int {
        return dataProvider.groupCount()
    }


    override fun getChildCount(groupPosition: Int): Int {
        return dataProvider.childCount(groupPosition)
    }



    override fun getGroupItemViewType(groupPosition: Int): Int {
        val data = dataProvider.groupItem(groupPosition)
        // Picks the layout from the item's class; any unknown item falls back to the
        // single-speaker layout and is then bound as a SingleGroupItem.
        return when (data) {
            is AdvancedDataProvider.SingleGroupData   -> viewTypeSingleGroup
            is AdvancedDataProvider.MultiGroupData    -> viewTypeMultiGroup
            is AdvancedDataProvider.MultiVolumeData   -> viewTypeMultiZoneVolume
            is AdvancedDataProvider.FooterData        -> viewTypeFooter
            else -> viewTypeSingleGroup // Default
        }
    }


    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        // Every child is a member speaker of a group, so one child layout serves them all.
        return viewTypeMultiChild
    }


    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        return when (viewType) {
            viewTypeSingleGroup -> {
                SingleViewHolder(ListItemRoomSingleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            viewTypeMultiGroup -> {
                MultiGroupViewHolder(ListItemRoomMultiGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            viewTypeMultiZoneVolume -> {
                ZoneVolumeViewHolder(ListItemRoomMultiVolumeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            viewTypeFooter -> {
                FooterViewHolder(ListItemRoomFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> SingleViewHolder(ListItemRoomSingleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }



    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        return when (viewType) {
            viewTypeMultiChild -> {
                val binding = ListItemRoomMultiChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ChildDeviceViewHolder(binding)
            }
            else -> {
                val binding = ListItemRoomMultiChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ChildDeviceViewHolder(binding)
            }
        }
    }


    override fun onBindGroupViewHolder(holder: GroupViewHolder, groupPosition: Int,
                                       viewType: Int) {
        // Footer rows need no binding; their layout is used as inflated.
        when (viewType) {
            viewTypeSingleGroup -> onBindSingleGroup(holder as SingleViewHolder, groupPosition)
            viewTypeMultiGroup -> onBindMultiGroup(holder as MultiGroupViewHolder, groupPosition)
            viewTypeMultiZoneVolume -> onBindMultiZoneVolume(holder as ZoneVolumeViewHolder, groupPosition)
        }
    }

    override fun onBindChildViewHolder(holder: ChildViewHolder, groupPosition: Int,
                                       childPosition: Int, viewType: Int) {
        when (viewType) {
            // The child item is fetched and cast here, so only MultiChildItem children can appear
            // under a group.
            viewTypeMultiChild -> onBindMultiChild(holder as ChildDeviceViewHolder, dataProvider.childItem(groupPosition, childPosition) as RoomsDataProvider.MultiChildItem)
        }
    }

    /**
     * Row for a speaker that is not in a group; its views sit inside contentView, with
     * listItemCover laid over them to show the volume in larger form.
     */
    inner class SingleViewHolder(val binding: ListItemRoomSingleBinding) : GroupViewHolder(binding.root), DraggableItemViewHolder {
        val content: FrameLayout = binding.contentView
        val listItemCover: View = binding.listItemCover
        val progressBarVolume: ProgressBar = binding.contentView.findViewById(R.id.progressBarVolume)
        val textViewVolumeLargerGraph: TextView = binding.contentView.findViewById(R.id.textViewVolumeLargerGraph)
        val title: TextView = binding.contentView.findViewById(R.id.textViewTitle)
        val dragView: ConstraintLayout = binding.contentView.findViewById(R.id.content_include)
        val subtitle: TextView = binding.contentView.findViewById(R.id.textViewSubtitle)
        val imageButtonAlbum: ImageButton = binding.contentView.findViewById(R.id.imageButtonAlbum)
        val imageViewAlbum: ImageView = binding.contentView.findViewById(R.id.imageViewAlbum)
        val imageButtonSettings: ImageButton = binding.contentView.findViewById(R.id.imageButtonSettings)
        val textViewSettings: TextView = binding.contentView.findViewById(R.id.textViewSettings)
        val seekBarVolume: NumberSeekBar = binding.contentView.findViewById(R.id.seekBarVolume)
        val imageViewModelType: ImageView = binding.contentView.findViewById(R.id.imageViewModelType)
        val imageViewPlaySource: ImageView = binding.contentView.findViewById(R.id.imageViewPlaySource)
        /**
         * seekingVolume, when true, stops the bind from overwriting the seek bar, so a refresh
         * from the device cannot move the thumb under the user's finger.
         */
        var checkingVolumeChanges = false
        var seekingVolume = false
        /**
         * Drag flags are kept per holder because the drag manager reads and writes them through
         * this interface while a row is dragged.
         */
        private val draggableState = DraggableItemState()
        override fun getDragStateFlags(): Int {
            return draggableState.flags
        }

        override fun setDragStateFlags(flags: Int) {
            draggableState.flags = flags
        }

        override fun getDragState(): DraggableItemState {
            return draggableState
        }


    }

    /**
     * Row for a speaker group; the expand flags it holds are what onBindMultiGroup reads to choose
     * the fold icon and to decide between expanding and collapsing.
     */
    inner class MultiGroupViewHolder(val binding: ListItemRoomMultiGroupBinding) : GroupViewHolder(binding.root),
            ExpandableItemViewHolder {
        private val expandableState = ExpandableItemState()
        val imageButtonFold: ImageButton = binding.imageButtonFold
        val childCount: TextView = binding.textViewZoomCount
        val title: TextView = binding.textViewTitle
        val subtitle: TextView = binding.textViewSubtitle
        val imageButtonAlbum: ImageButton = binding.imageButtonAlbum
        val imageViewAlbum: ImageView = binding.imageViewAlbum
        val imageViewPlaySource: ImageView = binding.imageViewPlaySource
        val listItemCover: View = binding.listItemCover
        val progressBarVolume: ProgressBar = binding.contentView.findViewById(R.id.progressBarVolume)
        val textViewVolumeLargerGraph: TextView = binding.listItemCover.findViewById(R.id.textViewVolumeLargerGraph)
        override fun getExpandState(): ExpandableItemState {
            return expandableState
        }

        override fun getExpandStateFlags(): Int {
            return expandableState.flags
        }

        override fun setExpandStateFlags(flags: Int) {
            expandableState.flags = flags
        }

    }

    /**
     * Row holding a group's zone-volume seek bar; seekingVolume guards the bar in the same way as
     * on SingleViewHolder.
     */
    inner class ZoneVolumeViewHolder(val binding: ListItemRoomMultiVolumeBinding) : GroupViewHolder(binding.root) {
        val seekBarVolume: SeekBar = binding.contentView.findViewById(R.id.seekBarVolume)
        var checkingVolumeChanges = false
        var seekingVolume = false
    }

    inner class FooterViewHolder(val binding: ListItemRoomFooterBinding) : GroupViewHolder(binding.root)

    /**
     * Row for one member speaker inside an expanded group; it is always draggable so it can be
     * pulled out of its group.
     */
    inner class ChildDeviceViewHolder(val binding: ListItemRoomMultiChildBinding) : ChildViewHolder(binding.root), DraggableItemViewHolder {
        val progressBarVolume: ProgressBar = binding.progressBarVolume
        val imageViewChannel: ImageView = binding.imageViewChannel
        val imageViewArrow: ImageView = binding.imageViewArrow
        val textViewTitle: TextView = binding.textViewTitle
        val imageButtonSettings: ImageButton = binding.imageButtonSettings
        private val draggableState = DraggableItemState()
        override fun getDragStateFlags(): Int {
            return draggableState.flags
        }

        override fun setDragStateFlags(flags: Int) {
            draggableState.flags = flags
        }

        override fun getDragState(): DraggableItemState {
            return draggableState
        }

    }

    abstract inner class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view)
    abstract inner class ChildViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    private fun onBindSingleGroup(holder: SingleViewHolder, groupPosition: Int) {
        /**
         * The cast requires the provider item at this position to be a SingleGroupItem, which
         * getGroupItemViewType guarantees for the SingleGroupData case.
         */
        val data = dataProvider.groupItem(groupPosition) as RoomsDataProvider.SingleGroupItem

        holder.title.text = data.node.name

        if (!holder.seekingVolume) {
            holder.seekBarVolume.progress = data.node.volume
        }

        /**
         * The model-type string picks the speaker icon, and any model not listed gets the
         * ceiling-speaker icon.
         */
        when (data.node.modelType) {
            "WiFiPROCeilingSpeaker" -> holder.imageViewModelType.setImageResource(R.drawable.ic_wifi_pro_speaker)
            "WiFiMicroSubwoofer" -> holder.imageViewModelType.setImageResource(R.drawable.ic_subwoofer)
            else -> holder.imageViewModelType.setImageResource(R.drawable.ic_ceiling_speaker)
        }
        /**
         * The progress bar and number mirror the seek bar, including a value the user is still
         * dragging. Example: a volume of 35 sets the bar to 35 and the text to "35".
         */
        holder.progressBarVolume.progress = holder.seekBarVolume.progress
        holder.textViewVolumeLargerGraph.text = (holder.seekBarVolume.progress).toString()
        /**
         * Listeners are set again on every bind because a recycled holder still carries listeners
         * built around the item it showed before.
         */
        holder.seekBarVolume.setOnSeekBarChangeListener(
            SingleGroupSeekListener(
                this,
                holder,
                data
            )
        )
        holder.imageButtonSettings.setOnClickListener(
            SingleGroupSettingsClickListener(
                data
            )
        )
        holder.textViewSettings.setOnClickListener(
            SingleGroupSettingsClickListener(
                data
            )
        )


        val address = data.node.address
        /**
         * The player is looked up by the node's address on each bind, so the title and playback
         * views follow the player's current state and not the provider item.
         */
        val player = MainPresenter.findPlayer(address)
        holder.title.text = player.name()

        /**
         * A tap opens the player page while the device reports metadata, and the source page when
         * it does not.
         */
        holder.title.setOnClickListener {
            if (player.metadataAvailable()) {
                gotoPlayerPage(it, player.address)
            } else {
                gotoSourcePage(it, player.address)
            }
        }

        holder.subtitle.setOnClickListener {
            if (player.metadataAvailable()) {
                gotoPlayerPage(it, player.address)
            } else {
                gotoSourcePage(it, player.address)
            }
        }

        /**
         * The play-source badge is shown only for Spotify; any other source hides it.
         */
        if (player.metadataAvailable()) {
            appendDrawableIcon(holder.subtitle, player.subtitle(), player.sourceIcon())
            holder.imageViewPlaySource.visibility = View.VISIBLE
            when (player.metadata()?.playSource) {
                LuciDefines.PlaySource.Spotify -> holder.imageViewPlaySource.setImageResource(R.drawable.ic_spotify_small)
                else -> {
                    holder.imageViewPlaySource.visibility = View.INVISIBLE
                }
            }
        } else {
            holder.subtitle.setText(R.string.txt_content_playback_metadata_none)
            holder.imageViewPlaySource.visibility = View.INVISIBLE
        }


        /**
         * The metadata()!! here requires metadata to be present whenever playback control is
         * available.
         */
        if (player.playbackControlAvailable()) {
            val metadata = player.metadata()!!
            // Album art loads into the image view, with default_music shown while loading and on
            // error.
            Glide.with(context).load(metadata.albumArtUrl)
                .placeholder(R.drawable.default_music)
                .error(R.drawable.default_music)
                .into(holder.imageViewAlbum)
            when (metadata.playState) {
                LuciDefines.PlayState.Playing -> {
                    holder.imageButtonAlbum.setImageResource(R.drawable.ic_pause_icon)
                }
                LuciDefines.PlayState.Paused -> {
                    holder.imageButtonAlbum.setImageResource(R.drawable.ic_play_icon)
                }
                else -> {}
            }
            holder.imageButtonAlbum.visibility = View.VISIBLE
            holder.imageButtonAlbum.setOnClickListener(SingleGroupPlayClickListener(metadata, this, holder, player))
        } else {
            // Without playback control the art is reset and the play button is emptied and hidden,
            // so a recycled row keeps no earlier track.
            holder.imageViewAlbum.setImageResource(R.drawable.default_music)
            holder.imageButtonAlbum.setImageDrawable(null)
            holder.imageButtonAlbum.visibility = View.INVISIBLE
        }
    }

    /**
     * Sets text on textView, with an optional icon drawn at its end; when icon is null the text is
     * set unchanged.
     */
    private fun appendDrawableIcon(textView: TextView, text: CharSequence, icon: Int?) {

        val ssb = SpannableStringBuilder(text)
        if (icon != null) {
            val drawable = context.getDrawable(icon)
            // ImageSpan draws the drawable within its bounds, so they are set to the icon's
            // natural size first.
            drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val iconSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
            // The span covers the last character appended, so an empty text gets only the icon,
            // while other text keeps one visible space before it. Example: "Song" becomes "Song  "
            // (length 6) and the icon covers index 5 to 6.
            if (text.isEmpty())
                ssb.append(" ")
            else
                ssb.append("  ")
            ssb.setSpan(iconSpan, ssb.length - 1, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = ssb
    }


    private fun onBindMultiGroup(holder: MultiGroupViewHolder, groupPosition: Int) {
        // The cast requires the provider item at this position to be a MultiGroupItem, matching
        // the MultiGroupData case in getGroupItemViewType.
        val data = dataProvider.groupItem(groupPosition) as RoomsDataProvider.MultiGroupItem
        val expandableState = holder.expandState

        if (expandableState.isExpanded) {
            holder.imageButtonFold.setImageResource(R.drawable.ic_room_count_fold)
            holder.listItemCover.visibility = View.INVISIBLE
        } else {
            // While collapsed the cover shows the group volume, and it becomes visible only when
            // checkingGroupVolumeChange is set.
            holder.imageButtonFold.setImageResource(R.drawable.ic_room_count_unfold)
            holder.progressBarVolume.progress = data.node.volume
            holder.textViewVolumeLargerGraph.text = (holder.progressBarVolume.progress).toString()
            if (checkingGroupVolumeChange) {
                holder.listItemCover.visibility = View.VISIBLE
            } else {
                holder.listItemCover.visibility = View.INVISIBLE
            }
        }
        // The member count sits on the first line and the title_rooms text on the second. Example:
        // three members give "3" followed by a newline and that text.
        holder.childCount.text = (dataProvider.childCount(groupPosition).toString() +
                "\n" + context.getText(R.string.title_rooms)).format()

        // The click captures groupPosition from this bind, and it expands or collapses according
        // to the holder's state when tapped.
        holder.imageButtonFold.setOnClickListener {
            if (expandableState.isExpanded) {
                expandableItemManager.collapseGroup(groupPosition)
            } else {
                expandableItemManager.expandGroup(groupPosition)
            }
        }

        val address = data.node.address
        val player = MainPresenter.findPlayer(address)
        holder.title.text = player.name()

        holder.title.setOnClickListener {
            if (player.metadataAvailable()) {
                gotoPlayerPage(it, player.address)
            } else {
                gotoSourcePage(it, player.address)
            }
        }

        holder.subtitle.setOnClickListener {
            if (player.metadataAvailable()) {
                gotoPlayerPage(it, player.address)
            } else {
                gotoSourcePage(it, player.address)
            }
        }


        // Subtitle, badge, art and play button follow the same rules as in onBindSingleGroup, with
        // MultiGroupPlayClickListener as the play action.
        if (player.metadataAvailable()) {
            appendDrawableIcon(holder.subtitle, player.subtitle(), player.sourceIcon())
            holder.imageViewPlaySource.visibility = View.VISIBLE
            when (player.metadata()?.playSource) {
                LuciDefines.PlaySource.Spotify -> holder.imageViewPlaySource.setImageResource(R.drawable.ic_spotify_small)
                else -> {
                    holder.imageViewPlaySource.visibility = View.INVISIBLE
                }
            }
        } else {
            holder.subtitle.setText(R.string.txt_content_playback_metadata_none)
            holder.imageViewPlaySource.visibility = View.INVISIBLE
        }

        if (player.playbackControlAvailable()) {
            val metadata = player.metadata()!!
            Glide.with(context).load(metadata.albumArtUrl)
                .placeholder(R.drawable.default_music)
                .error(R.drawable.default_music)
                .into(holder.imageViewAlbum)
            when (metadata.playState) {
                LuciDefines.PlayState.Playing -> {
                    holder.imageButtonAlbum.setImageResource(R.drawable.ic_pause_icon)
                }
                LuciDefines.PlayState.Paused -> {
                    holder.imageButtonAlbum.setImageResource(R.drawable.ic_play_icon)
                }
                else -> {}
            }
            holder.imageButtonAlbum.visibility = View.VISIBLE
            holder.imageButtonAlbum.setOnClickListener(MultiGroupPlayClickListener(metadata, this, holder, player))
        } else {
            holder.imageViewAlbum.setImageResource(R.drawable.default_music)
            holder.imageButtonAlbum.setImageDrawable(null)
            holder.imageButtonAlbum.visibility = View.INVISIBLE
        }
    }

    private fun gotoPlayerPage(view: View, address: String) {
        // Passes the player's address and true as the navigation arguments; findNavController
        // finds the controller from the tapped view.
        val action = RoomsFragmentDirections.actionRoomsFragmentToPlayerFragment(address, true)
        view.findNavController().navigate(action)
    }

    private fun gotoSourcePage(view: View, address: String) {
        val action = RoomsFragmentDirections.actionRoomsFragmentToSourceFragment(address)
        view.findNavController().navigate(action)
    }

    /**
     * The bar shows the node's zoneVolume, not its own volume, and the seekingVolume guard keeps a
     * device refresh from moving it during a drag.
     */
    private fun onBindMultiZoneVolume(holder: ZoneVolumeViewHolder, groupPosition: Int) {
        val data = dataProvider.groupItem(groupPosition) as RoomsDataProvider.MultiVolumeItem
        if (!holder.seekingVolume) {
            holder.seekBarVolume.progress = data.node.zoneVolume
        }
        holder.seekBarVolume.setOnSeekBarChangeListener(ZoneVolumeSeekListener(this, holder, data))
    }

    /**
     * Sends nothing when the node already reports this volume, so an unchanged value is never
     * resent. Example: volume 40 and progress 40 send no message, while progress 45 sends "45" as
     * a set of MID_VOLUME.
     */
    fun seekVolume(node: DdmsNode, progress: Int) {
        if (node.volume == progress) return
        val message = LuciMessage(progress.toString(), LuciDefines.MID_VOLUME, LuciDefines.COMMAND_TYPE_SET)
        LuciController.send(message, node)
    }
    /**
     * Same as seekVolume but it compares and sets the zone volume, under MID_ZONE_VOLUME.
     */
    fun seekZoneVolume(node: DdmsNode, progress: Int) {
        if (node.zoneVolume == progress) return
        val message = LuciMessage(progress.toString(), LuciDefines.MID_ZONE_VOLUME, LuciDefines.COMMAND_TYPE_SET)
        LuciController.send(message, node)
    }

    /**
     * Shows the member's own volume, name and channel icon; an audio output other than stereo,
     * left or right leaves the icon unchanged.
     */
    private fun onBindMultiChild(holder: ChildDeviceViewHolder, child: RoomsDataProvider.MultiChildItem) {
        holder.progressBarVolume.progress = child.node.volume
        holder.textViewTitle.text = child.node.name
        when (child.node.audioOutput) {
            LuciDefines.AudioOutput.STEREO -> holder.imageViewChannel.setImageResource(R.drawable.ic_stereo)
            LuciDefines.AudioOutput.LEFT -> holder.imageViewChannel.setImageResource(R.drawable.ic_left)
            LuciDefines.AudioOutput.RIGHT -> holder.imageViewChannel.setImageResource(R.drawable.ic_right)
        }
        holder.imageButtonSettings.setOnClickListener(
            MultiChildSettingsClickListener(
                child
            )
        )
    }


}
