package com.renridor.librecontroller.alexa;

/**
 * Login with Amazon scopes asked for when a speaker is signed in to Alexa; "alexa:all" is also the
 * key of the scope data that names the speaker.
 */
public final class AuthConstants {
    public static final String[] ALEXA_APP_SCOPES = {"alexa:all"};

    private AuthConstants() {
    }
}
