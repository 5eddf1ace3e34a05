package app.signup;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import scheduler.AndroidSchedulers;
import retrofit2.Response;

import app.signup.ui.SessionManager;

import it.belrolix.base.AppServices;
import it.belrolix.base.network.services.account.model.RegisterResponse;

import mvp.BasePresenter;

public class SignupPresenter extends BasePresenter {

    private SignupView view;

    public SignupPresenter(SignupView view) {
        this.view = view;
    }

    public void register() {
        // Sends the data gathered in SessionManager during signup; getShop() must not be null
        // here.
        AppServices.sessionService.register(
                SessionManager.getInstance().getToken(),
                SessionManager.getInstance().getCliente(),
                SessionManager.getInstance().getAddress(),
                SessionManager.getInstance().getShop().getId(), SessionManager.getInstance().getTessera()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainThreadScheduler()).subscribe(new Observer<RegisterResponse>() {

            @Override
            public void onError(Throwable e) {
                // The view picks the message from the error code stored in SessionManager.
                view.showSignupError();
            }

            @Override
            public void onComplete() {
                //useless
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Kept in disposables with the presenter's other requests.
                disposables.add(d);
            }

            @Override
            public void onNext(RegisterResponse result) {
                // The response body is not read; only isLoggedIn() decides the result.
                view.onRegistrationResult(AppServices.sessionService.isLoggedIn());
            }
        });
    }

    public void submitTessera(String tessera) {
        // Loading is hidden on both outcomes below.
        view.showLoading();
        AppServices.checkoutService.saveTessera(tessera).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainThreadScheduler()).subscribe(new Observer<Response<Void>>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Response<Void> response) {
                view.hideLoading();
                // The body is Void, so only response.isSuccessful() chooses between leaving and showing an
                // error.
                if (response.isSuccessful()) {
                    view.navigateBack();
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
                //not needed here
            }
        });
    }

}
