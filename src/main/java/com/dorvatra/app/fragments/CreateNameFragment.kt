/*
 * A screen for renaming a device. It reads a device address from the navigation arguments and
 * looks the device up through a RoomsViewModel backed by the DeviceRepository instance. On create,
 * it sets the device name locally and sends it to the device as a LuciMessage with MID_DEVICE_NAME
 * and COMMAND_TYPE_SET. Both buttons hide the soft keyboard first and navigate back after a 200 ms
 * delay.
 */
package com.dorvatra.app.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.renridor.librecontroller.luci.LuciController
import com.renridor.librecontroller.luci.LuciDefines
import com.renridor.librecontroller.luci.LuciMessage
import com.dorvatra.app.R
import com.dorvatra.app.data.DeviceRepository
import com.dorvatra.app.databinding.CreateNameFragmentBinding
import com.dorvatra.app.viewmodels.RoomsViewModel
import com.dorvatra.app.viewmodels.RoomsViewModelFactory

class CreateNameFragment : Fragment() {

    private val args: CreateNameFragmentArgs by navArgs()
    private lateinit var viewModel: RoomsViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = CreateNameFragmentBinding.inflate(inflater, container, false)
        // The factory supplies the repository; because the provider is scoped to this fragment,
        // each fragment instance gets its own view model.
        viewModel = ViewModelProvider(
            this,
            RoomsViewModelFactory(DeviceRepository.getInstance())
        ).get(RoomsViewModel::class.java)

        binding.buttonCancel.setOnClickListener {
            hideKeyboardFrom(requireContext(), it)
            // Navigation is posted to run 200 ms after the keyboard hide request rather than
            // immediately.
            it.postDelayed({
                it.findNavController().popBackStack()
            }, 200)
        }

        binding.buttonCreate.setOnClickListener {
            hideKeyboardFrom(requireContext(), it)
            val newRoom = binding.editName.text.toString().trim()
            // If no device matches the address, or the trimmed name is empty, the click only hides
            // the keyboard; for example, a name of spaces trims to empty and is ignored.
            viewModel.getDevice(args.address)?.let { device ->
                if (newRoom.isNotEmpty()) {
                    device.name = newRoom
                    // send the new name to the device
                    LuciController.send(LuciMessage(newRoom, LuciDefines.MID_DEVICE_NAME, LuciDefines.COMMAND_TYPE_SET), device)
                    it.postDelayed({
                        // The pop is inclusive, so renameFragment and everything above it,
                        // including this screen, leave the back stack.
                        it.findNavController().popBackStack(R.id.renameFragment, true)
                    }, 200)
                }
            }
        }
        return binding.root
    }

    private fun hideKeyboardFrom(context: Context, view: View) {
        // The as? cast yields null when the service is not an InputMethodManager, and the hide
        // call is then skipped.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
