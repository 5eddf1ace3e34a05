/*
 * Carries one int and two Strings through getters and setters, with no validation.
 */
package it.belrolix.base.network.services.catalog.model;

import java.io.Serializable;

public class ReserveRequest implements Serializable {
    /**
     * The fields have package access, so code in the same package can read or write them without
     * the accessors; modalita_id stays 0 until it is set.
     */
    int modalita_id;
    String premio_codice;
    String premio_id;

    public int getModalita_id() {
        return modalita_id;
    }

    public String getPremio_codice() {
        return premio_codice;
    }

    public String getPremio_id() {
        return premio_id;
    }

    public void setModalita_id(int modalita_id) {
        this.modalita_id = modalita_id;
    }

    public void setPremio_codice(String premio_codice) {
        this.premio_codice = premio_codice;
    }

    public void setPremio_id(String premio_id) {
        this.premio_id = premio_id;
    }
}
