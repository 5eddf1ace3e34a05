/*
 * Hosts the login screen. It shows LoginFragment, shows an error when launched with the
 * "diplayError" extra, and on each resume handles a type "2" push before removing the push extras,
 * so a later resume does not handle the same push again. goToMainActivity opens MainActivity with
 * a fade and closes this activity. The back press is offered to LoginFragment first, and only when
 * that fragment is absent or returns true does the activity pop its back stack or finish.
 */
package it.belrolix.base.feature.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import it.belrolix.base.feature.main.MainActivity;
import it.papayaweb.masupermercati.R;

import login.LoginFragment;

import navigation.BackHandlingFragment;

import ui.BaseActivity;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        progressView = findViewById(R.id.progress);

        replaceFragment(LoginFragment.newInstance());

        if (getIntent().getBooleanExtra("diplayError", false)) {
            showError();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        handlePushIntent();
    }

    private void handlePushIntent() {
        // Comparing the constant against the extra is null-safe, so a missing extra just skips
        // handling.
        if ("2".equalsIgnoreCase(getIntent().getStringExtra("PUSH_PARAM_TIPO"))) {
            handleTypeTwoPush();
        }
        getIntent().removeExtra("PUSH_PARAM_TIPO");
        getIntent().removeExtra("PUSH_PARAM_TITLE");
        getIntent().removeExtra("PUSH_PARAM_BODY");
    }

    public void replaceFragment(Fragment fragment) {
        String tag = fragment.getClass().getName();
        try {
            // Every fragment goes on the back stack under its class name, which is also the tag
            // that onBackPressed looks up.
            getSupportFragmentManager()
                    .beginTransaction()
                    .addToBackStack(tag)
                    .replace(R.id.container, fragment, tag)
                    .commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void goToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        BackHandlingFragment backHandlingFragment = ((BackHandlingFragment) getSupportFragmentManager()
                .findFragmentByTag(LoginFragment.class.getName()));
        if (backHandlingFragment == null || backHandlingFragment.handleBackPressed()) {
            // With one entry left, the first login fragment, popping would leave the container
            // empty, so the activity finishes instead.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }
}
