/*
 * Puts the speaker output into right-only mode: the left and stereo buttons go back to their plain
 * shades, the right one is accented, and an OUTPUT_SET packet with RIGHT is sent to the selected
 * node.
 */
package com.dorvatra.app.fragments

import com.renridor.librecontroller.util.TunnelCommandUtils
import com.dorvatra.app.R
import com.dorvatra.app.data.TunnelCommand

inline fun SpeakerItemSelectedListener.setOutputRightState() {

                        binding.run {
                            textLeft.setBackgroundResource(R.color.buttonBackgroundLight)
                            textStereo.setBackgroundResource(R.color.buttonBackgroundMid)
                            textRight.setBackgroundResource(R.color.colorAccent)
                        }

                        // With no selected node, the buttons still change but nothing is sent.
                        fragment.selectedNode?.sendTunnel(
                            TunnelCommandUtils.getPacket(TunnelCommand.OUTPUT_SET, TunnelCommand.RIGHT))
                    }
