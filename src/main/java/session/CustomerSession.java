/*
 * Holds the current customer and card in one process-wide instance, created when the class loads.
 * Callers store each value after loading it and read it back anywhere through getInstance.
 */
package session;

import it.belrolix.base.network.services.profile.model.Cliente;
import it.belrolix.base.network.services.tessera.model.Tessera;

/**
 * The customer and card of the current session, held in memory.
 */
public final class CustomerSession {

    private static final CustomerSession INSTANCE = new CustomerSession();

    private Cliente cliente;
    private Tessera tessera;

    public static CustomerSession getInstance() {
        return INSTANCE;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public Tessera getTessera() {
        return tessera;
    }

    public void setTessera(Tessera tessera) {
        this.tessera = tessera;
    }

    /**
     * Both fields go back to null, as before anything was set, so both getters return null
     * afterwards.
     */
    public void clear() {
        cliente = null;
        tessera = null;
    }
}
