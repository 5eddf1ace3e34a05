/*
 * Loads shops from the user service off the main thread, hands them to ShopListView, and sorts
 * them by distance once a location is known. loadShops and updateLocation may arrive in either
 * order: whichever comes second triggers sortByDistance, which both sorts and shows the list.
 * Subscriptions are stored in the inherited disposables.
 */
package app.shops;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import scheduler.AndroidSchedulers;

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
	 * Computes each shop's distance from the stored coordinates, sorts using Shop's natural
	 * ordering, then shows the list; a null or empty list does nothing.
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

		locationReceived = true;

		// If shops have not loaded yet the coordinates are only stored, and the load result later
		// sorts with them.
		if (shops != null) {
			sortByDistance();
		}
	}

    @Override
    public void loadShops(boolean clean) {
        view.showLoading();
        // The request runs on the io scheduler and results are observed on the main thread
        // scheduler, so view calls happen there.
        AppServices.userService.getShops(clean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainThreadScheduler())
                .subscribe(new Observer<List<Shop>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showEmptyState();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(List<Shop> result) {
                        view.hideLoading();

                        // A null or empty result shows the empty state and leaves any earlier
                        // shops list unchanged.
                        if (result != null && !result.isEmpty()) {
                            shops = result;

                            if (locationReceived) {
                                sortByDistance();
                            } else if (!view.isAttached()) {
                                view.showShops(result);
                            }
                        } else {
                            view.showEmptyState();
                        }
                    }
                });
    }
}
