/*
 * Base fragment that sends navigation, loading and error display to its host BaseActivity. On
 * resume it sets the host's bottom navigation from isBottomNavEnabled.
 */
package ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import it.belrolix.base.feature.login.LoginActivity;
import it.belrolix.base.feature.main.MainActivity;

import ui.BaseActivity;

public class BaseFragment extends Fragment{
    protected View rootView;
    /**
     * Set in onCreate only when the host is a BaseActivity. If it stays null, the helpers below do
     * nothing.
     */
    protected BaseActivity listener;

    protected void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        // getView is null before the view is created or after it is destroyed, hence the guard.
        if(inputMethodManager != null && getView() != null && getView().getRootView()!= null) {
            inputMethodManager.hideSoftInputFromWindow(
                    getView().getRootView().getWindowToken(), 0);
        }
    }

    protected void showFragment(Fragment target){
        if (listener != null && target != null) {
            // Navigation depends on the host type: LoginActivity replaces the fragment and
            // MainActivity pushes it onto the tab stack. Any other host, or a null target, does
            // nothing.
            if (listener instanceof LoginActivity) {
                ((LoginActivity) listener).replaceFragment(target);
            } else if (listener instanceof MainActivity) {
                ((MainActivity) listener).getTabController().pushFragment(target);
            }
        }
    }

    public void showLoading() {
        if (listener != null) {
            listener.showLoading();
        }
    }
    public void hideLoading() {
        if (listener != null) {
            listener.hideLoading();
        }
    }
    public void showError() {
        if (listener != null) {
            listener.showError();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BaseActivity) {
            listener = (BaseActivity) getActivity();
        }
    }

    /**
     * Override e chiama super per nascondere la bottomnav.
     *  In caso di sottoclassi ricorda di aggiungere un @Override
     */
    @Override
    public void onResume() {
        super.onResume();
        if(listener != null){
            // Only MainActivity hosts get bottom-nav handling. It is hidden whenever
            // isBottomNavEnabled returns false.
            if(listener instanceof MainActivity){
                ((MainActivity)listener).getBottomNavHelper().setHidden(!isBottomNavEnabled());
            }
        }
    }

    /**
     * Defaults to true, keeping the nav visible; subclasses override it to return false to hide
     * it.
     */
    public boolean isBottomNavEnabled() {
        return true;
    }
}
