/*
 * Loads the Tessera from the store service and hands its coupons to a CouponView, turning the
 * view's loading indicator on before the request and off when a result or an error arrives. The
 * request runs on the io scheduler and its callbacks run on the main thread scheduler, so the view
 * methods are called from there.
 */
package app.coupons;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import scheduler.AndroidSchedulers;

import it.belrolix.base.AppServices;
import it.belrolix.base.network.services.tessera.model.Tessera;



import mvp.BasePresenter;


class CouponPresenter extends BasePresenter {

    private CouponView view;

    public CouponPresenter(CouponView view) {
        this.view = view;
    }

    /**
     * refresh is passed straight to getTessera.
     */
    public void loadCoupons(boolean refresh) {
        view.showLoading();
        AppServices
                .storeService
                .getTessera(refresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainThreadScheduler())
                .subscribe(new Observer<Tessera>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered with the inherited disposables so this request can be
                        // disposed together with the presenter's other subscriptions.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Tessera tessera) {
                        view.hideLoading();
                        // A null Tessera is shown the same way as an error, as the empty state.
                        if (tessera != null)
                            view.showCoupons(tessera.getCoupons());
                        else
                            view.showEmptyState();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        view.showEmptyState();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
