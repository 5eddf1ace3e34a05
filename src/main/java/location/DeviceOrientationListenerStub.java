/*
 * Receiving side of IDeviceOrientationListener. asInterface returns null for a null binder, the
 * local object when it implements the interface in this process, and a proxy otherwise. Any
 * incoming transaction code makes dispatchTransaction throw NoSuchMethodError.
 */
package location;

import locationinternal.BaseStub;

public class DeviceOrientationListenerStub
		extends BaseStub
		implements IDeviceOrientationListener
{
	public static IDeviceOrientationListener asInterface(android.os.IBinder binder)
	{
		if (binder == null)
		{
			return null;
		}
		android.os.IInterface local = binder.queryLocalInterface("com.google.android.gms.location.IDeviceOrientationListener");
		if (local instanceof IDeviceOrientationListener)
		{
			return (IDeviceOrientationListener) local;
		}
		return new DeviceOrientationListenerProxy(binder);
	}

	@Override
	protected final boolean dispatchTransaction(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
			throws android.os.RemoteException
	{
		throw new NoSuchMethodError();
	}

    protected DeviceOrientationListenerStub()
	{
		super(null);
	}
}
