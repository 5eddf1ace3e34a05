/*
 * Sending side of ILocationListener. onLocationChanged sends the location as transaction 1, the
 * only code LocationListenerStub accepts.
 */
package location;

import locationinternal.BaseProxy;

public final class LocationListenerProxy
		extends BaseProxy
		implements ILocationListener
{
	LocationListenerProxy(android.os.IBinder binder)
	{
		super(binder, "com.google.android.gms.location.ILocationListener");
	}

	@Override
	public void onLocationChanged(android.location.Location location) throws android.os.RemoteException
	{
		sendOneway(1, location);
	}
}
