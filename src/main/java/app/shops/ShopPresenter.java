/*
 * Actions the shop list sends to its presenter: loading shops and location updates.
 */
package app.shops;

public interface ShopPresenter {
    void loadShops(boolean clean);

    void updateLocation(double latitude, double longitude);
}
