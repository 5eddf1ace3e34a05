/*
 * Receives the customer record built by the signup form for saving.
 */
package app.signup.ui;

import it.belrolix.base.network.services.profile.model.Cliente;

public interface ClienteCallback {
    void onClienteSaved(Cliente cliente);
}
