package app.password;

import bc.k_2;
import it.belrolix.base.AppServices;
import sdk.SdkBootstrap;
import x7.i_2;

public class PasswordPresenterImpl implements PasswordPresenter {

    private PasswordView view;

    private u8.a_2 disposables;

    PasswordPresenterImpl(PasswordView view) {

        this.view = view;
        disposables = new u8.a_2();
    }

    @Override
    public void changePassword(String password) {
        // Loading state is switched here before the request and again in each outcome callback.
        view.hideLoading();
        // User id, token and username are read from the shared singletons at the moment of the
        // call.
        AppServices.sessionService
                .changePassword(SdkBootstrap.getInstance().getUserId(), password, SdkBootstrap.getInstance().getToken(), AppServices.sessionService.getUsername())
                .v(n8.a_2.b())
                .n(z7.a_2.a())
                .d(new i_2<k_2<Void>>() {
                    @Override
                    public void a(Throwable throwable) {
                        view.showLoading();
                        view.showError();
                    }

                    @Override
                    public void e(k_2<Void> voidResponse) {
                        view.showLoading();
                        // When d() is true, onRetry is called, which the fragment uses to show its
                        // success message. Anything else shows an error.
                        if (voidResponse.d()) {
                            view.onRetry();
                        } else {
                            view.showError();
                        }
                    }

                    @Override
                    public void b() {

                    }

                    @Override
                    public void c(a8.b_2 disposable) {
                        // Every subscription handed to c is added to disposables, which dispose()
                        // later acts on.
                        disposables.a(disposable);
                    }
                });
    }

    @Override
    public void dispose() {
        disposables.b();
    }
}
