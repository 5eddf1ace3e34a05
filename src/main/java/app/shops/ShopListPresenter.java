package app.shops;

import it.belrolix.base.AppServices;
import it.belrolix.base.network.services.shop.model.Shop;

import java.util.Collections;
import java.util.List;

import mvp.BasePresenter;

class ShopListPresenter extends BasePresenter implements ShopPresenter {
    private ShopListView view;
    private List<Shop> shops;
    private double longitude;
    private double latitude;
    private boolean locationReceived;

    public ShopListPresenter(ShopListView view) {
        this.view = view;
    }

	/**
	 * Works out each shop's distance from the stored coordinates, then sorts the fetched list in
	 * place by Shop's natural order. Does nothing for a null or empty list.
	 */
	private void sortByDistance() {
		if (shops != null && shops.size() > 0) {
			for (Shop shop : shops) {
				shop.calculateDistance(latitude, longitude);
			}
			Collections.sort(shops);
			view.showShops(shops);
		}
	}

	@Override
	public void updateLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;

		// After this, later loads are shown sorted.
		locationReceived = true;

		// Shops that are already loaded are sorted again at once. Otherwise sorting waits for the
		// next load.
		if (shops != null) {
			sortByDistance();
		}
	}

    @Override
    public void loadShops(boolean clean) {
        view.showLoading();
        AppServices.userService.fetchShops(clean).v(n8.a_2.b())
                .n(z7.a_2.a())
                .d(new x7.i_2<List<Shop>>() {
                    @Override
                    public void c(a8.b_2 d) {
                        // Kept in the inherited disposables container.
                        disposables.add(d);
                    }

                    @Override
                    public void a(Throwable e) {
                        // Every error ends in the empty state. No error detail reaches the view.
                        view.hideLoading();
                        view.showEmptyState();
                    }

                    @Override
                    public void b() {
                    }

                    @Override
                    public void e(List<Shop> result) {
                        view.hideLoading();

                        if (result != null && !result.isEmpty()) {
                            shops = result;

                            // With a location the list is shown sorted. Without one it is shown
                            // unsorted only while isAttached() is false.
                            if (locationReceived) {
                                sortByDistance();
                            } else if (!view.isAttached()) {
                                view.showShops(result);
                            }
                        } else {
                            // A null or empty result is treated as no shops, the same as an error.
                            view.showEmptyState();
                        }
                    }
                });
    }
}
