package app.password;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import scheduler.AndroidSchedulers;
import retrofit2.Response;
import io.reactivex.disposables.CompositeDisposable;

import it.belrolix.base.AppServices;
import sdk.SdkBootstrap;

public class PasswordPresenterImpl implements PasswordPresenter {

    private PasswordView view;

    private CompositeDisposable disposables;

    PasswordPresenterImpl(PasswordView view) {

        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void changePassword(String password) {
        // Loading shows while the request runs and is hidden again in each outcome callback.
        view.showLoading();
        // Username, account type and token are read from the shared singletons at the moment of
        // the call.
        AppServices.sessionService
                .changePassword(AppServices.sessionService.getUsername(), password, SdkBootstrap.getInstance().getAccountType(), SdkBootstrap.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainThreadScheduler())
                .subscribe(new Observer<Response<Void>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        view.showError();
                    }

                    @Override
                    public void onNext(Response<Void> voidResponse) {
                        view.hideLoading();
                        // When isSuccessful() is true, onSaveConfirmed is called, which the fragment uses to show its
                        // success message. Anything else shows an error.
                        if (voidResponse.isSuccessful()) {
                            view.onSaveConfirmed();
                        } else {
                            view.showError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Every subscription handed to onSubscribe is added to disposables, which dispose()
                        // later acts on.
                        disposables.add(disposable);
                    }
                });
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }
}
