/*
 * Holds the state of a device's LEDs, read from a JSON object whose values are hex strings or
 * on/off flags. It also builds LUCI command strings of the form NAME:VALUE. The constructor passes
 * each JSON field through the matching update method, so the same methods can later apply single
 * changes. The static luci helpers format a requested value, while the instance ones format the
 * current state.
 */
package com.renridor.librecontroller.model;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

public class LedStatus {
    private boolean rgbEnable;
    private int amber;
    private String rgbHex;
    private int rgbIntensity;
    private int whiteIntensity;
    private boolean flashing;
    private String flashRgbHex;

    public static String luciRGBIntensity(int intensity) {
        // Keeps only the low byte and prints it as two uppercase hex digits. For example, 300 &
        // 0xFF is 44, giving LED_INTENSITY:2C.
        intensity = intensity & 0xFF;
        return String.format("%s%s%02X", "LED_INTENSITY",
                ":", intensity);
    }

    public static String luciWhiteIntensity(int intensity) {
        intensity = intensity & 0xFF;
        return String.format("%s%s%02X", "LED_WHITE",
                ":", intensity);
    }

    public static String luciFlashing(boolean on) {
        if(on) {
            return String.format("%s%s%s", "LED_FLASHING",
                    ":", Constant.FLASHING_ON);
        }

        return String.format("%s%s%s", "LED_FLASHING",
                ":", Constant.FLASHING_OFF);
    }

    public static String luciRGBHex(int rgb) {
        // Drops the top byte and pads to six hex digits. For example, 0xFF00FF00 gives
        // LED_RGB:00FF00.
        rgb = rgb & 0xFFFFFF;
        return String.format("%s%s%s", "LED_RGB",
                ":",
                String.format("%06X", rgb).toUpperCase());
    }

    public static String luciRGBEnable(boolean on) {
        if(on) {
            return String.format("%s%s%s", "LED_DEVICE",
                    ":",
                    Constant.RGB_ENABLE);
        }

        return String.format("%s%s%s", "LED_DEVICE",
                ":",
                Constant.RGB_DISABLE);
    }

    /**
     * A missing key throws JSONException. An intensity or amber value that is not hex throws
     * NumberFormatException from Integer.parseInt.
     */
    public LedStatus(JSONObject jsonObject)
    throws JSONException {

        updateRGBEnable(jsonObject.getString("LED_DEVICE"));
        updateAmber(jsonObject.getString("LED_AMBER"));
        updateRGBHex(jsonObject.getString("LED_RGB"));
        updateRGBIntensity(jsonObject.getString("LED_INTENSITY"));
        updateWhiteIntensity(jsonObject.getString("LED_WHITE"));
        updateFlashing(jsonObject.getString("LED_FLASHING"));
    }

    public boolean isRgbEnable() {
        return rgbEnable;
    }

    public int getAmber() {
        return amber;
    }

    public String getRgbHex() {
        return rgbHex;
    }

    public int getRgbColor() {
        return parseLuciColor(rgbHex);
    }

    public int getRgbIntensity() {
        return rgbIntensity;
    }

    public int getWhiteIntensity() {
        return whiteIntensity;
    }

    public boolean isFlashing() {
        return flashing;
    }

    public int getFlashingRgbColor() {
        return parseLuciColor(flashRgbHex);
    }

    public static int parseLuciColor(String hex) {
        try {
            // A leading # is added for Color.parseColor. Any string it rejects, including a null
            // one formatted as the text null, falls through to opaque white.
            return Color.parseColor(String.format("#%s", hex));
        }
        catch (IllegalArgumentException e) {
            // unparsable colors fall back to white
        }
        return Color.parseColor("#FFFFFFFF");
    }

    public void updateRGBEnable(String state) {
        // Only the exact string 01 turns RGB on; any other value, including 1, turns it off.
        rgbEnable = state.equals(Constant.RGB_ENABLE);
    }

    public void updateAmber(String intensity) {
        // Parsed as base 16, so FF gives 255 and 0A gives 10.
        amber = Integer.parseInt(intensity, 16);
    }

    public void updateRGBHex(String hex) {
        rgbHex = hex;
    }

    public void updateRGBIntensity(String intensity) {
        rgbIntensity = Integer.parseInt(intensity, 16);
    }

    public void updateWhiteIntensity(String intensity) {
        whiteIntensity = Integer.parseInt(intensity, 16);
    }

    public void updateFlashing(String state) {
        flashing = state.equals(Constant.FLASHING_ON);
    }

    /**
     * Sends the stored hex string unchanged, unlike the static luciRGBHex, which masks and pads an
     * int.
     */
    public String luciRGBHex() {
        return String.format("%s%s%s", "LED_RGB", ":", rgbHex);
    }

    public String luciRGBEnable() {
        return luciRGBEnable(rgbEnable);
    }

    public String luciFlashing() {
        // The flag maps back to ON or OFF, the same words updateFlashing compares against.
        return luciFlashing(flashing);
    }

    interface Constant {
        String RGB_ENABLE = "01";
        String RGB_DISABLE = "00";
        String FLASHING_ON = "ON";
        String FLASHING_OFF = "OFF";
    }
}
