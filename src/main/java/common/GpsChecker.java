/*
 * Reports through a callback whether the device's GPS location provider is enabled.
 */
package common;

import android.content.Context;
import android.location.LocationManager;

/**
 * Tells whether the GPS provider is on.
 */
public class GpsChecker {

    public interface Callback {
        void onResult(boolean enabled);
    }

    private final Context context;

    public GpsChecker(Context context) {
        this.context = context;
    }

    /**
     * The callback runs synchronously and exactly once, before this method returns; a missing
     * location service reports false.
     */
    public void checkGpsEnabled(Callback callback) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        callback.onResult(manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }
}
