/*
 * Holds one catalog entry's text fields, two int point counts and an image URL with its flag,
 * exposed only through plain getters and setters. Nothing is computed or validated, and no field
 * is kept in step with another.
 */
package it.belrolix.base.network.services.catalog.model;

import java.io.Serializable;

public class Reward implements Serializable {

    /**
     * area and area_id are stored separately; setting one never changes the other, so callers must
     * keep them matching.
     */
    private String area;
    private String area_id;
    private String codice;
    /**
     * conguaglio is text while punti_conguaglio is an int; neither is derived from the other.
     */
    private String conguaglio;
    private String descrizione;
    private String id;
    /**
     * immagine_exists is only a stored flag, never checked against immagine_url, and defaults to
     * false; its getter uses the is prefix.
     */
    private boolean immagine_exists;
    private String immagine_url;
    private String label;
    private String marchio;
    /**
     * Both point counts default to 0 when never set, so a 0 cannot tell an unset value from a real
     * zero.
     */
    private int punti;
    private int punti_conguaglio;

    public String getArea() {
        return area;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getCodice() {
        return codice;
    }

    public String getConguaglio() {
        return conguaglio;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public String getId() {
        return id;
    }

    public String getImmagine_url() {
        return immagine_url;
    }

    public String getLabel() {
        return label;
    }

    public String getMarchio() {
        return marchio;
    }

    public int getPunti() {
        return punti;
    }

    public int getPunti_conguaglio() {
        return punti_conguaglio;
    }

    public boolean isImmagine_exists() {
        return immagine_exists;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setCodice(String codice) {
        this.codice = codice;
    }

    public void setConguaglio(String conguaglio) {
        this.conguaglio = conguaglio;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImmagine_exists(boolean immagine_exists) {
        this.immagine_exists = immagine_exists;
    }

    public void setImmagine_url(String immagine_url) {
        this.immagine_url = immagine_url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMarchio(String marchio) {
        this.marchio = marchio;
    }

    public void setPunti(int punti) {
        this.punti = punti;
    }

    public void setPunti_conguaglio(int punti_conguaglio) {
        this.punti_conguaglio = punti_conguaglio;
    }
}
