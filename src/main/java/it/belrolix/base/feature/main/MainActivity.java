/*
 * Hosts the main tabbed screen: it sets up a tab controller and bottom navigation, listens on the
 * app event bus for logout requests, and on every resume acts on push parameters left in its
 * intent by showing a dialog, opening a route or handling a type "2" push. The progress callbacks
 * set a shared flag that disables bottom navigation and blocks the back button. Logging out clears
 * the session and returns to StartupActivity. onNewIntent only swaps the intent, so a new push is
 * handled at the onResume that follows.
 */
package it.belrolix.base.feature.main;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.disposable.DisposableContainer;

import dialogs.DialogHelper;

import events.LogoutMsg;


import it.belrolix.base.AppServices;
import it.belrolix.base.feature.startup.StartupActivity;
import it.papayaweb.masupermercati.R;


import navigation.BottomNavHelper;
import navigation.TabController;

import scheduler.AndroidSchedulers;

import screens.BaseFragment;
import screens.RouteHolder;

import ui.BaseActivity;

public class MainActivity extends BaseActivity implements Consumer<Object> {

    /**
     * Holds the event-bus subscription for the whole life of the activity; it is disposed only in
     * onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * True between onProgressShown and onProgressHidden; read by onBackPressed and
     * isProgressShown.
     */
    private boolean progressShown;
    /**
     * Emptied on every pause, unlike disposables, which lives until onDestroy.
     */
    private DisposableContainer lifecycleHelper;
    private BottomNavHelper bottomNavHelper;
    private TabController tabController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabController = new TabController(this);

        lifecycleHelper = new DisposableContainer();

        setContentView(R.layout.activity_main);

        bottomNavHelper = new BottomNavHelper(this, findViewById(R.id.navigation_container));

        // Bus messages are observed on the main thread and handed to accept, so the logout dialog
        // is shown from the UI thread.
        disposables.add(appEvents.getBus()
                .observe()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainThreadScheduler())
                .forEach(this));

        progressView = findViewById(R.id.progress);

        // The screen starts with the progress view hidden.
        hideProgress();
    }
    /**
     * A non-empty body always means a dialog, where a route takes priority over type "2" and an
     * info dialog is the fallback; with no body, a route opens at once, otherwise type "2" is
     * handled directly. Example: tipo "2", no route and body "Hello" show an action dialog whose
     * click runs handleTypeTwoPush.
     */
    private void handlePushIntent() {

        String tipo = getIntent().getStringExtra("PUSH_PARAM_TIPO");
        String route = getIntent().getStringExtra("PUSH_PARAM_ROUTE");
        String title = getIntent().getStringExtra("PUSH_PARAM_TITLE");
        String body = getIntent().getStringExtra("PUSH_PARAM_BODY");
        if(body != null && !body.isEmpty()) {
            if(route != null) {

                DialogHelper.showActionDialog(this, title, body, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.onRouteConfirmed(route, dialog, which);
                    }
                });

            } else if("2".equalsIgnoreCase(tipo)) {

                DialogHelper.showActionDialog(this, title, body, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.onPushConfirmed(dialog, which);
                    }
                });

            } else {

                DialogHelper.showInfoDialog(this, title, body);

            }
        } else {

            if(route != null) {

                openRoute(route);

            } else {

                if("2".equalsIgnoreCase(tipo)) {

                    handleTypeTwoPush();

                }

            }

        }

        // Removing the extras after handling keeps the next onResume from showing the same dialog
        // or opening the route again.
        getIntent().removeExtra("PUSH_PARAM_ROUTE");
        getIntent().removeExtra("PUSH_PARAM_TIPO");
        getIntent().removeExtra("PUSH_PARAM_TITLE");
        getIntent().removeExtra("PUSH_PARAM_BODY");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The tab controller gets the first chance at a menu item; only items it rejects fall
        // through to the default handling.
        return tabController.openMenuItem(item.getItemId()) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        disposables.dispose();
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // Storing the new intent lets the onResume that follows read its push extras in
        // handlePushIntent.
        setIntent(intent);

    }

    @Override
    protected void onPause() {

        super.onPause();

        lifecycleHelper.disposeAll();

    }

    @Override
    protected void onResume() {

        super.onResume();

        handlePushIntent();
    }

    @Override
    public void onProgressHidden() {

        super.onProgressHidden();

        this.progressShown = false;

        // Navigation is re-enabled when progress ends, the reverse of onProgressShown.
        bottomNavHelper.setNavigationEnabled(true);

    }

    @Override
    public void onProgressShown() {

        super.onProgressShown();

        this.progressShown = true;

        bottomNavHelper.setNavigationEnabled(false);

    }

    @Override
    public void onBackPressed() {
        // The last fragment in the manager's list is taken as the one on top; with no fragments it
        // stays null and the instanceof check fails.
        Fragment fragment = null;
        if(getSupportFragmentManager().getFragments().size()>0)
        {
            fragment = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size()-1);
        }

        // The top fragment may consume the back press itself
        if(fragment instanceof BaseFragment){
            BaseFragment baseFragment = (BaseFragment)fragment;
            if(baseFragment.handleBack()) {
                return;
            }
        }

        // While progress is shown the back press is swallowed, so the activity cannot be left
        // during an operation.
        if(!this.progressShown) {

            super.onBackPressed();

        }

    }

    /**
     * Clears the session before starting StartupActivity, then finishes so the main screen does
     * not stay on the back stack.
     */
    public void logout() {

        AppServices.sessionService.clearSession();

        Intent intent = new Intent(this, StartupActivity.class);

        startActivity(intent);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        finish();
    }

    @Override
    public void accept(Object message) throws Exception {
        // Other bus messages are ignored; logout only happens after the user confirms the dialog.
        if(message instanceof LogoutMsg) {

            DialogHelper.showLogoutDialog(MainActivity.this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    MainActivity.this.onLogoutConfirmed(dialog, which);

                }
            });

        }
    }

    private void onLogoutConfirmed(DialogInterface dialog, int which) {

        logout();

    }

    private void onRouteConfirmed(String route, DialogInterface dialog, int which) {

        openRoute(route);

    }

    private void onPushConfirmed(DialogInterface dialog, int which) {

        handleTypeTwoPush();

    }

    public BottomNavHelper getBottomNavHelper() {
        return bottomNavHelper;
    }

    public boolean isProgressShown() {
        return progressShown;
    }

    private void openRoute(String route) {
        // The route is stored in the shared RouteHolder before the forced reload, so the reload
        // runs with it already set.
        RouteHolder.Companion.getInstance().setRoute(route);

        getTabController().setForceReload(true);
        getTabController().reload();
    }

    public TabController getTabController() {
        return tabController;
    }


}
