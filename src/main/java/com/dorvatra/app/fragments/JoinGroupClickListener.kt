/*
 * Builds a speaker group from a list of devices when clicked. Inside the viewmodel's scope on the
 * main dispatcher, it creates a group from one scanned node and joins each listed device other
 * than the player's own node. The dialog is dismissed without waiting for the launched work.
 */
package com.dorvatra.app.fragments

import android.app.Dialog
import android.view.View
import androidx.lifecycle.viewModelScope
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.lssdp.DdmsScanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class JoinGroupClickListener(
    private val fragment: PlayerFragment,
    private val count: Int,
    private val devices: ArrayList<DdmsNode>,
    private val moreDialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.viewModel.viewModelScope.launch(Dispatchers.Main) {
            // A count of zero means there is nothing to group, so nothing is created or joined.
            if (count == 0) {
                return@launch
            } else {
                // If the player's node is listed first, the group is created from the scanner's
                // second node and joining starts at index 2. Otherwise it uses the scanner's first
                // node and starts at 1. Count is the last index visited: with count 3, indices 2
                // and 3 are visited.
                if (devices[0] == fragment.player.ddmsNode) {
                    fragment.viewModel.createGroup(DdmsScanner.INSTANCE.getAllNodes()[1], fragment.player.ddmsNode)
                    for (i in 2..count) {
                        if (devices[i] != fragment.player.ddmsNode) {
                            fragment.viewModel.joinGroup(devices[i], fragment.player.ddmsNode)
                        }
                    }
                } else {
                    fragment.viewModel.createGroup(DdmsScanner.INSTANCE.getAllNodes()[0], fragment.player.ddmsNode)
                    for (i in 1..count) {
                        if (devices[i] != fragment.player.ddmsNode) {
                            fragment.viewModel.joinGroup(devices[i], fragment.player.ddmsNode)
                        }
                    }
                }
            }
        }
        moreDialog.dismiss()
    }
}
