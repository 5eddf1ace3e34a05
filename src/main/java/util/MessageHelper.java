/*
 * Shows a Toast with the given text and duration, made and shown in one step; showToast is another
 * name for showMessage.
 */
package util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public final class MessageHelper {

    private MessageHelper() {
    }

    public static void showMessage(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showToast(Context context, String message, int duration) {
        showMessage(context, message, duration);
    }
}
