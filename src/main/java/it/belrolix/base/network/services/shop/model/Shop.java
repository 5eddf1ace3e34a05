/*
 * Gson model of a shop from the server, plus a distance that the client computes. Callers run
 * calculateDistance with their position on every shop and then sort the list. compareTo uses only
 * the stored distance, so sorting puts the nearest shop first. Hours come back as a stored list,
 * so changes to it persist.
 */
package it.belrolix.base.network.services.shop.model;

import android.location.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A shop with its address and opening hours. Shops sort by the distance that the last
 * calculateDistance call stored.
 */
public class Shop implements Serializable, Comparable<Shop>
{
    private String id;
    private String descrizione;
    private String email;
    private String telefono;
    private double lat;
    private double lng;
    private Address indirizzo;
    private List<Orario> orari;
    /**
     * Transient, so neither Gson nor Java serialization stores it. A shop that was never measured,
     * or was just deserialized, holds 0 and sorts before measured ones.
     */
    private transient float distance;

    public String getId() {
        return id;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public String getEmail() {
        return email;
    }

    public String getTelefono() {
        return telefono;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public Address getIndirizzo() {
        return indirizzo;
    }

    /**
     * Never null: a shop without hours gives an empty list.
     */
    public List<Orario> getOrari() {
        // Storing the new list means that items a caller adds are kept in the shop.
        if (orari == null) {
            orari = new ArrayList<>();
        }
        return orari;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setIndirizzo(Address indirizzo) {
        this.indirizzo = indirizzo;
    }

    public void setOrari(List<Orario> orari) {
        this.orari = orari;
    }

    /**
     * Stores the distance in metres from the given point, which compareTo then orders by.
     */
    public void calculateDistance(double latitude, double longitude) {
        float[] results = new float[1];
        // Location.distanceBetween writes the distance in metres into results[0]; the array needs
        // at least one slot.
        Location.distanceBetween(latitude, longitude, lat, lng, results);
        distance = results[0];
    }

    @Override
    public int compareTo(Shop other) {
        // Example: shops at 1200 m and 350 m sort with the 350 m shop first. Shops at the same
        // distance compare equal, so compareTo does not agree with equals.
        return Float.compare(distance, other.distance);
    }
}
