/*
 * Collects the customer's address on one signup screen. Each press of next clears old errors and
 * checks all five fields; only when none fails are the trimmed values stored as an Address in
 * SessionManager and the shop choice opened, with the same profile and edit flags this screen got.
 */
package profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.signup.ui.BaseScreen;
import app.signup.ui.SessionManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.belrolix.base.network.services.shop.model.Address;
import it.papayaweb.masupermercati.R;

import shop.chooser.ChooseShopFragment;

import validation.InputValidator;

/**
 * The signup step between the personal data and the shop choice: the customer's address, kept in
 * SessionManager for the registration.
 */
public class ProfileFragment extends BaseScreen {

    /**
     * Each pair is an input id, then the id of the layout that shows its error.
     */
    private static final int[][] FIELDS = {
            {R.id.text_indirizzo, R.id.text_indirizzo_layout}, {R.id.text_civico, R.id.text_civico_layout},
            {R.id.text_cap, R.id.text_cap_layout}, {R.id.text_localita, R.id.text_localita_layout},
            {R.id.text_provincia, R.id.text_provincia_layout}};

    public static ProfileFragment newInstance(boolean fromProfile, boolean editing) {
        Bundle args = new Bundle();
        args.putBoolean("profile", fromProfile);
        args.putBoolean("edit", editing);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flags are read on every view creation, so they follow the bundle from newInstance.
        fromProfile = requireArguments().getBoolean("profile");
        isEditing = requireArguments().getBoolean("edit");
        // The view is kept across calls, so returning here keeps the typed text and wires the
        // button only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_profile, container, false);
            rootView.findViewById(R.id.next_step_button).setOnClickListener(this::onNext);
        }
        return rootView;
    }

    private String text(int id) {
        TextInputEditText input = rootView.findViewById(id);
        // A field with no text reads as an empty string; surrounding spaces are dropped.
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    /** Every field is required; the server judges the postcode. */
    private void onNext(View view) {
        boolean error = false;
        for (int[] field : FIELDS) {
            TextInputLayout layout = rootView.findViewById(field[1]);
            layout.setError(null);
            // The |= keeps checking after a failure, so every bad field shows its error in one
            // pass.
            error |= InputValidator.hasError(rootView.findViewById(field[0]), layout, listener);
        }
        if (!error) {
            Address address = new Address();
            address.setIndirizzo(text(R.id.text_indirizzo));
            address.setCivico(text(R.id.text_civico));
            address.setCap(text(R.id.text_cap));
            address.setLocalita(text(R.id.text_localita));
            address.setProvincia(text(R.id.text_provincia));
            SessionManager.getInstance().setAddress(address);
            hideKeyboard(listener);
            showFragment(ChooseShopFragment.newInstance(fromProfile, isEditing));
        }
    }
}
