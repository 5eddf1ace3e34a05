/*
 * Dialogs for the signup and profile screens, built on DialogHelper; each takes its title from
 * string resources and shows at once.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import it.papayaweb.masupermercati.R;

/**
 * Dialogs of the signup and profile screens.
 */
public final class Dialogs {

    private Dialogs() {
    }

    public static void showConsentDialog(Context context) {
        DialogHelper.showInfoDialog(context, context.getString(R.string.consent_title),
                context.getString(R.string.consent_message));
    }

    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener onConfirm) {
        // Uses the shop-confirmation title whatever the message says; onConfirm runs only on OK.
        DialogHelper.showActionDialog(context, context.getString(R.string.confirm_shop_title), message, onConfirm);
    }

    public static void showMessage(Context context, String message) {
        // The app name serves as the title.
        DialogHelper.showInfoDialog(context, context.getString(R.string.app_name), message);
    }
}
