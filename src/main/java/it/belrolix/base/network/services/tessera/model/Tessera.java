/*
 * Holds a card's code, id, boxed points and status, and its coupons, handing out only the coupons
 * valid when asked.
 */
package it.belrolix.base.network.services.tessera.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Tessera implements Serializable
{
    private String codice;
    private List<Coupon> coupons;
    private String id;
    private Double punti;
    private Integer status;

    /**
     * Builds a new list on each call, so edits to it never reach the stored list, and gives an
     * empty list instead of null. Validity depends on the clock, so two calls can differ, and a
     * null element in the stored list throws NullPointerException.
     */
    public List<Coupon> getCoupons() {
        List<Coupon> validCoupons = new ArrayList<>();
        if( this.coupons == null )
            return new ArrayList<>();

        for( Coupon c : this.coupons )
            if( c.isValid() )
                validCoupons.add( c );

        return validCoupons;
    }

    public String getCodice() {
        return codice;
    }

    public String getId() {
        return id;
    }

    public Double getPunti() {
        return punti;
    }

    public Integer getStatus() {
        return status;
    }

    public void setCodice(String codice) {
        this.codice = codice;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPunti(Double punti) {
        this.punti = punti;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
