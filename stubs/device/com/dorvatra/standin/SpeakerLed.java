/*
 * The LED/IoT controller of a stand-in speaker (part of the device, not rebuilt): LUCI box 207.
 * It keeps the lamp's state (RGB on/off, colour, intensities, amber power, flashing), answers
 * GET_DEVICE_STATUS with it as LED_DEVICE_STATUS, and takes "KEY:value" settings, echoing each one
 * back as the speaker does. Speaker.java reports "LEDControl:1" for it on READ_LEDControl (box 208).
 */
package com.dorvatra.standin;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpeakerLed {

    public final Map<String, String> state = new LinkedHashMap<>();

    public SpeakerLed() {
        state.put("LED_DEVICE", "01");
        state.put("LED_AMBER", "00");
        state.put("LED_RGB", "FFFFFF");
        state.put("LED_INTENSITY", "80");
        state.put("LED_WHITE", "40");
        state.put("LED_FLASHING", "OFF");
    }

    /** The reply to one box 207 message. */
    synchronized String answer(String payload) {
        if (payload.equals("GET_DEVICE_STATUS")) {
            StringBuilder json = new StringBuilder("{\"Title\":\"LED_DEVICE_STATUS\",\"Window CONTENTS\":{");
            for (Map.Entry<String, String> e : state.entrySet()) {
                json.append('"').append(e.getKey()).append("\":\"").append(e.getValue()).append("\",");
            }
            return json.substring(0, json.length() - 1) + "}}";
        }
        String[] setting = payload.split(":", 2);
        if (setting.length < 2 || !state.containsKey(setting[0])) return null;
        state.put(setting[0], setting[1]);
        return payload;
    }
}
