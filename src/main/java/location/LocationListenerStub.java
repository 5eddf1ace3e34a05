/*
 * Receiving side of ILocationListener. asInterface returns null for a null binder, the local
 * implementation in the same process, and a LocationListenerProxy otherwise. Only transaction 1 is
 * handled: it reads a Location and calls onLocationChanged.
 */
package location;

import locationinternal.BaseStub;
import locationinternal.ParcelReader;

public abstract class LocationListenerStub
		extends BaseStub
		implements ILocationListener
{
	public static ILocationListener asInterface(android.os.IBinder binder)
	{
		if (binder == null)
		{
			return null;
		}
		android.os.IInterface local = binder.queryLocalInterface("com.google.android.gms.location.ILocationListener");
		if (local instanceof ILocationListener)
		{
			return (ILocationListener) local;
		}
		return new LocationListenerProxy(binder);
	}

	@Override
	protected final boolean dispatchTransaction(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
			throws android.os.RemoteException
	{
		// Any other code returns false without reading the parcel.
		if (code != 1)
		{
			return false;
		}
		else
		{
			android.location.Location location = ParcelReader.readParcelable(data, android.location.Location.CREATOR);
			onLocationChanged(location);
			return true;
		}
	}

	protected LocationListenerStub()
	{
		super("com.google.android.gms.location.ILocationListener");
	}
}
