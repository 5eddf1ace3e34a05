/*
 * Shows long toasts for login outcomes. Like any Toast, these calls need a thread with a Looper,
 * normally the main thread.
 */
package feedback;

import android.content.Context;
import android.widget.Toast;

import it.papayaweb.masupermercati.R;

/**
 * Tells the user how a login step went.
 */
public final class LoginTracker {

    private LoginTracker() {
    }

    public static void onLoginFailed(Context context) {
        Toast.makeText(context, R.string.login_failed, Toast.LENGTH_LONG).show();
    }

    public static void onResetEmailSent(Context context) {
        Toast.makeText(context, R.string.reset_sent, Toast.LENGTH_LONG).show();
    }

    public static void onPasswordChangeRequired(Context context) {
        Toast.makeText(context, R.string.password_change_required, Toast.LENGTH_LONG).show();
    }
}
