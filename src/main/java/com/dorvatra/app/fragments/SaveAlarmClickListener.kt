/*
 * Sends the alarm settings held on the fragment to the selected node as a series of tunnel
 * packets: time, weekdays, volume, then the wake source. The packets go out on a background
 * thread, 70 ms apart.
 */
package com.dorvatra.app.fragments

import android.util.Log
import android.view.View
import android.widget.Toast
import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.data.TunnelCommand

class SaveAlarmClickListener(private val owner: SpeakerItemSelectedListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Copies the seven day flags as bytes, 0 or 1 as the day toggles store them.
        val sendAlarmDays = byteArrayOf(0, 0, 0, 0, 0, 0, 0)
        for (i in 0..6) {
            sendAlarmDays[i] = owner.fragment.alarmDays[i].toByte()
        }

        // toByte keeps only the low 8 bits, so 7:30 goes out as the bytes 7 and 30.
        val sendAlarmTime = byteArrayOf(0, 0)
        sendAlarmTime[0] = owner.fragment.alarmHour.toByte()
        sendAlarmTime[1] = owner.fragment.alarmMinute.toByte()

        // With no selected node nothing is sent and no toast appears.
        val node = owner.fragment.selectedNode ?: return
        object : Thread() {
            override fun run() {
                super.run()
                node.sendTunnel(
                    TunnelCommandUtils.getPacket(
                        TunnelCommand.ALARM_TIME_SET,
                        sendAlarmTime
                    )
                )
                sleep(70)
                node.sendTunnel(
                    TunnelCommandUtils.getPacket(
                        TunnelCommand.ALARM_WEEK_SET,
                        sendAlarmDays
                    )
                )
                sleep(70)

                // Time and days were copied before the thread started, but volume and source
                // fields are read only when the thread reaches them.
                node.sendTunnel(
                    TunnelCommandUtils.getPacket(
                        TunnelCommand.ALARM_VOLUME_SET,
                        owner.fragment.alarmVolume.toByte()
                    )
                )
                Log.e("TunnelMessageSent", "sentAlarmVolume ${owner.fragment.alarmVolume}")

                sleep(70)

                // Any alarmSource other than "bell" or "source" sends no source packet.
                when (owner.fragment.alarmSource) {
                    "bell" -> node.sendTunnel(
                        TunnelCommandUtils.getPacket(
                            TunnelCommand.ALARM_SOURCE_BELL_SET,
                            owner.fragment.alarmBell.toByte()
                        )
                    )
                    "source" -> {
                        // alarmUrl goes out as its UTF-8 bytes and alarmSpotify as a single byte;
                        // any other type sends nothing.
                        when (owner.fragment.alarmSourceType) {
                            "url" -> node.sendTunnel(
                                TunnelCommandUtils.getPacket(
                                    TunnelCommand.ALARM_SOURCE_URL_SET,
                                    owner.fragment.alarmUrl!!.toByteArray()
                                )
                            )
                            "spotify" -> node.sendTunnel(
                                TunnelCommandUtils.getPacket(
                                    TunnelCommand.ALARM_SOURCE_SPOTIFY_SET,
                                    owner.fragment.alarmSpotify.toByte()
                                )
                            )
                        }
                    }
                }
            }
        }.start()

        // Shown as soon as the thread starts, without waiting for any packet.
        Toast.makeText(
            owner.fragment.requireActivity(),
            "Set alarm success",
            Toast.LENGTH_SHORT
        ).show()
    }
}
