/*
 * Changes the password and releases pending work for a password screen.
 */
package app.password;

public interface PasswordPresenter {
    void changePassword(String password);

    void dispose();
}
