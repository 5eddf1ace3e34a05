/*
 * Drives the app shell against the test server: the StartupActivity splash chooses between
 * LoginActivity and MainActivity, and MainActivity handles tabs, back presses, push extras and
 * logout. Tests that need MainActivity register an account first so it starts logged in, and keep
 * its ActivityController to replay pause and resume after setting a new intent.
 */
package it.belrolix.base.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.coupons.CouponsFragment;
import app.shops.ShopListFragment;

import events.AppEvents;
import events.LogoutMsg;

import it.belrolix.base.AppServices;
import it.belrolix.base.feature.login.LoginActivity;
import it.belrolix.base.feature.main.MainActivity;
import it.belrolix.base.feature.startup.StartupActivity;
import it.papayaweb.masupermercati.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sdk.SdkBootstrap;
import testsupport.ServerTest;

public class AppShellTest extends ServerTest {

    /**
     * Back is ignored while the splash runs; only finishSplash ends it, and the intent it started
     * is returned for the caller to check.
     */
    private Intent startAndFinishSplash(Intent launch) {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, launch).setup().get();
        assertNotNull(startup.findViewById(R.id.animation_view));
        startup.onBackPressed();
        assertFalse(startup.isFinishing());
        finishSplash(startup);
        assertTrue(startup.isFinishing());
        return shadowOf(startup).getNextStartedActivity();
    }

    @Test
    public void startOpensLoginOrMainAfterTheSplash() {
        NotificationManager notifications = context().getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(context().getString(R.string.default_notification_channel_id)));
        assertNotNull(AppServices.sessionService);

        // The launch extras tipo and route become PUSH_PARAM_TIPO and PUSH_PARAM_ROUTE, but a
        // logged-out start passes on only the type; after register, the route reaches
        // MainActivity.
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("tipo", "2").putExtra("route", "shops");
        Intent login = startAndFinishSplash(launch);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("2", login.getStringExtra("PUSH_PARAM_TIPO"));
        assertNull(login.getStringExtra("PUSH_PARAM_ROUTE"));

        register("gino@example.it", "password1");
        Intent main = startAndFinishSplash(new Intent(Intent.ACTION_MAIN).putExtra("route", "shops"));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("shops", main.getStringExtra("PUSH_PARAM_ROUTE"));
    }

    /** The splash's timer ends the start when the animation has not; its late end opens nothing more. */
    private String startWithTheTimerFirst() {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        idleUntil(startup::isFinishing);
        String opened = shadowOf(startup).getNextStartedActivity().getComponent().getClassName();
        // Cancelling the animation after the timer has fired must start nothing more, so exactly
        // one activity opens.
        startup.<com.airbnb.lottie.LottieAnimationView>findViewById(R.id.animation_view).cancelAnimation();
        assertNull(shadowOf(startup).getNextStartedActivity());
        return opened;
    }

    @Test
    public void theSplashTimerLeadsWhereTheStoredSessionLeads() {
        assertEquals(LoginActivity.class.getName(), startWithTheTimerFirst());
        register("ugo@example.it", "password1");
        assertEquals(MainActivity.class.getName(), startWithTheTimerFirst());
    }

    /**
     * Kept so tests can pause and resume the same MainActivity after giving it a new intent.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity startMain(Intent intent) {
        register("nina@example.it", "password1");
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    private Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * A screen whose handleBack returns true, so it takes the back press and the tab stack is not
     * popped.
     */
    public static class BackTakingScreen extends screens.BaseFragment {
        @Override
        public boolean handleBack() {
            return true;
        }
    }

    @Test
    public void tabsSwitchAndBackPopsTheCurrentTab() {
        MainActivity main = startMain(new Intent());
        assertTrue(current(main) instanceof CouponsFragment);
        main.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.bottom_navigation)
                .setSelectedItemId(R.id.tab_shops);
        assertTrue(current(main) instanceof ShopListFragment);

        shadowOf(main).clickMenuItem(R.id.menu_password);
        settle();
        assertTrue(current(main) instanceof app.password.ChangePasswordFragment);
        // While progress shows, back is ignored and the password screen stays; after hideProgress
        // the same back pops to the tab's ShopListFragment.
        main.showProgress();
        main.onBackPressed();
        settle();
        assertTrue(current(main) instanceof app.password.ChangePasswordFragment);
        main.hideProgress();
        main.onBackPressed();
        settle();
        assertTrue(current(main) instanceof ShopListFragment);

        // A pushed screen that takes the back press stays on top.
        main.getTabController().pushFragment(new BackTakingScreen());
        settle();
        main.onBackPressed();
        settle();
        assertTrue(current(main) instanceof BackTakingScreen);
    }

    @Test
    public void pushIntentsOpenTheirRouteOrActionOnce() {
        // The route extra opens the shops tab and is then removed from the intent, so a later
        // resume does not open it again.
        MainActivity main = startMain(new Intent().putExtra("PUSH_PARAM_ROUTE", "shops"));
        assertTrue(current(main) instanceof ShopListFragment);
        assertNull(main.getIntent().getStringExtra("PUSH_PARAM_ROUTE"));

        // Loads the shops first; a type 2 push on resume then resets the ShopsDataLoader
        // last-update time to 0.
        AppServices.userService.getShops(false).blockingFirst();
        main.setIntent(new Intent().putExtra("PUSH_PARAM_TIPO", "2"));
        controller.pause().resume();
        assertEquals(0, SdkBootstrap.getInstance().getLastUpdate("ShopsDataLoader"));

        // A route with a title and body first shows them in a dialog and keeps the current tab;
        // only the positive button opens coupons, and the body extra is removed so the dialog
        // shows once.
        main.setIntent(new Intent().putExtra("PUSH_PARAM_ROUTE", "coupons").putExtra("PUSH_PARAM_TITLE", "Novità")
                .putExtra("PUSH_PARAM_BODY", "Nuovi coupon"));
        controller.pause().resume();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && current(main) instanceof ShopListFragment);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(current(main) instanceof CouponsFragment);
        assertNull(main.getIntent().getStringExtra("PUSH_PARAM_BODY"));
    }

    @Test
    public void logoutAsksThenReturnsToStart() {
        MainActivity main = startMain(new Intent());
        // A LogoutMsg on the event bus asks for confirmation; accepting logs out, starts
        // StartupActivity and finishes MainActivity.
        AppEvents.getInstance().getBus().post(new LogoutMsg());
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(AppServices.sessionService.isLoggedIn());
        assertEquals(StartupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
