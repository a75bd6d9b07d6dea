/*
 * Builds the navigation action from the Amazon login screen to the Alexa things-to-try screen. The
 * companion factory is the only way to get the private action class, whose bundle uses the same
 * keys as AmazonLoginFragmentArgs.toBundle so the destination can read them back.
 */
package com.dorvatra.app.alexa

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvatra.app.R

class AmazonLoginFragmentDirections private constructor() {
  private data class ActionAmazonLoginFragmentToAlexaThingsToTryFragment(
    val address: String = "\"\"",
    val fromSetup: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_amazonLoginFragment_to_alexaThingsToTryFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("address", this.address)
      result.putBoolean("fromSetup", this.fromSetup)
      return result
    }
  }

  companion object {
    fun actionAmazonLoginFragmentToAlexaThingsToTryFragment(address: String = "\"\"",
        fromSetup: Boolean = false): NavDirections = ActionAmazonLoginFragmentToAlexaThingsToTryFragment(address, fromSetup)
  }
}
