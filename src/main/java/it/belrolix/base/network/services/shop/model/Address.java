/*
 * Holds six String fields read and written through plain getters and setters, with no formatting,
 * checks or combined form.
 */
package it.belrolix.base.network.services.shop.model;

import java.io.Serializable;

public class Address implements Serializable
{
    /**
     * Every field is text, so a value such as cap keeps leading zeros and any spacing exactly as
     * set; an unset field stays null.
     */
    private String cap;
    private String civico;
    /**
     * indirizzo and indirizzo2 are separate values, and nothing joins them.
     */
    private String indirizzo;
    private String indirizzo2;
    private String localita;
    private String provincia;

    public String getCap() {
        return cap;
    }

    public String getCivico() {
        return civico;
    }

    public String getIndirizzo() {
        return indirizzo;
    }

    public String getIndirizzo2() {
        return indirizzo2;
    }

    public String getLocalita() {
        return localita;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public void setCivico(String civico) {
        this.civico = civico;
    }

    public void setIndirizzo(String indirizzo) {
        this.indirizzo = indirizzo;
    }

    public void setIndirizzo2(String indirizzo2) {
        this.indirizzo2 = indirizzo2;
    }

    public void setLocalita(String localita) {
        this.localita = localita;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }
}
