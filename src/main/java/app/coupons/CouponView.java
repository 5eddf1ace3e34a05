/*
 * Callbacks a coupon screen implements so CouponPresenter can drive loading and results.
 */
package app.coupons;

import it.belrolix.base.network.services.tessera.model.Coupon;

import java.util.List;

public interface CouponView {
    void showCoupons(List<Coupon> coupons);

    void showEmptyState();

    void hideLoading();

    void showLoading();
}
