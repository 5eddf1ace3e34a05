/*
 * Checks the package manager's stopped flag for a package; the system sets that flag while a
 * package is force-stopped or has not been launched since install.
 */
package app.wakelock;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Whether an installed package is stopped, so that no service of it may be bound.
 */
final class PackageState {

    private PackageState() {
    }

    static boolean isStopped(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_STOPPED) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed counts as not stopped.
            return false;
        }
    }
}
