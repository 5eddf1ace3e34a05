/*
 * Client-side binder proxy for IDeviceOrientationListener, bound under that interface's
 * descriptor; it adds no calls.
 */
package location;

import locationinternal.BaseProxy;

public final class DeviceOrientationListenerProxy
		extends BaseProxy
		implements IDeviceOrientationListener
{
	DeviceOrientationListenerProxy(android.os.IBinder binder)
	{
		super(binder, "com.google.android.gms.location.IDeviceOrientationListener");
	}
}
