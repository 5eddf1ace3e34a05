/*
 * Holds the remote binder, which asBinder hands back unchanged, and the descriptor written at the
 * head of every call. sendOneway takes a pooled parcel, fills it and sends it.
 */
package locationinternal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Calling side of a binder interface in another process: each call is a one-way transaction that
 * carries the interface token and one parcelable.
 */
public abstract class BaseProxy implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    protected BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected void sendOneway(int code, Parcelable value) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            ParcelReader.writeParcelable(data, value);
            // With FLAG_ONEWAY and a null reply parcel, transact returns once the call is queued,
            // so no result or remote exception comes back.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The parcel goes back to the pool even when writing or transact throws.
            data.recycle();
        }
    }
}
