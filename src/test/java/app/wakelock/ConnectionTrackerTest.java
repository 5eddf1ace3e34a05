/*
 * Checks that ConnectionTracker binds and unbinds services through the given Context but refuses a
 * target package marked stopped, and that WakeLockUtils builds tracking keys and strips the Google
 * Play services package from source lists. Both are reached through static entry points on
 * Robolectric's application.
 */
package app.wakelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.PowerManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionTrackerTest {

    /**
     * A no-op connection; the tests only look for this same instance in the shadow's bound and
     * unbound lists.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) { }
        public void onServiceDisconnected(ComponentName name) { }
    };

    @Test
    public void bindsAndUnbindsThroughTheContextButNotToAStoppedPackage() {
        Application app = RuntimeEnvironment.getApplication();
        // The component is not installed, yet the bind returns true and the shadow application
        // records the connection.
        Intent intent = new Intent().setComponent(new ComponentName("it.example.svc", "it.example.svc.Service"));
        assertTrue(ConnectionTracker.getInstance().bind(app, intent, connection, Context.BIND_AUTO_CREATE));
        assertEquals(List.of(connection), shadowOf(app).getBoundServiceConnections());
        ConnectionTracker.getInstance().unbind(app, connection);
        assertEquals(List.of(connection), shadowOf(app).getUnboundServiceConnections());

        PackageInfo stopped = new PackageInfo();
        stopped.packageName = "it.example.stopped";
        stopped.applicationInfo = new ApplicationInfo();
        stopped.applicationInfo.packageName = stopped.packageName;
        // FLAG_STOPPED on the installed package makes bind return false, and the bound list stays
        // empty.
        stopped.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        shadowOf(app.getPackageManager()).installPackage(stopped);
        Intent toStopped = new Intent().setComponent(new ComponentName(stopped.packageName, "it.example.stopped.Service"));
        assertFalse(ConnectionTracker.getInstance().bind(app, toStopped, connection, Context.BIND_AUTO_CREATE));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void trackingKeyAndGmsFilters() {
        PowerManager.WakeLock lock = RuntimeEnvironment.getApplication().getSystemService(PowerManager.class)
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test");
        // The key is the pid shifted into the upper 32 bits OR the lock's identity hash, an int
        // that widens with sign extension; pid 5 and hash 7 give 21474836487, and a non-null tag
        // is appended as text.
        String key = String.valueOf((long) android.os.Process.myPid() << 32 | System.identityHashCode(lock));
        assertEquals(key + "sync", WakeLockUtils.createTrackingKey(lock, "sync"));
        assertEquals(key, WakeLockUtils.createTrackingKey(lock, null));
        // A list holding only the Play services package becomes null, while a list with any other
        // package comes back as the same instance, unfiltered.
        assertNull(WakeLockUtils.filterGmsPackages(List.of("com.google.android.gms")));
        List<String> sources = List.of("com.google.android.gms", "it.example");
        assertSame(sources, WakeLockUtils.filterGmsPackages(sources));
        // The single-name form maps the Play services package to null and returns any other name
        // unchanged.
        assertNull(WakeLockUtils.filterGmsPackage("com.google.android.gms"));
        assertEquals("it.example", WakeLockUtils.filterGmsPackage("it.example"));
    }
}
