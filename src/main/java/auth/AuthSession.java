/*
 * Reads the session token from SdkBootstrap on every call; nothing is stored here.
 */
package auth;

import sdk.SdkBootstrap;

/**
 * Gives the loaders the current session token.
 */
public class AuthSession {

    public String getToken() {
        return SdkBootstrap.getInstance().getToken();
    }
}
