/*
 * Maps layout attributes to view calls: isGone and isHiden switch visibility, where GONE frees the
 * layout space and INVISIBLE keeps it, and sourceIndex selects a Spinner entry.
 */
package com.dorvatra.app.adapters

import android.view.View
import android.widget.Spinner
import androidx.databinding.BindingAdapter

@BindingAdapter("isGone")
fun bindIsGone(view: View, isGone: Boolean){
    view.visibility = if (isGone) View.GONE else View.VISIBLE
}

@BindingAdapter("isHiden")
fun bindIsHiden(view: View, isHiden: Boolean){
    view.visibility = if (isHiden) View.INVISIBLE else View.VISIBLE
}

@BindingAdapter("sourceIndex")
fun bindSourceIndex(view: Spinner, index: Int){
    view.setSelection(index)
}
