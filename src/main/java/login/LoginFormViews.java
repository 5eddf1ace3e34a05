/*
 * Looks up every widget of the login layout once from the given root view and hands them out
 * through getters, so LoginFragment never repeats findViewById. The widgets form three groups. The
 * sign-in group has username, password, login, forgot-password and register. The reset group has
 * its own username field and a reset button. The change-password group has new, confirm and change
 * button. Each group has a container view. Each text field comes as an edit field plus its
 * surrounding TextInputLayout, and the fragment shows errors on the layout.
 */
package login;

import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.papayaweb.masupermercati.R;

public class LoginFormViews {
    /**
     * The three container views loginForm, resetPasswordForm and changePasswordForm are what
     * LoginFragment shows or hides to switch forms.
     */
    private View changePasswordForm;
    private Button changePasswordButton;
    private TextInputEditText confirmPasswordInput;
    private TextInputLayout confirmPasswordLayout;
    private Button loginButton;
    private View loginForm;
    private TextInputEditText newPasswordInput;
    private TextInputLayout newPasswordLayout;
    private Button forgetPasswordButton;
    private TextInputEditText passwordInput;
    private TextInputLayout passwordLayout;
    private Button registerButton;
    private Button resetPasswordButton;
    private View resetPasswordForm;
    private View rootView;
    private TextInputEditText usernameInput;
    private TextInputLayout usernameLayout;
    private TextInputEditText resetUsernameInput;
    private TextInputLayout resetUsernameLayout;

    /**
     * Every lookup happens only here. findViewById returns null for an id missing from the layout,
     * and the matching getter then returns that null. Widgets swapped into the tree later are not
     * seen.
     */
    public LoginFormViews(View rootView) {
        this.rootView = rootView;
        loginForm = rootView.findViewById(R.id.login_form);
        resetPasswordForm = rootView.findViewById(R.id.reset_password_form);
        changePasswordForm = rootView.findViewById(R.id.change_password_form);
        loginButton = rootView.findViewById(R.id.login_button);
        forgetPasswordButton = rootView.findViewById(R.id.forget_pwd_button);
        resetPasswordButton = rootView.findViewById(R.id.reset_password_button);
        registerButton = rootView.findViewById(R.id.reg_button);
        changePasswordButton = rootView.findViewById(R.id.change_password_button);
        usernameInput = rootView.findViewById(R.id.text_username);
        usernameLayout = rootView.findViewById(R.id.text_username_layout);
        passwordInput = rootView.findViewById(R.id.text_password);
        passwordLayout = rootView.findViewById(R.id.text_password_layout);
        // The _rp ids are the reset form's own email field and layout, separate from the sign-in
        // pair.
        resetUsernameInput = rootView.findViewById(R.id.text_username_rp);
        resetUsernameLayout = rootView.findViewById(R.id.text_username_layout_rp);
        confirmPasswordInput = rootView.findViewById(R.id.text_confirm_password);
        confirmPasswordLayout = rootView.findViewById(R.id.text_confirm_password_layout);
        newPasswordInput = rootView.findViewById(R.id.text_new_password);
        newPasswordLayout = rootView.findViewById(R.id.text_new_password_layout);
    }

    public Button getChangePasswordButton() {
        return changePasswordButton;
    }

    public View getChangePasswordForm() {
        return changePasswordForm;
    }

    public TextInputLayout getConfirmPasswordLayout() {
        return confirmPasswordLayout;
    }

    public TextInputEditText getConfirmPasswordInput() {
        return confirmPasswordInput;
    }

    /**
     * The getters for the sign-in username, password, login and forgot-password widgets are
     * package-private, reachable only from the login package; the others are public.
     */
    Button getForgetPasswordButton() {
        return forgetPasswordButton;
    }

    Button getLoginButton() {
        return loginButton;
    }

    public View getLoginForm() {
        return loginForm;
    }

    public TextInputLayout getNewPasswordLayout() {
        return newPasswordLayout;
    }

    public TextInputEditText getNewPasswordInput() {
        return newPasswordInput;
    }

    TextInputLayout getPasswordLayout() {
        return passwordLayout;
    }

    TextInputEditText getPasswordInput() {
        return passwordInput;
    }

    public Button getRegisterButton() {
        return registerButton;
    }

    public Button getResetPasswordButton() {
        return resetPasswordButton;
    }

    public View getResetPasswordForm() {
        return resetPasswordForm;
    }

    TextInputLayout getUsernameLayout() {
        return usernameLayout;
    }

    public TextInputLayout getResetUsernameLayout() {
        return resetUsernameLayout;
    }

    TextInputEditText getUsernameInput() {
        return usernameInput;
    }

    public TextInputEditText getResetUsernameInput() {
        return resetUsernameInput;
    }
}
