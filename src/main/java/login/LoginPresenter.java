/*
 * Runs the account calls for the login screen on an IO thread and delivers each outcome to
 * LoginView on the Android main thread. Every subscription handle goes into one
 * CompositeDisposable, so clearSubscriptions cancels them together. When a login response asks for
 * a password reset, the presenter stores the username, bearer token and account type, and
 * changePassword later sends those stored values.
 */
package login;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import scheduler.AndroidSchedulers;
import retrofit2.Response;
import io.reactivex.disposables.CompositeDisposable;

import security.PasswordHasher;
import it.belrolix.base.AppServices;
import it.belrolix.base.network.services.account.model.LoginResponse;

public class LoginPresenter {
    /**
     * accountType, bearerToken and username are set only in login's reset branch and are read by
     * changePassword.
     */
    private int accountType;
    private String bearerToken;
    private CompositeDisposable subscriptions;
    private String username;
    private LoginView view;

    LoginPresenter(LoginView view) {
        this.view = view;
        subscriptions = new CompositeDisposable();
    }

    public void changePassword(String newPassword) {
        // Success needs both a 2xx response and an active session afterwards. An error or a
        // non-2xx status reports failure.
        AppServices.sessionService.changePassword(username, newPassword, accountType, bearerToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainThreadScheduler()).subscribe(new Observer<Response<Void>>() {
            public void onError(Throwable throwable) {
                view.onLoginResult(false);
            }

            public void onComplete() {
            }

            public void onSubscribe(Disposable handle) {
                subscriptions.add(handle);
            }

            public void onNext(Response<Void> response) {
                if (response.isSuccessful()) {
                    view.onLoginResult(AppServices.sessionService.isSessionActive());
                } else {
                    view.onLoginResult(false);
                }
            }
        });
    }

    public void login(String email, String clearPassword) {
        // The password is hashed with PasswordHasher before it reaches the session service.
        AppServices.sessionService.login(email, PasswordHasher.hash(clearPassword)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainThreadScheduler()).subscribe(new Observer<LoginResponse>() {
            public void onError(Throwable throwable) {
                view.onLoginResult(false);
            }

            public void onComplete() {
            }

            public void onSubscribe(Disposable handle) {
                subscriptions.add(handle);
            }

            public void onNext(LoginResponse value) {
                // A missing body or token counts as failure. For example, a token "abc" with the
                // reset flag set is stored as "Bearer abc" and opens the change-password form
                // instead of reporting success.
                if (value == null || value.getToken() == null) {
                    view.onLoginResult(false);
                } else if (value.isResetPassword()) {
                    username = email;
                    bearerToken = "Bearer " + value.getToken();
                    accountType = value.getTipo();
                    view.showChangePasswordForm();
                } else {
                    view.onLoginResult(true);
                }
            }
        });
    }

    public void requestPasswordReset(String email) {
        AppServices.sessionService.resetPassword(email).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.getMainThreadScheduler()).subscribe(new Observer<Response<Void>>() {
            public void onError(Throwable throwable) {
                view.onResetFailed();
            }

            public void onComplete() {
            }

            public void onSubscribe(Disposable handle) {
                subscriptions.add(handle);
            }

            public void onNext(Response<Void> response) {
                // Only a 2xx status counts as success; any error or other status reports failure.
                if (response.isSuccessful()) {
                    view.onResetSucceeded();
                } else {
                    view.onResetFailed();
                }
            }
        });
    }

    /**
     * After dispose, the composite at once disposes any handle added later, so calls made
     * afterwards never deliver results.
     */
    public void clearSubscriptions() {
        subscriptions.dispose();
    }
}
