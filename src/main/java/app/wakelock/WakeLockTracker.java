/*
 * Builds wake lock events and forwards them to a fixed service component. Callers use the
 * singleton's logWakeLock, which drops an event unless tracking is on, the tag is non-empty and
 * the event type is 7, 8, 10 or 11.
 */
package app.wakelock;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class WakeLockTracker {
    private static WakeLockTracker instance = new WakeLockTracker();
    private static Boolean enabled = null;
    private static boolean debug = false;

    /**
     * A failure to start the service is logged at wtf level and swallowed, so logging never throws
     * to the caller.
     */
    private static void sendToService(Context serviceContext, WakeLockEvent logEvent) {
        try {
            serviceContext.startService(new Intent().setComponent(WakeLockConstants.COMPONENT).putExtra("com.google.android.gms.common.stats.EXTRA_LOG_EVENT", logEvent));
        } catch (Exception e) {
            Log.wtf("WakeLockTracker", e);
        }
    }


    /**
     * Sets the flag to false on first use and returns it; while it is false, logWakeLock sends
     * nothing.
     */
    private static boolean isEnabled() {
        if (enabled == null) {
            enabled = false;
        }
        return enabled;
    }


    public void logWakeLock(Context context, String tag, int eventType, String wakeLockName, String directTag, String uname, int wakeLockType, List<String> workSources) {
        // Same as the full overload with a timeout of 0.
        logWakeLock(context, tag, eventType, wakeLockName, directTag, uname, wakeLockType, workSources, 0L);
    }


    public void logWakeLock(Context context, String tag, int eventType, String wakeLockName, String directTag, String uname, int wakeLockType, List<String> workSources, long timeout) {
        if (!isEnabled()) {
            return;
        }
        // A null or empty tag drops the event.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (7 == eventType || 8 == eventType || 10 == eventType || 11 == eventType) {
            long currentTimeMillis = System.currentTimeMillis();
            // Work sources and package name pass through the WakeLockUtils filters, which turn a
            // list holding only that one package, or that package name itself, into null.
            sendToService(context, new WakeLockEvent(currentTimeMillis, eventType, wakeLockName, wakeLockType, WakeLockUtils.filterGmsPackages(workSources), tag, SystemClock.elapsedRealtime(), DeviceState.getDeviceState(context), directTag, WakeLockUtils.filterGmsPackage(context.getPackageName()), DeviceState.getBatteryPercentage(context), timeout, uname, false));
        }
    }

    public static WakeLockTracker getInstance() {
        return instance;
    }
}
