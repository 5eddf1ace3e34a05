package app.password;

import app.signup.ui.BaseView;

/**
 * View contract for the password screen; all its members come from BaseView.
 */
public interface PasswordView extends BaseView {

}
