/*
 * Builds the navigation request from the remote service screen to the player. The companion
 * function wraps address and comeFromRoom in a private data class, whose getArguments copies them
 * into a new Bundle alongside a fixed action id.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvatra.app.R

class RemoteServiceFragmentDirections private constructor() {
  private data class ActionRemoteServiceFragmentToPlayerFragment(
    val address: String = "\"\""
      , 
    val comeFromRoom: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_remoteServiceFragment_to_playerFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("address", this.address)
      result.putBoolean("comeFromRoom", this.comeFromRoom)
      return result
    }
  }

  companion object {
    /**
     * The defaults mirror the data class, so omitting comeFromRoom sends false.
     */
    fun actionRemoteServiceFragmentToPlayerFragment(address: String = "\"\"", 
        comeFromRoom: Boolean = false): NavDirections =
        ActionRemoteServiceFragmentToPlayerFragment(address, comeFromRoom)
  }
}
