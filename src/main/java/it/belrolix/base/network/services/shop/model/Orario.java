/*
 * Holds one day's opening and closing times as Strings together with a numeric day, and orders
 * instances by that number.
 */
package it.belrolix.base.network.services.shop.model;

import java.io.Serializable;

public class Orario implements Serializable, Comparable<Orario>
{
    private String apertura;
    private String chiusura;
    private int giorno_numero;
    private String giorno_text;
    private String id;

    /**
     * Orders by giorno_numero alone, ascending: day 1 against day 3 gives a negative result. Equal
     * numbers give 0 even when the times differ, so a sorted set keeps only one of them; a null
     * argument throws NullPointerException.
     */
    @Override
    public int compareTo(Orario orario)
    {
        return Integer.compare(this.giorno_numero, orario.getGiorno_numero());
    }

    public String getApertura() {
        return apertura;
    }

    public String getChiusura() {
        return chiusura;
    }

    public int getGiorno_numero() {
        return giorno_numero;
    }

    public String getGiorno_text() {
        return giorno_text;
    }

    public String getId() {
        return id;
    }

    public void setApertura(String apertura) {
        this.apertura = apertura;
    }

    public void setChiusura(String chiusura) {
        this.chiusura = chiusura;
    }

    public void setGiorno_numero(int giorno_numero) {
        this.giorno_numero = giorno_numero;
    }

    public void setGiorno_text(String giorno_text) {
        this.giorno_text = giorno_text;
    }

    public void setId(String id) {
        this.id = id;
    }
}
