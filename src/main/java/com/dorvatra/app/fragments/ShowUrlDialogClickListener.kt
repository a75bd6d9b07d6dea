/*
 * Opens the fragment's URL dialog on click, passing it the shared binding.
 */
package com.dorvatra.app.fragments

import android.view.View

class ShowUrlDialogClickListener(private val owner: SpeakerItemSelectedListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.fragment.showUrlDialog(owner.binding)
    }
}
