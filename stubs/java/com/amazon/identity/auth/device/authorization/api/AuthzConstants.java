/*
 * Stand-in for Login with Amazon's AuthzConstants (com.amazon.identity.auth.device.authorization.api),
 * only the bundle keys the app uses.
 */
package com.amazon.identity.auth.device.authorization.api;

public final class AuthzConstants {
    private AuthzConstants() {}

    public enum BUNDLE_KEY {
        SCOPE_DATA("scope_data"),
        GET_AUTH_CODE("get_auth_code"),
        CODE_CHALLENGE("code_challenge"),
        CODE_CHALLENGE_METHOD("code_challenge_method"),
        AUTHORIZATION_CODE("code");

        public final String val;

        BUNDLE_KEY(String val) {
            this.val = val;
        }
    }
}
