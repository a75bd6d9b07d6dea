package com.dorvatra.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.dorvatra.app.adapters.RoomsAdapter
import com.dorvatra.app.data.DeviceRepository
import com.dorvatra.app.data.RoomsDataProvider
import com.dorvatra.app.databinding.RoomsFragmentBinding
import com.dorvatra.app.viewmodels.RoomsViewModel
import com.dorvatra.app.viewmodels.RoomsViewModelFactory

/**
 * The main screen: every speaker and group as an expandable, draggable list. Pull to refresh and
 * the grouping overlay are bound to the view model in the layout.
 */
class RoomsFragment : Fragment() {
    private lateinit var viewModel: RoomsViewModel
    private lateinit var adapter: RoomsAdapter
    private lateinit var expandableItemManager: RecyclerViewExpandableItemManager
    private lateinit var dragDropManager: RecyclerViewDragDropManager
    private val dataProvider = RoomsDataProvider()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = RoomsFragmentBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this, RoomsViewModelFactory(DeviceRepository.getInstance())).get(RoomsViewModel::class.java)
        binding.roomsModel = viewModel

        expandableItemManager = RecyclerViewExpandableItemManager(null)
        dragDropManager = RecyclerViewDragDropManager()
        // A row is picked up by a long press, so a plain swipe still scrolls the list.
        dragDropManager.setInitiateOnLongPress(true)
        dragDropManager.setInitiateOnMove(false)
        // The adapter holds this helper but drags go through the drag-drop manager, so it is not
        // attached to the list.
        val dragItem = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                                target: RecyclerView.ViewHolder): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        })
        adapter = RoomsAdapter(requireContext(), viewModel, expandableItemManager, dataProvider, dragItem, dragDropManager)

        // onMoveGroupItem reads the adapter's fromPosition and toPosition as group positions, and
        // the manager reports list positions, so each is turned into its group here. The drop
        // itself is handled before onItemDragFinished.
        dragDropManager.setOnItemDragEventListener(object : RecyclerViewDragDropManager.OnItemDragEventListener {
            override fun onItemDragStarted(position: Int) {
                adapter.fromPosition = groupPosition(position)
                adapter.toPosition = adapter.fromPosition
            }

            override fun onItemDragPositionChanged(fromPosition: Int, toPosition: Int) {
                adapter.toPosition = groupPosition(toPosition)
            }

            override fun onItemDragFinished(fromPosition: Int, toPosition: Int, result: Boolean) {}

            override fun onItemDragMoveDistanceUpdated(offsetX: Int, offsetY: Int) {}
        })

        val wrappedAdapter = dragDropManager.createWrappedAdapter(expandableItemManager.createWrappedAdapter(adapter))
        binding.roomList.layoutManager = LinearLayoutManager(requireContext())
        binding.roomList.adapter = wrappedAdapter
        dragDropManager.attachRecyclerView(binding.roomList)
        expandableItemManager.attachRecyclerView(binding.roomList)

        viewModel.devices.observe(viewLifecycleOwner, Observer {
            dataProvider.updateData(RoomsDataProvider.from(it))
            adapter.notifyDataSetChanged()
        })
        // Metadata, volume and state messages only redraw the rows. A data change during a drag
        // would cancel it, so those redraws wait for the drop's own rebind.
        viewModel.notifyChanges.observe(viewLifecycleOwner, Observer {
            if (!dragDropManager.isDragging) {
                adapter.notifyDataSetChanged()
            }
        })

        return binding.root
    }

    private fun groupPosition(flatPosition: Int): Int =
        RecyclerViewExpandableItemManager.getPackedPositionGroup(expandableItemManager.getExpandablePosition(flatPosition))

    override fun onDestroyView() {
        dragDropManager.release()
        expandableItemManager.release()
        super.onDestroyView()
    }
}
