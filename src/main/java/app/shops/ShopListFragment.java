/*
 * Fragment showing a searchable, pull-to-refresh list of shops and opening the shop the user
 * picks. onCreateView builds the layout and adapter once, wires the search field on each call, and
 * creates a ShopListPresenter, which loads shops and calls back through ShopListView. Location
 * fixes from the inherited location callback go to the presenter so it can sort by distance.
 * Typing in the search box is debounced by a timer before the adapter's query is set on the UI
 * thread.
 */
package app.shops;

import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.textfield.TextInputEditText;

import it.belrolix.base.AppServices;
import it.belrolix.base.network.services.shop.model.Shop;
import it.papayaweb.masupermercati.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import common.BaseFragment;
import util.MessageHelper;

public class ShopListFragment extends BaseFragment implements ShopListView {
    protected SwipeRefreshLayout swipeRefresh;
    private ShopAdapter adapter;
    private ShopPresenter presenter;

    public static ShopListFragment newInstance() {
        return new ShopListFragment();
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sets the upper-cased toolbar title, attaches the recycler view, and adds a debounce watcher
     * to the search field.
     */
    private void setupSearch() {
        setToolbarTitle(getString(R.string.shop_list_title).toUpperCase());

        setupRecyclerView();

        TextInputEditText searchEditText = rootView.findViewById(R.id.text_search_shop);
        searchEditText.addTextChangedListener(new TextWatcher() {
            // Each watcher owns one Timer at a time; cancelling it in afterTextChanged drops any
            // search still pending.
            private Timer timer = new Timer();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Debounce: the filter runs only after typing pauses
                timer.cancel();
                // A cancelled Timer cannot schedule again, so a fresh one is needed for every
                // edit.
                timer = new Timer();
                // The query is applied after 500 ms without further edits; typing three letters
                // 100 ms apart runs a single search 500 ms after the last one.
                timer.schedule(new TimerTask() {
                    private void search(Editable s) {
                        adapter.setQuery(s.toString());
                    }

                    @Override
                    public void run() {
                        // TimerTask runs on the timer's own thread, so the adapter update is
                        // posted to the UI thread.
                        activity.runOnUiThread(() -> search(s));
                    }
                }, 500);
            }
        });
    }

    /**
     * gpsEnabled comes from the base fragment; when it is off only a short toast is shown and no
     * location updates start.
     */
    private void checkGpsEnabled() {
        if (!gpsEnabled) {
            MessageHelper.showMessage(activity, getString(R.string.turn_gps_message), Toast.LENGTH_SHORT);
        } else {
            startLocationUpdates();
        }
    }

    @Override
    protected void onLocationChanged() {
        this.locationReceived = true;

        if (presenter != null) {
            presenter.updateLocation(latitude, longitude);
        }
    }

    /**
     * The null check means the refresh listener is attached only once per fragment instance.
     */
    protected void setupSwipeRefresh() {
        if (swipeRefresh == null) {
            swipeRefresh = rootView.findViewById(R.id.swipeContainer);
            swipeRefresh.setOnRefreshListener(this::onRefresh);
        }
    }

    protected void onRefresh() {
        // The pull spinner is hidden at once because loading shows through the activity's
        // progress; a clean reload runs only when the activity is not busy.
        swipeRefresh.setRefreshing(false);
        if (!activity.isBusy()) {
            presenter.loadShops(true);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across onCreateView calls, so the inflated layout and swipe setup are
        // reused.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shops, container, false);
            setupSwipeRefresh();
        }

        if (adapter == null) {
            adapter = new ShopAdapter(this::onShopClicked);
        }

        setupSearch();

        // The first creation checks GPS and loads shops; later calls reload only when no user is
        // logged in.
        if (presenter == null) {
            presenter = new ShopListPresenter(this);

            checkGpsEnabled();
            presenter.loadShops(false);
        } else if (!AppServices.userService.isLoggedIn()) {
            checkGpsEnabled();
            presenter.loadShops(false);
        }

        return rootView;
    }

    private void onShopClicked(Shop shop) {
        activity.getNavigator().openShop(shop);
    }

    @Override
    public boolean requiresLocation() {
        return true;
    }

    @Override
    protected void createLocationCallback() {
        // Each non-null location is stored and forwarded, then updates are removed so they stop
        // after the first usable fix; remaining locations in the same batch are still processed.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }

                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();

                        onLocationChanged();

                        if (locationProvider != null) {
                            locationProvider.removeLocationUpdates(locationCallback);
                        }
                    }
                }
            }
        };
    }

    @Override
    public void hideLoading() {
        activity.hideProgress();
    }

    @Override
    public void showLoading() {
        activity.showProgress();
    }

    @Override
    public void showShops(List<Shop> shops) {
        // Hides the empty state before handing the list to the adapter, which reapplies its
        // filter.
        hideEmptyState();
        adapter.setShops(shops);
    }
}
