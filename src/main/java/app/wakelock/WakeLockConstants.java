/*
 * Names the component that receives wake-lock events: a Play services package and its stats
 * service class.
 */
package app.wakelock;

import android.content.ComponentName;

/**
 * Where wake-lock events are logged: the Play services statistics service.
 */
final class WakeLockConstants {

    static final ComponentName COMPONENT = new ComponentName("com.google.android.gms",
            "com.google.android.gms.common.stats.GmsCoreStatsService");

    private WakeLockConstants() {
    }
}
