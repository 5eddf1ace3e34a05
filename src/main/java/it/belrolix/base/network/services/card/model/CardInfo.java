/*
 * Serializable holder for a card's point balance and status code, filled through setters; until
 * set, the balance is 0.0 and the status is 0.
 */
package it.belrolix.base.network.services.card.model;

import java.io.Serializable;

public class CardInfo implements Serializable {
    private double pointBalance;
    private int statusCard;

    public double getPointBalance() {
        return pointBalance;
    }

    public int getStatusCard() {
        return statusCard;
    }

    public void setPointBalance(double pointBalance) {
        this.pointBalance = pointBalance;
    }

    public void setStatusCard(int statusCard) {
        this.statusCard = statusCard;
    }
}
