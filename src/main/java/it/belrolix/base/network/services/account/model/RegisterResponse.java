/*
 * Gson model of the registration reply; token is null when the reply lacks it.
 */
package it.belrolix.base.network.services.account.model;

import java.io.Serializable;

/**
 * Answer to a registration: the new account's session token.
 */
public class RegisterResponse implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }
}
