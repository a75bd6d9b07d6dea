/*
 * Carries the four values a speaker needs for sign-in and turns them into one JSON object keyed by
 * their field names.
 */
package com.renridor.librecontroller.alexa;

import org.json.JSONException;
import org.json.JSONObject;

/** The authorization that the phone hands to a speaker for Alexa (box 234, AUTHCODE_EXCH). */
public class CompanionProvisioningInfo {

    private final String sessionId;
    private final String clientId;
    private final String redirectUri;
    private final String authCode;

    public CompanionProvisioningInfo(String sessionId, String clientId, String redirectUri,
                                     String authCode) {
        this.sessionId = sessionId;
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.authCode = authCode;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // put throws only for a null key or a non-finite number, so with these literal keys and
        // string values the catch is not reached; a null value leaves its key out.
        try {
            json.put("sessionId", sessionId);
            json.put("clientId", clientId);
            json.put("redirectUri", redirectUri);
            json.put("authCode", authCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
