/*
 * An observer that sets the repeat button's icon to match each new repeat mode it receives.
 */
package com.dorvatra.app.fragments

import androidx.lifecycle.Observer
import com.renridor.librecontroller.luci.LuciDefines
import com.dorvatra.app.R
import com.dorvatra.app.databinding.PlayerFragmentBinding

internal class PlayerFragmentRepeatObserver<T : LuciDefines.Repeat>(private val binding: PlayerFragmentBinding) : Observer<LuciDefines.Repeat> {
    override fun onChanged(repeat: LuciDefines.Repeat?) {
        // OFF shows the plain repeat-all icon, while ONE and ALL show their highlighted icons. A
        // null value leaves the icon as it was.
        when (repeat) {
            LuciDefines.Repeat.OFF -> binding.imageButtonRepeat.setImageResource(R.drawable.ic_repeat_all)
            LuciDefines.Repeat.ONE -> binding.imageButtonRepeat.setImageResource(R.drawable.ic_repeat_one_on)
            LuciDefines.Repeat.ALL -> binding.imageButtonRepeat.setImageResource(R.drawable.ic_repeat_all_on)
            else -> {}
        }
    }
}
