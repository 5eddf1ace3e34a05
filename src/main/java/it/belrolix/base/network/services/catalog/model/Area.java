/*
 * Holds one record's id, title, image URL and an image-exists flag through plain getters and
 * setters, with no checks or derived values.
 */
package it.belrolix.base.network.services.catalog.model;

/**
 * It does not implement Serializable, so Java serialization of an instance fails, including when
 * it is a field of a serialized object.
 */
public class Area
{
    private String id;
    private boolean immagine_exists;
    private String immagine_url;
    private String titolo;

    public String getId() {
        return id;
    }

    public String getImmagine_url() {
        return immagine_url;
    }

    public String getTitolo() {
        return titolo;
    }

    public boolean isImmagine_exists() {
        return immagine_exists;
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

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }
}
