/*
 * Groups a person's contact details with a nested Address, a Shop and a Tessera, all set and read
 * through plain accessors. The nested objects are held by reference, so changes made through a
 * returned Address or Tessera show in this instance too.
 */
package it.belrolix.base.network.services.profile.model;

import it.belrolix.base.network.services.shop.model.Address;
import it.belrolix.base.network.services.shop.model.Shop;
import it.belrolix.base.network.services.tessera.model.Tessera;

import java.io.Serializable;

/**
 * Being Serializable, an instance can be written only if each non-null object field, the Shop
 * included, is serializable as well.
 */
public class Cliente implements Serializable
{
    private String cognome;
    /**
     * data_di_nascita is kept as a raw String, never parsed or checked here.
     */
    private String data_di_nascita;
    private String email;
    private String id;
    private Address indirizzo;
    private String nome;
    /**
     * punto_vendita and punto_vendita_id are set independently; neither setter updates the other,
     * so the two can disagree.
     */
    private Shop punto_vendita;
    private String punto_vendita_id;
    private String telefono;
    /**
     * getTessera returns the stored object, whose getCoupons filters the coupons by validity on
     * each call.
     */
    private Tessera tessera;


    public String getCognome() {
        return cognome;
    }

    public String getData_di_nascita() {
        return data_di_nascita;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public Address getIndirizzo() {
        return indirizzo;
    }

    public String getNome() {
        return nome;
    }

    public Shop getPunto_vendita() {
        return punto_vendita;
    }

    public String getPunto_vendita_id() {
        return punto_vendita_id;
    }

    public String getTelefono() {
        return telefono;
    }

    public Tessera getTessera() {
        return tessera;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public void setData_di_nascita(String data_di_nascita) {
        this.data_di_nascita = data_di_nascita;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndirizzo(Address indirizzo) {
        this.indirizzo = indirizzo;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setPunto_vendita(Shop punto_vendita) {
        this.punto_vendita = punto_vendita;
    }

    public void setPunto_vendita_id(String punto_vendita_id) {
        this.punto_vendita_id = punto_vendita_id;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setTessera(Tessera tessera) {
        this.tessera = tessera;
    }
}
