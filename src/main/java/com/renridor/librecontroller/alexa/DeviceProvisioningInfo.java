package com.renridor.librecontroller.alexa;

import com.renridor.librecontroller.luci.LuciDefines;

import org.json.JSONObject;

/**
 * What a speaker reports for Alexa sign-in (box 234, DEVICE_PROVISIONING_INFO): its identity and the
 * PKCE challenge that the authorization code must be asked for with.
 */
public class DeviceProvisioningInfo {

    public final String sessionId;
    public final String locale;
    public final String dsn;
    public final String codeChallenge;
    public final String codeChallengeMethod;
    public final String productId;

    public DeviceProvisioningInfo(JSONObject windowContents) {
        sessionId = windowContents.optString(LuciDefines.ALEXA_KEY_SESSION_ID);
        locale = windowContents.optString(LuciDefines.ALEXA_KEY_LOCALE);
        dsn = windowContents.optString(LuciDefines.ALEXA_KEY_DSN);
        codeChallenge = windowContents.optString(LuciDefines.ALEXA_KEY_CODE_CHALLENGE);
        codeChallengeMethod = windowContents.optString(LuciDefines.ALEXA_KEY_CODE_CHALLENGE_METHOD);
        productId = windowContents.optString(LuciDefines.ALEXA_KEY_PRODUCT_ID);
    }
}
