/*
 * Saves a customer through the checkout service for a SignupView, showing loading while the
 * request runs.
 */
package app.signup.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

import it.belrolix.base.AppServices;
import it.belrolix.base.network.services.profile.model.Cliente;

import mvp.BasePresenter;
import scheduler.AndroidSchedulers;

public class SignupPresenter extends BasePresenter implements ClienteCallback {

    private SignupView view;

    public SignupPresenter(SignupView view) {
        this.view = view;
    }

    @Override
    public void onClienteSaved(Cliente cliente) {
        view.showLoading();
        // The request runs on the io scheduler and its result is delivered on the scheduler from
        // AndroidSchedulers.getMainThreadScheduler, where the view calls below run; the
        // subscription is added to disposables.
        AppServices.checkoutService.saveCliente(cliente)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainThreadScheduler())
                .subscribe(new Observer<Response<Void>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<Void> response) {
                        view.hideLoading();

                        // A non-2xx response still arrives through onNext and is shown as an
                        // error; failures without a response come through onError. Both paths hide
                        // loading first.
                        if (response.isSuccessful()) {
                            view.onSuccess();
                        } else {
                            view.showError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
