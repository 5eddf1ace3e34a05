/*
 * Gets the device position for a screen: onCreate builds the location client and a high-accuracy
 * request, lets the subclass set up its UI, checks GPS settings and requests fine-location
 * permission. When permission is granted the last known location is read; a non-null fix fills
 * latitude and longitude and calls onLocationReady, otherwise periodic updates are requested and
 * go to locationCallback instead. gpsEnabled is written both by the GPS check result and by a
 * successful return from the GPS enable request.
 */
package app.signup.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import common.GpsChecker;

import it.papayaweb.masupermercati.R;

public abstract class LocationActivity extends BaseScreen {
    private static final int LOCATION_PERMISSION_REQUEST = 1000;
    protected FusedLocationProviderClient locationClient;

    private LocationRequest locationRequest;
    protected LocationCallback locationCallback;
    private static final int GPS_ENABLE_REQUEST = 1001;
    protected double latitude = 0;
    protected double longitude = 0;
    protected boolean permissionRequested;
    protected boolean gpsEnabled = false;

    private void updateLocation(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            onLocationReady();
        } else {
            // Updates use the 10 s interval and 5 s fastest interval set in onCreate.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            // Only RESULT_OK under GPS_ENABLE_REQUEST sets the flag; any other result leaves the
            // value from the settings check.
            if(GPS_ENABLE_REQUEST == requestCode){
                gpsEnabled = true;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client and request must exist before the permission request, since its result
        // handler reads them.
        locationClient = LocationServices.getFusedLocationProviderClient(listener);
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        setupLocationUi();
        new GpsChecker(listener).checkGpsEnabled(this::onLocationSettingsResult);
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode ==  LOCATION_PERMISSION_REQUEST){
            // An empty grantResults, returned when the request is interrupted, counts as denied
            // and shows the toast.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationClient.getLastLocation()
                        .addOnSuccessListener(listener, this::updateLocation);
            } else {
                Toast.makeText(listener, R.string.position_permission_denied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onLocationSettingsResult(boolean success){
        gpsEnabled = success;
    }

    protected abstract void onLocationReady();

    protected abstract void setupLocationUi();
}
