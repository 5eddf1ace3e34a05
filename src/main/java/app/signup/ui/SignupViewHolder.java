/*
 * Looks up every view of the signup layout once, in the constructor, and hands out the stored
 * references, so SignupFragment's validators and watchers reuse them instead of searching the view
 * tree again. Each text field comes as an input and its TextInputLayout; SignupFragment sets error
 * messages on the layout, except for the phone field, whose watcher clears errors on the input.
 * The username and password getters have package access only.
 */
package app.signup.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.papayaweb.masupermercati.R;

public class SignupViewHolder {
    private View rootView;
    /**
     * Submits the form on click; SignupFragment changes its text to save when editing.
     */
    private Button nextButton;
    private TextInputEditText usernameInput;
    private TextInputLayout usernameLayout;
    private TextInputLayout passwordLayout;
    private TextInputEditText passwordInput;
    private TextInputLayout confirmPasswordLayout;
    private TextInputEditText confirmPasswordInput;
    private TextInputLayout nameLayout;
    private TextInputEditText nameInput;
    private TextInputLayout surnameLayout;
    private TextInputEditText surnameInput;
    private TextInputLayout dateLayout;
    /**
     * Date text shown as dd/MM/yyyy; SignupFragment makes it non-focusable and fills it from the
     * date picker.
     */
    private TextInputEditText dateInput;
    private TextInputEditText phoneInput;
    private TextInputLayout phoneLayout;

    /**
     * Consent section, visible for a new signup and hidden when editing.
     */
    private LinearLayout checkContainer;
    /**
     * Receives the privacy text whose link part opens the privacy screen.
     */
    private TextView checkHint;
    /**
     * A new signup is accepted only when both switches are on; otherwise a consent dialog appears.
     */
    private SwitchMaterial marketingSwitch;
    private SwitchMaterial profilingSwitch;

    /**
     * findViewById returns null for an id missing from the inflated layout, so the view passed in
     * must come from fragment_signup_screen or a layout with the same ids.
     */
    public SignupViewHolder(View itemView) {
        rootView = itemView;
        nextButton = rootView.findViewById(R.id.next_step_button);
        usernameInput = rootView.findViewById(R.id.text_username);
        usernameLayout = rootView.findViewById(R.id.text_username_layout);
        passwordInput = rootView.findViewById(R.id.text_password);
        passwordLayout = rootView.findViewById(R.id.text_password_layout);
        confirmPasswordInput = rootView.findViewById(R.id.text_confirm_password);
        confirmPasswordLayout = rootView.findViewById(R.id.text_confirm_password_layout);
        nameInput = rootView.findViewById(R.id.text_name);
        nameLayout = rootView.findViewById(R.id.text_name_layout);
        surnameInput = rootView.findViewById(R.id.text_surname);
        surnameLayout = rootView.findViewById(R.id.text_surname_layout);
        phoneInput = rootView.findViewById(R.id.text_phone);
        phoneLayout = rootView.findViewById(R.id.text_phone_layout);
        dateInput = rootView.findViewById(R.id.text_date);
        dateLayout = rootView.findViewById(R.id.text_date_layout);
        checkContainer = rootView.findViewById(R.id.check_container);
        checkHint = rootView.findViewById(R.id.check_hint);
        marketingSwitch = rootView.findViewById(R.id.switch_marketing);
        profilingSwitch = rootView.findViewById(R.id.switch_profilazione);
    }


    public LinearLayout getCheckContainer() {
        return checkContainer;
    }

    public TextView getCheckHint() {
        return checkHint;
    }

    public TextInputLayout getConfirmPasswordLayout() {
        return confirmPasswordLayout;
    }

    public TextInputEditText getConfirmPasswordInput() {
        return confirmPasswordInput;
    }

    public TextInputLayout getDateLayout() {
        return dateLayout;
    }

    public TextInputEditText getDateInput() {
        return dateInput;
    }

    public TextInputLayout getNameLayout() {
        return nameLayout;
    }

    public TextInputEditText getNameInput() {
        return nameInput;
    }

    /**
     * Package access: only classes in app.signup.ui can read the password fields.
     */
    TextInputLayout getPasswordLayout() {
        return passwordLayout;
    }

    TextInputEditText getPasswordInput() {
        return passwordInput;
    }

    public TextInputEditText getPhoneInput() {
        return phoneInput;
    }

    public Button getNextButton() {
        return nextButton;
    }

    public TextInputLayout getSurnameLayout() {
        return surnameLayout;
    }

    public TextInputEditText getSurnameInput() {
        return surnameInput;
    }

    public SwitchMaterial getMarketingSwitch() {
        return marketingSwitch;
    }

    public SwitchMaterial getProfilingSwitch() {
        return profilingSwitch;
    }

    TextInputLayout getUsernameLayout() {
        return usernameLayout;
    }

    TextInputEditText getUsernameInput() {
        return usernameInput;
    }
}
