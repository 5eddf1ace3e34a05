/*
 * Drives the signup and profile-edit form. onCreateView reads the profile and edit flags, inflates
 * the layout once, creates both date formats, wires listeners and fills the fields. For a new
 * signup it requires email, password and both consent switches, and a valid submit stores the
 * customer and password hash in SessionManager before opening the profile step; when editing those
 * fields are hidden and data comes from CustomerSession. With the profile flag set, submit hands
 * the customer to clienteCallback, by default a SignupPresenter that saves it. Every validate
 * method returns true when its field is invalid.
 */
package app.signup.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import dialogs.Dialogs;

import it.belrolix.base.network.services.profile.model.Cliente;
import it.papayaweb.masupermercati.R;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import profile.ProfileFragment;
import session.CustomerSession;
import security.PasswordHasher;
import validation.InputValidator;
import datepicker.DateTimePickerDialog;
import spans.ClickableTextHelper;
import privacy.PrivacyFragment;

public class SignupFragment extends BaseScreen implements SignupView {

    private SignupViewHolder views;
    /**
     * Formats for the visible date text (dd/MM/yyyy) and for the stored and sent value
     * (yyyy-MM-dd); both are created in onCreateView before populateFields parses with them.
     */
    private DateFormat displayFormat;
    private DateFormat apiFormat;
    /**
     * Selected birth date, null until the picker returns or a stored date parses; onSubmit sends
     * it only when set.
     */
    private Date birthDate;
    /**
     * Set to a SignupPresenter on the first onCreateView and kept across later view creations.
     */
    private ClienteCallback clienteCallback;
    private DateTimePickerDialog datePicker;

    /**
     * Returns true on error: an empty field shows the required message, and a value under 8
     * characters the length message, so 7 characters fail and 8 pass. Matching against the
     * password happens in validateForm.
     */
    private boolean validateConfirmPassword() {
        boolean error = false;
        if (TextUtils.isEmpty(views.getConfirmPasswordInput().getText())) {
            views.getConfirmPasswordLayout().setError(getString(R.string.password_error_string));
            error = true;
        }
        if (!error && views.getConfirmPasswordInput().getText().toString().length() < 8) {
            error = true;
            views.getConfirmPasswordLayout().setError(getString(R.string.password_lenght_error_string));
        }
        return error;
    }


    /**
     * Same rule as validateConfirmPassword applied to the password field; only the first failing
     * check sets the message.
     */
    private boolean validatePassword() {
        boolean error = false;
        if (TextUtils.isEmpty(views.getPasswordInput().getText())) {
            views.getPasswordLayout().setError(getString(R.string.password_error_string));
            error = true;
        }
        if (!error && views.getPasswordInput().getText().toString().length() < 8) {
            error = true;
            views.getPasswordLayout().setError(getString(R.string.password_lenght_error_string));
        }
        return error;
    }

    /**
     * True, meaning invalid, only for a new signup with either switch off; both must be on, and
     * editing always passes.
     */
    private boolean validateSwitches() {
        return (!isEditing && (!views.getMarketingSwitch().isChecked()
                        || !views.getProfilingSwitch().isChecked()));
    }

    /**
     * Empty input shows the required message; otherwise the trimmed text must match
     * Patterns.EMAIL_ADDRESS, so surrounding spaces do not cause a format error.
     */
    private boolean validateEmail() {
        boolean error = false;
        if (TextUtils.isEmpty(views.getUsernameInput().getText())) {
            views.getUsernameLayout().setError(getString(R.string.username_error_string));
            error = true;
        }
        if (!error && !Patterns.EMAIL_ADDRESS.matcher(views.getUsernameInput().getText().toString().trim()).matches()) {
            error = true;
            views.getUsernameLayout().setError(getString(R.string.email_format_error_string));
        }
        return error;
    }

    /**
     * Turns the gdpr_link part of the gdpr_hint text into a link colored with R.color.link,
     * without underline, that opens the privacy screen.
     */
    private void setupGdprLink() {
        final String gdprInfoText = getString(R.string.gdpr_hint);
        final String gdprLinkText = getString(R.string.gdpr_link);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(listener, R.color.link));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(@NonNull View widget) {
                showFragment(PrivacyFragment.newInstance());
            }
        };
        ClickableTextHelper.setClickableText(views.getCheckHint(), gdprInfoText, gdprLinkText, clickable);
    }
    /**
     * Each watcher re-runs its field check after every edit, so an error appears as soon as the
     * text becomes invalid and goes away once it is valid again.
     */
    private void setupTextWatchers() {
        views.getUsernameInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // validateEmail has already set an error when invalid, so this branch only clears
                // a stale one.
                if (!validateEmail() && views.getUsernameLayout().getError() != null) {
                    views.getUsernameLayout().setError(null);
                }
            }
        });
        views.getNameInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the name error once InputValidator.hasError returns false for the field.
                if (!InputValidator.hasError(views.getNameInput(), views.getNameLayout(), listener)
                        && views.getNameLayout().getError() != null) {
                    views.getNameLayout().setError(null);
                }
            }
        });
        views.getSurnameInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!InputValidator.hasError(views.getSurnameInput(), views.getSurnameLayout(), listener)
                        && views.getSurnameLayout().getError() != null) {
                    views.getSurnameLayout().setError(null);
                }
            }
        });
        views.getPhoneInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The phone field has no check here; any edit clears an error set on the input
                // itself rather than on its layout.
                if (views.getPhoneInput().getError() != null) {
                    views.getPhoneInput().setError(null);
                }
            }
        });
        views.getPasswordInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!validatePassword() && views.getPasswordLayout().getError() != null) {
                    views.getPasswordLayout().setError(null);
                }
            }
        });
        views.getConfirmPasswordInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!validateConfirmPassword() && views.getConfirmPasswordLayout().getError() != null) {
                    views.getConfirmPasswordLayout().setError(null);
                }
            }
        });
        // Not focusable so tapping opens the date picker instead of the keyboard; the field is
        // filled only from the picker or stored data.
        views.getDateInput().setFocusable(false);
        views.getDateInput().setOnClickListener(this::onDateClick);
        views.getNextButton().setOnClickListener(this::onSubmit);
    }

    private void populateFields() {
        // A new signup prefills from the customer kept in SessionManager, such as the one onSubmit
        // stores, and shows the consent section.
        if (!isEditing) {
            Cliente cliente = SessionManager.getInstance().getCliente();
            if (cliente != null) {
                views.getNameInput().setText(cliente.getNome());
                views.getSurnameInput().setText(cliente.getCognome());
                // Kept as yyyy-MM-dd, shown as dd/MM/yyyy.
                birthDate = cliente.getData_di_nascita() == null ? null
                        : apiFormat.parse(cliente.getData_di_nascita(), new ParsePosition(0));
                // birthDate is null if no date is stored or the parse fails, since parse with a
                // ParsePosition returns null instead of throwing; the field is then cleared.
                views.getDateInput().setText(birthDate == null ? null : displayFormat.format(birthDate));
                views.getPhoneInput().setText(cliente.getTelefono());
                views.getUsernameInput().setText(cliente.getEmail());
            }
            views.getCheckContainer().setVisibility(View.VISIBLE);
            setupGdprLink();
        } else {
            // Editing hides the email and password fields, so validateForm skips them unless a
            // password was typed, and the button becomes save.
            views.getUsernameLayout().setVisibility(View.GONE);
            views.getPasswordLayout().setVisibility(View.GONE);
            views.getConfirmPasswordLayout().setVisibility(View.GONE);
            views.getNextButton().setText(getString(R.string.salva_button));
            Cliente cliente = CustomerSession.getInstance().getCliente();
            views.getNameInput().setText(cliente.getNome());
            views.getSurnameInput().setText(cliente.getCognome());
            // A malformed stored date throws here; it is caught and logged, leaving the date field
            // as it was and birthDate unchanged.
            try {
                birthDate = apiFormat.parse(cliente.getData_di_nascita());
                views.getDateInput().setText(displayFormat.format(birthDate));
            } catch (Exception e) {
                e.printStackTrace();
            }
            views.getPhoneInput().setText(cliente.getTelefono());
            views.getCheckContainer().setVisibility(View.GONE);
        }

    }

    /**
     * Runs only when validateForm reports no error. Builds a new Cliente from trimmed fields;
     * email and hashed password are added only for a new signup, so passwordHash stays null when
     * editing.
     */
    private void onSubmit(View view) {
        if (!validateForm()) {
            String passwordHash = null;
            Cliente cliente = new Cliente();
            cliente.setCognome(views.getSurnameInput().getText().toString().trim());
            cliente.setNome(views.getNameInput().getText().toString().trim());
            if (birthDate != null) {
                // The field shows dd/MM/yyyy; the date is sent as stored, yyyy-MM-dd, and only
                // when one is set.
                cliente.setData_di_nascita(apiFormat.format(birthDate));
            }
            if (views.getPhoneInput().getText()!=null) {
                cliente.setTelefono(views.getPhoneInput().getText().toString().trim());
            }
            if (!isEditing) {
                cliente.setEmail(views.getUsernameInput().getText().toString().trim());
                passwordHash = PasswordHasher.hash(views.getPasswordInput().getText().toString());
            }
            hideKeyboard(listener);
            // With fromProfile the customer goes to clienteCallback to be saved; otherwise it and
            // the hash are stored in SessionManager and the profile step opens with both flags
            // false.
            if (fromProfile) {
                clienteCallback.onClienteSaved(cliente);
            } else {
                SessionManager.getInstance().setCliente(cliente);
                SessionManager.getInstance().setToken(passwordHash);
                showFragment(ProfileFragment.newInstance(false, false));
            }
        }
    }


    /**
     * Picker callback: keeps the date for submit, shows it as dd/MM/yyyy and removes a leftover
     * date error.
     */
    private void onDateSelected(Date date) {
        birthDate = date;
        views.getDateInput().setText(displayFormat.format(birthDate));
        if (views.getDateLayout().getError() != null) {
            views.getDateLayout().setError(null);
        }
    }

    /**
     * Flags are stored under "profile" and "edit"; onCreateView reads them back with getBoolean,
     * defaulting to false.
     */
    public static SignupFragment newInstance(boolean fromProfile, boolean editing) {
        SignupFragment fragment = new SignupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("profile", fromProfile);
        bundle.putSerializable("edit", editing);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showDatePicker() {
        // Opens at the chosen date, or today when none is set.
        Calendar calendar = Calendar.getInstance();
        if (birthDate != null) {
            calendar.setTime(birthDate);
        }
        // Latest selectable birth date: 18 years ago
        Calendar max = Calendar.getInstance();
        max.add(Calendar.YEAR, -18);
        // The picker shows only day, month and year columns.
        DateTimePickerDialog.Builder builder = new DateTimePickerDialog.Builder(listener).bottomSheet().curved()
                .defaultDate(calendar.getTime())
                .maxDateRange(max.getTime())
                .mainColor(ContextCompat.getColor(listener, R.color.color_primary))
                .displayMinutes(false)
                .displayHours(false)
                .displayDays(false)
                .displayMonth(true).displayYears(true).displayDaysOfMonth(true)
                .listener(this::onDateSelected);
        datePicker = builder.build();
        datePicker.display();
    }

    /**
     * Checks run in a fixed order and each runs only while no earlier one failed, so only the
     * first failing check marks fields. For example, a new signup with a valid email, password
     * abcdefgh and confirmation abcdefgi passes both length checks, fails the match, marks both
     * password layouts and never reaches name, surname or consent.
     */
    private boolean validateForm() {
        boolean error = false;
        if (!isEditing) {
            error = validateEmail();
        }
        // True only when editing with a typed password; a new signup always runs the password
        // checks through the !isEditing term.
        boolean hasPassword = isEditing && !TextUtils.isEmpty(views.getPasswordInput().getText());
        if (!error && (!isEditing || hasPassword)) {
            error = validatePassword();
        }
        if (!error && (!isEditing || hasPassword)) {
            error = validateConfirmPassword();
        }
        if ((!isEditing || hasPassword) && !error) {
            if (!views.getPasswordInput().getText().toString().equals(views.getConfirmPasswordInput().getText().toString())) {
                error = true;
                views.getConfirmPasswordLayout().setError(getString(R.string.confirm_password_error_string));
                views.getPasswordLayout().setError(getString(R.string.confirm_password_error_string));
            } else {
                // A match clears any earlier mismatch message from both layouts.
                views.getConfirmPasswordLayout().setError(null);
                views.getPasswordLayout().setError(null);
            }
        }
        if (!error && TextUtils.isEmpty(views.getNameInput().getText())) {
            views.getNameLayout().setError(getString(R.string.empty_error_string));
            error = true;
        }
        if (!error && TextUtils.isEmpty(views.getSurnameInput().getText())) {
            views.getSurnameLayout().setError(getString(R.string.empty_error_string));
            error = true;
        }
        // Consent is checked last, only for new signups; a missing switch shows a dialog instead
        // of a field error.
        if (!isEditing && !error) {
            error = validateSwitches();
            if (error) {
                Dialogs.showConsentDialog(listener);
            }
        }
        return error;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments is null when the fragment was not built by newInstance; the resulting
        // exception is caught and both flags keep their earlier values.
        try {
            fromProfile = getArguments().getBoolean("profile", false);
            isEditing = getArguments().getBoolean("edit", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (clienteCallback == null) {
            clienteCallback = new SignupPresenter(this);
        }
        // When rootView is already set the stored view is returned without repeating inflation,
        // format creation or listener wiring.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_signup_screen, container, false);
            Locale locale = getResources().getConfiguration().locale;
            // Also changes the process default locale to the configuration one.
            Locale.setDefault(locale);
            displayFormat = new SimpleDateFormat("dd/MM/yyyy", locale);
            apiFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
            views = new SignupViewHolder(rootView);
            setupTextWatchers();
            populateFields();
        }
        return rootView;
    }

    /**
     * Hides the keyboard and dismisses an open picker so neither stays up after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        hideKeyboard(listener);
        if (datePicker != null) {
            datePicker.dismiss();
        }
    }

    private void onDateClick(View view) {
        showDatePicker();
    }
}
