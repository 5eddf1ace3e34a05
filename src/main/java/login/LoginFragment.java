/*
 * Drives a login screen with three forms, sign-in, reset request and forced password change, which
 * share one inflated layout and switch by visibility. formState records which form is shown.
 * bindListeners wires the buttons and text fields once. Validators set inline errors and gate the
 * calls to LoginPresenter, which reports back through the LoginView methods. A successful login
 * disposes the presenter's subscriptions and then routes by host: LoginActivity moves to the main
 * activity, while MainActivity sets the logged-in flag and shows its home tab.
 */
package login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sdk.SdkBootstrap;

import feedback.LoginTracker;

import it.belrolix.base.feature.login.LoginActivity;
import it.belrolix.base.feature.main.MainActivity;
import it.papayaweb.masupermercati.R;

import app.signup.ui.SignupFragment;

import navigation.BackHandlingFragment;

public class LoginFragment extends BackHandlingFragment implements LoginView {
    /**
     * 0 means the sign-in form is shown, 1 the reset form and 2 the change-password form;
     * handleBackPressed branches on it.
     */
    private int formState = 0;
    private LoginPresenter presenter;
    private LoginFormViews views;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * Each watcher reruns its field's validator after every edit. An invalid value shows its error
     * at once, and a valid value clears any error left from before.
     */
    private void bindListeners() {
        this.views.getUsernameInput().addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The validator returns true on error and has already set the message, so only the
                // valid case needs the old error removed.
                if (!validateEmail() && views.getUsernameLayout().getError() != null) {
                    views.getUsernameLayout().setError(null);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.views.getResetUsernameInput().addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (!validateResetEmail() && views.getResetUsernameLayout().getError() != null) {
                    views.getResetUsernameLayout().setError(null);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.views.getPasswordInput().addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (!validateLoginPassword() && views.getPasswordLayout().getError() != null) {
                    views.getPasswordLayout().setError(null);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.views.getConfirmPasswordInput().addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (!validateConfirmPassword() && views.getConfirmPasswordLayout().getError() != null) {
                    views.getConfirmPasswordLayout().setError(null);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.views.getNewPasswordInput().addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (!validateNewPassword() && views.getNewPasswordLayout().getError() != null) {
                    views.getNewPasswordLayout().setError(null);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.views.getLoginButton().setOnClickListener(view -> onLoginClicked(view));
        this.views.getForgetPasswordButton().setOnClickListener(view -> onForgotPasswordClicked(view));
        this.views.getRegisterButton().setOnClickListener(view -> onRegisterClicked(view));
        this.views.getResetPasswordButton().setOnClickListener(view -> onResetClicked(view));
        this.views.getChangePasswordButton().setOnClickListener(view -> onChangePasswordClicked(view));
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter and root view are kept across calls, so a re-created view reuses the same
        // layout and the listeners are never bound twice.
        if (this.presenter == null) {
            this.presenter = new LoginPresenter(this);
        }
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_login_screen, container, false);
            this.views = new LoginFormViews(this.rootView);
            bindListeners();
            // A saved username prefills both the sign-in and the reset email fields.
            if (SdkBootstrap.getInstance().getSavedUsername() != null) {
                this.views.getUsernameInput().setText(SdkBootstrap.getInstance().getSavedUsername());
                this.views.getResetUsernameInput().setText(SdkBootstrap.getInstance().getSavedUsername());
            }
        }
        return this.rootView;
    }

    private void onLoginClicked(View view) {
        // The password is checked only once the email passes, so a click newly flags at most one
        // of the two fields. The email is trimmed before sending, but the password goes to the
        // presenter exactly as typed.
        boolean error = validateEmail();
        if (!error) {
            error = validateLoginPassword();
        }
        if (!error) {
            hideKeyboard(this.listener);
            presenter.login(this.views.getUsernameInput().getText().toString().trim(), this.views.getPasswordInput().getText().toString());
        }
    }

    private void onForgotPasswordClicked(View view) {
        // A non-empty sign-in email is copied to the reset field. An empty one leaves the reset
        // field's current text in place.
        if (!(this.views.getUsernameInput().getText() == null || TextUtils.isEmpty(this.views.getUsernameInput().getText().toString()))) {
            this.views.getResetUsernameInput().setText(this.views.getUsernameInput().getText().toString());
        }
        this.views.getResetPasswordForm().setVisibility(View.VISIBLE);
        this.views.getLoginForm().setVisibility(View.GONE);
        this.formState = 1;
    }

    private void onRegisterClicked(View view) {
        // Signup opens by replacing the fragment in LoginActivity or by pushing it onto the tab
        // stack in MainActivity; any other host does nothing.
        if (this.listener instanceof LoginActivity) {
            ((LoginActivity) this.listener).replaceFragment(SignupFragment.newInstance(false, false));
        } else if (this.listener instanceof MainActivity) {
            ((MainActivity) this.listener).getTabController().pushFragment(SignupFragment.newInstance(false, false));
        }
    }

    private void onResetClicked(View view) {
        // A valid reset email hides the keyboard, shows loading and sends the trimmed address. The
        // answer arrives in onResetSucceeded or onResetFailed.
        boolean error = validateResetEmail();
        if (!error) {
            hideKeyboard(this.listener);
            showLoading();
            this.presenter.requestPasswordReset(this.views.getResetUsernameInput().getText().toString().trim());
        }
    }

    private void onChangePasswordClicked(View view) {
        // The checks run in order: new password, then confirm, then equality. For example,
        // "abcdefgh" and "abcdefgX" both pass the 8-character check but differ, so both fields get
        // the mismatch message.
        boolean error = validateNewPassword();
        if (!error) {
            error = validateConfirmPassword();
        }
        if (!error && !this.views.getNewPasswordInput().getText().toString().equals(this.views.getConfirmPasswordInput().getText().toString())) {
            error = true;
            this.views.getConfirmPasswordLayout().setError(getString(R.string.confirm_password_error_string));
            this.views.getNewPasswordLayout().setError(getString(R.string.confirm_password_error_string));
        }
        if (!error) {
            // Editing one field clears only that field's error, so a mismatch message may remain
            // on the other field. Both are cleared here before sending.
            this.views.getNewPasswordLayout().setError(null);
            this.views.getConfirmPasswordLayout().setError(null);
            hideKeyboard(this.listener);
            this.presenter.changePassword(this.views.getNewPasswordInput().getText().toString());
        }
    }

    // The validators return true when the field is invalid.
    private boolean validateEmail() {
        // Emptiness is checked first. The email pattern then runs on trimmed text, so surrounding
        // spaces alone do not fail it.
        boolean error = TextUtils.isEmpty(this.views.getUsernameInput().getText());
        if (error) {
            this.views.getUsernameLayout().setError(getString(R.string.username_error_string));
        }
        if (!error && !Patterns.EMAIL_ADDRESS.matcher(this.views.getUsernameInput().getText().toString().trim()).matches()) {
            error = true;
            this.views.getUsernameLayout().setError(getString(R.string.email_format_error_string));
        }
        return error;
    }

    private boolean validateResetEmail() {
        // Same two-step check as validateEmail, applied to the reset field and its layout.
        boolean error = TextUtils.isEmpty(this.views.getResetUsernameInput().getText());
        if (error) {
            this.views.getResetUsernameLayout().setError(getString(R.string.username_error_string));
        }
        if (!error && !Patterns.EMAIL_ADDRESS.matcher(this.views.getResetUsernameInput().getText().toString().trim()).matches()) {
            error = true;
            this.views.getResetUsernameLayout().setError(getString(R.string.email_format_error_string));
        }
        return error;
    }

    private boolean validateLoginPassword() {
        // An empty field gives the missing-password message. Otherwise a value under 8 characters
        // gives the length message; for example "abc" has length 3. The text is not trimmed, so
        // spaces count toward the 8.
        boolean error = TextUtils.isEmpty(this.views.getPasswordInput().getText());
        if (error) {
            this.views.getPasswordLayout().setError(getString(R.string.password_error_string));
        }
        if (!error && this.views.getPasswordInput().getText().toString().length() < 8) {
            error = true;
            this.views.getPasswordLayout().setError(getString(R.string.password_lenght_error_string));
        }
        return error;
    }

    private boolean validateConfirmPassword() {
        // Same empty and length rules as validateLoginPassword, applied to the confirm field.
        boolean error = TextUtils.isEmpty(this.views.getConfirmPasswordInput().getText());
        if (error) {
            this.views.getConfirmPasswordLayout().setError(getString(R.string.password_error_string));
        }
        if (!error && this.views.getConfirmPasswordInput().getText().toString().length() < 8) {
            error = true;
            this.views.getConfirmPasswordLayout().setError(getString(R.string.password_lenght_error_string));
        }
        return error;
    }

    private boolean validateNewPassword() {
        // Same empty and length rules as validateLoginPassword, applied to the new-password field.
        boolean error = TextUtils.isEmpty(this.views.getNewPasswordInput().getText());
        if (error) {
            this.views.getNewPasswordLayout().setError(getString(R.string.password_error_string));
        }
        if (!error && this.views.getNewPasswordInput().getText().toString().length() < 8) {
            error = true;
            this.views.getNewPasswordLayout().setError(getString(R.string.password_lenght_error_string));
        }
        return error;
    }

    private void showLoginForm() {
        // Only the reset form is hidden here; the change-password form's visibility is not
        // touched.
        this.views.getResetPasswordForm().setVisibility(View.GONE);
        this.views.getLoginForm().setVisibility(View.VISIBLE);
        this.formState = 0;
    }

    /**
     * The presenter calls this when a login response asks for a password reset. State 2 makes
     * handleBackPressed return false without changing forms.
     */
    @Override
    public void showChangePasswordForm() {
        this.views.getChangePasswordForm().setVisibility(View.VISIBLE);
        this.views.getLoginForm().setVisibility(View.GONE);
        this.formState = 2;
        LoginTracker.onPasswordChangeRequired(this.listener);
    }

    public void onLoginSuccess() {
        // Disposing ends every presenter request still tracked. MainActivity hosts also set the
        // logged-in flag before showing home, while LoginActivity hosts do not set it here.
        this.presenter.clearSubscriptions();
        if (this.listener instanceof LoginActivity) {
            ((LoginActivity) this.listener).goToMainActivity();
        } else if (this.listener instanceof MainActivity) {
            SdkBootstrap.getInstance().setLoggedIn(true);
            ((MainActivity) this.listener).getTabController().showHome();
        }
    }

    @Override
    public boolean handleBackPressed() {
        // On the reset form, this switches back to sign-in and returns false. On the
        // change-password form it returns false and stays. On the sign-in form it returns true.
        switch (this.formState) {
            case 1:
                showLoginForm();
                return false;
            case 2:
                return false;
            default:
                return true;
        }
    }

    @Override
    public void onResetSucceeded() {
        // The order is: hide loading, return to the sign-in form, then record that the reset email
        // was sent.
        hideLoading();
        showLoginForm();
        LoginTracker.onResetEmailSent(this.listener);
    }

    @Override
    public void onResetFailed() {
        // Only an error is shown; the reset form stays visible.
        showError();
    }

    @Override
    public void onLoginResult(boolean success) {
        // A failure is only recorded by the tracker; no field error is set.
        if (!success) {
            LoginTracker.onLoginFailed(this.listener);
        } else {
            onLoginSuccess();
        }
    }
}
