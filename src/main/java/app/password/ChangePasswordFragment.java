/*
 * Screen for entering and confirming a new password: it validates both fields as the user types
 * and on submit, then hands the new password to a PasswordPresenter. onCreateView creates the
 * presenter and inflates the layout only on its first call and reuses rootView afterwards, so the
 * listeners are attached once. The two validate methods write an error onto their field's layout
 * and return true when they set one. onSubmit chains them with an equality check and calls the
 * presenter only when every check passes; the presenter reports back through onSaveConfirmed.
 */
package app.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.papayaweb.masupermercati.R;
import login.LoginFormViews;
import app.signup.ui.BaseScreen;
import util.MessageHelper;

public class ChangePasswordFragment extends BaseScreen implements PasswordView {
    private PasswordPresenter presenter;
    private LoginFormViews views;

    @Override
    public boolean isBottomNavEnabled() {
        return true;
    }

    @Override
    public void onSaveConfirmed() {
        // Called by the presenter after a successful change; shows a short success message.
        MessageHelper.showMessage(listener, getString(R.string.change_password_success_message), Toast.LENGTH_SHORT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (presenter == null) {
            presenter = new PasswordPresenterImpl(this);
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_password, container, false);
            views = new LoginFormViews(rootView);
            setupListeners();
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposes the presenter's pending requests when the fragment leaves its host.
        if (presenter != null) {
            presenter.dispose();
        }
    }

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    /**
     * Returns true when the new password has an error, not when it is valid. Empty input gets the
     * generic error; otherwise fewer than 8 characters gets the length error, so "1234567" fails
     * and "12345678" passes. It never clears an error itself.
     */
    private boolean validateNewPassword() {
        boolean result = false;

        if (TextUtils.isEmpty(views.getNewPasswordInput().getText())) {
            views.getNewPasswordLayout().setError(getString(R.string.password_error_string));
            result = true;
        }
        if (!result && views.getNewPasswordInput().getText().toString().length() < 8) {
            views.getNewPasswordLayout().setError(getString(R.string.password_lenght_error_string));
            result = true;
        }

        return result;
    }

    /**
     * Same checks as validateNewPassword, applied to the confirm field.
     */
    private boolean validatePassword() {
        boolean result = false;

        if (TextUtils.isEmpty(views.getConfirmPasswordInput().getText())) {
            views.getConfirmPasswordLayout().setError(getString(R.string.password_error_string));
            result = true;
        }

        if (!result && views.getConfirmPasswordInput().getText().toString().length() < 8) {
            views.getConfirmPasswordLayout().setError(getString(R.string.password_lenght_error_string));
            result = true;
        }

        return result;
    }

    private void setupListeners() {
        views.getConfirmPasswordInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean result = validatePassword();
                // Validation only sets errors, so a field that now passes has its stale error
                // cleared here, and the message disappears as soon as the input becomes valid.
                if (!result && views.getConfirmPasswordLayout().getError() != null)
                    views.getConfirmPasswordLayout().setError(null);
            }
        });

        views.getNewPasswordInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean result = validateNewPassword();

                if (!result && views.getNewPasswordLayout().getError() != null)
                    views.getNewPasswordLayout().setError(null);
            }
        });

        views.getChangePasswordButton().setOnClickListener(view -> onSubmit(view));
    }

    private void onSubmit(View view) {
        // The confirm field is checked only once the new password passes, so a failed submit adds
        // an empty or length error to at most one field.
        boolean error = validateNewPassword();
        if (!error) {
            error = validatePassword();
        }

        if (!error) {
            // The mismatch check runs only after both fields pass and marks both layouts with the
            // same message.
            if (!views.getNewPasswordInput().getText().toString().equals(views.getConfirmPasswordInput().getText().toString())) {
                views.getConfirmPasswordLayout().setError(getString(R.string.confirm_password_error_string));
                views.getNewPasswordLayout().setError(getString(R.string.confirm_password_error_string));
                error = true;
            }
        }

        if (!error) {
            // Errors are cleared here because the validators never clear them.
            views.getNewPasswordLayout().setError(null);
            views.getConfirmPasswordLayout().setError(null);

            //hide keyboard
            hideKeyboard(listener);

            presenter.changePassword(views.getNewPasswordInput().getText().toString());
        }
    }
}
