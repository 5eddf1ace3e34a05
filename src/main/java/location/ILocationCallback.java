/*
 * Binder interface that delivers location results and changes in location availability; each call
 * can fail with RemoteException.
 */
package location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public interface ILocationCallback extends android.os.IInterface
{
	public
	void onLocationAvailability(LocationAvailability availability)
			throws android.os.RemoteException;

	public
	void onLocationResult(LocationResult result)
			throws android.os.RemoteException;
}
