/*
 * Screen callbacks that a presenter drives; onSaveConfirmed is optional, and every screen must
 * implement the rest.
 */
package app.signup.ui;

/**
 * What a presenter tells its screen: loading, error, success, and the outcome of a save.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    void showError();

    void showSuccess();

    void onSuccess();

    /** After a save that the screen confirms itself; nothing to do by default. */
    default void onSaveConfirmed() {
    }
}
