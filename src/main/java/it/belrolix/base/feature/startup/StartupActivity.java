/*
 * Runs the splash screen and decides where the app goes next. It records push extras, starts
 * SdkBootstrap and stores its session state, then waits until the splash is over: the Lottie
 * animation ends or is cancelled, or the 2-second SplashTimer fires. Only then does onSessionState
 * open MainActivity or LoginActivity, passing on push values, cancelling the timer and finishing
 * itself. The timer restarts on each resume and is cancelled on each pause.
 */
package it.belrolix.base.feature.startup;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import it.belrolix.base.feature.login.LoginActivity;
import it.belrolix.base.feature.main.MainActivity;
import it.papayaweb.masupermercati.R;

import sdk.SdkBootstrap;

import session.SessionCallback;
import session.SessionState;

import ui.BaseActivity;

public class StartupActivity extends BaseActivity implements SessionCallback {

    /**
     * Last state received; null until onSessionState runs, and replayed by onSplashFinished.
     */
    private SessionState sessionState = null;
    /**
     * Set once the splash is over; until then onSessionState only stores its arguments.
     */
    private boolean ready;
    private boolean displayError;
    private SplashTimer splashTimer;
    private SplashView splashView;

    /**
     * Push values from the launching intent, kept for the navigation that follows.
     */
    private String pushType;
    private String pushRoute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Extras are read before navigation can happen, so goToMain and goToLogin find them set.
        readPushExtras(getIntent());

        SdkBootstrap.getInstance().start();
        // The stored session decides where the splash leads once it has finished.
        onSessionState(false, SdkBootstrap.getInstance().getSessionState());

        setContentView(R.layout.activity_start);

        splashTimer = new SplashTimer(this);

        splashView = new SplashView(findViewById(R.id.fragment_splash_screen));

        // Both the end and the cancellation of the animation count as the splash finishing.
        splashView.getAnimationView().addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                StartupActivity.this.onSplashFinished();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                StartupActivity.this.onSplashFinished();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    @Override
    protected void onPause() {

        super.onPause();

        splashTimer.cancel();

    }

    @Override
    protected void onResume() {

        super.onResume();

        init();
    }

    @Override
    public void onNewIntent(Intent newIntent) {

        super.onNewIntent(newIntent);

        readPushExtras(newIntent);

    }

    private void onSplashFinished() {

        this.ready = true;

        // Apply a session state that arrived before the animation ended
        if(sessionState != null) {

            this.onSessionState(displayError, sessionState);

        }

    }

    /**
     * Only keys present in the given intent overwrite the stored values; an intent without "route"
     * or "tipo" keeps the earlier ones.
     */
    private void readPushExtras(Intent newIntent) {

        final Bundle extras = newIntent.getExtras();

        if(extras != null) {

            if(extras.containsKey("route")) {

                getIntent().removeExtra("route");

                pushRoute = extras.getString("route");
            }

            if(extras.containsKey("tipo")) {

                getIntent().removeExtra("tipo");

                pushType = extras.getString("tipo");
            }

        }

    }

    /**
     * Back is ignored, so the splash cannot be dismissed before it navigates.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The state is always stored. Navigation happens only once the splash has finished; otherwise
     * onSplashFinished replays it. States other than LOGGED_IN and LOGGED_OUT do nothing, and only
     * the first navigation opens a screen.
     */
    public void onSessionState(boolean displayError, SessionState sessionState) {

        this.sessionState = sessionState;

        this.displayError = displayError;

        if(ready && !isFinishing()) {

            switch(sessionState) {

                case LOGGED_IN:

                    goToMain();

                    break;

                case LOGGED_OUT:

                    goToLogin(displayError);

                    break;

            }

        }

    }

    /**
     * Called by SplashTimer when the animation has not ended in time: the splash counts as
     * finished, so the stored session state leads on as it does at the animation's end.
     */
    @Override
    public void onSessionReady() {

        // Marks the SDK as ready before the stored session state is replayed.
        SdkBootstrap.getInstance().setState(SdkBootstrap.READY);

        onSplashFinished();
    }

    /**
     * Called from onResume, so after a pause the timer runs the full 2 seconds again.
     */
    private void init() {

        splashTimer.start();

    }

    private void goToLogin(boolean displayError) {
        // Cancelling the timer stops a later onSessionReady from calling back into this finishing
        // activity.
        splashTimer.cancel();

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("diplayError", displayError);
        // Only type "2" is passed to the login screen, compared case-sensitively; the route is
        // never passed there.
        if (pushType != null && pushType.equals("2")) {
            intent.putExtra("PUSH_PARAM_TIPO", pushType);
        }
        startActivity(intent);

        splashView.getRoot().setVisibility(View.VISIBLE);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        finish();
    }

    private void goToMain() {

        splashTimer.cancel();

        Intent intent = new Intent(this, MainActivity.class);
        // Each push value is added only when present, under the keys MainActivity reads in
        // handlePushIntent.
        if (pushType != null) {
            intent.putExtra("PUSH_PARAM_TIPO", pushType);
        }
        if (pushRoute != null) {
            intent.putExtra("PUSH_PARAM_ROUTE", pushRoute);
        }
        startActivity(intent);

        splashView.getRoot().setVisibility(View.VISIBLE);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // Finishing takes the splash off the back stack.
        finish();
    }


}
