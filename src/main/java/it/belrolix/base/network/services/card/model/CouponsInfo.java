package it.belrolix.base.network.services.card.model;

import java.io.Serializable;

/**
 * One coupon entry of a card, as the coupons response lists it.
 */
public class CouponsInfo implements Serializable {
}
