package app.signup.ui;

import it.belrolix.base.network.services.profile.model.Cliente;
import it.belrolix.base.network.services.shop.model.Address;
import it.belrolix.base.network.services.shop.model.Shop;
import it.belrolix.base.network.services.tessera.model.Tessera;

/**
 * Keeps signup data in one process-wide instance created on the first getInstance call: shop,
 * tessera, cliente, address, an error code and a token. SignupFragment stores the entered customer
 * and, as token, the hashed password here before showing the profile step, and reads the customer
 * back to prefill its form.
 */
public class SessionManager {
    private static SessionManager instance;
    private Shop shop;
    private Tessera tessera;
    private Cliente cliente;
    private Address address;
    private int errorCode;
    /**
     * Holds whatever the caller stores; SignupFragment puts the password hash here, or null when
     * submitting in edit mode.
     */
    private String token;

    public static SessionManager getInstance(){
        if(instance == null){
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Resets every field and sets the error code to 0. The instance itself stays the same.
     */
    public void clear(){
        shop = null;
        tessera = null;
        address = null;
        cliente = null;
        token = null;
        errorCode = 0;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public Address getAddress() {
        return address;
    }

    public String getToken() {
        return token;
    }

    public Shop getShop() {
        return shop;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Tessera getTessera() {
        return tessera;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTessera(Tessera tessera) {
        this.tessera = tessera;
    }
}
