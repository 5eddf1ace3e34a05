/*
 * Registers itself as the local interface for its descriptor, then filters each incoming
 * transaction: system codes go to Binder's own handling, and call codes are checked against the
 * descriptor before the subclass's dispatchTransaction sees them.
 */
package locationinternal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of a binder interface: checks the interface token and hands each call to
 * dispatchTransaction. With a null descriptor the stub is never found as a local interface.
 */
public abstract class BaseStub extends Binder implements IInterface {

    private final String descriptor;

    protected BaseStub(String descriptor) {
        this.descriptor = descriptor;
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range, such as the interface query, are left to Binder.
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        if (descriptor != null) {
            // enforceInterface throws SecurityException on a different token, and it consumes the
            // token so the subclass reads from the payload.
            data.enforceInterface(descriptor);
        }
        return dispatchTransaction(code, data, reply, flags);
    }

    protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException;
}
