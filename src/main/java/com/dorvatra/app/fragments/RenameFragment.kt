/*
 * Shows a screen of room buttons that rename the device whose address arrives as a navigation
 * argument, plus one button that leads to a screen for entering a custom name. onCreateView
 * inflates the binding and gets a RoomsViewModel from a factory built on the DeviceRepository
 * singleton. It looks the device up once, then gives each room button its own RenameClickListener
 * that holds that device and the button's label. On a click, the listener sets the name in memory,
 * sends a set-device-name message through LuciController, and pops back to the previous screen.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs

import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.luci.LuciController
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.librecontroller.luci.LuciMessage
import com.dorvatra.app.data.DeviceRepository
import com.dorvatra.app.databinding.RenameFragmentBinding
import com.dorvatra.app.viewmodels.RoomsViewModel
import com.dorvatra.app.viewmodels.RoomsViewModelFactory

class RenameFragment : Fragment() {
    private lateinit var viewModel : RoomsViewModel
    /**
     * Read from the fragment's arguments through navArgs. The address is used to look up the
     * device and is also passed to the create-name screen.
     */
    val args: RenameFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: RenameFragmentBinding = RenameFragmentBinding.inflate(inflater, container, false)
        val factory = RoomsViewModelFactory(DeviceRepository.getInstance())
        // Scoped to this fragment, so the provider returns the same RoomsViewModel for this owner
        // instead of building a new one each time.
        viewModel = ViewModelProvider(this, factory).get(RoomsViewModel::class.java)

        // The address is passed on unchanged, so the create-name screen works on the same device.
        binding.buttonCreateName.setOnClickListener { view ->
            view.findNavController().navigate(RenameFragmentDirections
                    .actionRenameFragmentToCreateNameFragment(address = args.address))

        }
        // Looked up once, when the view is created, and shared by every listener below. The
        // listeners accept a null node, and when it is null their clicks do nothing.
        val node = viewModel.getDevice(args.address)

        // Each room button renames the device to its upper-cased label
        binding.buttonKitchen.setOnClickListener(RenameClickListener(node, binding.buttonKitchen.text.toString().toUpperCase()))

        binding.buttonBedroom.setOnClickListener(RenameClickListener(node, binding.buttonBedroom.text.toString().toUpperCase()))

        binding.buttonBathroom.setOnClickListener(RenameClickListener(node, binding.buttonBathroom.text.toString().toUpperCase()))

        binding.buttonEnsuite.setOnClickListener(RenameClickListener(node, binding.buttonEnsuite.text.toString().toUpperCase()))

        binding.buttonLounge.setOnClickListener(RenameClickListener(node, binding.buttonLounge.text.toString().toUpperCase()))

        binding.buttonDiningRoom.setOnClickListener(RenameClickListener(node, binding.buttonDiningRoom.text.toString().toUpperCase()))

        binding.buttonGamesRoom.setOnClickListener(RenameClickListener(node, binding.buttonGamesRoom.text.toString().toUpperCase()))

        binding.buttonOffice.setOnClickListener(RenameClickListener(node, binding.buttonOffice.text.toString().toUpperCase()))

        binding.buttonFamilyRoom.setOnClickListener(RenameClickListener(node, binding.buttonFamilyRoom.text.toString().toUpperCase()))

        binding.buttonLibrary.setOnClickListener(RenameClickListener(node, binding.buttonLibrary.text.toString().toUpperCase()))

        binding.buttonGarden.setOnClickListener(RenameClickListener(node, binding.buttonGarden.text.toString().toUpperCase()))

        binding.buttonHallway.setOnClickListener(RenameClickListener(node, binding.buttonHallway.text.toString().toUpperCase()))

        binding.buttonGym.setOnClickListener(RenameClickListener(node, binding.buttonGym.text.toString().toUpperCase()))

        binding.buttonMasterBedroom.setOnClickListener(RenameClickListener(node, binding.buttonMasterBedroom.text.toString().toUpperCase()))

        return binding.root
    }

    /**
     * Captures the node and the name when it is attached. Because the label is read then, a later
     * change to a button's text does not change the name that is sent.
     */
    inner class RenameClickListener(val node : DdmsNode?, val name : String) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Acts only when the name is non-empty, a node exists, and the name differs from the
            // current one. For example, tapping Kitchen on a device already named KITCHEN does
            // nothing, and the screen stays open.
            if ((name.length > 0)
                && (node != null && node.name != name)) {
                // The node's name is changed in memory before the message is built and sent.
                node.name = name
                // The new name is the payload, tagged with the device-name message id and the set
                // command type.
                val message =
                    LuciMessage(
                        name,
                        LuciDefines.MID_DEVICE_NAME,
                        LuciDefines.COMMAND_TYPE_SET
                    )
                LuciController.send(message, node)
                // Navigation back happens only on the rename path. If the clicked view is null,
                // the screen stays open.
                v?.findNavController()?.popBackStack()
            }
        }
    }
}
