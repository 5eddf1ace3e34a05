/*
 * Shows a one-button info dialog, through DialogHelper, with texts from resources when a screen
 * has nothing to display.
 */
package dialogs;

import android.content.Context;

import it.papayaweb.masupermercati.R;

/**
 * Dialogs that tell the user why there is nothing to show.
 */
public final class ErrorDialogs {

    private ErrorDialogs() {
    }

    public static void showNoCoupons(Context context) {
        DialogHelper.showInfoDialog(context, context.getString(R.string.coupon), context.getString(R.string.no_coupons));
    }
}
