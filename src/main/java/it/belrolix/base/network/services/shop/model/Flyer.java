/*
 * Holds one item's text, a PDF reference and a thumbnail reference, each with its own existence
 * flag, plus a validity window kept both as raw values and as separate display texts. Every
 * accessor only stores or returns a field, so keeping related fields consistent is left to whoever
 * fills the object.
 */
package it.belrolix.base.network.services.shop.model;

import java.io.Serializable;

public class Flyer implements Serializable
{
    private String descrizione;
    private String filename;
    private String id;
    /**
     * pdf and filename are separate fields, and pdf_exists is only a stored flag that defaults to
     * false, not a check that pdf is set.
     */
    private String pdf;
    private boolean pdf_exists;
    private String punto_vendita_id;
    /**
     * The thumbnail has its own trio of thumb, thumb_filename and thumb_exists, kept apart from
     * the PDF fields; setting one does not touch the others.
     */
    private String thumb;
    private boolean thumb_exists;
    private String thumb_filename;
    private String titolo;
    /**
     * valido_a_text and valido_da_text are not derived from valido_a and valido_da; each of the
     * four must be set on its own, and none of them is parsed.
     */
    private String valido_a;
    private String valido_a_text;
    private String valido_da;
    private String valido_da_text;

    public String getDescrizione() {
        return descrizione;
    }

    public String getFilename() {
        return filename;
    }

    public String getId() {
        return id;
    }

    public String getPdf() {
        return pdf;
    }

    public String getPunto_vendita_id() {
        return punto_vendita_id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumb_filename() {
        return thumb_filename;
    }

    public String getTitolo() {
        return titolo;
    }

    public String getValido_a() {
        return valido_a;
    }

    public String getValido_a_text() {
        return valido_a_text;
    }

    public String getValido_da() {
        return valido_da;
    }

    public String getValido_da_text() {
        return valido_da_text;
    }

    public boolean isPdf_exists() {
        return pdf_exists;
    }

    public boolean isThumb_exists() {
        return thumb_exists;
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

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public void setPdf_exists(boolean pdf_exists) {
        this.pdf_exists = pdf_exists;
    }

    public void setPunto_vendita_id(String punto_vendita_id) {
        this.punto_vendita_id = punto_vendita_id;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumb_exists(boolean thumb_exists) {
        this.thumb_exists = thumb_exists;
    }

    public void setThumb_filename(String thumb_filename) {
        this.thumb_filename = thumb_filename;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    public void setValido_a(String valido_a) {
        this.valido_a = valido_a;
    }

    public void setValido_a_text(String valido_a_text) {
        this.valido_a_text = valido_a_text;
    }

    public void setValido_da(String valido_da) {
        this.valido_da = valido_da;
    }

    public void setValido_da_text(String valido_da_text) {
        this.valido_da_text = valido_da_text;
    }
}
