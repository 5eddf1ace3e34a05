package location;

import locationinternal.BaseProxy;

/**
 * Remote-side wrapper; its descriptor must match the one in LocationCallbackStub.
 */
public final class LocationCallbackProxy
		extends BaseProxy
		implements ILocationCallback
{
	LocationCallbackProxy(android.os.IBinder binder)
	{
		super(binder, "com.google.android.gms.location.ILocationCallback");
	}
}
