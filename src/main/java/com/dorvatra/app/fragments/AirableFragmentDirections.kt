/*
 * Builds NavDirections for two navigation actions. One leads to the source screen and carries an
 * address; the other leads to the player and carries an address and a comeFromRoom flag. Callers
 * go through the companion factories, while the private data classes supply the action id and a
 * Bundle of their arguments.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvatra.app.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class AirableFragmentDirections private constructor() {
  private data class ActionAirableFragmentToSourceFragment(
    val address: String = "\"\""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_airableFragment_to_sourceFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("address", this.address)
      return result
    }
  }

  private data class ActionAirableFragmentToPlayerFragment(
    val address: String = "\"\"",
    val comeFromRoom: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_airableFragment_to_playerFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("address", this.address)
      result.putBoolean("comeFromRoom", this.comeFromRoom)
      return result
    }
  }

  companion object {
    fun actionAirableFragmentToSourceFragment(address: String = "\"\""): NavDirections =
        ActionAirableFragmentToSourceFragment(address)

    /**
     * When omitted, the address defaults to two quote characters and comeFromRoom defaults to
     * false.
     */
    fun actionAirableFragmentToPlayerFragment(address: String = "\"\"", comeFromRoom: Boolean =
        false): NavDirections = ActionAirableFragmentToPlayerFragment(address, comeFromRoom)
  }
}
