/*
 * Display operations the shop presenter calls: loading indicator, shop list, empty state and an
 * attachment check.
 */
package app.shops;

import it.belrolix.base.network.services.shop.model.Shop;

import java.util.List;

public interface ShopListView {
    void hideLoading();

    void showLoading();

    void showShops(List<Shop> shops);

    void showEmptyState();

    boolean isAttached();
}
