package app.signup;

import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.papayaweb.masupermercati.R;

/**
 * The card number field: cardInput is the TextInputEditText and cardLayout its TextInputLayout.
 */
public class CardFormViews {

    private TextInputEditText cardInput;
    private TextInputLayout cardLayout;
    private Button signupButton;

    private View scanButton;

    public CardFormViews(View view) {
        cardInput = view.findViewById(R.id.text_card);
        cardLayout = view.findViewById(R.id.text_card_layout);
        scanButton = view.findViewById(R.id.scan_button);
        signupButton = view.findViewById(R.id.signup_button);
    }

    /**
     * The error text is set on this layout, not on the edit text.
     */
    public TextInputLayout getCardLayout() {
        return cardLayout;
    }

    public TextInputEditText getCardInput() {
        return cardInput;
    }

    public Button getSignupButton() {
        return signupButton;
    }

    public View getScanButton() {
        return this.scanButton;
    }
}
