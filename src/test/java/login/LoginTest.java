/*
 * Drives the login screen and the main screen's password change through their views against the
 * loyalty server. The helpers act on the activity last built by start. Every click is followed by
 * settle, so validation, server calls and any resulting toast, dialog or screen change have landed
 * before the asserts read them. Each test first registers its own account, which also logs it in.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import it.belrolix.base.AppServices;
import it.belrolix.base.feature.login.LoginActivity;
import it.belrolix.base.feature.main.MainActivity;
import it.papayaweb.masupermercati.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdk.SdkBootstrap;
import testsupport.ServerTest;

public class LoginTest extends ServerTest {

    private LoginActivity activity;

    /**
     * The other helpers read views from this field, so start must run before any of them.
     */
    private LoginActivity start() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return activity;
    }

    private void type(int id, String text) {
        this.<TextView>view(id).setText(text);
    }

    private void click(int id) {
        view(id).performClick();
        settle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private CharSequence error(int layoutId) {
        return this.<TextInputLayout>view(layoutId).getError();
    }

    /**
     * Robolectric hands out each started intent only once, so this returns false when nothing was
     * started or the intent was already taken.
     */
    private boolean opened(Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(screen.getName());
    }

    @Test
    public void logsInOrTellsWhatIsWrong() {
        register("paolo@example.it", "password1");
        AppServices.sessionService.clearSession();
        start();
        // After the session is cleared, the form is expected to show the last registered email
        // already filled in.
        assertEquals("paolo@example.it", this.<TextView>view(R.id.text_username).getText().toString());

        // Checks run in field order: a malformed address, then an empty one, then a five-character
        // password, each stopping the attempt with its own error.
        type(R.id.text_username, "paolo@");
        click(R.id.login_button);
        assertEquals(activity.getString(R.string.email_format_error_string), error(R.id.text_username_layout));
        type(R.id.text_username, "");
        click(R.id.login_button);
        assertEquals(activity.getString(R.string.username_error_string), error(R.id.text_username_layout));
        type(R.id.text_username, "paolo@example.it");
        type(R.id.text_password, "short");
        click(R.id.login_button);
        assertEquals(activity.getString(R.string.password_lenght_error_string), error(R.id.text_password_layout));
        // None of the rejected attempts opened a session.
        assertFalse(AppServices.sessionService.isLoggedIn());

        // A well-formed but wrong password reaches the server, which refuses it. The screen
        // answers with a toast and stays open.
        type(R.id.text_password, "password2");
        click(R.id.login_button);
        assertEquals(activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        type(R.id.text_password, "password1");
        click(R.id.login_button);
        // The right password both starts MainActivity and finishes the login screen.
        assertTrue(opened(MainActivity.class) && activity.isFinishing());
        assertTrue(AppServices.sessionService.isLoggedIn());
    }

    @Test
    public void resetFormSendsTheEmailAndBackReturnsToLogin() {
        register("rita@example.it", "password1");
        start();
        click(R.id.forget_pwd_button);
        assertEquals(View.VISIBLE, view(R.id.reset_password_form).getVisibility());
        // Back on the reset form returns to the login form instead of closing the screen.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, view(R.id.login_form).getVisibility());
        assertFalse(activity.isFinishing());

        click(R.id.forget_pwd_button);
        type(R.id.text_username_rp, "nessuno@example.it");
        // An address the server doesn't know brings up a dialog, and the progress view is hidden
        // again.
        click(R.id.reset_password_button);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, view(R.id.progress).getVisibility());

        type(R.id.text_username_rp, "rita@example.it");
        click(R.id.reset_password_button);
        assertEquals(View.VISIBLE, view(R.id.login_form).getVisibility());
        assertEquals(View.GONE, view(R.id.progress).getVisibility());
        assertEquals(activity.getString(R.string.reset_sent), ShadowToast.getTextOfLatestToast());
        // The reset shows up on the server as the account's flag.
        assertTrue(server.getAccount("rita@example.it").get("resetPassword").getAsBoolean());
    }

    @Test
    public void aFlaggedAccountChangesItsPasswordBeforeEntering() {
        register("ugo@example.it", "password1");
        AppServices.sessionService.clearSession();
        // Flags the account on the server before the login, so the right password leads to the
        // change form instead of the main screen.
        AppServices.sessionService.resetPassword("ugo@example.it").blockingFirst();
        start();
        type(R.id.text_password, "password1");
        click(R.id.login_button);
        assertEquals(View.VISIBLE, view(R.id.change_password_form).getVisibility());
        assertFalse(AppServices.sessionService.isLoggedIn());

        click(R.id.change_password_button);
        assertEquals(activity.getString(R.string.password_error_string), error(R.id.text_new_password_layout));
        type(R.id.text_new_password, "nuova");
        // There is no click here: the length error appears as soon as the field changes.
        assertEquals(activity.getString(R.string.password_lenght_error_string), error(R.id.text_new_password_layout));
        type(R.id.text_new_password, "nuovapass1");
        type(R.id.text_confirm_password, "nuovapass2");
        click(R.id.change_password_button);
        // A mismatched confirmation is reported on the confirm field and keeps the user on this
        // form.
        assertEquals(activity.getString(R.string.confirm_password_error_string), error(R.id.text_confirm_password_layout));
        assertFalse(activity.isFinishing());

        type(R.id.text_confirm_password, "nuovapass1");
        click(R.id.change_password_button);
        assertTrue(opened(MainActivity.class));
        assertTrue(AppServices.sessionService.isSessionActive());
        // Completing the change clears the server's reset flag.
        assertFalse(server.getAccount("ugo@example.it").get("resetPassword").getAsBoolean());
    }

    @Test
    public void changePasswordFromTheMainScreen() throws Exception {
        register("eva@example.it", "password1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_password);
        settle();
        TextView newPassword = main.findViewById(R.id.text_new_password);
        TextView confirm = main.findViewById(R.id.text_confirm_password);
        newPassword.setText("1234567");
        main.findViewById(R.id.change_password_button).performClick();
        // Seven characters still fail the length check.
        assertEquals(main.getString(R.string.password_lenght_error_string),
                ((TextInputLayout) main.findViewById(R.id.text_new_password_layout)).getError());

        newPassword.setText("cambiata1");
        confirm.setText("cambiata1");
        main.findViewById(R.id.change_password_button).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.change_password_success_message), ShadowToast.getTextOfLatestToast());
        // The server holds PasswordHasher.hash of the new password, so the app sends the hashed
        // value.
        assertEquals(security.PasswordHasher.hash("cambiata1"),
                server.getAccount("eva@example.it").get("password").getAsString());
        assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());

        // With the server down, the same submit ends in an error dialog. The server is then
        // brought back.
        server.shutdown();
        main.findViewById(R.id.change_password_button).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        server.start(8089);
    }
}
