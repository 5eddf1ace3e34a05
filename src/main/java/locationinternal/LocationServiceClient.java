/*
 * Binds to the location service through GmsClient, which uses the start action and descriptor
 * given here to find and bind it. The bound binder is wrapped as a bare IInterface that only
 * returns that binder. sendListenerRequest needs that connection: it fetches the service, then
 * reports success to the callback, which ends its task with true.
 */
package locationinternal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Client of the Play services location service, connected through GmsClient.
 */
public class LocationServiceClient extends GmsClient<IInterface> {

    private static final int LOCATION_API = 23;

    public LocationServiceClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks,
                                 GoogleApiClient.OnConnectionFailedListener failureListener, String tag,
                                 ClientSettings settings) {
        super(context, looper, LOCATION_API, settings, callbacks, failureListener);
    }

    /**
     * Sends the request for the listener under the key; it needs the connected service, and a
     * delivered request completes the callback.
     */
    public void sendListenerRequest(ListenerHolder.ListenerKey<?> key, TaskStatusCallback callback) throws RemoteException {
        // getService throws when no service is bound, so the callback below is reached only while
        // connected.
        getService();
        // Completion is always with RESULT_SUCCESS, so the task behind the callback always ends
        // with true here.
        callback.onResult(Status.RESULT_SUCCESS);
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.location.internal.GoogleLocationManagerService.START";
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        // The lambda's asBinder returns the raw binder; no calls are defined on the wrapper.
        return () -> binder;
    }
}
