package location;

import android.content.Context;
import android.os.Looper;

import clientsettings.ConnectionSettings;

import locationinternal.LocationServiceClient;

/**
 * Factory for the LocationServiceClient built when this API connects.
 */
final class LocationClientBuilder extends com.google.android.gms.common.api.a_2.a_3
{
	@Override
	public final com.google.android.gms.common.api.a_2.f_2 a(Context context,
							   Looper looper,
							   ConnectionSettings settings,
							   Object options,
							   com.google.android.gms.common.api.c_2.a_2 connectionCallbacks,
							   com.google.android.gms.common.api.c_2.b_2 failureListener)
	{
		com.google.android.gms.common.api.a_2.d_2.c_2 apiOptions = (com.google.android.gms.common.api.a_2.d_2.c_2) options;

		// Each call builds a new client bound to the given context, looper, settings and
		// connection callbacks.
		return new LocationServiceClient(context, looper, connectionCallbacks, failureListener, "locationServices", settings);
	}
}
