/*
 * Builds navigation requests from the DMS screen. Each companion function wraps its arguments in a
 * private NavDirections record. Each record reports a fixed action id and packs its fields into a
 * Bundle under keys that match the field names. Callers only ever see NavDirections, which they
 * hand to a NavController.
 */
package com.dorvatra.app.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvatra.app.R

class DmsFragmentDirections private constructor() {
  private data class ActionDmsFragmentToPlayerFragment(
    public val address: String = "\"\"",
    public val comeFromRoom: Boolean = false
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_dmsFragment_to_playerFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // These keys must match the argument names the destination reads, and comeFromRoom is
        // stored as a boolean, not as text.
        result.putString("address", this.address)
        result.putBoolean("comeFromRoom", this.comeFromRoom)
        return result
      }
  }

  private data class ActionDmsFragmentToDidlFragment(
    public val address: String = "\"\"",
    public val playlist: String = "\"\"",
    public val dmsKey: String = "\"\"",
    public val browseId: String = "0"
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_dmsFragment_to_didlFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("address", this.address)
        result.putString("playlist", this.playlist)
        result.putString("dmsKey", this.dmsKey)
        // browseId is passed as a string, so its default "0" arrives as text rather than a number.
        result.putString("browseId", this.browseId)
        return result
      }
  }

  public companion object {
    /**
     * The string defaults are two double-quote characters, not an empty string, and each argument
     * is forwarded unchanged into the record.
     */
    public fun actionDmsFragmentToPlayerFragment(address: String = "\"\"", comeFromRoom: Boolean
        = false): NavDirections = ActionDmsFragmentToPlayerFragment(address, comeFromRoom)

    public fun actionDmsFragmentToDidlFragment(
      address: String = "\"\"",
      playlist: String = "\"\"",
      dmsKey: String = "\"\"",
      browseId: String = "0"
    ): NavDirections = ActionDmsFragmentToDidlFragment(address, playlist, dmsKey, browseId)
  }
}
