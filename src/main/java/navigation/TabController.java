/*
 * Runs the screens of MainActivity's main container. showTab clears the whole back stack and puts
 * in a tab's root screen, while pushFragment stacks screens that back can pop. Tab changes go
 * through BottomNavHelper, which calls back into showTab, so bar and screen stay in step. Account
 * menu items push their screens, the profile and card ones only after the customer fetch succeeds.
 */
package navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.coupons.CouponsFragment;
import app.password.ChangePasswordFragment;
import app.shops.ShopListFragment;

import events.AppEvents;
import events.LogoutMsg;

import io.reactivex.schedulers.Schedulers;

import it.belrolix.base.AppServices;
import it.belrolix.base.feature.main.MainActivity;
import it.papayaweb.masupermercati.R;

import scheduler.AndroidSchedulers;

import screens.RouteHolder;

import shop.chooser.ChooseShopFragment;

/**
 * The tabs of MainActivity (coupons and shops) and the account screens of its menu. Each tab
 * starts a new stack of screens; back pops the current one.
 */
public class TabController {

    private final MainActivity activity;
    /**
     * reload acts once per true value, then clears it.
     */
    private boolean forceReload;

    public TabController(MainActivity activity) {
        this.activity = activity;
    }

    /** Shows the tab's first screen, dropping the stack of the tab before. */
    public void showTab(int tabId) {
        FragmentManager fragments = activity.getSupportFragmentManager();
        // A null name with INCLUSIVE pops every entry, so back never returns to another tab's
        // screens.
        fragments.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Any id other than tab_shops, an unknown one included, shows the coupons screen.
        Fragment root = tabId == R.id.tab_shops ? ShopListFragment.newInstance() : CouponsFragment.newInstance();
        // commitNow applies the replace at once, so the root is in place before showTab returns.
        fragments.beginTransaction().replace(R.id.main_container, root).commitNow();
    }

    public void showHome() {
        activity.getBottomNavHelper().select(R.id.tab_coupons);
    }

    /** After the customer's data changed: back to the first tab, which loads it again. */
    public void refresh() {
        showHome();
    }

    /** Puts a screen on top of the current tab's stack. */
    public void pushFragment(Fragment fragment) {
        // The entry is named after the fragment's class; commit applies it later, on the main
        // thread.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    /** Opens an account screen once the customer, as the server holds it, is in CustomerSession. */
    private void pushWithCustomer(Fragment fragment) {
        activity.showProgress();
        // The fetch runs on the io scheduler and its result is handled on the main thread, where
        // the fragment transaction has to run.
        AppServices.checkoutService.getCustomer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.getMainThreadScheduler())
                .subscribe(cliente -> {
                    activity.hideProgress();
                    pushFragment(fragment);
                }, error -> activity.showError());
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    /** On a forced reload, opens the tab that the held route names ("shops", else home). */
    public void reload() {
        // Clearing the flag first makes later calls do nothing until setForceReload(true).
        if (forceReload) {
            forceReload = false;
            String route = RouteHolder.Companion.getInstance().getRoute();
            // The route is consumed so it cannot open a tab a second time.
            RouteHolder.Companion.getInstance().setRoute(null);
            // A null route or any other value opens coupons; for example, route "shops" selects
            // tab_shops, showing ShopListFragment.
            activity.getBottomNavHelper().select("shops".equals(route) ? R.id.tab_shops : R.id.tab_coupons);
        }
    }

    /** Opens the screen of an item of the account menu; false for other items. */
    public boolean openMenuItem(int itemId) {
        if (itemId == R.id.menu_profile) {
            pushWithCustomer(app.signup.ui.SignupFragment.newInstance(true, true));
        } else if (itemId == R.id.menu_card) {
            pushWithCustomer(app.signup.SignupFragment.newInstance(true, true));
        } else if (itemId == R.id.menu_shop) {
            pushFragment(ChooseShopFragment.newInstance(true, true));
        } else if (itemId == R.id.menu_password) {
            pushFragment(ChangePasswordFragment.newInstance());
        } else if (itemId == R.id.menu_logout) {
            // Logout is only announced here: a LogoutMsg goes on the app bus.
            AppEvents.getInstance().getBus().post(new LogoutMsg());
        } else {
            return false;
        }
        return true;
    }
}
