/*
 * Shows a device's firmware status. It looks up the device by the address from the navigation
 * arguments, reads a generation digit from its version string, and uses that digit to choose which
 * texts and which update button to show. The update button opens the settings screen with the
 * update flag set.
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
import com.dorvatra.app.MainPresenter
import com.dorvatra.app.R
import com.dorvatra.app.data.DeviceRepository
import com.dorvatra.app.databinding.FirmwareFragmentBinding
import com.dorvatra.app.viewmodels.RoomsViewModel
import com.dorvatra.app.viewmodels.RoomsViewModelFactory

class FirmwareFragment : Fragment() {
  private lateinit var viewModel: RoomsViewModel

  val args: FirmwareFragmentArgs by navArgs()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val binding = FirmwareFragmentBinding.inflate(inflater, container, false)
    // The view model is scoped to this fragment and built around the shared repository instance.
    viewModel =
        ViewModelProvider(this,
    RoomsViewModelFactory(DeviceRepository.getInstance())).get(RoomsViewModel::class.java)


    val device = viewModel.getDevice(args.address)

    val firstPoint = device?.fwVersion?.indexOf(".")

    // This search starts just past the first dot, so for "3.1.2" firstPoint is 1 and secondPoint
    // is 3, and fwGen below becomes "2".
    val secondPoint = device?.fwVersion?.indexOf(".", firstPoint!!.plus(1))

    // The character right after the second dot of the firmware version
    val fwGen = device?.fwVersion?.substring(secondPoint!!.plus(1), secondPoint.plus(2))

    // Any other value, including null when no device is found, leaves the layout's default
    // visibilities untouched.
    when(fwGen) {
        "2" -> {
          // Generation 2 shows the button only when the presenter reports an update; otherwise the
          // up-to-date text stays.
          if(MainPresenter.updateAvailable(device!!)) {
            binding.textViewFirmwareUpToDate.visibility = View.GONE
            binding.buttonUpdateFirmware.visibility = View.VISIBLE
          }
        }

        "1" -> {
          // Generation 1 always gets the button, with different wording and the extra install
          // hint.
          binding.textViewAppleInstall.visibility = View.VISIBLE
          binding.textViewFirmwareUpToDate.visibility = View.GONE
          binding.buttonUpdateFirmware.visibility = View.VISIBLE
          binding.buttonUpdateFirmware.setText(R.string.txt_content_firmware_android_change_firmware)
        }
    }
    binding.buttonUpdateFirmware.setOnClickListener { view ->
          val action = FirmwareFragmentDirections.actionFirmwareFragmentToSettingsFragment(
              device!!.address, true)
          view.findNavController().navigate(action)
    }
    return binding.root
  }
}
