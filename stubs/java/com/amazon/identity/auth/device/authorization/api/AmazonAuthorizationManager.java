/*
 * Stand-in for Login with Amazon's AmazonAuthorizationManager
 * (com.amazon.identity.auth.device.authorization.api), only the members the app calls. The sign-in
 * service is not rebuilt: authorize grants at once, on the main thread, an authorization code derived
 * from the scopes and the PKCE code challenge it is given. Client id and redirect URI are fixed values
 * of this stand-in.
 */
package com.amazon.identity.auth.device.authorization.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import com.amazon.identity.auth.device.AuthError;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AmazonAuthorizationManager {
    private static final String CLIENT_ID = "amzn1.application-oa2-client.standin";

    private final Context context;

    public AmazonAuthorizationManager(Context context, Bundle options) {
        this.context = context.getApplicationContext();
    }

    public String getClientId() {
        return CLIENT_ID;
    }

    public String getRedirectUri() {
        return "amzn://" + context.getPackageName();
    }

    /**
     * Answers listener on the main thread: onError when an authorization code is asked for without a
     * code challenge, otherwise onSuccess, with the code under AUTHORIZATION_CODE when one was asked.
     */
    public void authorize(String[] scopes, Bundle options, AuthorizationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean wantsCode = options.getBoolean(AuthzConstants.BUNDLE_KEY.GET_AUTH_CODE.val);
            String challenge = options.getString(AuthzConstants.BUNDLE_KEY.CODE_CHALLENGE.val);
            if (wantsCode && (challenge == null || challenge.isEmpty())) {
                listener.onError(new AuthError("An authorization code needs a code challenge"));
                return;
            }
            Bundle response = new Bundle();
            if (wantsCode) {
                response.putString(AuthzConstants.BUNDLE_KEY.AUTHORIZATION_CODE.val,
                        code(String.join(" ", scopes) + "|" + challenge));
            }
            listener.onSuccess(response);
        });
    }

    private static String code(String seed) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            return "ANcode" + Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
