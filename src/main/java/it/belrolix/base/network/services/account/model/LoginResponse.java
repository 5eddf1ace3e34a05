/*
 * Gson model filled from the login reply by field name; its getters expose the values read-only.
 */
package it.belrolix.base.network.services.account.model;

import java.io.Serializable;

/**
 * Answer to a login: the session token, whether the password must be changed first, and the
 * account type.
 */
public class LoginResponse implements Serializable {
    private String token;
    private boolean resetPassword;
    /**
     * tipo stays 0 when the reply omits it.
     */
    private int tipo;

    public String getToken() {
        return token;
    }

    public boolean isResetPassword() {
        return resetPassword;
    }

    public int getTipo() {
        return tipo;
    }
}
