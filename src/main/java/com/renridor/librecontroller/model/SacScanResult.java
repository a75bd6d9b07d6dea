package com.renridor.librecontroller.model;

import android.text.Html;

public class SacScanResult {
    private final String ssid;
    public final String security;

    public SacScanResult(String ssid, String security) {
        this.ssid = ssid;
        this.security = security;
    }

    public String getSsid() {
        return ssidFromHtml();
    }

    public String getSecurity() {
        return security;
    }

    /**
     * ssid may contain HTML entities and is decoded on every call, e.g. "A&amp;B" gives "A&B".
     */
    public String ssidFromHtml() {
        return Html.fromHtml(ssid).toString();
    }

    @Override
    public String toString() {
        return Html.fromHtml(ssid).toString();
    }

    public boolean requirePassword() {
        // Any security value other than "NONE" (any case) requires a password.
        return !security.equalsIgnoreCase("NONE");
    }
}
