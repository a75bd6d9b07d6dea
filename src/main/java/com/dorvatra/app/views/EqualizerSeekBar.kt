package com.dorvatra.app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/**
 * The treble, mid, bass and balance seek bar of the settings screen. Callers use only the SeekBar
 * members; the observers and listeners convert between device values and progress.
 */
class EqualizerSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : SeekBar(context, attrs, defStyleAttr)
