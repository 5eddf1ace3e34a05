package app.signup;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import androidx.core.content.ContextCompat;

import dialogs.Dialogs;

import app.signup.ui.BaseScreen;
import app.signup.ui.SessionManager;

import it.belrolix.base.activity.SimpleScannerActivity;
import it.belrolix.base.feature.login.LoginActivity;
import it.belrolix.base.feature.main.MainActivity;
import it.belrolix.base.network.services.profile.model.Cliente;
import it.belrolix.base.network.services.tessera.model.Tessera;
import it.papayaweb.masupermercati.R;

import session.CustomerSession;

import sdk.SdkBootstrap;

import util.MessageHelper;

public class SignupFragment extends BaseScreen implements SignupView {

    /**
     * Both codes must match the checks in onRequestPermissionsResult and onActivityResult.
     */
    private static final int SCANNER_PERMISSION = 1;
    private static final int SCANNER_REQUEST_CODE = 999;

    private SignupPresenter presenter;

    private CardFormViews views;

    private void bindListeners() {
        views.getCardInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (views.getCardLayout().getError() != null) {
                    views.getCardLayout().setError(null);
                }
            }
        });

        views.getSignupButton().setOnClickListener(this::onSignupClick);
        views.getScanButton().setOnClickListener(this::onScanClick);

    }

    private void onScanClick(View view) {
        startScanner();
    }

    private void populateFields() {

        // With isEditing false the field is prefilled from the signup session; otherwise from the
        // customer's card, and the button is relabelled.
        if (!isEditing) {
            Tessera tessera = SessionManager.getInstance().getTessera();
            if (tessera != null) {
                views.getCardInput().setText(tessera.getCodice());
            }
        } else {
            views.getSignupButton().setText(this.getString(R.string.salva_button));
            Cliente cliente = CustomerSession.getInstance().getCliente();
            if (cliente != null && cliente.getTessera() != null) {
                views.getCardInput().setText(cliente.getTessera().getCodice());
            }
        }

    }

    private void onSignupClick(View view) {

        boolean hasErrors = false;

        // An empty card is an error only when isEditing is set; in signup it is optional.
        if (isEditing && TextUtils.isEmpty(views.getCardInput().getText())) {
            views.getCardLayout().setError(this.getString(R.string.empty_error_string));
            hasErrors = true;
        }

        // A non-empty number shorter than 13 characters is rejected, e.g. 12 fails and 13 passes;
        // skipped if the empty check already failed.
        if (!hasErrors && !TextUtils.isEmpty(views.getCardInput().getText()) && views.getCardInput().getText().toString().length() < 13) {
            views.getCardLayout().setError(this.getString(R.string.card_error));
            hasErrors = true;
        }

        if (!hasErrors) {
            if (isEditing) {
                presenter.submitTessera(this.views.getCardInput().getText().toString());
            } else {
                // An empty field still stores a Tessera, just without codice.
                Tessera tessera = new Tessera();

                if (views.getCardInput().getText() != null && !views.getCardInput().getText().toString().isEmpty()) {
                    tessera.setCodice(views.getCardInput().getText().toString());
                }

                SessionManager.getInstance().setTessera(tessera);

                // Hidden again in showSignupError or onRegistrationResult.
                showLoading();
                presenter.register();
            }
        }
    }

    public static SignupFragment newInstance(boolean fromProfile, boolean editing) {
        Bundle args = new Bundle();
        // "profile" carries fromProfile and "edit" carries editing; onCreateView reads them back
        // with the same keys.
        args.putSerializable("profile", fromProfile);
        args.putSerializable("edit", editing);
        SignupFragment fragment = new SignupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showSignupError() {
        hideLoading();
        // Map error codes to user-friendly messages
        String errorMessage = null;
        // The error code selects a specific message, several values sharing the address text;
        // unlisted values leave only the generic message.
        switch (SessionManager.getInstance().getErrorCode()) {
            case 464:
                errorMessage = getString(R.string.reg_email_error);
                break;
            case 466:
                errorMessage = getString(R.string.reg_tessera_error);
                break;
            case 468:
                errorMessage = getString(R.string.reg_address_error);
                break;
            case 469:
                errorMessage = getString(R.string.reg_address_error);
                break;
            case 470:
                errorMessage = getString(R.string.reg_cap_error);
                break;
            case 471:
                errorMessage = getString(R.string.reg_address_error);
                break;
            case 472:
                errorMessage = getString(R.string.reg_address_error);
                break;
        }

        //show what error occurred exactly
        String genericError = getString(R.string.signup_error_msg);

        if (errorMessage != null) {
            genericError += ": " + errorMessage;
        }

        Dialogs.showMessage(listener, genericError);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SCANNER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String scansione = data.getStringExtra("code");
                // Replaces typed text with the scanned code; the "code" extra may be null.
                views.getCardInput().setText(scansione);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments getArguments() returns null; the exception is caught and both flags
        // keep their current values.
        try {
            fromProfile = getArguments().getBoolean("profile", false);
            isEditing = getArguments().getBoolean("edit", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view is built once and reused, so fields are filled and listeners bound only on
        // first creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_add_card, container, false);
            views = new CardFormViews(rootView);
            populateFields();
            bindListeners();
        }

        if (presenter == null) {
            presenter = new SignupPresenter(this);
        }

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == SCANNER_PERMISSION) {
            // Empty grantResults, as on a cancelled request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(listener, SimpleScannerActivity.class);
                startActivityForResult(intent, SCANNER_REQUEST_CODE);
            } else {
                MessageHelper.showToast(listener, getString(R.string.camera_permission_error), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void navigateBack() {
        showSuccess();
        listener.onBackPressed();
    }

    private void startScanner() {
        // Without permission the scanner is started later from onRequestPermissionsResult once
        // granted.
        if (ContextCompat.checkSelfPermission(listener, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            requestPermissions(permissions, SCANNER_PERMISSION);
        } else {
            Intent intent = new Intent(listener, SimpleScannerActivity.class);

            startActivityForResult(intent, SCANNER_REQUEST_CODE);
        }
    }

    @Override
    public void onRegistrationResult(boolean success) {
        hideLoading();
        if (success) {
            // Requests are disposed before the screen is left.
            presenter.dispose();
            if (!isEditing) {
                // Session data is cleared only after a signup, not in the isEditing flow.
                SessionManager.getInstance().clear();
            }
            // Hosts other than these two get no navigation after success.
            if (listener instanceof LoginActivity) {
                LoginActivity loginActivity = (LoginActivity) listener;
                loginActivity.goToMainActivity();
            } else if (listener instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) listener;
                SdkBootstrap.getInstance().setRefreshNeeded(true);
                mainActivity.getTabController().refresh();
            }

        } else {
            showError();
        }

    }
}
