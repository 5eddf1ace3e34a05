package app.coupons;

import it.belrolix.base.AppServices;
import it.belrolix.base.network.services.tessera.model.Tessera;

import x7.i_2;

import scheduler.a_2;

import mvp.BasePresenter;

import a8.b_2;

class CouponPresenter extends BasePresenter {

    private CouponView view;

    public CouponPresenter(CouponView view) {
        this.view = view;
    }

    /**
     * refresh is passed unchanged to getTessera. Every outcome below calls hideLoading after
     * showLoading.
     */
    public void loadCoupons(boolean refresh) {
        view.showLoading();
        AppServices
                .storeService
                .getTessera(refresh)
                .v(n8.a_2.b())
                .n(a_2.a())
                .d(new i_2<Tessera>() {
                    @Override
                    public void c(b_2 d) {
                        // Kept in the base presenter's disposables.
                        disposables.add(d);
                    }

                    @Override
                    public void e(Tessera tessera) {
                        view.hideLoading();
                        // A null tessera is treated like an empty result, not an error.
                        if (tessera != null)
                            view.showCoupons(tessera.getCoupons());
                        else
                            view.showEmpty();
                    }

                    @Override
                    public void a(Throwable throwable) {
                        view.hideLoading();
                        view.showEmpty();
                    }

                    @Override
                    public void b() {

                    }
                });
    }

}
