/*
 * Builds navigation requests that leave the player screen. Each companion function wraps its
 * arguments in a private data class. That class reports a fixed action id and copies its fields
 * into a new Bundle under the keys "address" and, for the self action, "comeFromRoom".
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvatra.app.R

class PlayerFragmentDirections private constructor() {
  private data class ActionPlayerFragmentToSourceFragment(
    val address: String = "\"\""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_playerFragment_to_sourceFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("address", this.address)
      return result
    }
  }

  private data class ActionPlayerFragmentSelf(
    val address: String = "\"\""
      ,
    val comeFromRoom: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_playerFragment_self

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("address", this.address)
      result.putBoolean("comeFromRoom", this.comeFromRoom)
      return result
    }
  }

  companion object {
    /**
     * The default address is a string holding two double-quote characters, not an empty string,
     * and the bundle carries it as is.
     */
    fun actionPlayerFragmentToSourceFragment(address: String = "\"\""): NavDirections =
        ActionPlayerFragmentToSourceFragment(address)

    /**
     * Callers may pass only an address, in which case comeFromRoom goes into the bundle as false.
     */
    fun actionPlayerFragmentSelf(address: String = "\"\""
        , comeFromRoom: Boolean = false): NavDirections = ActionPlayerFragmentSelf(address,
        comeFromRoom)
  }
}
