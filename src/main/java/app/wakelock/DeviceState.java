/*
 * Reads the current device state from system services: a bit set for screen and charging, and the
 * battery level as a percentage. Both methods take the battery figures from the sticky battery
 * broadcast.
 */
package app.wakelock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

/**
 * The device state that a wake-lock event records: whether the screen is on and the battery level.
 */
final class DeviceState {

    static final int SCREEN_ON = 1;
    static final int CHARGING = 2;

    private DeviceState() {
    }

    /** SCREEN_ON and CHARGING bits. */
    static int getDeviceState(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // With a null receiver this only returns the last sticky battery broadcast and registers
        // nothing; it is null when none exists.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int state = power != null && power.isInteractive() ? SCREEN_ON : 0;
        // Example: screen on and plugged in gives 1 | 2 = 3.
        if (battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) {
            state |= CHARGING;
        }
        return state;
    }

    /** Battery level in percent, or -1 when unknown. */
    static float getBatteryPercentage(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1f;
        }
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Example: level 45 on a scale of 50 gives 90. A missing or zero scale yields -1 instead
        // of dividing by zero.
        return scale <= 0 ? -1f : 100f * battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / scale;
    }
}
