/*
 * Shared behaviour for the tab fragments, built on the activity they are attached to. onAttach
 * stores the activity and records whether GPS is on. Subclasses call setupViews once rootView
 * exists and override the hook methods to opt into refresh and location. Location starts through
 * startLocationUpdates: when permission is missing it asks for it and resumes through
 * onRequestPermissionsResult, and onDestroy removes the updates again.
 */
package common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import it.papayaweb.masupermercati.R;

import ui.BaseActivity;

/**
 * Base of the tab screens: toolbar title, pull-to-refresh, the empty state and, for screens that
 * require it, location updates.
 */
public class BaseFragment extends screens.BaseFragment {

    /**
     * Request code that lets onRequestPermissionsResult tell the location request apart from other
     * permission requests.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1002;

    protected BaseActivity activity;
    protected SwipeRefreshLayout refreshLayout;
    protected boolean gpsEnabled;
    protected boolean locationReceived;
    protected double latitude;
    protected double longitude;
    protected LocationCallback locationCallback;
    protected FusedLocationProviderClient locationProvider;
    private boolean attached;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity extends ui.BaseActivity.
        activity = (BaseActivity) context;
        // The check calls back before it returns, so gpsEnabled is set by the end of onAttach; it
        // is not updated afterwards.
        new GpsChecker(context).checkGpsEnabled(enabled -> gpsEnabled = enabled);
    }

    protected void setToolbarTitle(String title) {
        activity.setTitle(title);
    }

    /** Finds the pull-to-refresh view of rootView, if the screen has refresh enabled. */
    protected void setupViews() {
        // rootView must already be set when this runs, because findViewById is called on it
        // directly.
        refreshLayout = rootView.findViewById(R.id.swipeContainer);
        if (refreshLayout != null) {
            // Refresh stays disabled unless a subclass returns true from isRefreshEnabled; each
            // pull then calls onDataRefresh.
            refreshLayout.setEnabled(isRefreshEnabled());
            refreshLayout.setOnRefreshListener(this::onDataRefresh);
        }
    }

    public boolean isRefreshEnabled() {
        return false;
    }

    protected void onDataRefresh() {
    }

    public void showEmptyState() {
        setEmptyStateVisibility(View.VISIBLE);
    }

    protected void hideEmptyState() {
        setEmptyStateVisibility(View.GONE);
    }

    private void setEmptyStateVisibility(int visibility) {
        View empty = rootView == null ? null : rootView.findViewById(R.id.empty_state);
        if (empty != null) {
            empty.setVisibility(visibility);
        }
    }

    public boolean requiresLocation() {
        return false;
    }

    protected void createLocationCallback() {
    }

    protected void onLocationChanged() {
    }

    /** Asks for the location permission first; once it is granted, location updates start. */
    @SuppressLint("MissingPermission")
    protected void startLocationUpdates() {
        if (!requiresLocation()) {
            return;
        }
        // Without the permission this only asks for it and returns; a grant comes back into this
        // method through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
            return;
        }
        // Subclasses must assign locationCallback here, because updates are requested with
        // whatever that field holds.
        createLocationCallback();
        locationProvider = LocationServices.getFusedLocationProviderClient(activity);
        LocationRequest request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The main looper makes the location callbacks run on the UI thread.
        locationProvider.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
        attached = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because a single permission is requested; a denial
        // starts nothing.
        if (requestCode == LOCATION_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    /** True while location updates are attached, so a fix is on its way. */
    public boolean isAttached() {
        return attached;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are null when updates never started, for instance when permission was denied or the
        // screen needs no location.
        if (locationProvider != null && locationCallback != null) {
            locationProvider.removeLocationUpdates(locationCallback);
        }
    }
}
