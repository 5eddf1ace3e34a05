/*
 * Receiving side of ILocationCallback. Subclasses implement the two callbacks, and
 * dispatchTransaction unpacks each incoming parcel and calls the matching one. asInterface gives
 * callers the local object when it is in the same process and a LocationCallbackProxy otherwise.
 */
package location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import locationinternal.BaseStub;
import locationinternal.ParcelReader;

public abstract class LocationCallbackStub extends BaseStub implements ILocationCallback
{

	public static ILocationCallback asInterface(android.os.IBinder binder)
	{
		// A null binder yields null rather than a proxy.
		if (binder == null)
		{
			return null;
		}
		android.os.IInterface local = binder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
		if (local instanceof ILocationCallback)
		{
			return (ILocationCallback) local;
		}
		return new LocationCallbackProxy(binder);
	}

	// Transaction 1 carries a LocationResult, 2 a LocationAvailability.
	@Override
	protected final boolean dispatchTransaction(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
			throws android.os.RemoteException
	{
		switch (code)
		{
			case 1:
				LocationResult result = ParcelReader.readParcelable(data, LocationResult.CREATOR);
				onLocationResult(result);
				break;
			case 2:
				LocationAvailability availability = ParcelReader.readParcelable(data, LocationAvailability.CREATOR);
				onLocationAvailability(availability);
				break;
			// Unknown codes return false without reading data. Handled codes return true after
			// their callback runs.
			default:
				return false;
		}
		return true;
	}

    public LocationCallbackStub()
	{
		super("com.google.android.gms.location.ILocationCallback");
	}
}
