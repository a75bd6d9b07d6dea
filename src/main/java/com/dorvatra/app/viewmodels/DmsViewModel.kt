/*
 * Looks up a discovered node by address through the shared DdmsScanner instance, returning its
 * nullable result.
 */
package com.dorvatra.app.viewmodels

import androidx.lifecycle.ViewModel
import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.lssdp.DdmsScanner

class DmsViewModel : ViewModel() {
    fun getDevice(address: String) : DdmsNode?{
        return DdmsScanner.INSTANCE.getNode(address)

    }
}
