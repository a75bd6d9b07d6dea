/*
 * Supplies the argument-free action that navigates from this setup step to the network
 * configuration step.
 */
package com.dorvatra.app.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvatra.app.R

class SetupConnectApFragmentDirections private constructor() {
  companion object {
    fun actionSetupConnectApFragmentToSetupNetworkConfigFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_setupConnectApFragment_to_setupNetworkConfigFragment)

  }
}
