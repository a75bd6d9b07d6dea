/*
 * Single shared click listener that pops the back stack of the navigation controller owning the
 * clicked view.
 */
package com.dorvatra.app.fragments

import android.view.View
import androidx.navigation.findNavController

object PopBackStackOnClick : View.OnClickListener {
    override fun onClick(view: View) {
        view.findNavController().popBackStack()
    }

}
