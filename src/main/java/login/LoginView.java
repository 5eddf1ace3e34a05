/*
 * Callbacks through which LoginPresenter reports outcomes to the login screen.
 */
package login;

public interface LoginView {

    void onLoginResult(boolean success);

    void onResetFailed();

    void onResetSucceeded();

    void showChangePasswordForm();
}
