package app.signup;

import app.signup.ui.BaseView;

public interface SignupView extends BaseView {

    void navigateBack();

    void showSignupError();

    /**
     * Receives the session's logged-in state after the register call.
     */
    void onRegistrationResult(boolean success);

}
