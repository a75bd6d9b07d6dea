/*
 * Lists media servers as tappable rows, each showing its name beside the same category icon. The
 * device list is fixed when the adapter is built. Tapping a row opens the content browser for that
 * server, passing the shared address, the server's key and the id of the object to browse.
 */
package com.dorvatra.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.renridor.dlnalib.HsDevice
import com.dorvatra.app.R
import com.dorvatra.app.databinding.ListItemSourceBinding
import com.dorvatra.app.fragments.DmsFragmentDirections

/**
 * data is a read-only List and the adapter has no method to change it, so showing different
 * servers needs a new adapter.
 */
class DmsAdapter(
    private val address: String,
    private val data: List<HsDevice>
) :
    RecyclerView.Adapter<DmsAdapter.ViewHolder>() {

    // 创建ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            ListItemSourceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    // 获取数据总数
    override fun getItemCount(): Int {
        return data.size
    }

    // 绑定ViewHolder
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.textContent.text = item.name
        // Every row uses the same icon, whatever the device.
        holder.imageViewIcon.setImageResource(R.drawable.ic_category)
        holder.bind(item, createOnClickListener(item))
    }

    // 创建View点击监听
    private fun createOnClickListener(item: HsDevice): View.OnClickListener {
        return View.OnClickListener {
            // "0" is the root object id in UPnP ContentDirectory, so browsing starts at the top of
            // the chosen server, which item.key identifies.
            val action = DmsFragmentDirections.actionDmsFragmentToDidlFragment(
                address,
                "",
                item.key,
                "0"
            )
            it!!.findNavController().navigate(action)
        }
    }

    inner class ViewHolder(
        private val binding: ListItemSourceBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val imageViewIcon = binding.imageViewIcon
        val textContent = binding.textContent
        fun bind(
            item: HsDevice,
            clickListener: View.OnClickListener
        ) {
            binding.clickListener = clickListener
            // Forces the listener into the layout immediately, before the recycled row is drawn.
            binding.executePendingBindings()
        }
    }

}
