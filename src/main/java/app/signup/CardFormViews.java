package app.signup;

import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.papayaweb.masupermercati.R;

/**
 * cardLayout holds the TextInputEditText and cardInput the TextInputLayout; the getters return
 * them by type.
 */
public class CardFormViews {

    private TextInputEditText cardLayout;
    private TextInputLayout cardInput;
    private Button signupButton;

    private View scanButton;

    public CardFormViews(View view) {
        cardLayout = view.findViewById(R.id.text_card);
        cardInput = view.findViewById(R.id.text_card_layout);
        scanButton = view.findViewById(R.id.scan_button);
        signupButton = view.findViewById(R.id.signup_button);
    }

    /**
     * The error text is set on this layout, not on the edit text.
     */
    public TextInputLayout getCardLayout() {
        return cardInput;
    }

    public TextInputEditText getCardInput() {
        return cardLayout;
    }

    public Button getSignupButton() {
        return signupButton;
    }

    public View getScanButton() {
        return this.scanButton;
    }
}
