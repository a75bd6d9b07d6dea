package com.dorvatra.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.renridor.librecontroller.model.SacScanResult
import com.dorvatra.app.R
import com.dorvatra.app.databinding.SetupNetworkConfigFragmentBinding
import com.dorvatra.app.viewmodels.SacConfigViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Setup step on the speaker's access point: reads the speaker's name and the networks it sees,
 * then sends the chosen network, its password and the name; on success the setup is done.
 */
class SetupNetworkConfigFragment : Fragment() {
    private lateinit var viewModel: SacConfigViewModel
    private val networks = ArrayList<SacScanResult>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SetupNetworkConfigFragmentBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(SacConfigViewModel::class.java)
        binding.sacConfigViewModel = viewModel

        // The spinner shows each network by its SSID (SacScanResult.toString).
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, networks)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerNetwork.adapter = adapter
        // The password is asked for only when the chosen network has security.
        binding.spinnerNetwork.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                binding.editNetworkPass.visibility = if (networks[position].requirePassword()) View.VISIBLE else View.GONE
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        viewModel.deviceDefaultName.observe(viewLifecycleOwner) { binding.editDeviceName.setText(it) }
        viewModel.getScanResults().observe(viewLifecycleOwner) {
            networks.clear()
            networks.addAll(it)
            adapter.notifyDataSetChanged()
        }
        viewModel.loadDataStatus.observe(viewLifecycleOwner) {
            if (it == SacConfigViewModel.Status.Failed) showFailure()
        }
        viewModel.saveConfigStatus.observe(viewLifecycleOwner) {
            when (it) {
                SacConfigViewModel.Status.Success -> {
                    // Reset, so coming back to this page does not go straight on to done again.
                    viewModel.saveConfigStatus.value = SacConfigViewModel.Status.Init
                    findNavController().navigate(R.id.setupDoneFragment)
                }
                SacConfigViewModel.Status.Failed -> showFailure()
                else -> {}
            }
        }

        binding.buttonSaveConfig.setOnClickListener {
            // Nothing is sent until the speaker's networks have been read.
            val network = networks.getOrNull(binding.spinnerNetwork.selectedItemPosition) ?: return@setOnClickListener
            val name = binding.editDeviceName.text.toString().trim()
            val password = if (network.requirePassword()) binding.editNetworkPass.text.toString() else ""
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.saveNetwork(name, network, password)
            }
        }

        viewModel.loadDataFromDevice()
        return binding.root
    }

    private fun showFailure() {
        Toast.makeText(requireContext(), R.string.txt_timeout, Toast.LENGTH_SHORT).show()
    }
}
