/*
 * Gives every activity a busy flag tied to an optional progress view, with hooks that subclasses
 * can override and that run after each change. It also gives error and success feedback.
 * showLoading and hideLoading are other names for showProgress and hideProgress. One Navigator
 * bound to this activity is created with it.
 */
package ui;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import dialogs.DialogHelper;

import events.AppEvents;

import it.belrolix.base.AppServices;
import it.papayaweb.masupermercati.R;

/**
 * Base of the app's activities: the progress view and busy state, error and success feedback,
 * the app event bus and the navigator.
 */
public class BaseActivity extends AppCompatActivity {

    protected View progressView;
    protected final AppEvents appEvents = AppEvents.getInstance();
    private final Navigator navigator = new Navigator(this);
    private boolean busy;

    public void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        // The flag is set even without a progress view, so isBusy stays right on screens that have
        // none.
        busy = true;
        onProgressShown();
    }

    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        busy = false;
        onProgressHidden();
    }

    public void onProgressShown() {
    }

    public void onProgressHidden() {
    }

    public boolean isBusy() {
        return busy;
    }

    public void showLoading() {
        showProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    public void showError() {
        // Hiding the progress first means an error always leaves the screen not busy before the
        // dialog appears.
        hideProgress();
        DialogHelper.showInfoDialog(this, getString(R.string.error_title), getString(R.string.generic_error));
    }

    public void showSuccess() {
        Toast.makeText(this, R.string.operation_success, Toast.LENGTH_SHORT).show();
    }

    /** After a successful save: tells the user and goes back to the screen before. */
    public void confirmSave() {
        showSuccess();
        // The fragment manager only queues the pop; it takes effect after this method returns.
        getSupportFragmentManager().popBackStack();
    }

    /** A type "2" push announces new data for the customer: every service drops its cache. */
    public void handleTypeTwoPush() {
        AppServices.refreshAll();
    }

    public Navigator getNavigator() {
        return navigator;
    }
}
