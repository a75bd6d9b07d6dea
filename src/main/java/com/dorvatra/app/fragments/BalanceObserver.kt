package com.dorvatra.app.fragments

import androidx.lifecycle.Observer
import com.dorvatra.app.R
import com.dorvatra.app.views.EqualizerSeekBar

class BalanceObserver<T>(private val outer: ItemSelectedHandler) : Observer<Byte> {
    override fun onChanged(level: Byte) {
        // Convert the device's balance value to a seek bar position
        if (level > 240){
            outer.binding.layoutBalance.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer).setProgress((256 - 10) - level)
        }else{
            outer.binding.layoutBalance.findViewById<EqualizerSeekBar>(R.id.seekBarEqualizer).setProgress(level + 6)
        }
    }
}
