/*
 * Packages an address and a comeFromRoom flag into a NavDirections whose action id and Bundle
 * drive navigation to the player screen.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvatra.app.R

class LoveFragmentDirections private constructor() {
  private data class ActionLoveFragmentToPlayerFragment(
    val address: String = "\"\"",
    val comeFromRoom: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_loveFragment_to_playerFragment

    override fun getArguments(): Bundle {
      // Each call builds a fresh Bundle from the current field values.
      val result = Bundle()
      result.putString("address", this.address)
      result.putBoolean("comeFromRoom", this.comeFromRoom)
      return result
    }
  }

  companion object {
    fun actionLoveFragmentToPlayerFragment(address: String = "\"\"", comeFromRoom: Boolean =
        false): NavDirections = ActionLoveFragmentToPlayerFragment(address, comeFromRoom)
  }
}
