/*
 * Ties MainActivity's bottom navigation to its TabController: selecting an item shows that tab,
 * and the constructor shows the tab selected at start. It also enables or disables every item and
 * hides the bar's container.
 */
package navigation;

import android.view.Menu;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import it.belrolix.base.feature.main.MainActivity;
import it.papayaweb.masupermercati.R;

/**
 * The bottom navigation of MainActivity: each item opens its tab, starting with the first.
 */
public class BottomNavHelper {

    private final View container;
    private final BottomNavigationView navigation;
    private final MainActivity activity;

    public BottomNavHelper(MainActivity activity, View container) {
        this.activity = activity;
        this.container = container;
        this.navigation = container.findViewById(R.id.bottom_navigation);
        navigation.setOnItemSelectedListener(item -> {
            activity.getTabController().showTab(item.getItemId());
            // Returning true lets the bar mark the item as selected.
            return true;
        });
        // Setting the listener fires no selection, so the starting tab is shown by hand.
        activity.getTabController().showTab(navigation.getSelectedItemId());
    }

    /** Opens the tab, again if it is already the selected one. */
    public void select(int tabId) {
        // Selecting the item already selected would not reach the selection listener, so the tab
        // is shown directly, which resets its stack.
        if (navigation.getSelectedItemId() == tabId) {
            activity.getTabController().showTab(tabId);
        } else {
            navigation.setSelectedItemId(tabId);
        }
    }

    public void setNavigationEnabled(boolean enabled) {
        Menu menu = navigation.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setEnabled(enabled);
        }
    }

    public void setHidden(boolean hidden) {
        container.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
