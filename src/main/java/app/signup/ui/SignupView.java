package app.signup.ui;

/**
 * The personal-data form: its presenter only reports loading, error and a successful save.
 */
public interface SignupView extends BaseView {
}
