/*
 * Builds the location connection for the API client. Each buildClient call creates a new
 * LocationServiceClient on the given looper with both connection callbacks. The options argument
 * is not used.
 */
package location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;


import locationinternal.LocationServiceClient;

final class LocationClientBuilder extends Api.AbstractClientBuilder<Api.Client, Object>
{
	@Override
	public final Api.Client buildClient(Context context,
							   Looper looper,
							   ClientSettings settings,
							   Object options,
							   GoogleApiClient.ConnectionCallbacks connectionCallbacks,
							   GoogleApiClient.OnConnectionFailedListener failureListener)
	{
		return new LocationServiceClient(context, looper, connectionCallbacks, failureListener, "locationServices", settings);
	}
}
