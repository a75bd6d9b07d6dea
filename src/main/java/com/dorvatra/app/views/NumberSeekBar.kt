package com.dorvatra.app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/**
 * The volume and gain seek bar of the layouts. Callers use only the SeekBar members.
 */
class NumberSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : SeekBar(context, attrs, defStyleAttr)
