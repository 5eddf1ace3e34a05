package app.signup;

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
        ).v(n8.a_2.b()).n(z7.a_2.a()).d(new x7.i_2<RegisterResponse>() {

            @Override
            public void a(Throwable e) {
                // The view picks the message from the counter stored in SessionManager.
                view.showSignupError();
            }

            @Override
            public void b() {
                //useless
            }

            @Override
            public void c(a8.b_2 d) {
                // Kept in disposables with the presenter's other requests.
                disposables.add(d);
            }

            @Override
            public void e(RegisterResponse result) {
                // The response body is not read; only isLoggedIn() decides the result.
                view.onRegistrationResult(AppServices.sessionService.isLoggedIn());
            }
        });
    }

    public void submitTessera(String tessera) {
        // Loading is hidden on both outcomes below.
        view.showLoading();
        AppServices.checkoutService.saveTessera(tessera).v(n8.a_2.b()).n(z7.a_2.a()).d(new x7.i_2<bc.k_2<Void>>() {

            @Override
            public void c(a8.b_2 d) {
                disposables.add(d);
            }

            @Override
            public void e(bc.k_2<Void> response) {
                view.hideLoading();
                // The body is Void, so only response.d() chooses between leaving and showing an
                // error.
                if (response.d()) {
                    view.navigateBack();
                } else {
                    view.showError();
                }
            }

            @Override
            public void a(Throwable e) {
                view.hideLoading();
                view.showError();
            }

            @Override
            public void b() {
                //not needed here
            }
        });
    }

}
