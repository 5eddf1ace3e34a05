/*
 * Immutable record of one wake-lock event, filled once through the constructor and serializable
 * with Java serialization, which writes all fourteen fields. The field references never change,
 * but workSources is stored as passed and not copied, so later changes to that list show in the
 * event.
 */
package app.wakelock;

import java.io.Serializable;
import java.util.List;

/**
 * One wake-lock event as sent to the statistics service.
 */
final class WakeLockEvent implements Serializable {

    final long timeMillis;
    final int eventType;
    final String wakeLockName;
    final int wakeLockType;
    final List<String> workSources;
    final String tag;
    final long elapsedRealtime;
    final int deviceState;
    final String secondaryWakeLockName;
    final String packageName;
    final float batteryPercentage;
    final long timeout;
    final String hostPackage;
    final boolean leaked;

    /**
     * No argument is checked or converted; each is stored exactly as given, nulls included.
     */
    WakeLockEvent(long timeMillis, int eventType, String wakeLockName, int wakeLockType, List<String> workSources,
                  String tag, long elapsedRealtime, int deviceState, String secondaryWakeLockName, String packageName,
                  float batteryPercentage, long timeout, String hostPackage, boolean leaked) {
        this.timeMillis = timeMillis;
        this.eventType = eventType;
        this.wakeLockName = wakeLockName;
        this.wakeLockType = wakeLockType;
        this.workSources = workSources;
        this.tag = tag;
        this.elapsedRealtime = elapsedRealtime;
        this.deviceState = deviceState;
        this.secondaryWakeLockName = secondaryWakeLockName;
        this.packageName = packageName;
        this.batteryPercentage = batteryPercentage;
        this.timeout = timeout;
        this.hostPackage = hostPackage;
        this.leaked = leaked;
    }
}
