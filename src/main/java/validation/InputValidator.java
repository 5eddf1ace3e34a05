/*
 * Flags an empty required text field by putting the required-field message on its TextInputLayout
 * and returning true.
 */
package validation;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import it.papayaweb.masupermercati.R;

/**
 * Checks a required field: an empty one gets the required message on its layout.
 */
public final class InputValidator {

    private InputValidator() {
    }

    /** True when the field is empty. */
    public static boolean hasError(EditText input, TextInputLayout layout, Context context) {
        // TextUtils.isEmpty treats null text as empty; a filled field returns false without
        // touching the layout.
        boolean empty = TextUtils.isEmpty(input.getText());
        if (empty) {
            layout.setError(context.getString(R.string.empty_error_string));
        }
        return empty;
    }
}
