/*
 * Binder interface that delivers single location updates to a listener.
 */
package location;

public interface ILocationListener extends android.os.IInterface
{
	public
	void onLocationChanged(android.location.Location location)
			throws android.os.RemoteException;
}
