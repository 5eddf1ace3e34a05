package app.wakelock;

import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

public class WakeLockUtils {
    /**
     * Create a tracking key for a wake lock from the process id and the wake lock's identity hash code,
     * with {@code prefix} appended when it is not empty.
     */
    public static String createTrackingKey(PowerManager.WakeLock wakeLock, String prefix) {
        // Puts the pid in the upper 32 bits and the identity hash in the lower bits. For example,
        // pid 1234 and hash 5 give 5299989643269.
        String key = String.valueOf((long) android.os.Process.myPid() << 32 | System.identityHashCode(wakeLock));
        // A null or empty prefix adds no suffix.
        return TextUtils.isEmpty(prefix) ? key : key.concat(prefix);
    }

    /**
     * Returns null if the list holds only the GMS package, otherwise the list itself.
     */
    @Nullable
    static List<String> filterGmsPackages(@Nullable List<String> worksources) {
        // Only a list holding exactly the single GMS package maps to null. Lists with other
        // entries pass through unchanged, as does null.
        if (worksources != null && worksources.size() == 1 && "com.google.android.gms".equals(worksources.get(0))) {
            return null;
        } else {
            return worksources;
        }
    }

    /**
     * Returns null for the GMS package name, otherwise the package name itself.
     */
    @Nullable
    static String filterGmsPackage(String packageName) {
        if ("com.google.android.gms".equals(packageName)) {
            return null;
        }
        return packageName;
    }

}
