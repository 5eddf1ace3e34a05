/*
 * Builds and shows the app's alert dialogs from a context and returns them already shown. Info
 * dialogs have a single OK button; action dialogs add Cancel and call the given listener only on
 * OK.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import it.papayaweb.masupermercati.R;

/**
 * The app's dialogs: information, an action to confirm, and the logout question.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static AlertDialog showInfoDialog(Context context, String title, String message) {
        // A null listener makes OK simply dismiss the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static AlertDialog showActionDialog(Context context, String title, String message,
                                               DialogInterface.OnClickListener onConfirm) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * The title and question come from string resources; onConfirm runs only when OK is tapped.
     */
    public static AlertDialog showLogoutDialog(Context context, DialogInterface.OnClickListener onConfirm) {
        return showActionDialog(context, context.getString(R.string.logout), context.getString(R.string.logout_question),
                onConfirm);
    }
}
