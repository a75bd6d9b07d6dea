/*
 * Process-wide cache of nodes reported by DdmsScanner, reached through getInstance. getDevices
 * refills the cache from the scanner's current nodes; scanDevices starts a scan, waits, and then
 * returns the nodes sorted by name on the IO dispatcher.
 */
package com.dorvatra.app.data

import com.renridor.librecontroller.lssdp.DdmsNode
import com.renridor.librecontroller.lssdp.DdmsScanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DeviceRepository {
    companion object {
        @Volatile
        private var instance: DeviceRepository? = null

        /**
         * Double-checked locking: the volatile field lets later calls skip the lock once the
         * instance exists.
         */
        fun getInstance(): DeviceRepository {
            return instance ?: synchronized(this) {
                instance ?: DeviceRepository().also { instance = it }
            }
        }
    }

    private val devices: ArrayList<DdmsNode> = arrayListOf<DdmsNode>().apply { addAll(DdmsScanner.INSTANCE.getAllNodes()) }

    fun getDevices(): List<DdmsNode> {
        devices.clear()
        devices.addAll(DdmsScanner.INSTANCE.getAllNodes())
        return devices.toList()
    }

    suspend fun scanDevices(): List<DdmsNode> {
        return withContext(Dispatchers.IO) {
            devices.clear()
            DdmsScanner.INSTANCE.startScan()
            // Gives the scan 1.2 seconds to run before the node list is read.
            delay(1200)
            devices.clear()
            devices.addAll(DdmsScanner.INSTANCE.getAllNodes())
            devices.sortedBy { it.name }.toList()
        }
    }
}
