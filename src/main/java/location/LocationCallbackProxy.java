/*
 * Sending side of ILocationCallback. Each method hands its argument to sendOneway under a code, 1
 * for a result and 2 for availability, and these codes must match LocationCallbackStub's dispatch.
 */
package location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;
import locationinternal.BaseProxy;

public final class LocationCallbackProxy
		extends BaseProxy
		implements ILocationCallback
{
	LocationCallbackProxy(android.os.IBinder binder)
	{
		super(binder, "com.google.android.gms.location.ILocationCallback");
	}

	@Override
	public void onLocationResult(LocationResult result) throws android.os.RemoteException
	{
		sendOneway(1, result);
	}

	@Override
	public void onLocationAvailability(LocationAvailability availability) throws android.os.RemoteException
	{
		sendOneway(2, availability);
	}
}
