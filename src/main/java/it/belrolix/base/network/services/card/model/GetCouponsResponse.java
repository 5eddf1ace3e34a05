/*
 * Serializable holder for a card's coupon list and status code. The list stays null until
 * setCouponsCard is called, and the getter returns the stored list itself, so changes made through
 * it show up here.
 */
package it.belrolix.base.network.services.card.model;

import java.io.Serializable;
import java.util.List;

public class GetCouponsResponse implements Serializable {
    private List<CouponsInfo> couponsCard;
    private int statusCard;

    public List<CouponsInfo> getCouponsCard() {
        return couponsCard;
    }

    public int getStatusCard() {
        return statusCard;
    }

    public void setCouponsCard(List<CouponsInfo> couponsCard) {
        this.couponsCard = couponsCard;
    }

    public void setStatusCard(int statusCard) {
        this.statusCard = statusCard;
    }
}
