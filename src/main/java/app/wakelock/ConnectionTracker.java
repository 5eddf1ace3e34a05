package app.wakelock;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * A generic class for tracking connection binding behavior.
 */
public class ConnectionTracker {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile ConnectionTracker instance;
    private static final Object instanceLock = new Object();
    private ConcurrentHashMap<ServiceConnection, ServiceConnection> boundConnections;
    private static Supplier<Boolean> enabledSupplier;

    static {
        // Set once here. shouldTrack reads it on every bind and unbind.
        enabledSupplier = () -> false;
    }

    /**
     * Reference to the ConnectionTracker object.
     */
    public static ConnectionTracker getInstance() {
        // The unlocked check skips the lock once the instance exists. The check inside the lock
        // stops two threads from each creating one.
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        return instance;
    }

    private ConnectionTracker() {
        boundConnections = new ConcurrentHashMap<>();
    }

    /**
     * Returns false without binding when the component's package is stopped.
     */
    @SuppressLint("UntrackedBindService")
    private final boolean bindInternal(Context context, String callingClass, Intent intent, ServiceConnection connection, int flags, boolean queryOnly) {
        ComponentName componentName = intent.getComponent();
        // An intent with no explicit component skips this check.
        boolean isExcludeServiceEnabled =
                componentName != null && PackageState.isStopped(context, componentName.getPackageName());
        boolean ret;
        if (isExcludeServiceEnabled) {
            return false;
        } else if (shouldTrack(connection)) {
            // putIfAbsent keeps the first entry, so binding the same connection again leaves the
            // map unchanged.
            boundConnections.putIfAbsent(connection, connection);
            // If bindService throws, the entry added above is removed before rethrowing, so failed
            // binds are not left in the map.
            try {
                ret = context.bindService(intent, connection, flags);
            } catch (Throwable e) {
                boundConnections.remove(connection, connection);
                throw e;
            }
            // A false result means nothing was bound. Dropping the entry keeps unbind from
            // treating the connection as tracked.
            if (!ret) {
                boundConnections.remove(connection, connection);
            }

        } else {
            ret = context.bindService(intent, connection, flags);
        }
        return ret;
    }

    /**
     * Unbinds the input connection.
     *
     * @param context    the context used to unbind.
     * @param connection the connection will be unbound.
     */
    @SuppressLint("UntrackedBindService")
    public void unbind(Context context, ServiceConnection connection) {
        // A tracked connection is removed from the map even if unbinding it throws. Any other
        // connection is unbound directly.
        if (shouldTrack(connection) && boundConnections.containsKey(connection)) {
            try {
                unbindQuietly(context, boundConnections.get(connection));
            } finally {
                boundConnections.remove(connection);
            }
        } else {
            unbindQuietly(context, connection);
        }
    }

    /**
     * Swallows IllegalArgumentException and IllegalStateException, so unbinding a connection that
     * is not bound does not throw.
     */
    @SuppressLint("UntrackedBindService")
    private static void unbindQuietly(Context context, ServiceConnection connection) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException | IllegalStateException ignored) {
        }
    }


    /**
     * Tracking needs the supplier to return true and excludes untracked connections.
     */
    private static boolean shouldTrack(ServiceConnection connection) {
        return enabledSupplier.get() && !(connection instanceof UntrackedConnection);
    }

    /**
     * Binds to a service, using the class name of {@code context} as the calling class.
     * Equivalent to {@link #bindNamed(Context, String, Intent, ServiceConnection, int)}.
     *
     * @param context    the context which is used to bind service.
     * @param intent     used in {@link Context#bindService(Intent, ServiceConnection, int)}.
     * @param connection the connection will be bound.
     * @param flags      used in {@link Context#bindService(Intent, ServiceConnection, int)}.
     */
    public boolean bind(
            Context context,
            Intent intent,
            ServiceConnection connection,
            int flags) {
        // The tracking label is the runtime class name of the context.
        String callingClass = context.getClass().getName();
        return bindNamed(context, callingClass, intent, connection, flags);
    }

    /**
     * Binds to a service using the callingClass as a label for tracking.
     *
     * @param context    the context which is used to bind service.
     * @param callingClass  the class name of the caller.
     * @param intent     used in {@link Context#bindService(Intent, ServiceConnection, int)}.
     * @param connection the connection will be bound.
     * @param flags      used in {@link Context#bindService(Intent, ServiceConnection, int)}.
     */
    public final boolean bindNamed(
            Context context,
            String callingClass,
            Intent intent,
            ServiceConnection connection,
            int flags) {
        // Always passes queryOnly as true.
        return bindInternal(context, callingClass, intent, connection, flags, true);
    }
}
