/*
 * Holds one item's text, an image reference with its existence flag, an owning punto_vendita_id
 * and a validity window given as two Strings. Getters and setters only store and return values;
 * nothing is computed.
 */
package it.belrolix.base.network.services.shop.model;

import java.io.Serializable;

public class Banner implements Serializable
{
    private String descrizione;
    private String filename;
    private String id;
    /**
     * image and filename are independent, and image_exists is a stored flag that is not checked
     * against either; it defaults to false.
     */
    private String image;
    private boolean image_exists;
    private String punto_vendita_id;
    private String titolo;
    /**
     * valido_a and valido_da stay unparsed Strings here, so nothing checks that one precedes the
     * other or tests them against the current time, unlike Coupon.isValid.
     */
    private String valido_a;
    private String valido_da;

    public String getDescrizione() {
        return descrizione;
    }

    public String getFilename() {
        return filename;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getPunto_vendita_id() {
        return punto_vendita_id;
    }

    public String getTitolo() {
        return titolo;
    }

    public String getValido_a() {
        return valido_a;
    }

    public String getValido_da() {
        return valido_da;
    }

    public boolean isImage_exists() {
        return image_exists;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_exists(boolean image_exists) {
        this.image_exists = image_exists;
    }

    public void setPunto_vendita_id(String punto_vendita_id) {
        this.punto_vendita_id = punto_vendita_id;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    public void setValido_a(String valido_a) {
        this.valido_a = valido_a;
    }

    public void setValido_da(String valido_da) {
        this.valido_da = valido_da;
    }
}
