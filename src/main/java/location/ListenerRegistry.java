/*
 * Wraps a Boolean task source in a TaskStatusCallback, and defines Callback, a service call gated
 * by shouldInvoke.
 */
package location;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import locationinternal.TaskStatusCallback;

/**
 * Registers location listeners with the service; each call made for it is a Callback.
 */
class ListenerRegistry {

    TaskStatusCallback createCallback(TaskCompletionSource<Boolean> source) {
        return new TaskStatusCallback(source);
    }

    /** A call on the service. */
    abstract static class Callback {

        /**
         * The gate passes by default; a subclass may override it to skip its call.
         */
        boolean shouldInvoke() {
            return true;
        }

        abstract void call(Object target, Object source) throws RemoteException;
    }
}
