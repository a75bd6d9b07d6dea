/*
 * Runs a UPnP service that starts a media server, searches for devices every 30 seconds, and sends
 * found renderers to MainPresenter while handing media-server updates to the base class. onCreate
 * gives MainPresenter the control point, searches once, then schedules the loop. The runnable
 * searches and reschedules itself while running is true. onDestroy clears that flag and ends the
 * process 400 ms later.
 */
package com.dorvatra.app

import android.content.Intent
import android.os.Handler
import android.util.Log

import com.renridor.dlnalib.HsDevice
import com.renridor.dlnalib.HsUpnpService
import com.renridor.dlnalib.dms.HttpPortAgent
import com.renridor.dlnalib.dms.MediaServer

import kotlin.system.exitProcess

class MainService: HsUpnpService() {

    companion object {
        const val TAG = "MainService"
        const val SCAN_DELAY = 30 * 1000L
    }

    private val handler = Handler()

    /**
     * Each run searches and then schedules the next run, so searches repeat every SCAN_DELAY ms
     * until running turns false.
     */
    private val scanningRunnable = Runnable {
        if (!running) return@Runnable
        upnpService.controlPoint.search()
        startScanningLoop()
    }

    var running = true

    override fun onCreate() {
        super.onCreate()
        MainPresenter.controlPoint = upnpService.controlPoint
        upnpService.controlPoint.search()
        startScanningLoop()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // Any failure in creating or starting the media server is only printed, so the service
            // still starts.
            MediaServer.create(this, upnpService, HttpPortAgent.DorvaTra);
            MediaServer.getInstance().start();
        } catch (t: Throwable) {
            t.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
        // Clearing running makes the next scheduled search return without rescheduling, and the
        // process is then killed after 400 ms.
        handler.postDelayed({ exitProcess(0) }, 400)

    }


	override fun broadcastDeviceUpdate(action: String?, device: HsDevice?) {
        if (action != null && device != null) {
            logDeviceUpdate(action, device)

            // Renderers go only to MainPresenter and are not broadcast, only media servers reach
            // the base broadcast, and other device types or null arguments are dropped.
            if (device.isDmr()){
                MainPresenter.addRenderer(device)
            }else if (device.isDms()) {
                super.broadcastDeviceUpdate(action, device)
            }
        }
	}

    private fun logDeviceUpdate(action: String, device: HsDevice) {
        when (action) {
            HsUpnpService.ACTION_UPNP_DEVICE_ADD -> Log.d(TAG, "device added: $device[${device.ipAddress}]")
            HsUpnpService.ACTION_UPNP_DEVICE_REMOVE -> Log.d(TAG, "device removed: $device[${device.ipAddress}]")
            HsUpnpService.ACTION_NETWORK_CHANGE -> {

            }
        }
    }

    private fun startScanningLoop() {
        // Removing any pending run first keeps at most one scan queued, so repeated calls never
        // stack parallel loops.
        handler.removeCallbacks(scanningRunnable)
        handler.postDelayed(scanningRunnable, SCAN_DELAY)
    }

}
